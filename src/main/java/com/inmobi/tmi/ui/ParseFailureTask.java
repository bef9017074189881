/*
 * Reports a failed parse or a failed cleanup to the feed listener with a fixed message, and skips
 * the call when no listener was given.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.task.Operation;

final class ParseFailureTask extends Operation {
  final ParseFeedTask task;

  ParseFailureTask(ParseFeedTask task, String label) {
    super(label);

    this.task = task;
  }

  @Override
  public final void run() {
    if (task.parseListener.listener != null) {
      task.parseListener.listener.onFeedError("There was a problem with the data returned by the server");
    }
  }
}
