package com.unity3d.mediation.tracking;

import com.unity3d.mediation.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Used to send protobuf requests.
 */
public class ProtobufHttpSender implements EventTracker {

    public final OkHttpClient httpClient;

    /**
     * Protobuf http sender constructor.
     */
    public ProtobufHttpSender() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Retrying on connection failure is the only retry behavior; the retryCount parameter of
        // sendSync is not used.
        builder.retryOnConnectionFailure(true);
        this.httpClient = builder.build();
    }

    /**
     * Send a http event request synchronously.
     *
     * @param protobufRequest sending request, should already in byte[] data type.
     * @param url             to send the request to.
     * @param retryCount      retry count, not used by this method.
     * @param requestTimeout  call timeout in milliseconds.
     * @return Response, or null when the url is null or empty.
     * @throws IOException if the request could not be executed.
     */
    public Response sendSync(byte[] protobufRequest, String url, int retryCount, long requestTimeout) throws IOException {

        // A null or empty url logs the problem and returns null, so callers must handle a null
        // response.
        if (null != url && !url.isEmpty()) {
            RequestBody requestBody = RequestBody.create(protobufRequest,
                    MediaType.parse("application/protobuf; charset=utf-8"));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            // Deriving from the shared client keeps its connection pool and settings and applies
            // the timeout only to this call.
            OkHttpClient.Builder builder = httpClient.newBuilder();
            builder.callTimeout(requestTimeout, TimeUnit.MILLISECONDS);
            // This blocks the calling thread until a response arrives, the call fails, or the
            // timeout ends it.
            return builder.build().newCall(request).execute();
        } else {
            Logger.severe("Diagnostic url is null or missing for sending request.");
            return null;
        }
    }

    /**
     * Send a http event request asynchronously.
     *
     * @param protobufRequest sending request, should already in byte[] data type.
     * @param url             to send the request to.
     * @param callback        to notify success or failed
     */
    public void sendAsync(byte[] protobufRequest, String url, HttpCallback callback) {
        // The url is dereferenced without a null check, so a null url throws here and never
        // reaches the callback.
        if (url.isEmpty()) {
            Logger.warning("Url is missing in HttpClient.");
            callback.onFailure(new IllegalArgumentException("Url is missing in HttpClient."));
            return;
        }
        RequestBody requestBody = RequestBody.create(protobufRequest,
                MediaType.parse("application/protobuf; charset=utf-8"));
        // Building the request throws IllegalArgumentException for a malformed url; it is caught
        // and sent to the callback.
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            // Callbacks run on the client's dispatcher threads, and the success callback gets the
            // response unchanged.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    callback.onResponse(response);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(e);
                }
            });
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            Logger.info("Url is invalid for sending event. " + e);
        }
    }
}
