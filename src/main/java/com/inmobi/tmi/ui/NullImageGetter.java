/*
 * Supplies an empty ColorDrawable for every image in article HTML, so the body conversion loads no
 * images.
 */
package com.inmobi.tmi.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class NullImageGetter implements Html.ImageGetter {
  final FetchArticleTask task;

  NullImageGetter(FetchArticleTask task) {
    this.task = task;
  }

  @Override
  public final Drawable getDrawable(String source) {
    return new ColorDrawable();
  }
}
