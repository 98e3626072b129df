/*
 * Landscape variant of the share platform page. It asks for landscape orientation before running
 * the base page's creation, and returns the landscape adapter when newAdapter is asked for one, so
 * all list behaviour other than layout comes from PlatformPage.
 */
package com.calnodor.android_newparent.share.themes.classic.land;

import com.calnodor.android_newparent.share.OnekeyShareThemeImpl;
import com.calnodor.android_newparent.share.themes.classic.PlatformPage;
import com.calnodor.android_newparent.share.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏模式下的分享列表 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
		return new PlatformPageAdapterLand(this, data);
	}

}
