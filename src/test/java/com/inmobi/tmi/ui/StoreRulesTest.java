/*
 * Checks the feed store at the database level. Feed XML goes through ParseFeedTask into
 * FeedParseListener, which writes news_items rows and news_item_categories links for one category,
 * and the tests then query the tables directly. The cases cover a link seen again under another
 * category, and pruning a category back to its newest hundred items. They also cover how each feed
 * element maps to a column, broken XML, and DateParser's two accepted formats. The FeedListener
 * only records events, and parse waits for the first one before it returns.
 */
package com.inmobi.tmi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import io.bridalix.ltbot.core.DateParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The feed store and its rules: the parser, the store's duplicate and prune rules, dates. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {
    /**
     * A shared static formatter; setUp fixes it to GMT before each test so story dates do not
     * depend on the host's zone.
     */
    static final SimpleDateFormat RFC1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    /**
     * Not cleared within a test, so only the first parse in a test actually waits.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Records an update as "updated" and an error by its message text.
     */
    final FeedListener listener = new FeedListener() {
        @Override
        public void onFeedUpdated() {
            events.add("updated");
        }

        @Override
        public void onFeedError(String errorMessage) {
            events.add(errorMessage);
        }
    };
    SQLiteDatabase db;

    @Before
    public void setUp() {
        TestApp.resetStore();
        // The queries below run against the store's own database.
        db = NewsItemStore.getInstance().dbHelper.getWritableDatabase();
        RFC1123.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    void parse(int category, String rss) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(rss));
        FeedParseListener parseListener = new FeedParseListener(NewsItemStore.getInstance(), category, listener);
        // Runs on the test thread; the listener may still report afterwards, hence the wait below.
        new ParseFeedTask(parseListener, "NewsItemStore.ParseXML", parser).run();
        // Waits only while events is empty; later parses in the same test return at once and rely
        // on run having written the rows already.
        TestApp.idleUntil(() -> !events.isEmpty());
    }

    static String story(int n) {
        // Each story is one hour later than the one before it, so a larger number means a newer
        // story.
        return TestApp.item("Story " + n, "http://www.dailynews.example/" + n, RFC1123.format(new Date(1700000000000L + n * 3600000L)));
    }

    /**
     * Binds each argument as its string form and returns the first column of the first row.
     */
    long count(String sql, Object... args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return DatabaseUtils.longForQuery(db, sql, strings);
    }

    /**
     * Reuses count to read the row's _id.
     */
    long id(int n) {
        return count("SELECT _id FROM news_items WHERE link = ?", "http://www.dailynews.example/" + n);
    }

    @Test
    public void knownLinkIsLinkedToTheNewCategoryNotStoredTwice() throws Exception {
        parse(1, TestApp.rss(story(1), story(2)));
        new MarkViewedTask(NewsItemStore.getInstance(), "viewed", (int) id(1)).run();
        new SetFavoriteTask(NewsItemStore.getInstance(), "favorite", true, (int) id(1)).run();
        // Story 1 comes again under category 2, alongside a new story 3.
        parse(2, TestApp.rss(story(1), story(3)));

        assertEquals("updated", events.get(0));
        // Stories 1, 2 and 3: the repeated link is not inserted again.
        assertEquals(3, count("SELECT count(*) FROM news_items"));
        // Flags set on the existing row survive the second parse.
        assertEquals(1, count("SELECT viewed FROM news_items WHERE _id = ?", id(1)));
        assertEquals(1, count("SELECT favorited FROM news_items WHERE _id = ?", id(1)));
        // Story 1 is now linked to both categories.
        assertEquals(2, count("SELECT count(*) FROM news_item_categories WHERE news_item_id = ?", id(1)));
        assertEquals(1, count("SELECT count(*) FROM news_item_categories WHERE news_item_id = ?", id(3)));
    }

    @Test
    public void pruneKeepsTheNewestHundredFavouritesAndLinkedItems() throws Exception {
        // 104 stories, numbered 0 to 103, with the newest last.
        String[] old = new String[104];
        for (int n = 0; n < old.length; n++) {
            old[n] = story(n);
        }
        parse(3, TestApp.rss(old));
        assertEquals(104, count("SELECT count(*) FROM news_item_categories WHERE category_id = 3"));
        // Story 0, the oldest, is made a favourite.
        new SetFavoriteTask(NewsItemStore.getInstance(), "favorite", true, (int) id(0)).run();
        // Story 1 also gets a link to category 4.
        parse(4, TestApp.rss(story(1)));

        // Three newer stories push category 3 past its limit.
        parse(3, TestApp.rss(story(200), story(201), story(202)));
        // Of 107 links, the newest hundred are stories 202, 201, 200 and 103 down to 7; favourite
        // story 0 is kept as well, giving 101.
        assertEquals(101, count("SELECT count(*) FROM news_item_categories WHERE category_id = 3"));
        assertEquals(1, count("SELECT count(*) FROM news_item_categories WHERE category_id = 3 AND news_item_id = ?", id(0)));
        // Story 1 loses its category 3 link, but its row stays because category 4 still links to
        // it.
        assertEquals(0, count("SELECT count(*) FROM news_item_categories WHERE category_id = 3 AND news_item_id = ?", id(1)));
        assertEquals(1, count("SELECT count(*) FROM news_items WHERE link = ?", "http://www.dailynews.example/1"));
        // Stories 2 to 6 lost their only link and are deleted; story 7 is the oldest one kept.
        assertEquals(0, count("SELECT count(*) FROM news_items WHERE link = ?", "http://www.dailynews.example/6"));
        assertEquals(1, count("SELECT count(*) FROM news_items WHERE link = ?", "http://www.dailynews.example/7"));
        // 107 stored minus the five deleted stories 2 to 6.
        assertEquals(104 + 3 - 5, count("SELECT count(*) FROM news_items"));
    }

    @Test
    public void parserMapsEveryField() throws Exception {
        // store returns how many items were inserted.
        int inserted = TestApp.store(7, TestApp.rss("<item><title>Budget day</title>"
                + "<link>http://www.dailynews.example/budget</link><guid>budget-1</guid>"
                + "<pubDate>Tue, 01 Dec 2026 16:00:00 +0800</pubDate>"
                + "<description>&lt;p&gt;Tax &lt;b&gt;cuts&lt;/b&gt; &amp;amp; more&lt;/p&gt;</description>"
                + "<content:encoded><![CDATA[<p>Full <a href=\"http://x.example\">text</a></p>]]></content:encoded>"
                + "<dc:creator>A. Writer</dc:creator>"
                + "<media:thumbnail url=\"http://www.dailynews.example/t.png\"/>"
                + "<media:content url=\"http://www.dailynews.example/i.png\"><media:description>Caption</media:description></media:content>"
                + "</item>"));
        assertEquals(1, inserted);
        Cursor c = db.rawQuery("SELECT * FROM news_items", null);
        assertTrue(c.moveToFirst());
        // The description is unescaped once, keeping &amp; as text; the excerpt strips tags and
        // decodes it to &; CDATA content is stored as written; the +0800 publish time is stored in
        // UTC as 08:00Z, and updated takes the same value when the feed gives none.
        String[][] expected = {{"title", "Budget day"}, {"link", "http://www.dailynews.example/budget"}, {"guid", "budget-1"},
            {"description", "<p>Tax <b>cuts</b> &amp; more</p>"}, {"excerpt", "Tax cuts & more"},
            {"source_content", "<p>Full <a href=\"http://x.example\">text</a></p>"}, {"byline", "A. Writer"},
            {"thumbnail_url", "http://www.dailynews.example/t.png"}, {"image_url", "http://www.dailynews.example/i.png"},
            {"image_caption", "Caption"}, {"published", "2026-12-01T08:00:00Z"}, {"updated", "2026-12-01T08:00:00Z"}};
        for (String[] column : expected) {
            assertEquals(column[0], column[1], c.getString(c.getColumnIndexOrThrow(column[0])));
        }
        c.close();
        // The new item is linked to the category passed to store.
        assertEquals(1, count("SELECT count(*) FROM news_item_categories WHERE category_id = 7"));
    }

    @Test
    public void brokenFeedStoresNothingAndReportsBadData() throws Exception {
        try {
            // Dropping the closing channel tag makes store throw.
            TestApp.store(1, TestApp.rss(story(1)).replace("</channel>", ""));
            fail("parse error expected");
        } catch (Exception expected) {
            // Nothing is kept from a feed that fails to parse, not even the complete item read
            // before the error.
            assertEquals(0, count("SELECT count(*) FROM news_items"));
        }
        // Through parse, the same kind of failure reaches the listener as a message instead of an
        // exception.
        parse(1, "<rss><channel><item><title>cut");
        assertEquals("There was a problem with the data returned by the server", events.get(0));
    }

    @Test
    public void dateParserReadsRfc3339AndRfc1123AndRejectsJunk() {
        // The RFC 3339 and RFC 1123 forms of the same moment give the same millisecond value.
        assertEquals(1764576000000L, DateParser.parseDate("2025-12-01T08:00:00Z").getTime());
        assertEquals(1764576000000L, DateParser.parseDate("Mon, 01 Dec 2025 08:00:00 GMT").getTime());
        // Unparseable text and null both give null rather than throwing.
        assertNull(DateParser.parseDate("yesterday"));
        assertNull(DateParser.parseDate(null));
    }
}
