/*
 * Sets the viewed flag to 1 for one news item by id, writing to the database when run.
 */
package com.inmobi.tmi.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import io.bridalix.ltbot.task.Operation;

final class MarkViewedTask extends Operation {
  final NewsItemStore store;
  final int itemId;

  MarkViewedTask(NewsItemStore store, String label, int itemId) {
    super(label);

    this.store = store;
    this.itemId = itemId;
  }

  @Override
  public final void run() {
    ContentValues values = new ContentValues();
    values.put("viewed", 1);

    SQLiteDatabase db = store.dbHelper.getWritableDatabase();

    String where = "_id = ?";
    String[] whereArgs = new String[] {String.valueOf(itemId)};

    // An id with no row updates nothing and raises no error.
    db.update("news_items", values, where, whereArgs);
  }
}
