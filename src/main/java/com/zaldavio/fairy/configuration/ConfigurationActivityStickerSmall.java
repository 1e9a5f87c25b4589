/*
 * Lets the user choose a background theme for the small sticker widget and applies it. onCreate
 * loads the themes from ThemeFactorySmall, sorts them by resource name, fills the grid and reads
 * the widget id from the launching intent. A tap on a cell builds a StickerModelSmall, redraws the
 * widget with the sticker_small layout through the static updateAppWidget and saves the model. It
 * then returns RESULT_OK with the widget id and finishes. updateAppWidget takes its own Context
 * and manager, so it needs no instance of this activity.
 */
package com.zaldavio.fairy.configuration;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.zaldavio.fairy.R;
import com.zaldavio.fairy.model.StickerModelSmall;
import com.zaldavio.fairy.theme.Theme;
import com.zaldavio.fairy.theme.ThemeFactorySmall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationActivityStickerSmall extends Activity {

	/**
	 * Cell positions in the grid index directly into this list, so the sorted order is the display
	 * order.
	 */
	ArrayList<Theme> mThemes = new ArrayList<Theme>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view_small);

		// get the themes list.
		mThemes = ThemeFactorySmall.getThemesList();

		// sort the list by resource name.
		Collections.sort(mThemes, new Comparator<Theme>() {

			@Override
			public int compare(Theme themeOne, Theme themeTwo) {
				// Case-sensitive ordering by UTF-16 code units: "Rose" comes before "daisy".
				return themeOne.getResourceName().compareTo(
						themeTwo.getResourceName());
			}

		});

		Log.i("aaa", "mThemes.size():" + mThemes.size());
		Log.i("aaa", "mThemes.toString(): " + mThemes.toString());

		// populate the grid view
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new ItemAdapter());
		gridView.setClickable(true);

		// Retrieve the widget ID, to update.
		Bundle extras = getIntent().getExtras();

		if (extras == null) {
			Log.i("folder", "bundle is null");
		} else {
			Log.i("folder", "bundle is not null");
		}

		// Without the widget id extra, getInt yields INVALID_APPWIDGET_ID.
		mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		Log.i("folder", "creating new app widget: id: " + mAppWidgetId);

		mAppWidgetManager = AppWidgetManager.getInstance(this);
		mRemoteViews = new RemoteViews(getPackageName(), R.layout.sticker_small);
	}

	String mThemeName;

	private void updateAppWidgetLocal(String themeName) {
		// The same model first redraws the widget and is then saved to preferences.
		StickerModelSmall model = new StickerModelSmall(mAppWidgetId, themeName);
		updateAppWidget(this, AppWidgetManager.getInstance(this), model);
		model.savePreferences(this);
		Log.i("aaa", "1x1 updateAppWidgetLocal");
	}

	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, StickerModelSmall widgetModel) {
		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.sticker_small);

		String themeName = widgetModel.getThemeName();
		Theme theme = ThemeFactorySmall.getTheme(themeName);

		if (theme != null) {
			Log.i("aaa", "theme: " + theme.getBackgroundResource());
			// The background is applied by naming the view's setter, because RemoteViews cannot
			// hand over a View object.
			views.setInt(R.id.sticker_background, "setBackgroundResource",
					theme.getBackgroundResource());
		}
		
		// With no theme for themeName the click intent below is still installed, so the widget
		// stays tappable with the layout's default background.
		if (theme == null) {
			Log.i("aaa", "theme is null");
		}

		// User clicks on the app widget
		Intent openConfigIntent = new Intent(context, ConfigurationActivityStickerSmall.class);
		openConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				widgetModel.appWidgetId);

		// Using the widget id as the request code keeps one PendingIntent per widget, since
		// intents differing only in extras would match; FLAG_CANCEL_CURRENT drops any earlier one
		// so the current widget id is delivered.
		PendingIntent settingsPendingIntent = PendingIntent.getActivity(
				context, widgetModel.appWidgetId, openConfigIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		views.setOnClickPendingIntent(R.id.sticker_background,
				settingsPendingIntent);

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(widgetModel.appWidgetId, views);
		Log.i("aaa", "1x1 updateAppWidget");
	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (mThemes != null) ? mThemes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Gives back the position, not a Theme.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mThemes != null) {
				final Theme theme = mThemes.get(position);
				ViewHolder holder;
				// The ViewHolder stored in the tag spares a findViewById on each rebind of a
				// recycled cell.
				if (convertView == null) {
					LayoutInflater inflater = getLayoutInflater();

					convertView = inflater.inflate(R.layout.grid_item, null);
					holder = new ViewHolder();

					holder.iconImage = (ImageView) convertView
							.findViewById(R.id.iconImageView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.iconImage.setBackgroundResource(theme
						.getBackgroundResource());
				Log.i("aaa", "backgroundresource: " + theme.getBackgroundResource());
				// Set on every bind, since a recycled cell may now stand for a different theme
				// than before.
				holder.iconImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("aaa", "onClickView()");
						updateAppWidgetLocal(theme.getResourceName());
						Intent resultValue = new Intent();
						resultValue
								.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
										mAppWidgetId);

						// RESULT_OK together with the widget id is what makes a widget host keep a
						// widget placed for configuration.
						setResult(RESULT_OK, resultValue);
						finish();

					}
				});

				return convertView;
			}
			// Reached only when mThemes is null, and then getCount already reports zero cells.
			return convertView;
		}

		private class ViewHolder {
			public ImageView iconImage;
			public ViewGroup container;
		}

	}

	AppWidgetManager mAppWidgetManager;
	/**
	 * INVALID_APPWIDGET_ID until onCreate reads the launching intent; onClick returns it in the
	 * result.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	RemoteViews mRemoteViews;

	static final int REQUEST_CODE_THEME = 50;
}
