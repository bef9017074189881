/*
 * Receiver the loader registers for its updateAction; each broadcast logs the action, resets
 * loadState to IDLE and asks the loader to queue a fresh query.
 */
package io.bridalix.ltbot.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StoreUpdateReceiver extends BroadcastReceiver {
    final StoreCursorLoader loader;

    StoreUpdateReceiver(StoreCursorLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        StoreCursorLoader.LOG.debug("received store update notification ("
                + loader.updateAction + ")");
        loader.loadState = LoadState.IDLE;
        loader.queueQuery();
    }
}
