package com.zaldavio.fairy.model;

import android.content.Context;

/**
 * The sticker chosen for one 1x1 widget, saved as StickerModel saves it.
 */
public class StickerModelSmall extends StickerModel {

	public StickerModelSmall(int widgetId, String themeName) {
		super(widgetId, themeName);
	}

	/** The model saved for a widget, or null when none was saved. */
	public static StickerModelSmall retrieveModel(Context context, int widgetId) {
		// This uses the same file and key as StickerModel. Only the returned type differs, so the
		// 1x1 provider can pass it to its own update path.
		String themeName = retrieveThemeName(context, widgetId);
		return (themeName == null) ? null : new StickerModelSmall(widgetId, themeName);
	}
}
