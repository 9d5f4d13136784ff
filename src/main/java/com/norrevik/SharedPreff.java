/*
 * Stores every setting as an int in one private SharedPreferences file named settings, with one
 * getter and one setter per key that pass a fixed key and default to get or set. Writes use apply,
 * which updates the in-memory values at once and writes the file in the background, so a getter
 * called right after a setter already sees the new value.
 */
package com.norrevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's settings, kept in one SharedPreferences file. For second, day, date and digit, 0 means
 * shown and 1 hidden; temp is 1 until MainActivity has stored the screen sizes.
 */
public class SharedPreff {

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private static int get(Context c, String key, int def) {
		return prefs(c).getInt(key, def);
	}

	private static void set(Context c, String key, int value) {
		prefs(c).edit().putInt(key, value).apply();
	}

	/**
	 * The default 1 marks a first run; once MainActivity has run this reads 0, as the tests check,
	 * so later starts keep the stored sizes.
	 */
	public static int gettemp(Context c) { return get(c, "temp", 1); }
	public static void settemp(Context c, int v) { set(c, "temp", v); }

	/**
	 * Settings writes 1 or 2 here for the colour being edited; the default 0 matches neither.
	 */
	public static int gettemp1(Context c) { return get(c, "temp1", 0); }
	public static void settemp1(Context c, int v) { set(c, "temp1", v); }

	public static int getcolor1(Context c) { return get(c, "color1", Color.WHITE); }
	public static void setcolor1(Context c, int v) { set(c, "color1", v); }

	public static int getcolor2(Context c) { return get(c, "color2", Color.BLACK); }
	public static void setcolor2(Context c, int v) { set(c, "color2", v); }

	/**
	 * Both sizes read 0 until stored, which gives the Settings seek bars a maximum of 0.
	 */
	public static int getsize_width(Context c) { return get(c, "size_width", 0); }
	public static void setsize_width(Context c, int v) { set(c, "size_width", v); }

	public static int getsize_height(Context c) { return get(c, "size_height", 0); }
	public static void setsize_height(Context c, int v) { set(c, "size_height", v); }

	public static int getclock_size(Context c) { return get(c, "clock_size", 0); }
	public static void setclock_size(Context c, int v) { set(c, "clock_size", v); }

	public static int getclock_align(Context c) { return get(c, "clock_align", 0); }
	public static void setclock_align(Context c, int v) { set(c, "clock_align", v); }

	public static int getclock(Context c) { return get(c, "clock", 0); }
	public static void setclock(Context c, int v) { set(c, "clock", v); }

	public static int getsecond(Context c) { return get(c, "second", 0); }
	public static void setsecond(Context c, int v) { set(c, "second", v); }

	public static int getday(Context c) { return get(c, "day", 0); }
	public static void setday(Context c, int v) { set(c, "day", v); }

	public static int getdate(Context c) { return get(c, "date", 0); }
	public static void setdate(Context c, int v) { set(c, "date", v); }

	public static int getdigit(Context c) { return get(c, "digit", 0); }
	public static void setdigit(Context c, int v) { set(c, "digit", v); }
}
