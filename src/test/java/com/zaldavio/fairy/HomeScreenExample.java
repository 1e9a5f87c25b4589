package com.zaldavio.fairy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;

import com.zaldavio.fairy.configuration.ConfigurationActivitySticker;
import com.zaldavio.fairy.configuration.ConfigurationActivityStickerSmall;
import com.zaldavio.fairy.provider.AppWidgetProviderSticker;
import com.zaldavio.fairy.provider.AppWidgetProviderStickerSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: plays the home screen's part, with Robolectric as the Android host.
 * Places a 2x2 and a 1x1 widget, opens each one's configuration screen, taps a sticker,
 * then asks the providers to update as a new home screen would, and prints what each widget shows.
 * Run it with: mvn -B -q test -Dtest=HomeScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric's shadow of the manager plays the home screen: it creates widget ids and holds
	 * each widget's current views.
	 */
	private final ShadowAppWidgetManager mHome = shadowOf(AppWidgetManager.getInstance(mContext));

	@Test
	public void placeBothWidgets() {
		// Positions count from zero, so 3 taps the fourth sticker and 7 the eighth.
		int big = place("2x2", AppWidgetProviderSticker.class, R.layout.sticker,
				ConfigurationActivitySticker.class, 3);
		int small = place("1x1", AppWidgetProviderStickerSmall.class, R.layout.sticker_small,
				ConfigurationActivityStickerSmall.class, 7);

		// a new home screen starts each widget from its initial layout and asks its provider to update
		mHome.setAlwaysRecreateViewsDuringUpdate(true);
		// Views are recreated, so what prints here comes only from what the provider reapplies
		// from saved preferences, not from the earlier tap.
		for (int widgetId : new int[] { big, small }) {
			// Sending the update intent through onReceive lets AppWidgetProvider unpack the ids
			// and call onUpdate, as a real broadcast would.
			mHome.getAppWidgetProviderFor(widgetId).onReceive(mContext,
					new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(
							AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId }));
			System.out.println("widget " + widgetId + " after update shows "
					+ name(mHome.getViewFor(widgetId).findViewById(R.id.sticker_background).getBackground()));
		}
	}

	private int place(String size, Class<? extends AppWidgetProvider> provider, int layout,
			Class<? extends Activity> screen, int position) {
		int widgetId = mHome.createWidget(provider, layout);
		Activity activity = Robolectric.buildActivity(screen,
				new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(
						AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
		// Runs pending main-looper work so the grid has laid out its children before getChildAt is
		// used.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		StringBuilder offered = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			// With a null convertView, getView builds a fresh view for every item, including items
			// that are not laid out on screen.
			offered.append(' ').append(name(grid.getAdapter().getView(i, null, grid).getBackground()));
		}
		System.out.println(size + " widget " + widgetId + " offers " + grid.getCount() + " stickers:" + offered);
		// getChildAt counts only laid-out children, so position must fall within the part of the
		// grid that is shown.
		grid.getChildAt(position).performClick();
		System.out.println(size + " widget " + widgetId + " shows "
				+ name(mHome.getViewFor(widgetId).findViewById(R.id.sticker_background).getBackground()));
		return widgetId;
	}

	private String name(Drawable drawable) {
		// Prints the drawable's resource entry name, or "nothing" when the view has no background.
		return (drawable == null) ? "nothing"
				: mContext.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}
}
