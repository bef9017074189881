/*
 * Carries a BinaryRequest failure through a handler; when run, it calls the listener's onError
 * only if the request has not been cancelled in the meantime.
 */
package io.bridalix.ltbot.http;

final class FailureRunnable implements Runnable {

    final BinaryRequest request;
    final HttpResponse response;
    final int errorCode;

    FailureRunnable(final BinaryRequest request, final HttpResponse response, final int errorCode) {
        this.request = request;
        this.response = response;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if(request.cancelled) return;
        request.listener.onError();
    }
}
