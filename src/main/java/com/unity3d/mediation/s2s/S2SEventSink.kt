package com.unity3d.mediation.s2s

import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent

/** Receives the SDK's server-to-server events. */
public interface S2SEventSink {
    /**
     * Receives each event as an already built protobuf message; the sink decides where it goes.
     */
    public fun on(event: S2SEvent)
}
