/*
 * Callbacks for a feed refresh: success, or failure with a message meant for the user.
 */
package com.inmobi.tmi.ui;

public interface FeedListener {
  void onFeedUpdated();

  void onFeedError(String errorMessage);
}
