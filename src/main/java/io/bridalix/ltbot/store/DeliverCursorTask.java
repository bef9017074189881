/*
 * Main-thread step that hands a finished query's cursor to its loader. It clears the loader's
 * pending-query slot first, so later queueQuery calls can start a new query, and it does nothing
 * once cancelled.
 */
package io.bridalix.ltbot.store;

import android.database.Cursor;

import io.bridalix.ltbot.task.Operation;

final class DeliverCursorTask extends Operation {
    final QueryTask query;
    final Cursor cursor;

    DeliverCursorTask(QueryTask query, String description, Cursor cursor) {
        super(description);
        this.query = query;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        if (this.cancelled) return;
        this.query.loader.queryTask = null;
        this.query.loader.deliverCursor(this.cursor);
    }
}
