/*
 * Redraws 2x2 widgets when the home screen asks for an update: the sticker saved for each id is
 * read back from preferences and passed to the 2x2 configuration screen's drawing method.
 */
package com.zaldavio.fairy.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.fairy.configuration.ConfigurationActivitySticker;
import com.zaldavio.fairy.model.StickerModel;

/**
 * The 2x2 sticker widget: on update, each widget gets back its saved sticker.
 */
public class AppWidgetProviderSticker extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Ids with no saved sticker are skipped, so those widgets keep whatever they showed.
		for (int appWidgetId : appWidgetIds) {
			StickerModel model = StickerModel.retrieveModel(context, appWidgetId);
			if (model != null) {
				ConfigurationActivitySticker.updateAppWidget(context,
						appWidgetManager, model);
			}
		}
	}
}
