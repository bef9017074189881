/*
 * Loader that runs a SQLite query off the main thread and reruns it when a local broadcast for
 * updateAction arrives. onStartLoading registers a StoreUpdateReceiver and calls queueQuery, which
 * posts a QueryTask to the background. That task posts a DeliverCursorTask, which clears queryTask
 * and calls deliverCursor on the main thread. The loader owns the current cursor, closing the
 * replaced one on each delivery and the held one on reset.
 */
package io.bridalix.ltbot.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.task.Operation;
import io.bridalix.ltbot.task.TaskDispatcher;

public final class StoreCursorLoader extends Loader {
    static final Logger LOG = new Logger();
    private Cursor cursor;
    final SQLiteOpenHelper dbHelper;
    final String[] columns;
    final String rawSql;
    final String table;
    final String selection;
    final String[] selectionArgs;
    final String groupBy;
    final String having;
    final String orderBy;
    final String limit;
    final String updateAction;
    /**
     * Set back to IDLE by forced loads, resets and update broadcasts; queueQuery refuses to start
     * while it equals LOADING.
     */
    int loadState;
    private BroadcastReceiver updateReceiver;
    /**
     * The pending query, or null. queueQuery sets it, and cancelQuery or the main-thread
     * DeliverCursorTask clears it.
     */
    Operation queryTask;

    /**
     * Raw-SQL form: table, columns, selection and orderBy stay null, and selectionArgs fill the ?
     * placeholders in rawSql.
     */
    public StoreCursorLoader(String updateAction, Context context,
            SQLiteOpenHelper dbHelper, String rawSql, String[] selectionArgs) {
        this(updateAction, context, dbHelper, null, null, null, selectionArgs, null, rawSql);
    }

    /**
     * Structured form: rawSql stays null, so QueryTask builds the query from table, columns,
     * selection and orderBy.
     */
    public StoreCursorLoader(String updateAction, Context context,
            SQLiteOpenHelper dbHelper, String table, String[] columns,
            String selection, String[] selectionArgs, String orderBy) {
        this(updateAction, context, dbHelper, table, columns, selection, selectionArgs, orderBy, null);
    }

    private StoreCursorLoader(String updateAction, Context context,
            SQLiteOpenHelper dbHelper, String table, String[] columns,
            String selection, String[] selectionArgs, String orderBy,
            String rawSql) {
        super(context);
        this.updateAction = updateAction;
        this.dbHelper = dbHelper;
        this.table = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupBy = null;
        this.having = null;
        this.orderBy = orderBy;
        this.limit = null;
        this.rawSql = rawSql;
    }

    /**
     * Does nothing after reset or abandon, or while a query is pending, so several update
     * broadcasts during one query lead to a single query.
     */
    final void queueQuery() {
        if (isReset() || isAbandoned() ||
                loadState == LoadState.LOADING || queryTask != null) {
            return;
        }
        cancelQuery();
        queryTask = new QueryTask(this, "StoreCursorLoader.Query");
        TaskDispatcher.postToBackground(queryTask);
    }

    /**
     * Only marks the task as cancelled. A QueryTask that is already running still finishes its
     * query and then closes the cursor instead of posting it.
     */
    private void cancelQuery() {
        if (queryTask != null) {
            queryTask.cancelled = true;
            queryTask = null;
        }
    }

    /**
     * After a reset no one may use the cursor, so it is closed at once.
     */
    public final void deliverCursor(Cursor cursor) {
        if (isReset()) {
            if (cursor != null) {
                Logger.logThrowable("closing cursor in deliverResult() " +
                        "because isReset()", null);
                cursor.close();
            }
            return;
        }
        Cursor oldCursor = this.cursor;
        // The new cursor is kept even while stopped, so the next onStartLoading can hand it over
        // again.
        this.cursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The old cursor is closed only after the new one has been delivered, and never when it is
        // the same object, as when onStartLoading redelivers the stored cursor.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            Logger.logThrowable("closing old cursor in deliverResult()", null);
            oldCursor.close();
        }
    }

    @Override
    public final void deliverResult(Object data) {
        // The framework's deliverResult goes through deliverCursor so the cursor bookkeeping
        // always applies; data must be a Cursor or null, or the cast throws.
        deliverCursor((Cursor) data);
    }

    /**
     * Drops any pending query and the LOADING state, so a fresh query starts unless the loader is
     * reset or abandoned.
     */
    @Override
    protected final void onForceLoad() {
        super.onForceLoad();
        cancelQuery();
        loadState = LoadState.IDLE;
        queueQuery();
    }

    /**
     * Unregisters the update receiver, drops the pending query and closes the held cursor, so a
     * later start registers again and queries from scratch.
     */
    @Override
    protected final void onReset() {
        super.onReset();
        if (updateReceiver != null) {
            LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(getContext());
            mgr.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        cancelQuery();
        loadState = LoadState.IDLE;
        if (cursor != null) {
            Logger.logThrowable("closing cursor in onReset()", null);
            cursor.close();
            cursor = null;
        }
    }

    @Override
    protected final void onStartLoading() {
        super.onStartLoading();
        // A cursor from an earlier load is handed over at once, before the fresh query finishes.
        if (cursor != null) {
            deliverCursor(cursor);
        }
        // The receiver is registered once and kept across stop and start; only onReset removes it.
        if (updateReceiver == null) {
            updateReceiver = new StoreUpdateReceiver(this); 
            IntentFilter filter = new IntentFilter(updateAction);
            LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(getContext());
            mgr.registerReceiver(updateReceiver, filter);
        }
        queueQuery();
    }

    @Override
    protected final void onStopLoading() {
        // Stopping cancels the pending query but keeps the cursor and the receiver.
        super.onStopLoading();
        cancelQuery();
    }
}
