/*
 * Turns a failed feed request into a message for the feed listener, choosing the text from the
 * device's current network state.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.bridalix.ltbot.task.Operation;

final class RequestFailureTask extends Operation {
  final FeedParseListener parseListener;

  RequestFailureTask(FeedParseListener parseListener, String label) {
    super(label);

    this.parseListener = parseListener;
  }

  @Override
  public final void run() {
    ConnectivityManager connectivityManager = (ConnectivityManager) TmiApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network, or one that is not connected, is reported as no internet; otherwise the
    // server is blamed.
    boolean connectionActive = networkInfo != null && networkInfo.isConnected();
    String errorMessage;
    if (connectionActive) {
      errorMessage = "There was a problem contacting the server";
    } else {
      errorMessage = "No internet connection!";
    }

    // Posted only when a listener exists, because FeedParseListener checks for one first.
    parseListener.listener.onFeedError(errorMessage);
  }
}
