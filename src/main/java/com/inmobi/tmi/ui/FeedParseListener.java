/*
 * Connects an XML feed request to the store. Parsed responses are queued for database work on the
 * store's queue, and request errors become a user-facing message on the main thread.
 */
package com.inmobi.tmi.ui;

import org.xmlpull.v1.XmlPullParser;

import io.bridalix.ltbot.http.XmlListener;
import io.bridalix.ltbot.task.TaskDispatcher;

final class FeedParseListener implements XmlListener {
  final NewsItemStore store;
  final int category;
  final FeedListener listener;

  FeedParseListener(NewsItemStore store, int category, FeedListener listener) {
    this.store = store;
    this.category = category;
    this.listener = listener;
  }

  @Override
  public final void onError() {
    // RequestFailureTask calls the listener directly, so it is posted only when a listener exists.
    if (listener != null) {
      TaskDispatcher.postToMain(new RequestFailureTask(this, "NewsItemStore.RequestFailure"));
    }
  }

  @Override
  public final void onParsed(XmlPullParser parser) {
    // Parsing and inserting run on the store's processing queue, not on the caller's thread.
    store.processingQueue.enqueue(new ParseFeedTask(this, "NewsItemStore.ParseXML", parser));
  }
}
