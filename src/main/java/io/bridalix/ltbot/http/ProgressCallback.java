/*
 * Receives byte counts from IoUtils.readFullyWithProgress during a BinaryRequest download, logs
 * each one, and forwards it with the content length to the listener's onProgress. It calls the
 * listener directly when the request has no handler, and posts a ProgressRunnable otherwise.
 */
package io.bridalix.ltbot.http;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.core.ProgressListener;

final class ProgressCallback extends ProgressListener {

    final BinaryRequest request;
    final HttpResponse response;
    final int total;

    ProgressCallback(final BinaryRequest request, final HttpResponse response, final int total) {
        this.request = request;
        this.response = response;
        this.total = total;
    }

    @Override
    public final boolean onProgress(long done) {
        Logger.logThrowable("progress for " + request.url + " (" + request + ") => " + done + "/" + total, null);
        if(request.handler == null) {
            if(request.cancelled) return true;
            request.listener.onProgress(done, total);
        }else{
            final Runnable runnable = new ProgressRunnable(request, response, done, total);
            request.handler.post(runnable);
        }
        return true;
    }
}
