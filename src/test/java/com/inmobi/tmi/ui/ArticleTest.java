/*
 * Robolectric tests for the article screen. openFromList serves one feed item with a 640 x 320
 * image, taps its row in the main list, and waits until the fragment holds the article. The tests
 * then check the shown fields, the image and caption, the tracker hit, the row's read colour, the
 * favourite toggle, the share intent, closing, and the ad containers.
 */
package com.inmobi.tmi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.a.e;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The article screen: open, ads, favourite, share and close. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The single item's link, which the share test expects back and whose path the tracker hit
     * must contain.
     */
    static final String LINK = "http://www.dailynews.example/news/2026/12/16/budget";

    @Before
    public void setUp() {
        TestApp.resetStore();
    }

    @After
    public void tearDown() {
        // Resets the static e.failureCode that the ads test changes, so its value does not leak
        // into later tests.
        e.failureCode = 0;
        TestApp.destroyMains();
    }

    /** Opens the feed's only article with a tap on its row. */
    static ArticleActivity openFromList() throws Exception {
        TestApp.serve("img/photo.png", TestApp.png(640, 320));
        // The item carries full content with a bare URL, a creator, and a media:content image
        // whose media:description becomes the caption.
        TestApp.serve("rss/index", TestApp.rss(TestApp.item("Budget day", LINK, StartTest.TODAY,
                "<content:encoded><![CDATA[<p>Read more at http://www.dailynews.example/more</p>]]></content:encoded>",
                "<dc:creator>A. Writer</dc:creator>",
                "<media:content url=\"http://www.dailynews.example/img/photo.png\"><media:description>Parliament</media:description></media:content>")));
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 1);
        ListView list = TestApp.list(main);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ArticleActivity article = TestApp.next(main, ArticleActivity.class).get();
        // Loading is asynchronous, so the fragment's article is still null until the store has
        // answered.
        TestApp.idleUntil(() -> fragment(article).article != null);
        return article;
    }

    static ArticleFragment fragment(ArticleActivity activity) {
        return (ArticleFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapShowsTheArticleMarksItReadAndTracksIt() throws Exception {
        ShadowLog.clear();
        ArticleActivity activity = openFromList();
        ArticleFragment fragment = fragment(activity);
        View root = fragment.getView();
        assertEquals("Budget day", text(root, R.id.titleTextView));
        assertEquals("A. Writer", text(root, R.id.bylineTextView));
        assertEquals(new java.text.SimpleDateFormat("MMM d, yyyy h:mm a", java.util.Locale.US)
                .format(fragment.article.date), text(root, R.id.dateTextView));
        TextView content = (TextView) root.findViewById(R.id.contentTextView);
        // The bare URL in the content is expected to become a link span, so the view holds exactly
        // one URL.
        assertEquals("Read more at http://www.dailynews.example/more", content.getText().toString().trim());
        assertEquals(1, content.getUrls().length);
        assertEquals(View.GONE, root.findViewById(R.id.emptyView).getVisibility());

        TestApp.idleUntil(() -> fragment.image.getVisibility() == View.VISIBLE);
        // The decoded bitmap may be sampled down, but it can never be wider than the 640 px
        // source.
        assertTrue(((BitmapDrawable) fragment.image.getDrawable()).getBitmap().getWidth() <= 640);
        assertEquals("Parliament", fragment.imageCaption.getText().toString());

        String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(hit, hit.contains("&cd=news/2026/12/16/budget") && hit.contains("&t=screenview"));

        MainActivity main = (MainActivity) TestApp.main.get();
        // Pausing the main activity, finishing the article and bringing the main activity back
        // lets the list redraw; the row then has to show the read background colour.
        TestApp.main.pause().stop();
        activity.finish();
        TestApp.main.restart().start().resume();
        TestApp.idleUntil(() -> NewsListTest.stripColor(NewsListTest.holder(main, "Budget day"))
                == TestApp.newsList(main).readBackgroundColor);
    }

    @Test
    public void unknownArticleShowsTheEmptyView() {
        // 4242 matches no article, because setUp has emptied the store.
        Intent intent = ArticleActivity.newIntent(RuntimeEnvironment.getApplication(), 4242);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        TestApp.idleUntil(() -> true);
        assertEquals(View.VISIBLE, fragment(activity).getView().findViewById(R.id.emptyView).getVisibility());
        // The title is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, fragment(activity).getView().findViewById(R.id.titleTextView).getVisibility());
    }

    @Test
    public void starFlipsTheStoredFavourite() throws Exception {
        ArticleActivity activity = openFromList();
        ImageButton star = (ImageButton) activity.getActionBar().getCustomView().findViewById(R.id.favoriteButton);
        star.performClick();
        assertEquals(R.drawable.ic_star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", TestApp.toast());
        // The store holds a single item, so the unfiltered SELECT reads that item's favorited
        // flag. The write is asynchronous, hence the wait.
        TestApp.idleUntil(() -> android.database.DatabaseUtils.longForQuery(NewsItemStore.getInstance().dbHelper.getReadableDatabase(),
                "SELECT favorited FROM news_items", null) == 1);

        star.performClick();
        assertEquals(R.drawable.ic_star_unfilled, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favourites", TestApp.toast());
        TestApp.idleUntil(() -> android.database.DatabaseUtils.longForQuery(NewsItemStore.getInstance().dbHelper.getReadableDatabase(),
                "SELECT favorited FROM news_items", null) == 0);
    }

    @Test
    public void shareSendsTitleAndLinkAsPlainText() throws Exception {
        ArticleActivity activity = openFromList();
        activity.getActionBar().getCustomView().findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Budget day", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backButtonAndPullUpCloseTheArticle() throws Exception {
        ArticleActivity activity = openFromList();
        activity.getActionBar().getCustomView().findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());

        // A second activity built from the same intent shows the same article, so the pull gesture
        // is tested on a screen that is not yet finishing.
        ArticleActivity pulled = Robolectric.buildActivity(ArticleActivity.class, activity.getIntent()).setup().get();
        TestApp.idleUntil(() -> fragment(pulled).article != null);
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) pulled.findViewById(R.id.scrollView);
        // A scroll target far past the end puts the view at its bottom, where pulling up begins.
        scroll.getRefreshableView().scrollTo(0, 100000);
        // The drag with arguments 300, 200 must leave the screen open, and the drag with 1300, 100
        // must finish it.
        TestApp.drag(scroll, 300, 200);
        assertFalse(pulled.isFinishing());
        TestApp.drag(scroll, 1300, 100);
        assertTrue(pulled.isFinishing());
    }

    @Test
    public void adsShowWhenLoadedAndAreGoneWhenFailed() throws Exception {
        ArticleActivity activity = openFromList();
        assertEquals(View.VISIBLE, fragment(activity).primaryAdContainer.getVisibility());
        assertEquals(View.VISIBLE, fragment(activity).secondaryAdContainer.getVisibility());

        // Only e.failureCode differs between the two activities built in this test; tearDown puts
        // it back to 0.
        e.failureCode = 2;
        ArticleActivity failed = Robolectric.buildActivity(ArticleActivity.class, activity.getIntent()).setup().get();
        TestApp.idleUntil(() -> fragment(failed).article != null);
        assertEquals(View.GONE, fragment(failed).primaryAdContainer.getVisibility());
        assertEquals(View.GONE, fragment(failed).secondaryAdContainer.getVisibility());
    }
}
