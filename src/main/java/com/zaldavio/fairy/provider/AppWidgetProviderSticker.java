package com.zaldavio.fairy.provider;

import android.appwidget.AppWidgetProvider;

/**
 * The 2x2 sticker widget.
 */
public class AppWidgetProviderSticker extends AppWidgetProvider {
}
