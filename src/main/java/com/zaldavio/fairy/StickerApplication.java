/*
 * Keeps a static reference to the running Application, set in onCreate, for code without a
 * Context.
 */
package com.zaldavio.fairy;

import android.app.Application;

public class StickerApplication extends Application {
	private static StickerApplication mApplication;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
	}
	
	public static StickerApplication getApplication() {
		return mApplication;
	}
}
