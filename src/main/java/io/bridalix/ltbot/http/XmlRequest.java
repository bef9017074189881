/*
 * Fetches a URL and hands its body to an XmlListener as a pull parser. ConnectOperation calls
 * readResponse on its worker thread after a 200 reply; the body is buffered in memory, a parser is
 * created over that copy, and onParsed runs on the same thread. Connection, status, read and
 * parser-setup failures all end in the listener's onError.
 */
package io.bridalix.ltbot.http;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import io.bridalix.ltbot.core.IoUtils;
import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.core.Preconditions;

public final class XmlRequest extends HttpRequestTask {

    public static final Logger tracer = new Logger();
    private final XmlListener listener;

    public XmlRequest(String url, final XmlListener listener) {
        super(url);
        Preconditions.requireNonNull(listener);
        this.listener = listener;
    }

    @Override
    protected final void onError(final HttpResponse response, final int errorCode) {
        listener.onError();
    }

    @Override
    protected final void readResponse(final HttpURLConnection connection, final InputStream inputStream, final HttpResponse response) {

        try {
            // Reading the whole body first means the parser works on memory rather than on the
            // network stream, which ConnectOperation closes once this method returns.
            final byte[] data = IoUtils.readFully(inputStream);

            final ByteArrayInputStream bis = new ByteArrayInputStream(data);

            final XmlPullParser parser = Xml.newPullParser();
            // auto-detect the encoding from the stream
            parser.setInput(bis, null);
            listener.onParsed(parser);

        } catch (IOException e) {
            listener.onError();

        } catch (XmlPullParserException e) {
            listener.onError();
        }
    }
}
