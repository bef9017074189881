/*
 * After a successful parse, on the main thread, broadcasts a local refresh intent and then
 * notifies the feed listener if one was given.
 */
package com.inmobi.tmi.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import io.bridalix.ltbot.core.BotApplication;
import io.bridalix.ltbot.task.Operation;

final class ParseSuccessTask extends Operation {
  final ParseFeedTask task;

  ParseSuccessTask(ParseFeedTask task, String label) {
    super(label);

    this.task = task;
  }

  @Override
  public final void run() {
    // Any receiver registered with LocalBroadcastManager for this action learns of the new data,
    // not only the listener that asked.
    Intent refreshIntent = new Intent("NewsItemsStore");
    LocalBroadcastManager.getInstance(BotApplication.getInstance()).sendBroadcast(refreshIntent);

    if (task.parseListener.listener != null) {
      task.parseListener.listener.onFeedUpdated();
    }
  }
}
