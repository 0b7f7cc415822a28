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
	public final void onClick(View paramView) {
		// The listener sits on the owner, so this is the owner's tag. Anything but Boolean true
		// counts as a first tap and switches the next click to the preview.
		Object localObject = paramView.getTag();
		if ((localObject == null) || (!(localObject instanceof Boolean))
				|| (((Boolean) localObject).booleanValue() != true)) {
			owner.setTag(Boolean.valueOf(true));
			owner.shineActive = true;
			owner.advanceShine();
		} else {
			ThemeNavigator.launch(owner.getContext(), "themepreview");
		}
	}

}
