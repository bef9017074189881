/*
 * Applies a decoded thumbnail on the main thread. It caches the bitmap by URL, then shows it only
 * if the row still expects that URL.
 */
package com.inmobi.tmi.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView.ScaleType;

final class BitmapApplier implements Runnable {
  final ImageDownloadCallback download;
  final Bitmap bitmap;

  BitmapApplier(ImageDownloadCallback download, Bitmap bitmap) {
    this.download = download;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    // The bitmap is cached before the URL check, so a later bind of the same URL finds it even
    // after this view was recycled.
    download.adapter.fragment.bitmapCache.put(download.url, bitmap);

    // A recycled holder may now show another URL or none, and drawing here would put the wrong
    // image in that row.
    if (!download.url.equals(download.holder.thumbnailUrl)) {
      return;
    }

    download.holder.thumbnailView.setImageBitmap(bitmap);
    // Images narrower than 60 px are centered on white rather than cropped, the same rule bindView
    // applies to cached bitmaps.
    if (bitmap.getWidth() < 60) {
      download.holder.thumbnailView.setScaleType(ScaleType.CENTER_INSIDE);
      download.holder.thumbnailView.setBackgroundColor(Color.WHITE);
    } else {
      download.holder.thumbnailView.setScaleType(ScaleType.CENTER_CROP);
    }

    download.holder.loadingBar.setVisibility(View.GONE);
  }
}
