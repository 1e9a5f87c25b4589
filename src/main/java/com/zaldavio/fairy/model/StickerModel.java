package com.zaldavio.fairy.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sticker chosen for one 2x2 widget, saved under the widget's id.
 */
public class StickerModel {

	/**
	 * Widgets of both sizes save into this one file, keyed by the widget id written as a decimal
	 * string, so the id alone tells them apart.
	 */
	static final String PREFS_NAME = "com.zaldavio.fairy.sticker";

	public int appWidgetId;
	private String mThemeName;

	public StickerModel(int widgetId, String themeName) {
		appWidgetId = widgetId;
		mThemeName = themeName;
	}

	public String getThemeName() {
		return mThemeName;
	}

	public void savePreferences(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE).edit();
		// Saving again for the same id replaces the earlier theme name.
		editor.putString(String.valueOf(appWidgetId), mThemeName);
		editor.commit();
	}

	/** The model saved for a widget, or null when none was saved. */
	public static StickerModel retrieveModel(Context context, int widgetId) {
		String themeName = retrieveThemeName(context, widgetId);
		return (themeName == null) ? null : new StickerModel(widgetId, themeName);
	}

	/**
	 * Returns null when nothing was saved for the id. StickerModelSmall reuses this read.
	 */
	static String retrieveThemeName(Context context, int widgetId) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(String.valueOf(widgetId), null);
	}
}
