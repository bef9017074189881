package com.inmobi.tmi.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import newssite.NewsSite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the host does: the news-site stand-in serves a folder (the property "feeds", else
 * a temp folder) through the JVM's proxy settings, and the app starts from the manifest's launcher
 * intent.
 */
final class TestApp {
    static final File SITE;
    static ActivityController<? extends Activity> main;
    static final List<ActivityController<? extends Activity>> mains = new ArrayList<>();

    static {
        try {
            String feeds = System.getProperty("feeds");
            SITE = feeds != null ? new File(feeds) : Files.createTempDirectory("site").toFile();
            new NewsSite(SITE).useAsProxy();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Fresh store for this test's application. */
    static void resetStore() {
        NewsItemStore.getInstance().dbHelper = new NewsItemDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static void serve(String path, String body) throws IOException {
        serve(path, body.getBytes("UTF-8"));
    }

    static void serve(String path, byte[] body) throws IOException {
        File file = new File(SITE, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    /** An RSS 2.0 document with the media, content and dc namespaces. */
    static String rss(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\""
                + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>News</title>"
                + String.join("", items) + "</channel></rss>";
    }

    static String item(String title, String link, String pubDate, String... extra) {
        return "<item><title>" + title + "</title><link>" + link + "</link><pubDate>" + pubDate
                + "</pubDate><description>&lt;p&gt;About " + title + "&lt;/p&gt;</description>"
                + String.join("", extra) + "</item>";
    }

    /** A PNG of the given size. */
    static byte[] png(int width, int height) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Stores the feed for the category through the app's parser, as a fetch does. */
    static int store(int category, String rss) throws Exception {
        org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
        parser.setInput(new java.io.StringReader(rss));
        return new RssFeedParser(parser, category).insertItems(NewsItemStore.getInstance().dbHelper.getWritableDatabase());
    }

    /** True once the list's first fetch has ended. */
    static boolean loaded(Activity activity) {
        NewsListFragment list = newsList(activity);
        return !list.initialLoadPending && list.currentLoadCallback == null;
    }

    static NewsListFragment newsList(Activity activity) {
        return (NewsListFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The launcher intent's activity, its splash animation run to its end, then MainActivity. */
    static MainActivity startMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!splash.isFinishing()) {
            throw new AssertionError("splash still showing");
        }
        main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        mains.add(main);
        return (MainActivity) main.get();
    }

    /**
     * Destroys the test's main screens, so that their loaders stop listening to the store and no
     * late query or download of theirs lays out a screen while the next test starts.
     */
    static void destroyMains() {
        for (ActivityController<? extends Activity> controller : mains) {
            controller.pause().stop().destroy();
        }
        mains.clear();
    }

    /** The activity that the last one started, built and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** The shown rows: each news row's header (when shown), time and text, or "Ad". */
    static List<String> rows(Activity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ItemViewHolder holder = (ItemViewHolder) row.getTag(R.id.MainFragmentViewHolder);
            if (holder != null) {
                String header = holder.headerView.getVisibility() == View.VISIBLE ? holder.headerView.getText() + " | " : "";
                rows.add(header + holder.dateView.getText() + " | " + holder.titleView.getText());
            } else if (row.getTag(R.id.tag_view_type) != null) {
                rows.add(row.getVisibility() == View.VISIBLE ? "Ad" : "Ad gone");
            }
        }
        return rows;
    }

    /** A finger dragged over the view from fromY to toY, then lifted. */
    static void drag(View view, float fromY, float toY) {
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    static String title(Activity activity) {
        return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.titleTextView)).getText().toString();
    }
}
