/*
 * Outcome callbacks for XmlRequest; onError receives no failure details.
 */
package io.bridalix.ltbot.http;

import org.xmlpull.v1.XmlPullParser;

public interface XmlListener {
    public void onParsed(XmlPullParser parser);
    public void onError();
}
