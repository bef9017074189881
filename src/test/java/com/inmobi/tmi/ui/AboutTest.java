/*
 * Robolectric tests for the screens reached from the menu. Each test starts from an emptied store
 * and a feed built with no items, opens a screen through a menu row, and checks its text, the
 * intents it starts, the toasts it shows, or a stored preference.
 */
package com.inmobi.tmi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** About, Acknowledgements and Settings from the menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts with an empty store and a feed served at rss/index, so the main list
        // can load.
        TestApp.resetStore();
        TestApp.serve("rss/index", TestApp.rss());
    }

    @After
    public void tearDown() {
        // Destroys the main activities a test started, so none carries over into the next test.
        TestApp.destroyMains();
    }

    static View about(MainActivity main) {
        StartTest.menuRow(main, "About").performClick();
        // A fragment transaction commits asynchronously, so the test waits until the container
        // actually holds the AboutFragment before reading its view.
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AboutFragment);
        return main.getFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinks() throws Exception {
        MainActivity main = TestApp.startMain();
        View about = about(main);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());

        // Each click should start exactly one activity; getNextStartedActivity takes them in
        // order, so the browser intent is read before the mail intent.
        about.findViewById(R.id.clientUrlTextView).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.dailynews.example", site.getDataString());

        about.findViewById(R.id.clientEmailTextView).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@dailynews.example", mail.getDataString());
    }

    @Test
    public void easterEggToastsEveryFifthTapAndEndsAtTheTwentyFifth() throws Exception {
        View image = about(TestApp.startMain()).findViewById(R.id.androidImageView);
        List<String> toasts = new ArrayList<>();
        // Tap 26 is one past the last toast, to show that nothing happens after tap 25.
        for (int tap = 1; tap <= 26; tap++) {
            // The toast is cleared before every tap, so a toast counts only for the tap that
            // showed it.
            ShadowToast.reset();
            image.performClick();
            if (TestApp.toast() != null) {
                toasts.add(tap + " " + TestApp.toast());
            }
        }
        assertEquals(List.of("5 Hehe...", "10 That tickles...", "15 Stop that...", "20 Hey! I mean it!", "25 Fine, goodbye!"), toasts);
        // After the 25th tap the image no longer has a click listener.
        assertTrue(!image.hasOnClickListeners());
    }

    @Test
    public void acknowledgementsOpenAndClose() throws Exception {
        MainActivity main = TestApp.startMain();
        about(main).findViewById(R.id.acknowledgementsTextView).performClick();
        AcknowledgementsActivity acknowledgements = TestApp.next(main, AcknowledgementsActivity.class).get();
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) acknowledgements.findViewById(R.id.scrollView);
        TextView text = (TextView) scroll.getRefreshableView().getChildAt(0);
        assertTrue(text.isShown() && text.getText().toString().contains("SlidingMenu"));
        acknowledgements.getActionBar().getCustomView().performClick();
        assertTrue(acknowledgements.isFinishing());
    }

    @Test
    public void settingsStoreTheDarkThemeThatANewListUses() throws Exception {
        MainActivity main = TestApp.startMain();
        StartTest.menuRow(main, "Settings").performClick();
        SettingsActivity settings = TestApp.next(main, SettingsActivity.class).get();
        ListView preferences = (ListView) settings.findViewById(android.R.id.list);
        // Clicking the first preference row should switch the stored pref_isDarkTheme flag from
        // its false default to true.
        preferences.performItemClick(preferences.getChildAt(0), 0, preferences.getItemIdAtPosition(0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("pref_isDarkTheme", false));
        settings.getActionBar().getCustomView().performClick();
        assertTrue(settings.isFinishing());

        // A list opened after the change should use the dark background, opaque 0x444444.
        StartTest.menuRow(main, "World").performClick();
        TestApp.idleUntil(() -> true);
        View list = main.findViewById(R.id.pullToRefreshListView);
        assertEquals(0xFF444444, ((ColorDrawable) list.getBackground()).getColor());
    }
}
