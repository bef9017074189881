/*
 * Background step that runs the loader's SQL against a readable database and posts the resulting
 * cursor to the main thread as a DeliverCursorTask. It reads every query setting from the loader's
 * package-private fields and checks the shared cancelled flag after the query returns.
 */
package io.bridalix.ltbot.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.bridalix.ltbot.task.Operation;
import io.bridalix.ltbot.task.TaskDispatcher;

final class QueryTask extends Operation {
    final StoreCursorLoader loader;

    QueryTask(StoreCursorLoader loader, String description) {
        super(description);
        this.loader = loader;
    }

    @Override
    public final void run() {
        SQLiteDatabase db = this.loader.dbHelper.getReadableDatabase();
        Cursor cursor;
        // rawSql takes priority when it is set; otherwise the structured form is used, in which
        // groupBy, having and limit are always null as set by the loader's constructor.
        if (this.loader.rawSql != null) {
            cursor = db.rawQuery(this.loader.rawSql,
                    this.loader.selectionArgs);
        } else {
            cursor = db.query(this.loader.table, this.loader.columns, this.loader.selection,
                    this.loader.selectionArgs, this.loader.groupBy,
                    this.loader.having, this.loader.orderBy,
                    this.loader.limit);
        }
        // A cancelled task never posts its result, and closes the cursor that no one will get.
        if (this.cancelled) {
            if (cursor != null) cursor.close();
            return;
        }
        if (cursor != null) {
            // getCount makes the cursor fill its first window here on the background thread, so
            // the main thread does not pay for running the query.
            cursor.getCount();
        }
        TaskDispatcher.postToMain(new DeliverCursorTask(this,
                    "StoreCursorLoader.QuerySuccess", cursor));
    }
}
