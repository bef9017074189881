/*
 * Maps the numeric news category ids 0 to 15 to their display names. getName switches on the id
 * constants and returns null for any id outside that range. Implementing BaseColumns adds its _ID
 * and _COUNT column names to this class's constants.
 */
package com.inmobi.tmi.ui;

import android.provider.BaseColumns;

public final class NewsCategories implements BaseColumns {

	/**
	 * Example: getName(8) returns "Bahasa", while getName(16) or getName(-1) falls through every
	 * case and returns null, so callers must handle null.
	 */
	public static String getName(int id) {
		String name = null;
		switch (id) {
		case HEADLINES_ID:
			name = HEADLINES;
			break;
		case MALAYSIA_ID:
			name = MALAYSIA;
			break;
		case BUSINESS_ID:
			name = BUSINESS;
			break;
		case WORLD_ID:
			name = WORLD;
			break;
		case SHOWBIZ_ID:
			name = SHOWBIZ;
			break;
		case SPORTS_ID:
			name = SPORTS;
			break;
		case FEATURES_ID:
			name = FEATURES;
			break;
		case OPINION_ID:
			name = OPINION;
			break;
		case BAHASA_ID:
			name = BAHASA;
			break;
		case FOOD_ID:
			name = FOOD;
			break;
		case BOOKS_ID:
			name = BOOKS;
			break;
		case TECHNOLOGY_ID:
			name = TECHNOLOGY;
			break;
		case DRIVE_ID:
			name = DRIVE;
			break;
		case TRAVEL_ID:
			name = TRAVEL;
			break;
		case SIDE_VIEWS_ID:
			name = SIDE_VIEWS;
			break;
		case RENCANA_ID:
			name = RENCANA;
			break;
		}
		return name;
	}

	/**
	 * Ids run consecutively from 0, each paired with the name that follows it; adding a category
	 * needs a matching case in getName or its id maps to null.
	 */
	static final int HEADLINES_ID = 0;
	public static final String HEADLINES = "Headlines";

	static final int MALAYSIA_ID = 1;
	public static final String MALAYSIA = "Malaysia";

	static final int BUSINESS_ID = 2;
	public static final String BUSINESS = "Business";

	static final int WORLD_ID = 3;
	public static final String WORLD = "World";

	static final int SHOWBIZ_ID = 4;
	public static final String SHOWBIZ = "Showbiz";

	static final int SPORTS_ID = 5;
	public static final String SPORTS = "Sports";

	static final int FEATURES_ID = 6;
	public static final String FEATURES = "Features";

	static final int OPINION_ID = 7;
	public static final String OPINION = "Opinion";

	static final int BAHASA_ID = 8;
	public static final String BAHASA = "Bahasa";

	static final int FOOD_ID = 9;
	public static final String FOOD = "Food";

	static final int BOOKS_ID = 10;
	public static final String BOOKS = "Books";

	static final int TECHNOLOGY_ID = 11;
	public static final String TECHNOLOGY = "Technology";

	static final int DRIVE_ID = 12;
	public static final String DRIVE = "Drive";

	static final int TRAVEL_ID = 13;
	public static final String TRAVEL = "Travel";

	static final int SIDE_VIEWS_ID = 14;
	public static final String SIDE_VIEWS = "Side Views";

	static final int RENCANA_ID = 15;
	public static final String RENCANA = "Rencana";
}
