/*
 * Handler-posted progress message for a BinaryRequest. It keeps the loaded and total counts from
 * posting time and passes them to the listener's onProgress when run, unless the request has been
 * cancelled by then.
 */
package io.bridalix.ltbot.http;

final class ProgressRunnable implements Runnable {

    final BinaryRequest request;
    final HttpResponse response;
    final long loaded;
    final long total;

    ProgressRunnable(final BinaryRequest request, final HttpResponse response, final long loaded, final long total) {
        this.request = request;
        this.response = response;
        this.loaded = loaded;
        this.total = total;
    }

    @Override
    public final void run() {
        if(request.cancelled) return;
        request.listener.onProgress(loaded, total);
    }
}
