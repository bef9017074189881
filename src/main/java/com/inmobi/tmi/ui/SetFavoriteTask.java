/*
 * Writes the favorited flag, as 1 or 0, for one news item by id; ParseFeedTask's pruning keeps
 * rows whose flag is 1.
 */
package com.inmobi.tmi.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import io.bridalix.ltbot.task.Operation;

final class SetFavoriteTask extends Operation {
  final NewsItemStore store;
  final boolean favorited;
  final int itemId;

  SetFavoriteTask(NewsItemStore store, String label, boolean favorited, int itemId) {
    super(label);

    this.store = store;
    this.favorited = favorited;
    this.itemId = itemId;
  }

  @Override
  public final void run() {
    ContentValues values = new ContentValues();
    values.put("favorited", favorited ? 1 : 0);

    SQLiteDatabase db = store.dbHelper.getWritableDatabase();

    String where = "_id = ?";
    String[] whereArgs = new String[] {String.valueOf(itemId)};

    // An id with no row updates nothing and raises no error.
    db.update("news_items", values, where, whereArgs);
  }
}
