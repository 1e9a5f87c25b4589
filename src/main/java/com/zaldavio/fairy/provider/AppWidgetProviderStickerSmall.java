package com.zaldavio.fairy.provider;

import android.appwidget.AppWidgetProvider;

/**
 * The 1x1 sticker widget.
 */
public class AppWidgetProviderStickerSmall extends AppWidgetProvider {
}
