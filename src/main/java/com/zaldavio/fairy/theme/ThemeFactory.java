/*
 * Builds, once at class initialization, a read-only map of themes parsed from the app_themes XML
 * resource, then answers lookups from it. Because the static field runs Themes.newMap then,
 * StickerApplication.getApplication() must already return the running application before first
 * use.
 */
package com.zaldavio.fairy.theme;

import android.content.res.Resources;
import android.util.Log;

import com.zaldavio.fairy.R;
import com.zaldavio.fairy.StickerApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ThemeFactory {

	private static Map<String, Theme> mThemes = Themes.newMap();

	/**
	 * Copies the values into a new list on every call, so callers may change it freely; its order
	 * follows the HashMap and is unspecified.
	 */
	public static ArrayList<Theme> getThemesList() {
		return (new ArrayList<Theme>(mThemes.values()));
	}

	public static Map<String, Theme> getThemeMap() {
		return mThemes;
	}

	/**
	 * Returns null when no theme has that background resource name.
	 */
	public static Theme getTheme(String id) {
		return mThemes.get(id);
	}

	static class Themes {

		private Themes() {
			/* Private constructor to ensure no-one else instantiates me */
		}

		private static Map<String, Theme> newMap() {

			Map<String, Theme> themes = new HashMap<String, Theme>();
			Theme t = null;
			
			Resources res = StickerApplication.getApplication().getResources();
				
			Log.i("aaa", "ThemeFactory");
			
			try {

				XmlPullParser parser = StickerApplication.getApplication().getResources().getXml(R.xml.app_themes);

				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					 if (parser.getEventType() == XmlPullParser.START_TAG) {
						// each 'apptheme' element becomes a Theme keyed by its background resource name
						if (parser.getName().equals("apptheme")) {  

							t = new Theme();
							

							// getIdentifier yields 0 when no drawable of that name exists, so such
							// a theme still enters the map with background 0.
							int id = res.getIdentifier(parser.getAttributeValue(null,
							        "background"),
							        "drawable", StickerApplication.getApplication().getPackageName());
							
							String resourceName = parser.getAttributeValue(null,
							        "background");
							
							Log.i("aaa", "resName: "+ resourceName);
							
							t.setResourceName(resourceName);
							t.setBackgroundResource(id);
							
							Log.i("aaa", "Themes are created: "+ t.getThemeName());

							themes.put(t.getResourceName(), t);
						}
					}
					
					parser.next();
				}
				

			} catch (Throwable e) {
				// a broken theme file leaves the map with the themes read so far

			}
			return (Collections.unmodifiableMap(themes));
		}
	}
}
