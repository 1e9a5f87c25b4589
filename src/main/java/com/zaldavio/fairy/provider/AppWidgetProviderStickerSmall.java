/*
 * Does for 1x1 widgets what the 2x2 provider does: on update, the sticker name saved for each id
 * is read back and handed to the 1x1 configuration screen's drawing method.
 */
package com.zaldavio.fairy.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.fairy.configuration.ConfigurationActivityStickerSmall;
import com.zaldavio.fairy.model.StickerModelSmall;

/**
 * The 1x1 sticker widget: on update, each widget gets back its saved sticker.
 */
public class AppWidgetProviderStickerSmall extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// A null model means nothing was saved for that id, and that widget is left untouched.
		for (int appWidgetId : appWidgetIds) {
			StickerModelSmall model = StickerModelSmall.retrieveModel(context, appWidgetId);
			if (model != null) {
				ConfigurationActivityStickerSmall.updateAppWidget(context,
						appWidgetManager, model);
			}
		}
	}
}
