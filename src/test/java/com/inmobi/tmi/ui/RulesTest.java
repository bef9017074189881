/*
 * Exercises the download layer and the list's ad adapter directly, without starting an activity.
 * Recorder runs an HttpRequestTask on the background dispatcher and blocks on a latch until either
 * of its callbacks fires, turning the outcome into a string. The progress test feeds IoUtils a
 * stream that returns short reads. The cancel test sets a BinaryRequest's cancelled flag from
 * inside that request's own progress callback. The adapter test grows and shrinks a plain
 * ArrayAdapter under an AdAdapter to see where ads are spliced in.
 */
package com.inmobi.tmi.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.bridalix.ltbot.core.ErrorCode;
import io.bridalix.ltbot.core.IoUtils;
import io.bridalix.ltbot.core.ProgressListener;
import io.bridalix.ltbot.http.BinaryRequest;
import io.bridalix.ltbot.http.DownloadListener;
import io.bridalix.ltbot.http.HttpRequestTask;
import io.bridalix.ltbot.http.HttpResponse;
import io.bridalix.ltbot.task.TaskDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules under the list and every download: ad positions, progress steps, errors, cancels. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** Records the error code, or "read" when the body was read, once the request has run. */
    static final class Recorder extends HttpRequestTask {
        /**
         * Counted down by whichever callback runs; the latch also makes result, written on the
         * background thread, visible to the waiting test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Stays null if neither callback runs before the wait times out.
         */
        String result;

        Recorder(String url) {
            super(url);
        }

        @Override
        protected void onError(HttpResponse response, int errorCode) {
            result = "error " + errorCode;
            done.countDown();
        }

        @Override
        protected void readResponse(HttpURLConnection connection, InputStream response, HttpResponse res) {
            result = "read";
            done.countDown();
        }

        /**
         * Waits at most ten seconds and returns whatever result holds then, null on timeout.
         */
        String run() throws InterruptedException {
            execute(TaskDispatcher.background());
            done.await(10, TimeUnit.SECONDS);
            return result;
        }
    }

    @Test
    public void connectReportsEachErrorCode() throws Exception {
        TestApp.serve("big", new byte[10000]);
        assertEquals("read", new Recorder("http://www.newsfeed.example/big").run());
        // The host answers, but this path is not served.
        assertEquals("error " + ErrorCode.CONNECTION_ERROR, new Recorder("http://www.newsfeed.example/missing").run());
        // An unknown scheme fails while the URL is built, before any connection.
        assertEquals("error " + ErrorCode.MALFORMED_URL, new Recorder("nothttp://www.newsfeed.example/").run());
        // Lets hosts under .invalid bypass any configured HTTP proxy, so the lookup of the
        // reserved name itself fails; the property is cleared in finally so later requests are not
        // affected.
        System.setProperty("http.nonProxyHosts", "*.invalid");
        try {
            assertEquals("error " + ErrorCode.UNKNOWN_HOST, new Recorder("http://nowhere.invalid/").run());
        } finally {
            System.clearProperty("http.nonProxyHosts");
        }
    }

    @Test
    public void readReportsProgressEachStepAndTheRemainder() throws Exception {
        List<Long> steps = new ArrayList<>();
        // Caps each read at 1500 bytes, so the 5000 bytes arrive as 1500, 1500, 1500 and 500.
        InputStream in = new ByteArrayInputStream(new byte[5000]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1500));
            }
        };
        // With a step of 2048, progress fires once the bytes since the last report reach the step:
        // 1500 is too few, 3000 reports, 4500 is only 1500 past that, and the final 5000 is
        // reported as the remainder at end of stream.
        byte[] data = IoUtils.readFullyWithProgress(in, 2048, new ProgressListener() {
            @Override
            public boolean onProgress(long bytesReceived) {
                steps.add(bytesReceived);
                return true;
            }
        });
        assertEquals(5000, data.length);
        assertEquals(List.of(3000L, 5000L), steps);
    }

    @Test
    public void cancelledDownloadDeliversNothingMore() throws Exception {
        TestApp.serve("big", new byte[10000]);
        List<String> calls = new ArrayList<>();
        // A one-element array, so the listener can reach the request it belongs to while that
        // request is still being assigned.
        BinaryRequest[] request = new BinaryRequest[1];
        request[0] = new BinaryRequest("http://www.newsfeed.example/big", 2048, new DownloadListener() {
            @Override
            public void onData(byte[] data) {
                calls.add("data");
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onProgress(long loaded, long total) {
                // total is the full 10000-byte size; setting cancelled here must stop any later
                // progress, data or error callback.
                calls.add("progress of " + total);
                request[0].cancelled = true;
            }
        });
        // On a serial queue, the latch task queued after the request runs only once the request's
        // task has returned.
        TaskDispatcher queue = TaskDispatcher.newSerial("test");
        request[0].execute(queue);
        CountDownLatch done = new CountDownLatch(1);
        queue.enqueue(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        // Exactly one progress report and no data or error.
        assertEquals(List.of("progress of 10000"), calls);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void adAdapterPutsAdsAtThreeAndSevenWhileItemsReachThem() {
        NewsListFragment fragment = new NewsListFragment();
        // Each ad is a TextView labelled with the position it was asked for, so the expected
        // strings show where ads land.
        fragment.adProvider = new AdProvider() {
            @Override
            public View getAdView(int position) {
                TextView ad = new TextView(RuntimeEnvironment.getApplication());
                ad.setText("ad " + position);
                return ad;
            }

            @Override
            public void reloadAds() {
            }
        };
        ArrayAdapter<String> items = new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1);
        AdAdapter adapter = new AdAdapter(fragment, items);
        // Items are added after the adapter wraps the list; its count follows the underlying
        // adapter.
        for (int i = 0; i < 10; i++) {
            items.add("item " + i);
        }
        // Ten items plus ads at positions 3 and 7.
        assertEquals(12, adapter.getCount());
        // Each ad pushes the following items down one place.
        String[] expected = {"item 0", "item 1", "item 2", "ad 3", "item 3", "item 4", "item 5", "ad 7", "item 6", "item 7", "item 8", "item 9"};
        for (int position = 0; position < expected.length; position++) {
            assertEquals(expected[position], text(adapter.getView(position, null, null)));
        }
        // Ad rows have their own view type, so ListView does not recycle item views into ad slots.
        assertEquals(1, adapter.getItemViewType(7));
        assertEquals(2, adapter.getViewTypeCount());

        items.clear();
        items.addAll("item 0", "item 1", "item 2");
        // Three items never reach position 3, so no ad is shown.
        assertEquals(3, adapter.getCount());
        items.add("item 3");
        // A fourth item puts the ad at 3 and itself at 4.
        assertEquals(5, adapter.getCount());
        assertEquals("item 3", text(adapter.getView(4, null, null)));
        items.addAll("item 4", "item 5", "item 6");
        // Seven items reach position 7: items at 0-2, ad 3, items 3-5 at 4-6, ad 7, item 6 at 8.
        assertEquals(9, adapter.getCount());
        assertEquals("ad 7", text(adapter.getView(7, null, null)));
        assertEquals("item 6", text(adapter.getView(8, null, null)));
    }
}
