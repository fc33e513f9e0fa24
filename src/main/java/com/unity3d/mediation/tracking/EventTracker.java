package com.unity3d.mediation.tracking;

import okhttp3.Response;

/**
 * Transport of the SDK's requests to its backend; ProtobufHttpSender is the implementation.
 */
public interface EventTracker {

    /**
     * Outcome of one request: a response (of any status) or a failure without one.
     */
    interface HttpCallback {
        /**
         * Called when the request produced no response.
         */
        void onFailure(Exception e);

        /**
         * Called for every status, including non-2xx, so the handler must check the code itself.
         */
        void onResponse(Response response);
    }
}
