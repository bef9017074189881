package com.inmobi.tmi.ui;

import android.database.sqlite.SQLiteOpenHelper;

import io.bridalix.ltbot.core.BotApplication;
import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.task.TaskDispatcher;

/**
 * Process-wide store. processingQueue is serial, so the feed parse and prune tasks enqueued on it
 * run one at a time.
 */
public class NewsItemStore {
  final static Logger logger = new Logger();

  SQLiteOpenHelper dbHelper = new NewsItemDatabaseHelper(BotApplication.getInstance());
  TaskDispatcher processingQueue = TaskDispatcher.newSerial(NewsItemStore.class.getName() + ".ProcessingQueue");
  private static final NewsItemStore instance = new NewsItemStore();

  private NewsItemStore() {
  }

  public static NewsItemStore getInstance() {
    return instance;
  }

  /**
   * Maps a category number, 0 to 15, to its feed URL. Any other value returns null.
   */
  static String getFeedUrl(int category) {
    String path = null;

    switch (category) {
    case 0:
      path = "http://www.newsfeed.example/rss";
      break;
    case 1:
      path = "http://www.newsfeed.example/rss/malaysia";
      break;
    case 2:
      path = "http://www.newsfeed.example/rss/business";
      break;
    case 3:
      path = "http://www.newsfeed.example/rss/world";
      break;
    case 4:
      path = "http://www.newsfeed.example/rss/showbiz";
      break;
    case 5:
      path = "http://www.newsfeed.example/rss/sports";
      break;
    case 6:
      path = "http://www.newsfeed.example/rss/features";
      break;
    case 7:
      path = "http://www.newsfeed.example/rss/opinion";
      break;
    case 8:
      path = "http://www.newsfeed.example/rss/bahasa";
      break;
    case 9:
      path = "http://www.newsfeed.example/rss/food";
      break;
    case 10:
      path = "http://www.newsfeed.example/rss/books";
      break;
    case 11:
      path = "http://www.newsfeed.example/rss/technology";
      break;
    case 12:
      path = "http://www.newsfeed.example/rss/drive";
      break;
    case 13:
      path = "http://www.newsfeed.example/rss/travel";
      break;
    case 14:
      path = "http://www.newsfeed.example/rss/sideviews";
      break;
    case 15:
      path = "http://www.newsfeed.example/rss/rencana";
      break;
    default:
      break;
    }

    return path;
  }
}
