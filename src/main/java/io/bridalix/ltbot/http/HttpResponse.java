/*
 * Snapshot of an HTTP reply's status, content metadata and headers, read from an
 * HttpURLConnection. ConnectOperation builds it before checking for status 200 and passes it to
 * onError or readResponse.
 */
package io.bridalix.ltbot.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpResponse {

    final int statusCode;

    private final String contentEncoding;
    private final String contentType;
    private final int contentLength;
    private final String responseMessage;

    private final HashMap headers;

    public HttpResponse(final HttpURLConnection connection) throws IOException{

        // getResponseCode can throw IOException, which propagates out of the constructor, so no
        // partial object is created.
        statusCode = connection.getResponseCode();
        contentEncoding = connection.getContentEncoding();
        contentType = connection.getContentType();
        contentLength = connection.getContentLength();
        responseMessage = connection.getResponseMessage();

        headers = new HashMap();

        final Map<String, List<String>> headerFields = connection.getHeaderFields();

        for(final String header: headerFields.keySet()) {
            final List<String> values = headerFields.get(header);
            // Each value list is copied into a new ArrayList. A null key, which HttpURLConnection
            // may use for the status line, is accepted by HashMap.
            headers.put(header, new ArrayList(values));
        }
    }
}
