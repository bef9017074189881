/*
 * Downloads a URL's whole body into a byte array and reports progress, the data or a failure to a
 * DownloadListener. HttpRequestTask.execute enqueues a ConnectOperation, which calls readResponse
 * or onError on a dispatcher thread. Because the handler field is null, every listener callback
 * runs directly on that thread, and each one is skipped once cancelled is set.
 */
package io.bridalix.ltbot.http;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import io.bridalix.ltbot.core.ErrorCode;
import io.bridalix.ltbot.core.IoUtils;
import io.bridalix.ltbot.core.Logger;

public final class BinaryRequest extends HttpRequestTask {

    private static final Logger tracer = new Logger();

    final Handler handler;
    final DownloadListener listener;
    /**
     * Passed as the buffer size to IoUtils.readFullyWithProgress.
     */
    private final int bufferSize;

    public BinaryRequest(final String url, final int bufferSize, final DownloadListener listener) {
        super(url);
        Logger.logThrowable(null, null);
        this.bufferSize = bufferSize;
        // no handler: callbacks are delivered on the thread that runs the request
        this.handler = null;
        this.listener = listener;
    }

    /**
     * Notifies the caller that an error has occurred
     * */
    private void notifyError(final HttpResponse response, final int errorCode) {
        if(handler == null){
            if(cancelled) return;
            listener.onError();
        }else{
            final Runnable runnable = new FailureRunnable(this, response, errorCode);
            handler.post(runnable);
        }
    }

    @Override
    protected final void onError(final HttpResponse response, final int errorCode) {
        notifyError(response, errorCode);
    }

    @Override
    protected final void readResponse(final HttpURLConnection connection, final InputStream inputStream, final HttpResponse response) {

        try {
            final byte[] data;
            // getContentLength returns -1 when the server sends no length, so the listener may see
            // a total of -1 in onProgress.
            final int contentLength = connection.getContentLength();
            final ProgressCallback progressCallback = new ProgressCallback(this, response, contentLength);
            data = IoUtils.readFullyWithProgress(inputStream, bufferSize, progressCallback);
            if(handler == null) {
                // Cancellation here only suppresses the final callback, because the body has
                // already been read in full.
                if(cancelled) return;
                this.listener.onData(data);
            }else{
                final Runnable runnable = new DataRunnable(this, response, data);
                handler.post(runnable);
            }
        } catch (IOException e) {
            // A read failure partway through reaches the listener as onError, and no partial data
            // is delivered.
            notifyError(response, ErrorCode.READ_ERROR);
        }
    }
}
