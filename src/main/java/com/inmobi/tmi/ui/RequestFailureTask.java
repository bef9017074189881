package com.inmobi.tmi.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.bridalix.ltbot.task.Operation;

/**
 * Chooses the error text based on whether the device has an active connection.
 */
final class RequestFailureTask extends Operation {
  final FeedParseListener parseListener;

  RequestFailureTask(FeedParseListener parseListener, String category) {
    super(category);

    this.parseListener = parseListener;
  }

  @Override
  public final void run() {
    ConnectivityManager evaluator = (ConnectivityManager) TmiApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo net = evaluator.getActiveNetworkInfo();
    boolean connectionActive = net != null && net.isConnected();
    String errorMessage;
    if (connectionActive) {
      errorMessage = "There was a problem contacting the server";
    } else {
      errorMessage = "No internet connection!";
    }

    parseListener.listener.onFeedError(errorMessage);
  }
}
