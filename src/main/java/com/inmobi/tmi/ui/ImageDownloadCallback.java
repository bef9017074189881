/*
 * Receives the download of one list row's thumbnail, downsamples the bytes toward 96 px, and posts
 * the UI work to the main thread as progress, bitmap or placeholder. Each posted runnable rechecks
 * the holder's current URL, because the row may have been rebound while the download ran.
 */
package com.inmobi.tmi.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.http.DownloadListener;
import io.bridalix.ltbot.task.TaskDispatcher;

final class ImageDownloadCallback implements DownloadListener {
  final NewsListAdapter adapter;
  final String url;
  final ItemViewHolder holder;

  ImageDownloadCallback(NewsListAdapter adapter, String url, ItemViewHolder holder) {
    this.adapter = adapter;
    this.url = url;
    this.holder = holder;
  }

  private void showPlaceholder() {
    TaskDispatcher.postToMain(new PlaceholderApplier(this));
  }

  @Override
  public final void onError() {
    showPlaceholder();
  }

  @Override
  public final void onProgress(long downloaded, long max) {
    // Skips the final update at full size and unknown lengths; a zero max would otherwise divide
    // by zero.
    if (downloaded == max || max <= 0) {
      return;
    }

    // Example: 512 of 2048 bytes gives 25.
    TaskDispatcher.postToMain(new ProgressUpdater(this, (int) ((100f * downloaded) / max)));
  }

  @Override
  public final void onData(byte[] data) {
    Logger.logThrowable("decoding bitmap of size " + data.length + " from " + url, null);

    BitmapFactory.Options bounds = new BitmapFactory.Options();
    // The first pass reads only the dimensions and allocates no pixels.
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
    int height = bounds.outHeight;
    int width = bounds.outWidth;
    int desiredSize = 96;
    int sample = 1;

    if (height > desiredSize || width > desiredSize) {
      int heightRatio = Math.round((float) height / (float) desiredSize);
      int widthRatio = Math.round((float) width / (float) desiredSize);

      // The smaller ratio is kept so that neither side shrinks far below 96 px. For example, a
      // 400-wide, 300-high image gives a width ratio of 4 and a height ratio of 3, so the sample
      // is 3.
      sample = heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    bounds.inSampleSize = sample;
    bounds.inJustDecodeBounds = false;

    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bounds);

    // Data that cannot be decoded shows the placeholder instead.
    if (bitmap == null) {
      showPlaceholder();
    } else {
      TaskDispatcher.postToMain(new BitmapApplier(this, bitmap));
    }
  }
}
