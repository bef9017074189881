/*
 * Creates and upgrades the SQLite database of news items and their category links. Any version
 * change drops both tables and their indexes and rebuilds them, so stored items are lost on
 * upgrade, including viewed and favorited flags.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class NewsItemDatabaseHelper extends SQLiteOpenHelper {

	NewsItemDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables and indexes are dropped with IF EXISTS, so the upgrade also works when some of
		// them are missing.
		db.execSQL("DROP TABLE IF EXISTS news_items;");
		db.execSQL("DROP INDEX IF EXISTS link_index");
		db.execSQL("DROP INDEX IF EXISTS favorited_index");
		db.execSQL("DROP TABLE IF EXISTS news_item_categories;");
		db.execSQL("DROP INDEX IF EXISTS category_index");
		createTables(db);
	}

	private static void createTables(SQLiteDatabase db) {
		// viewed and favorited default to 0, and link and favorited get indexes for lookups on
		// those columns.
		db.execSQL("CREATE TABLE news_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, link TEXT, guid TEXT, title TEXT, description TEXT, byline TEXT, "
				+ "source_content TEXT, excerpt TEXT, published TEXT, updated TEXT, thumbnail_url TEXT, image_url TEXT, image_caption TEXT, "
				+ "viewed INTEGER DEFAULT 0, favorited INTEGER DEFAULT 0);");
		db.execSQL("CREATE INDEX link_index ON news_items (link)");
		db.execSQL("CREATE INDEX favorited_index ON news_items (favorited)");

		// Each row ties a news item _id to a category id, so one item can sit in several
		// categories; only category_id is indexed.
		db.execSQL("CREATE TABLE news_item_categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, news_item_id INTEGER,category_id INTEGER);");
		db.execSQL("CREATE INDEX category_index ON news_item_categories (category_id)");
	}

	// If you change the database schema, you must increment the database
	// version.
	static final int DATABASE_VERSION = 23;
	static final String DATABASE_NAME = "NewsItemProvider.db";
}
