/*
 * Ignores the HTML tags that Html.fromHtml passes to it, so their text stays and the tags
 * themselves are dropped.
 */
package com.inmobi.tmi.ui;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

final class NullTagHandler implements Html.TagHandler {
  final FetchArticleTask task;

  NullTagHandler(FetchArticleTask task) {
    this.task = task;
  }

  @Override
  public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
  }
}
