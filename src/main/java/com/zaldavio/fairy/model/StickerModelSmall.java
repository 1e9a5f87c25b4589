package com.zaldavio.fairy.model;

/**
 * The sticker chosen for one 1x1 widget, saved as StickerModel saves it.
 */
public class StickerModelSmall extends StickerModel {

	public StickerModelSmall(int widgetId, String themeName) {
		super(widgetId, themeName);
	}
}
