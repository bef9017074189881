/*
 * Callback that receives a fetched article, or null when no row matched.
 */
package com.inmobi.tmi.ui;

public interface ArticleListener {
  void onArticleLoaded(Article article);
}
