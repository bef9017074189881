/*
 * Tells a feed listener, if one was given, that the feed was updated; it does no database work
 * itself.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.task.Operation;

final class NotifyListenerTask extends Operation {
  final NewsItemStore store;
  final FeedListener listener;

  NotifyListenerTask(NewsItemStore store, String label, FeedListener listener) {
    super(label);

    this.store = store;
    this.listener = listener;
  }

  @Override
  public final void run() {
    if (listener != null) {
      listener.onFeedUpdated();
    }
  }
}
