/*
 * Shows the percentage of a thumbnail download in the row's progress bar, and does nothing when
 * the holder has moved on to another URL.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class ProgressUpdater implements Runnable {
  final ImageDownloadCallback download;
  final int progress;

  ProgressUpdater(ImageDownloadCallback download, int progress) {
    this.download = download;
    this.progress = progress;
  }

  @Override
  public final void run() {
    if (!download.url.equals(download.holder.thumbnailUrl)) {
      return;
    }

    download.holder.loadingBar.setProgress(progress);
    download.holder.loadingBar.setVisibility(View.VISIBLE);
  }
}
