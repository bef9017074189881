/*
 * Reports a missing article row by calling the fetch task's listener with null, so ArticleListener
 * implementations must accept null.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.task.Operation;

final class ArticleFailureTask extends Operation {
  final FetchArticleTask task;

  ArticleFailureTask(FetchArticleTask task, String label) {
    super(label);

    this.task = task;
  }

  @Override
  public final void run() {
    task.callback.onArticleLoaded(null);
  }
}
