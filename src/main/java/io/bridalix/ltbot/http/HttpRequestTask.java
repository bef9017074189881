package io.bridalix.ltbot.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.core.Preconditions;
import io.bridalix.ltbot.task.TaskDispatcher;

/**
 * Base for requests run through a TaskDispatcher; subclasses handle the body or the failure.
 */
public abstract class HttpRequestTask {

    public static final Logger LOG = new Logger();
    final String url;

    /**
     * Volatile because it is set from a caller thread and read on the worker. Setting it does not
     * interrupt a blocking read; it only stops work at the next check.
     */
    public volatile boolean cancelled;

    public HttpRequestTask(final String url) {
        Preconditions.requireNonNull(url);
        this.url = url;
    }

    /**
     * Called on the worker thread. response is null when the failure happens before a response
     * exists.
     */
    protected abstract void onError(HttpResponse response, int errorCode);


    /**
     * Executes the request using given task queue
     *
     * @param queue Dispatcher on which the task should be enqueued
     */
    public final void execute(final TaskDispatcher queue) {
        Preconditions.requireNonNull(queue);
        // Cancellation goes through this request's flag, not the ConnectOperation's own flag,
        // which is left unset here.
        final ConnectOperation operation = new ConnectOperation(this, "HTTPRequestTask.Connect (" + url + ")");
        queue.enqueue(operation);
    }

    /**
     * Must be overriden to define the task to be preformed once the response is received.
     *
     * @param connection    Connection on which the request was sent
     * @param inputStream   Body of the response received from the service
     * @param response      Response received from the service
     */
    protected abstract void readResponse(final HttpURLConnection connection, final InputStream inputStream, final HttpResponse response);


}
