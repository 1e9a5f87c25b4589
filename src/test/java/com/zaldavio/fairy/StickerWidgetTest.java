/*
 * Drives both widget sizes through Robolectric's widget host. Widgets are created, their
 * configuration screens are opened with a configure intent, and a grid cell is tapped; the saved
 * model is then checked against what the widget view draws. Update tests save a model directly,
 * send an update broadcast to the provider and read the widget's view again. The helpers share one
 * context and shadow widget manager, so a model saved in a test is the one the provider reads when
 * that test updates.
 */
package com.zaldavio.fairy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.zaldavio.fairy.model.StickerModel;
import com.zaldavio.fairy.model.StickerModelSmall;
import com.zaldavio.fairy.provider.AppWidgetProviderSticker;
import com.zaldavio.fairy.provider.AppWidgetProviderStickerSmall;
import com.zaldavio.fairy.theme.Theme;
import com.zaldavio.fairy.theme.ThemeFactory;
import com.zaldavio.fairy.theme.ThemeFactorySmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class StickerWidgetTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager mHome = shadowOf(AppWidgetManager.getInstance(mContext));

	/** Opens a configuration screen as the home screen does, and taps the sticker at position. */
	private Activity configure(Class<? extends Activity> screen, int widgetId, int position) {
		// The widget id extra tells the configuration screen which widget it is setting, and
		// assertPlaced later expects the same id back in the result intent.
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs queued main-thread work before the grid is read, so its children can be looked up
		// by position.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		grid.getChildAt(position).performClick();
		return activity;
	}

	/** Asks the widgets' provider to update them, as the home screen does after a restart. */
	private void update(int... widgetIds) {
		// The provider is looked up from the first id only, so every id passed must belong to that
		// one provider, and at least one id is required.
		mHome.getAppWidgetProviderFor(widgetIds[0]).onReceive(mContext,
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
						.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds));
	}

	private Drawable background(int widgetId) {
		return mHome.getViewFor(widgetId).findViewById(R.id.sticker_background).getBackground();
	}

	private int shownSticker(int widgetId) {
		// Needs a background to be present; for a widget that may be blank, use background(),
		// which returns null.
		return shadowOf(background(widgetId)).getCreatedFromResId();
	}

	private void assertPlaced(Class<? extends AppWidgetProvider> provider, int layout,
			Class<? extends Activity> screen, int thirdSticker, String thirdName) {
		int widgetId = mHome.createWidget(provider, layout);
		// Position 2 is the third grid cell, which is why the expected values are named
		// thirdSticker and thirdName.
		Activity activity = configure(screen, widgetId, 2);

		assertEquals(thirdSticker, shownSticker(widgetId));
		// StickerModel.retrieveModel also serves 1x1 widgets because both model classes read the
		// same preferences file, keyed by widget id.
		assertEquals(thirdName, StickerModel.retrieveModel(mContext, widgetId).getThemeName());
		// Placing a widget must end the screen with RESULT_OK and a result intent carrying the
		// widget id.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(widgetId, shadowOf(activity).getResultIntent()
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void appStartsAndReadsBothThemeFiles() {
		assertTrue(mContext instanceof StickerApplication);
		// Each factory must list 99 themes, so this fails if either theme list comes up short.
		assertEquals(99, ThemeFactory.getThemesList().size());
		assertEquals(99, ThemeFactorySmall.getThemesList().size());
	}

	@Test
	public void placesTwoTimesTwoWidget() {
		assertPlaced(AppWidgetProviderSticker.class, R.layout.sticker,
				ConfigurationActivitySticker.class, R.drawable.b0003, "b0003");
	}

	@Test
	public void placesOneTimesOneWidget() {
		assertPlaced(AppWidgetProviderStickerSmall.class, R.layout.sticker_small,
				ConfigurationActivityStickerSmall.class, R.drawable.s0003, "s0003");
	}

	@Test
	public void tapOnWidgetReopensItsScreenAndChangesTheSticker() {
		int widgetId = mHome.createWidget(AppWidgetProviderSticker.class, R.layout.sticker);
		configure(ConfigurationActivitySticker.class, widgetId, 0);

		mHome.getViewFor(widgetId).findViewById(R.id.sticker_background).performClick();
		// Tapping the widget's background must start the 2x2 configuration screen for that same
		// widget id.
		Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ConfigurationActivitySticker.class.getName(), reopen.getComponent().getClassName());
		assertEquals(widgetId, reopen.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		// Position 5 is the sixth cell, which the test expects to be b0006, overwriting the model
		// saved by the first configure.
		configure(ConfigurationActivitySticker.class, widgetId, 5);
		assertEquals(R.drawable.b0006, shownSticker(widgetId));
		assertEquals("b0006", StickerModel.retrieveModel(mContext, widgetId).getThemeName());
	}

	@Test
	public void savedStickersComeBackOnUpdate() {
		int big = mHome.createWidget(AppWidgetProviderSticker.class, R.layout.sticker);
		int small = mHome.createWidget(AppWidgetProviderStickerSmall.class, R.layout.sticker_small);
		// Saving the models directly gives the providers something to read back, with no
		// configuration screen involved.
		new StickerModel(big, "b0007").savePreferences(mContext);
		new StickerModelSmall(small, "s0008").savePreferences(mContext);

		update(big);
		update(small);
		assertEquals(R.drawable.b0007, shownSticker(big));
		assertEquals(R.drawable.s0008, shownSticker(small));
	}

	@Test
	public void updateLeavesWidgetsWithoutAKnownSavedStickerAsTheyAre() {
		int unsaved = mHome.createWidget(AppWidgetProviderSticker.class, R.layout.sticker);
		int unknown = mHome.createWidget(AppWidgetProviderSticker.class, R.layout.sticker);
		// A 1x1 sticker name is saved for a 2x2 widget, so a model does exist for it, yet the test
		// expects this widget to stay blank after the update.
		new StickerModel(unknown, "s0001").savePreferences(mContext);

		update(unsaved, unknown);
		// Both widgets were created without a sticker, so a null background means the update drew
		// nothing on them.
		assertNull(background(unsaved));
		assertNull(background(unknown));
		assertNull(StickerModel.retrieveModel(mContext, unsaved));
	}

	@Test
	public void gridShowsStickersSortedByResourceName() {
		int widgetId = mHome.createWidget(AppWidgetProviderStickerSmall.class, R.layout.sticker_small);
		Activity activity = configure(ConfigurationActivityStickerSmall.class, widgetId, 0);
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		// The order check below only means something if more than ten cells have been laid out.
		assertTrue(grid.getChildCount() > 10);
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Expects the drawable ids to run in step with the cells: cell i shows s0001 + i, so
			// cell 2 shows the third id, matching s0003 in placesOneTimesOneWidget.
			assertEquals(R.drawable.s0001 + i,
					shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void themesAreKeyedByBackgroundName() {
		Theme theme = ThemeFactory.getTheme("b0042");
		assertEquals("b0042", theme.getResourceName());
		assertEquals(R.drawable.b0042, theme.getBackgroundResource());
		assertEquals(R.drawable.s0042, ThemeFactorySmall.getThemeMap().get("s0042").getBackgroundResource());
		// Names from the 1x1 set are not in the 2x2 factory, so getTheme returns null for them.
		assertNull(ThemeFactory.getTheme("s0042"));
	}
}
