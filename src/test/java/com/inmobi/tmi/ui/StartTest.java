/*
 * Starts the main activity through TestApp and checks the screen around the news list. The cases
 * cover the title, the sliding menu with its category, Favourites and About choices, the tap on
 * the title that scrolls back to the top, and the ads placed among rows. Feeds are served per
 * category path, and each test waits with idleUntil for rows to appear before it asserts. The
 * store is reset before each test, and after it the started activities are destroyed and the ad
 * field the last test changes is put back.
 */
package com.inmobi.tmi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.a.e;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The launcher, the menu, the title and the list's ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Now, formatted in the RFC 1123 style the feeds use and in the default time zone, so items
     * built from it show as Today; NewsListTest reuses it.
     */
    static final String TODAY = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US)
            .format(new java.util.Date());

    @Before
    public void setUp() {
        TestApp.resetStore();
    }

    @After
    public void tearDown() {
        // The ad test sets this field; putting it back to zero keeps later tests from seeing that
        // value.
        e.failureCode = 0;
        TestApp.destroyMains();
    }

    /**
     * Distinct titles and links, all dated now.
     */
    static String[] items(String prefix, int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = TestApp.item(prefix + " " + i, "http://www.dailynews.example/" + prefix + i, TODAY);
        }
        return items;
    }

    @Test
    public void launcherOpensHeadlinesWithTheFeedsRows() throws Exception {
        // The second item carries a fixed date, so only the first gets the Today label.
        TestApp.serve("rss/index", TestApp.rss(
                TestApp.item("First story", "http://www.dailynews.example/1", TODAY),
                TestApp.item("Second story", "http://www.dailynews.example/2", "Sun, 13 Dec 2026 09:00:00 GMT")));
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 2);
        List<String> rows = TestApp.rows(main);
        // The default category's title.
        assertEquals("Headlines", TestApp.title(main));
        assertTrue(rows.get(0), rows.get(0).startsWith("Today | "));
        assertTrue(rows.get(0), rows.get(0).endsWith(" | First story\nAbout First story"));
        assertTrue(rows.get(1), rows.get(1).endsWith(" | Second story\nAbout Second story"));
    }

    /**
     * Labels must match exactly, and the cast throws if a cell is not a DrawerListCell.
     */
    static View menuRow(MainActivity main, String label) {
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.menuList);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View cell = menu.getChildAt(i);
            if (((io.bridalix.ltbot.core.DrawerListCell) cell).getTextView().getText().toString().equals(label)) {
                return cell;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    @Test
    public void menuButtonTogglesTheMenu() throws Exception {
        // An empty feed, so start-up has a response to load.
        TestApp.serve("rss/index", TestApp.rss());
        MainActivity main = TestApp.startMain();
        // The menu panel is the first child of the sliding container.
        View menu = ((ViewGroup) main.findViewById(R.id.slidingmenumain)).getChildAt(0);
        View button = main.getActionBar().getCustomView().findViewById(R.id.menuButton);
        button.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        button.performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void menuChoosesACategoryAndFavourites() throws Exception {
        TestApp.serve("rss/index", TestApp.rss(items("Top", 2)));
        TestApp.serve("rss/world", TestApp.rss(items("World", 3)));
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 2);
        main.getActionBar().getCustomView().findViewById(R.id.menuButton).performClick();

        menuRow(main, "World").performClick();
        // Choosing World loads its own feed's three rows.
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 3);
        assertEquals("World", TestApp.title(main));
        assertTrue(TestApp.rows(main).get(0).contains("World "));
        // Choosing a category also closes the menu.
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.slidingmenumain)).getChildAt(0).getVisibility());

        NewsItemStore store = NewsItemStore.getInstance();
        // Runs synchronously; id 2 is the second row stored after the reset, Top 1, as the
        // assertion below relies on.
        new SetFavoriteTask(store, "favorite", true, 2).run();
        menuRow(main, "Favourites").performClick();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 1);
        assertEquals("Favourites", TestApp.title(main));
        assertTrue(TestApp.rows(main).get(0).contains("Top 1"));
    }

    @Test
    public void menuOpensFromAboutAndChoosesACategory() throws Exception {
        TestApp.serve("rss/index", TestApp.rss(items("Top", 2)));
        TestApp.serve("rss/world", TestApp.rss(items("World", 3)));
        MainActivity main = TestApp.startMain();
        View menuButton = main.getActionBar().getCustomView().findViewById(R.id.menuButton);
        menuButton.performClick();
        // About replaces the list with a page that holds androidImageView.
        menuRow(main, "About").performClick();
        TestApp.idleUntil(() -> main.findViewById(R.id.androidImageView) != null);

        // The menu button still works from the About page.
        menuButton.performClick();
        assertEquals(View.VISIBLE, ((ViewGroup) main.findViewById(R.id.slidingmenumain)).getChildAt(0).getVisibility());
        menuRow(main, "World").performClick();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 3);
        assertEquals("World", TestApp.title(main));
        // Choosing a category removes the About page.
        assertNull(main.findViewById(R.id.androidImageView));
    }

    @Test
    public void titleTapScrollsTheListToItsTop() throws Exception {
        TestApp.serve("rss/index", TestApp.rss(items("Story", 12)));
        MainActivity main = TestApp.startMain();
        ListView list = TestApp.list(main);
        // Waits for the whole feed to be in the list before scrolling.
        TestApp.idleUntil(() -> list.getCount() == 15);
        // Jumps to the last entry so the top rows scroll away.
        list.setSelection(14);
        TestApp.idleUntil(() -> list.getFirstVisiblePosition() > 3);
        main.getActionBar().getCustomView().findViewById(R.id.titleTextView).performClick();
        // Tapping the title scrolls back until the first story is on screen again.
        TestApp.idleUntil(() -> list.getFirstVisiblePosition() <= 1);
        assertTrue(TestApp.rows(main).get(0).contains("Story 0"));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void listShowsLoadedAdsAndDropsFailedOnes() throws Exception {
        TestApp.serve("rss/index", TestApp.rss(items("Story", 5)));
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.rows(main).size() == 6);
        // The ad takes position 3, after three stories.
        assertEquals("Ad", TestApp.rows(main).get(3));

        // With this field set, reloading the ads leaves the slot showing "Ad gone" in place of the
        // ad.
        e.failureCode = 3;
        main.reloadAds();
        TestApp.idleUntil(() -> TestApp.rows(main).get(3).equals("Ad gone"));
    }
}
