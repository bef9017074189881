/*
 * Delivers a finished download's bytes to a BinaryRequest's listener from a handler-posted
 * message, and drops them if the request was cancelled between posting and running.
 */
package io.bridalix.ltbot.http;

final class DataRunnable implements Runnable {

    final BinaryRequest request;
    final HttpResponse response;
    final byte[] data;

    DataRunnable(final BinaryRequest request, final HttpResponse response, final byte[] data) {
        this.request = request;
        this.response = response;
        this.data = data;
    }

    @Override
    public final void run() {
        if(request.cancelled) return;
        request.listener.onData(data);
    }
}
