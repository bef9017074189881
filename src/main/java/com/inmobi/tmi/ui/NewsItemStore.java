/*
 * Single shared holder of the news database helper and the processing queue that the feed and
 * article tasks in this package use. getFeedUrl maps a category id to its RSS address.
 */
package com.inmobi.tmi.ui;

import android.database.sqlite.SQLiteOpenHelper;

import io.bridalix.ltbot.core.BotApplication;
import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.task.TaskDispatcher;

public class NewsItemStore {
  final static Logger logger = new Logger();

  /**
   * One helper serves the whole app and is opened against the application instance rather than any
   * activity.
   */
  SQLiteOpenHelper dbHelper = new NewsItemDatabaseHelper(BotApplication.getInstance());
  /**
   * Created with newSerial; FeedParseListener queues ParseFeedTask here.
   */
  TaskDispatcher processingQueue = TaskDispatcher.newSerial(NewsItemStore.class.getName() + ".ProcessingQueue");
  /**
   * Created when the class is first loaded, which also creates the helper and queue above.
   */
  private static final NewsItemStore instance = new NewsItemStore();

  private NewsItemStore() {
  }

  public static NewsItemStore getInstance() {
    return instance;
  }

  /**
   * Returns null for any category id without a case, so callers must check the result before
   * building a request.
   */
  static String getFeedUrl(int category) {
    String path = null;

    switch (category) {
    case NewsCategories.HEADLINES_ID:
      path = "http://www.newsfeed.example/rss";
      break;
    case NewsCategories.MALAYSIA_ID:
      path = "http://www.newsfeed.example/rss/malaysia";
      break;
    case NewsCategories.BUSINESS_ID:
      path = "http://www.newsfeed.example/rss/business";
      break;
    case NewsCategories.WORLD_ID:
      path = "http://www.newsfeed.example/rss/world";
      break;
    case NewsCategories.SHOWBIZ_ID:
      path = "http://www.newsfeed.example/rss/showbiz";
      break;
    case NewsCategories.SPORTS_ID:
      path = "http://www.newsfeed.example/rss/sports";
      break;
    case NewsCategories.FEATURES_ID:
      path = "http://www.newsfeed.example/rss/features";
      break;
    case NewsCategories.OPINION_ID:
      path = "http://www.newsfeed.example/rss/opinion";
      break;
    case NewsCategories.BAHASA_ID:
      path = "http://www.newsfeed.example/rss/bahasa";
      break;
    case NewsCategories.FOOD_ID:
      path = "http://www.newsfeed.example/rss/food";
      break;
    case NewsCategories.BOOKS_ID:
      path = "http://www.newsfeed.example/rss/books";
      break;
    case NewsCategories.TECHNOLOGY_ID:
      path = "http://www.newsfeed.example/rss/technology";
      break;
    case NewsCategories.DRIVE_ID:
      path = "http://www.newsfeed.example/rss/drive";
      break;
    case NewsCategories.TRAVEL_ID:
      path = "http://www.newsfeed.example/rss/travel";
      break;
    case NewsCategories.SIDE_VIEWS_ID:
      path = "http://www.newsfeed.example/rss/sideviews";
      break;
    case NewsCategories.RENCANA_ID:
      path = "http://www.newsfeed.example/rss/rencana";
      break;
    default:
      break;
    }

    return path;
  }
}
