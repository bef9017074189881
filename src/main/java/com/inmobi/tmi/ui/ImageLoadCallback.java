package com.inmobi.tmi.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import io.bridalix.ltbot.http.DownloadListener;
import io.bridalix.ltbot.task.TaskDispatcher;

/**
 * Decodes the article image on the download thread, sampled down toward desiredBitmapWidth, then
 * on the main thread shows it across the screen's width with its caption. A failed download or
 * decode leaves the image and caption hidden.
 */
final class ImageLoadCallback implements DownloadListener, Runnable {
    final ArticleFragment fragment;
    final float displayWidth;
    final float desiredBitmapWidth;
    final String imageCaptionText;
    private Bitmap bitmap;

    ImageLoadCallback(ArticleFragment fragment, String imageUrl, float displayWidth, float scale,
            float desiredBitmapWidth, String imageCaptionText) {
        this.fragment = fragment;
        this.displayWidth = displayWidth;
        this.desiredBitmapWidth = desiredBitmapWidth;
        this.imageCaptionText = imageCaptionText;
    }

    @Override
    public final void onData(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Halves the size while the result stays at least desiredBitmapWidth wide.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= desiredBitmapWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        TaskDispatcher.postToMain(this);
    }

    @Override
    public final void onError() {
        TaskDispatcher.postToMain(this);
    }

    @Override
    public final void onProgress(long loaded, long total) {
        // The article shows no download progress.
    }

    /**
     * Runs on the main thread once the download has ended.
     */
    @Override
    public final void run() {
        if (bitmap == null) {
            fragment.image.setVisibility(View.GONE);
            fragment.imageCaption.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams params = fragment.image.getLayoutParams();
        params.height = Math.round(displayWidth * bitmap.getHeight() / bitmap.getWidth());
        fragment.image.setLayoutParams(params);
        fragment.image.setImageBitmap(bitmap);
        fragment.image.setVisibility(View.VISIBLE);
        fragment.imageCaption.setText(imageCaptionText);
        fragment.imageCaption.setVisibility(imageCaptionText == null ? View.GONE : View.VISIBLE);
    }
}
