/*
 * Carries an article loaded by FetchArticleTask, which posts it with postToMain, and hands it to
 * that task's listener on run.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.task.Operation;

/**
 * Main-thread delivery step for a successful article fetch.
 */
final class ArticleDeliveryTask extends Operation {
  final FetchArticleTask task;
  final Article article;

  ArticleDeliveryTask(FetchArticleTask task, String label, Article article) {
    super(label);

    this.task = task;
    this.article = article;
  }

  @Override
  public final void run() {
    task.callback.onArticleLoaded(article);
  }
}
