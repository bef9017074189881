/*
 * Loads one news item by id from the local database, builds an Article whose HTML body is also
 * converted to styled text, and posts the result to the main thread. A found row goes out through
 * ArticleDeliveryTask, and a missing one goes out through ArticleFailureTask with null, so the
 * caller's ArticleListener hears back on the main thread either way.
 */
package com.inmobi.tmi.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.Spanned;

import io.bridalix.ltbot.core.DateParser;
import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.task.Operation;
import io.bridalix.ltbot.task.TaskDispatcher;

import java.util.Date;

final class FetchArticleTask extends Operation {
  final NewsItemStore store;
  final int itemId;
  final ArticleListener callback;

  FetchArticleTask(NewsItemStore store, String label, int itemId, ArticleListener callback) {
    super(label);

    this.store = store;
    this.itemId = itemId;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // This task only reads; MarkViewedTask and SetFavoriteTask write the same table.
    SQLiteDatabase db = store.dbHelper.getReadableDatabase();

    Cursor cursor = db.query("news_items", null, "_id = ?", new String[] {String.valueOf(itemId)}, null, null, null);
    try {
      // If no row has this id, the listener gets null instead of an article.
      if (!cursor.moveToNext()) {
        TaskDispatcher.postToMain(new ArticleFailureTask(this, "NewsItemStore.FetchArticleCompletion"));

        return;
      }

      String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
      // The stored date text is parsed here on the worker thread rather than at display time.
      Date published = DateParser.parseDate(cursor.getString(cursor.getColumnIndexOrThrow("updated")));
      String rawBodyContent = cursor.getString(cursor.getColumnIndexOrThrow("source_content"));

      String byline = cursor.getString(cursor.getColumnIndexOrThrow("byline"));
      String imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));

      String imageCaption = cursor.getString(cursor.getColumnIndexOrThrow("image_caption"));
      String articleUrl = cursor.getString(cursor.getColumnIndexOrThrow("link"));

      int favorited = cursor.getInt(cursor.getColumnIndexOrThrow("favorited"));
      int viewed = cursor.getInt(cursor.getColumnIndexOrThrow("viewed"));

      Spanned spannedBodyContent = null;

      // A null body stays null in both its raw and its styled form.
      if (rawBodyContent != null) {
        // Images become empty drawables and unknown tags are dropped, so the conversion does no
        // image loading.
        spannedBodyContent = Html.fromHtml(rawBodyContent, new NullImageGetter(this), new NullTagHandler(this));
      }

      // The integer flag columns become booleans, and only exactly 1 counts as true.
      Article article = new Article(title, published, rawBodyContent, spannedBodyContent, byline, imageUrl, imageCaption, articleUrl, favorited == 1, viewed == 1);

      Logger.logThrowable("done fetching article " + itemId, null);

      TaskDispatcher.postToMain(new ArticleDeliveryTask(this, "NewsItemStore.FetchArticleCompletion", article));
    } finally {
      // Closing the cursor in finally releases it on the early return and on any exception.
      cursor.close();
    }
  }
}
