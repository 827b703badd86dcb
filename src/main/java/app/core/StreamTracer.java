/*
 * Base class of no-op callbacks for the life of a gRPC stream: its start, inbound and outbound
 * per-message sizes and counts, and its close with a Status. Subclasses override only the events
 * they need.
 */
package app.core;

import io.grpc.Status;

public abstract class StreamTracer {
    public void onStreamStart(int streamId) {
    }

    public void onOutboundPayload(int sequenceNumber, long wireSizeBytes, long uncompressedBytes) {
    }

    public void onOutboundWireSize(long wireSizeBytes) {
    }

    public void onOutboundUncompressedSize(long wireSizeBytes) {
    }

    public void onInboundMessageCount(int messageCount) {
    }

    public void onInboundPayload(int sequenceNumber, long wireSizeBytes, long uncompressedBytes) {
    }

    public void onInboundWireSize(long wireSizeBytes) {
    }

    public void onInboundUncompressedSize(long wireSizeBytes) {
    }

    public void onStreamClose(Status status) {
    }
}
