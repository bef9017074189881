package com.inmobi.tmi.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (mvn -B test -Dtest=StartApp): serves stubs/feeds, or the folder given as
 * -Dfeeds=..., from the news-site stand-in, starts the app from its launcher intent and prints what
 * the main screen shows once the feed has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        if (System.getProperty("feeds") == null) {
            System.setProperty("feeds", "stubs/feeds");
        }
        // The host's clock starts at the epoch; it is set to the real time for relative times.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity main = TestApp.startMain();
        TestApp.idleUntil(() -> TestApp.loaded(main));
        System.out.println("Title: " + TestApp.title(main));
        for (String row : TestApp.rows(main)) {
            System.out.println("Row: " + row.replace("\n", " / "));
        }
    }
}
