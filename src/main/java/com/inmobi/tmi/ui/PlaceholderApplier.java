/*
 * Shows the fragment's error thumbnail, centered without scaling on the thumbnail background, when
 * a download fails or its data cannot be decoded.
 */
package com.inmobi.tmi.ui;

import android.view.View;
import android.widget.ImageView.ScaleType;

final class PlaceholderApplier implements Runnable {
  final ImageDownloadCallback download;

  PlaceholderApplier(ImageDownloadCallback download) {
    this.download = download;
  }

  @Override
  public final void run() {
    // Dropped when the holder was rebound to another URL or cleared.
    if (!download.url.equals(download.holder.thumbnailUrl)) {
      return;
    }

    download.holder.thumbnailView.setImageBitmap(download.adapter.fragment.errorThumbnail);
    download.holder.thumbnailView.setBackgroundColor(download.adapter.fragment.thumbnailBackgroundColor);
    download.holder.thumbnailView.setScaleType(ScaleType.CENTER);

    download.holder.loadingBar.setVisibility(View.GONE);
  }
}
