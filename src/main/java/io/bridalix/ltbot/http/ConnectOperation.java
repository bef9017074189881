/*
 * Performs one HTTP request for an HttpRequestTask on a dispatcher thread. It parses the URL,
 * opens the connection, obtains the response stream and headers, and requires status 200 before it
 * hands the open stream to the task's readResponse. Each failing step logs and calls the task's
 * onError with an ErrorCode, passing the HttpResponse once one exists. The task's cancelled flag
 * is checked twice before the request is sent; after the stream is open, cancellation is left to
 * the task.
 */
package io.bridalix.ltbot.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import io.bridalix.ltbot.core.ErrorCode;
import io.bridalix.ltbot.core.IoUtils;
import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.task.Operation;

final class ConnectOperation extends Operation {

    final HttpRequestTask request;

    ConnectOperation(final HttpRequestTask request, final String name) {
        super(name);
        this.request = request;
    }

    @Override
    public final void run() {
        if(request.cancelled) {
            return;
        }

        final URL url;


        try {
            url = new URL(request.url);
        } catch (MalformedURLException e) {
            Logger.logThrowable("malformed url exception", e);
            request.onError(null, ErrorCode.MALFORMED_URL);
            return;
        }

        if(request.cancelled) {
            return;
        }



        InputStream inputStream = null;
        final HttpURLConnection connection;


        try {
            // openConnection does not contact the server; the request is actually sent by
            // getInputStream below.
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Logger.logThrowable("exception while opening connection to " + url, e);
            request.onError(null, ErrorCode.CONNECTION_ERROR);
            return;
        }

        HttpResponse response = null;

        try {

            try{
                // A status of 400 or more usually makes this throw, so such replies end up as
                // CONNECTION_ERROR with no HttpResponse.
                inputStream = connection.getInputStream();
            }catch (UnknownHostException e){
                // UnknownHostException extends IOException. So this catch should come before it
                Logger.logThrowable("unknown host exception while using connection", e);
                request.onError(null, ErrorCode.UNKNOWN_HOST);
                return;
            }catch (IOException e){
                Logger.logThrowable("IO exception while using connection", e);
                request.onError(null, ErrorCode.CONNECTION_ERROR);
                return;
            }

            if(null == inputStream) {
                request.onError(null, ErrorCode.CONNECTION_ERROR);
                return;
            } else {

                // Can throw IOException; the outer catch then reports with response still null.
                response = new HttpResponse(connection);

                // Only exactly 200 is read. Codes like 204 or an unfollowed redirect fail here,
                // with response passed so the status can be inspected.
                if (HttpURLConnection.HTTP_OK != response.statusCode) {
                    Logger.logThrowable("got non OK response code from server", null);
                    request.onError(response, ErrorCode.CONNECTION_ERROR);
                    return;
                }

                // readResponse runs synchronously on this thread, and the finally block closes the
                // stream only after it returns, so implementations must consume the body before
                // returning.
                request.readResponse(connection, inputStream, response);
            }

        } catch(UnknownHostException u){
            Logger.logThrowable("unknown host exception while using connection", u);
            request.onError(response, ErrorCode.UNKNOWN_HOST);
        } catch(IOException e){

            Logger.logThrowable("IO exception while using connection", e);
            request.onError(response, ErrorCode.CONNECTION_ERROR);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

    }
}
