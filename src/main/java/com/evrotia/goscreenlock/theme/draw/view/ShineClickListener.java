/*
 * The first click on the diamond marks its tag TRUE and starts the shine loop; every later click
 * opens "themepreview" through ThemeNavigator.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;

final class ShineClickListener implements View.OnClickListener {

	ShineDiamondView owner;

	ShineClickListener(ShineDiamondView diamondView) {
		this.owner = diamondView;
	}

	/**
	 * 第一次点击开始闪光，之后的点击打开 themepreview
	 */
	@Override
	public final void onClick(View view) {
		// Reads the tag from the clicked view, which is the owner because ShineDiamondView
		// registers this listener on itself. buildViews sets the tag to FALSE.
		if (!Boolean.TRUE.equals(view.getTag())) {
			owner.setTag(Boolean.TRUE);
			owner.shineActive = true;
			owner.advanceShine();
		} else {
			ThemeNavigator.launch(owner.getContext(), "themepreview");
		}
	}

}
