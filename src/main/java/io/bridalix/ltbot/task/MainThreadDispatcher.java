/*
 * Runs work on the Android main thread by posting to a Handler bound to the main Looper, so it can
 * be built and used from any thread. Operations are wrapped in MainThreadRunner for a cancellation
 * check.
 */
package io.bridalix.ltbot.task;

import android.os.Handler;
import android.os.Looper;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.core.Preconditions;

class MainThreadDispatcher extends TaskDispatcher {

    private final static Logger LOG = new Logger();
    private final static String TAG = MainThreadDispatcher.class.getName();
    private Handler handler;

    public MainThreadDispatcher() {
        super();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void enqueue(final Operation operation) {
        Preconditions.requireNonNull(operation);

        final MainThreadRunner runner = new MainThreadRunner(this, operation);
        handler.post(runner);
    }

    @Override
    public final void enqueue(final Runnable runnable) {
        Preconditions.requireNonNull(runnable);

        // Overloads are chosen by static type, so an Operation passed as a Runnable lands here and
        // is routed back to get the cancellation check.
        if(runnable instanceof Operation) {
            enqueue((Operation) runnable);
        }else{
            handler.post(runnable);
        }
    }
}
