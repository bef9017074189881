/*
 * Runs on the store's processing queue. It inserts the parsed feed items, prunes this category
 * down to its newest entries plus favorites, deletes items that no category references, and then
 * posts success or failure to the main thread. Any exception, whether from parsing or from SQL,
 * leads to ParseFailureTask.
 */
package com.inmobi.tmi.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xmlpull.v1.XmlPullParser;

import io.bridalix.ltbot.task.Operation;
import io.bridalix.ltbot.task.TaskDispatcher;

final class ParseFeedTask extends Operation {
  final FeedParseListener parseListener;
  final XmlPullParser parser;

  ParseFeedTask(FeedParseListener parseListener, String label, XmlPullParser parser) {
    super(label);

    this.parseListener = parseListener;
    this.parser = parser;
  }

  @Override
  public final void run() {
    RssFeedParser feedParser = new RssFeedParser(parser, parseListener.category);

    try {
      SQLiteDatabase db = parseListener.store.dbHelper.getWritableDatabase();
      // Insertion happens before the pruning transaction and outside it.
      int insertedItems = feedParser.insertItems(db);
      // At least 100 items are kept; a feed that inserts 150 items keeps 150.
      int maximum = Math.max(insertedItems, 100);
      db.beginTransaction();

      try {
        // keep only the newest items of this category, plus favorites
        String retainedItems = "SELECT news_items._id FROM news_items INNER JOIN news_item_categories ON news_items._id = news_item_categories.news_item_id WHERE news_item_categories.category_id = "
            + parseListener.category + " ORDER BY news_items.updated DESC LIMIT " + maximum;
        String retainedArticles = "SELECT news_items._id FROM news_items WHERE news_items.favorited = 1";
        // Only this category's links are removed, so an item still listed under another category
        // keeps that link.
        String deleteOldCategoryEntries = "DELETE FROM news_item_categories WHERE category_id = " + parseListener.category
            + " AND news_item_id NOT IN (" + retainedItems + ")"
            + " AND news_item_id NOT IN (" + retainedArticles + ")";
        // rawQuery does not run the statement until the cursor is read, and moveToFirst forces the
        // DELETE to execute.
        Cursor c = db.rawQuery(deleteOldCategoryEntries, null);
        c.moveToFirst();
        c.close();

        // drop items no longer linked to any category
        String deleteOrphans = "DELETE FROM news_items WHERE _id NOT IN ("
            + "SELECT DISTINCT news_item_categories.news_item_id FROM news_item_categories" + ")";

        // Runs after the link pruning in the same transaction, so items just unlinked from their
        // last category are removed; favorites keep their links and survive.
        c = db.rawQuery(deleteOrphans, null);
        c.moveToFirst();
        c.close();

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
        // VACUUM runs after the transaction ends because SQLite rejects it inside one, and it runs
        // even when the cleanup failed.
        db.execSQL("VACUUM");
      }

      TaskDispatcher.postToMain(new ParseSuccessTask(this, "NewsItemStore.ParseXMLSuccess"));
    } catch (Exception e) {
      TaskDispatcher.postToMain(new ParseFailureTask(this, "NewsItemStore.ParseXMLFailure"));
    }
  }
}
