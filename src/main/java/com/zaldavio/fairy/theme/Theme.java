package com.zaldavio.fairy.theme;

/**
 * A sticker: its background drawable and that drawable's resource name,
 * which is also the theme's name.
 */
public class Theme {

	private String mResourceName;
	private int mBackgroundResource;

	public String getResourceName() {
		return mResourceName;
	}

	public void setResourceName(String resourceName) {
		mResourceName = resourceName;
	}

	public int getBackgroundResource() {
		return mBackgroundResource;
	}

	public void setBackgroundResource(int backgroundResource) {
		mBackgroundResource = backgroundResource;
	}

	/**
	 * The theme name is the resource name itself, so a saved name such as "b0003" is also the
	 * drawable's name.
	 */
	public String getThemeName() {
		return mResourceName;
	}
}
