package com.inmobi.tmi.ui;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import io.bridalix.ltbot.core.DateParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads an RSS 2.0 document and stores its items for one category. Namespaced elements are matched
 * by local name; media:description is told apart from the item's own description by its namespace.
 */
final class RssFeedParser {
  private static final String MEDIA_NAMESPACE = "http://search.yahoo.com/mrss/";

  final XmlPullParser parser;
  final int category;

  RssFeedParser(XmlPullParser parser, int category) {
    this.parser = parser;
    this.category = category;
  }

  /**
   * Stores every item in one transaction and links it to the category. An item whose link is
   * already stored keeps its row, and its flags, and is only linked. Returns how many items were
   * inserted; parse and database errors are thrown.
   */
  final int insertItems(SQLiteDatabase db) throws XmlPullParserException, IOException {
    // RFC 3339 in UTC, so the text sorts in time order.
    SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
    int inserted = 0;
    ContentValues item = null;

    db.beginTransaction();
    try {
      for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        String name = parser.getName();
        if (event == XmlPullParser.START_TAG && name.equals("item")) {
          item = new ContentValues();
        } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
          inserted += storeItem(db, item);
          item = null;
        } else if (event == XmlPullParser.START_TAG && item != null) {
          readField(item, name, rfc3339);
        }
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return inserted;
  }

  private void readField(ContentValues item, String name, SimpleDateFormat rfc3339)
      throws XmlPullParserException, IOException {
    if (MEDIA_NAMESPACE.equals(parser.getNamespace())) {
      if (name.equals("thumbnail")) {
        item.put("thumbnail_url", parser.getAttributeValue(null, "url"));
      } else if (name.equals("content")) {
        item.put("image_url", parser.getAttributeValue(null, "url"));
      } else if (name.equals("description")) {
        item.put("image_caption", parser.nextText());
      }
      return;
    }
    switch (name) {
      case "title":
      case "link":
      case "guid":
        item.put(name, parser.nextText());
        break;
      case "description":
        String description = parser.nextText();
        item.put("description", description);
        item.put("excerpt", Html.fromHtml(description).toString().trim());
        break;
      case "encoded":
        item.put("source_content", parser.nextText());
        break;
      case "creator":
        item.put("byline", parser.nextText());
        break;
      case "pubDate":
        Date date = DateParser.parseDate(parser.nextText().trim());
        String published = date == null ? null : rfc3339.format(date);
        item.put("published", published);
        item.put("updated", published);
        break;
      default:
        break;
    }
  }

  /**
   * Returns 1 when the item was inserted, 0 when its link was already stored.
   */
  private int storeItem(SQLiteDatabase db, ContentValues item) {
    long id = DatabaseUtils.longForQuery(db, "SELECT ifnull(min(_id), -1) FROM news_items WHERE link = ?",
        new String[] {item.getAsString("link")});
    boolean isNew = id == -1;
    if (isNew) {
      id = db.insertOrThrow("news_items", null, item);
    }

    String[] linkArgs = new String[] {String.valueOf(id), String.valueOf(category)};
    if (DatabaseUtils.queryNumEntries(db, "news_item_categories", "news_item_id = ? AND category_id = ?", linkArgs) == 0) {
      ContentValues categoryLink = new ContentValues();
      categoryLink.put("news_item_id", id);
      categoryLink.put("category_id", category);
      db.insertOrThrow("news_item_categories", null, categoryLink);
    }
    return isNew ? 1 : 0;
  }
}
