/*
 * Drives the main screen under Robolectric against feeds served through TestApp, and checks the
 * news list it builds. Rows read from the store show first, and the fetched feed is then merged
 * in. Thumbnails come from a shared bitmap cache or fall back to an error image. Pull gestures
 * start and end fetches, and feed failures become toasts. Each test resets the store before it
 * runs and destroys the started activities afterwards, and the holder and stripColor helpers read
 * row state through the view holder tagged on each list child.
 */
package com.inmobi.tmi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The news list, pull to refresh and the feed's errors. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * Shared with StartTest so feed items dated now are shown with the "Today" label.
     */
    static final String TODAY = StartTest.TODAY;
    /**
     * Served from img/thumb.png below; the same string is the key the fragment's bitmap cache is
     * checked under.
     */
    static final String THUMB = "http://www.dailynews.example/img/thumb.png";

    @Before
    public void setUp() {
        TestApp.resetStore();
    }

    @After
    public void tearDown() {
        TestApp.destroyMains();
    }

    /**
     * Only children currently laid out are searched, so a row scrolled off screen is not found;
     * rows match by title prefix, and the AssertionError names the missing title.
     */
    static ItemViewHolder holder(MainActivity main, String title) {
        ListView list = TestApp.list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemViewHolder holder = (ItemViewHolder) list.getChildAt(i).getTag(R.id.MainFragmentViewHolder);
            if (holder != null && holder.titleView.getText().toString().startsWith(title)) {
                return holder;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Assumes the indicator's background is a ColorDrawable; any other drawable makes the cast
     * throw.
     */
    static int stripColor(ItemViewHolder holder) {
        return ((android.graphics.drawable.ColorDrawable) holder.indicatorView.getBackground()).getColor();
    }

    @Test
    public void listShowsStoredRowsThenTheFetchedFeedWithThumbnails() throws Exception {
        // Category 0 gets a stored row before the activity starts, dated in the past so it lands
        // after today's items and shows a numeric date.
        TestApp.store(0, TestApp.rss(TestApp.item("Stored", "http://www.dailynews.example/s", "Tue, 01 Dec 2026 08:00:00 GMT")));
        TestApp.serve("img/thumb.png", TestApp.png(120, 90));
        // Broken's thumbnail URL is not served, which drives the error-image path.
        TestApp.serve("rss/index", TestApp.rss(
                TestApp.item("Fresh", "http://www.dailynews.example/f", TODAY, "<media:thumbnail url=\"" + THUMB + "\"/>"),
                TestApp.item("Broken", "http://www.dailynews.example/b", TODAY,
                        "<media:thumbnail url=\"http://www.dailynews.example/img/missing.png\"/>")));
        MainActivity main = TestApp.startMain();
        List<String> stored = TestApp.rows(main);
        // Checked straight after start, before the fetch lands: the stored row is already listed
        // with its date as day/month/year.
        assertTrue(stored.get(stored.size() - 1).startsWith("01/12/2026 | "));

        // One stored plus two fetched rows; the fetch adds to the stored item rather than
        // replacing it.
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 3);
        List<String> rows = TestApp.rows(main);
        assertTrue(rows.get(0), rows.get(0).startsWith("Today | ") && rows.get(0).endsWith("Fresh\nAbout Fresh"));
        assertTrue(rows.get(2), rows.get(2).startsWith("01/12/2026 | ") && rows.get(2).endsWith("Stored\nAbout Stored"));
        NewsListFragment fragment = TestApp.newsList(main);
        // Fresh has not been opened, so its strip carries the fragment's unread colour.
        assertEquals(fragment.unreadBackgroundColor, stripColor(holder(main, "Fresh")));

        // Waits for both outcomes: the good thumbnail cached, and the missing one finished loading
        // with some drawable in place.
        TestApp.idleUntil(() -> fragment.bitmapCache.get(THUMB) != null
                && holder(main, "Broken").loadingBar.getVisibility() == View.GONE
                && ((BitmapDrawable) holder(main, "Broken").thumbnailView.getDrawable()) != null);
        // assertSame: the row shows the very bitmap held in the cache.
        assertSame(fragment.bitmapCache.get(THUMB), ((BitmapDrawable) holder(main, "Fresh").thumbnailView.getDrawable()).getBitmap());
        // A failed download shows the fragment's shared error bitmap.
        assertSame(fragment.errorThumbnail, ((BitmapDrawable) holder(main, "Broken").thumbnailView.getDrawable()).getBitmap());
    }

    @Test
    public void pullDownFetchesAgainAndPullUpEndsAtOnce() throws Exception {
        TestApp.serve("rss/index", TestApp.rss(TestApp.item("One", "http://www.dailynews.example/1", TODAY)));
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 1);
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView);

        // The second response adds Two, so the rows show that the pull fetched again.
        TestApp.serve("rss/index", TestApp.rss(TestApp.item("One", "http://www.dailynews.example/1", TODAY),
                TestApp.item("Two", "http://www.dailynews.example/2", TODAY)));
        // A drag from y 10 to y 600 is a downward pull.
        TestApp.drag(pull, 10, 600);
        // The flag is true at once, and the wait below needs it to fall back once the second row
        // has arrived.
        assertTrue(pull.h());
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 2 && !pull.h());

        // Removing the served file makes the next fetch fail.
        new File(TestApp.SITE, "rss/index").delete();
        TestApp.drag(pull, 10, 600);
        TestApp.idleUntil(() -> !pull.h());
        // A refresh the user asked for reports the failure even though the list has rows.
        assertEquals("There was a problem contacting the server", TestApp.toast());

        // Clears the earlier toast so the null check below sees only what the upward pull
        // produces.
        ShadowToast.reset();
        // From y 1900 up to y 100: an upward pull, which ends without a toast.
        TestApp.drag(pull, 1900, 100);
        assertTrue(pull.h());
        TestApp.idleUntil(() -> !pull.h());
        assertNull(TestApp.toast());
    }

    @Test
    public void feedErrorsAreToastedWhenAskedOrWhenTheListIsEmpty() throws Exception {
        // No feed is served and the store is empty.
        new File(TestApp.SITE, "rss/index").delete();
        MainActivity empty = TestApp.startMain();
        // With nothing to show, the failed start-up fetch is toasted.
        TestApp.idleUntil(() -> TestApp.toast() != null);
        assertEquals("There was a problem contacting the server", TestApp.toast());

        ShadowToast.reset();
        // The feed is still missing, but this second activity has a stored row.
        TestApp.store(0, TestApp.rss(TestApp.item("Stored", "http://www.dailynews.example/s", TODAY)));
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.loaded(main));
        // A failed automatic fetch with rows on screen shows no toast.
        assertNull(TestApp.toast());

        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView);
        // Truncated XML gets past the network and fails in the parser, giving the data-problem
        // message.
        TestApp.serve("rss/index", "<rss><channel><item><title>cut");
        TestApp.drag(pull, 10, 600);
        TestApp.idleUntil(() -> TestApp.toast() != null);
        assertEquals("There was a problem with the data returned by the server", TestApp.toast());

        new File(TestApp.SITE, "rss/index").delete();
        // With no active network, the app reports the missing connection.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestApp.drag(pull, 10, 600);
        // Waits for this exact text because the earlier data-error toast was not reset and would
        // otherwise still be read.
        TestApp.idleUntil(() -> "No internet connection!".equals(TestApp.toast()));
        // The stored row stays after all three failures.
        assertEquals(1, TestApp.rows(main).size());
    }
}
