/*
 * Portrait variant of the share platform page. It asks for portrait orientation before running the
 * base page's creation, and returns the portrait adapter when newAdapter is asked for one, so all
 * list behaviour other than layout comes from PlatformPage.
 */
package com.calnodor.android_newparent.share.themes.classic.port;

import com.calnodor.android_newparent.share.OnekeyShareThemeImpl;
import com.calnodor.android_newparent.share.themes.classic.PlatformPage;
import com.calnodor.android_newparent.share.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏模式下的分享列表 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
		return new PlatformPageAdapterPort(this, data);
	}

}
