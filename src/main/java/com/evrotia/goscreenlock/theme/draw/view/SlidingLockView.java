/*
 * Root lock-screen view. It stacks a background, the clock panel, the unlock panel, a wallpaper
 * picker and a toggle button, and slides the picker up from the bottom edge. buildViews creates
 * the children and four translate animations, and the constructor adds the children in drawing
 * order. collapsePanel and expandPanel change bottom margins first, then play an animation that
 * starts from the old position and ends at offset 0, so the view glides to its new layout spot.
 * The collapsed flag turns each call into a no-op when the picker is already in that state.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.draw.util.BitmapUtils;
import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;

public final class SlidingLockView extends TimeTickBaseView {
	private Animation panelUpAnim;
	private Animation panelDownAnim;
	private Animation toggleUpAnim;
	private Animation toggleDownAnim;

	/**
	 * The views added here are assigned in buildViews, so they must exist by the time these
	 * addView calls run.
	 */
	public SlidingLockView(Context context) {
		super(context);

		// 添加主背景
		addView(backgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// 添加时间面板
		addView(clockPanel);

		// 添加状态面板
		addView(unlockPanel);

		// 添加图片面板
		addView(wallpaperPanel);

		// 添加滑动按钮
		addView(toggleButton);

		// 应用手势处理
		setOnTouchListener(new PanelGestureListener(this, getContext()));
	}

	/**
	 * collapsed starts true, so the first resume does nothing here; later resumes close a picker
	 * that was left open.
	 */
	@Override
	public final void onResume() {
		// 起始状态关闭图片面板
		collapsePanel();
		super.onResume();
	}

	private boolean hasBackgroundImage = false;

	@Override
	public final void applyTheme() {
		// Picks the drawable named "bg_" plus the index, saves the index, and clears the custom
		// image path so the next buildViews uses the drawable instead of an image file.
		backgroundView.setBackgroundResource(ThemeNavigator.getDrawableId(getContext(), "bg_"
				+ ThemeState.selectedIndex));
		ThemeSettingProvider.setThemeIndex(getContext(), ThemeState.selectedIndex + "");
		ThemeSettingProvider.setBackgroundPath(getContext(), "");
	}

	/**
	 * true matches the starting layout, where the picker sits just below the bottom edge.
	 */
	public boolean collapsed = true;

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every layout pass asks the picker to load its background.
		wallpaperPanel.loadBackground();
	}

	@Override
	protected final void buildViews() {
		// 背景
		backgroundView = new ImageView(getContext());
		// A stored image path takes priority. Any exception or OutOfMemoryError while loading it
		// leaves hasBackgroundImage false, so the "bg_" drawable is used instead.
		String themePath = ThemeSettingProvider.getBackgroundPath(getContext());
		hasBackgroundImage = false;
		try {
			if (themePath != null && themePath.trim().length() != 0) {
				Bitmap bitmap = BitmapUtils.loadBitmap(themePath);
				if (bitmap != null) {
					backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					hasBackgroundImage = true;
				}

			}
		} catch (Exception e) {
			hasBackgroundImage = false;
		} catch (OutOfMemoryError e) {
			hasBackgroundImage = false;
		}
		ThemeState.setLockView(this);
		// The stored index must be a decimal integer string, or Integer.valueOf throws. applyTheme
		// writes it as index + "".
		ThemeState.selectedIndex = Integer.valueOf(ThemeSettingProvider.getThemeIndex(getContext()));

		if (!hasBackgroundImage) {
			backgroundView.setBackgroundResource(ThemeNavigator.getDrawableId(getContext(), "bg_"
					+ ThemeState.selectedIndex));
		}

		// 时间面板
		clockPanel = new ClockPanelView(getContext());
		clockParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		clockParams.topMargin = ThemeConfig.scalePixels(120);
		clockPanel.setLayoutParams(clockParams);

		// 图片主题面板
		wallpaperPanel = new WallpaperPickerView(getContext());
		// Relies on WallpaperPickerView having set its own FrameLayout params with a fixed height.
		// A bottom margin of minus that height puts it just below the bottom edge.
		wallpaperParams = (FrameLayout.LayoutParams) wallpaperPanel.getLayoutParams();
		wallpaperParams.bottomMargin = -wallpaperParams.height;

		// 开启或关闭列表的按钮
		toggleButton = new ImageView(getContext());
		toggleButton.setImageResource(R.drawable.two_bar);
		toggleParams = new FrameLayout.LayoutParams(ThemeConfig.scalePixels(70),
				ThemeConfig.scalePixels(70), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Pads half of 19 and 58 design units. At 720 px width this gives 9 px on the sides and 29
		// px on top and bottom, leaving a 52x12 area for the image inside the 70x70 button.
		toggleButton.setPadding(ThemeConfig.scalePixels(19)/2, ThemeConfig.scalePixels(58)/2,ThemeConfig.scalePixels(19)/2, ThemeConfig.scalePixels(58)/2);
		toggleButton.setLayoutParams(toggleParams);
		toggleButton.setOnClickListener(new PanelToggleListener(this));

		// 解锁主题面板
		unlockPanel = new SlideUnlockView(getContext());
		// Used by collapsePanel. After the margin drops by the panel height, the animation starts
		// height px higher, where the panel was, and slides to 0. Duration scales with height: a
		// 400 px panel on a 1280 px screen takes 600*400/1280 = 187 ms.
		panelUpAnim = new TranslateAnimation(0, 0, -wallpaperParams.height, 0);
		panelUpAnim.setFillEnabled(true);
		panelUpAnim.setFillAfter(true);
		panelUpAnim.setInterpolator(new LinearInterpolator());
		panelUpAnim.setDuration(600 * wallpaperParams.height / ThemeConfig.screenHeight);
		panelDownAnim = new TranslateAnimation(0, 0, wallpaperParams.height, 0);
		panelDownAnim.setFillEnabled(true);
		panelDownAnim.setFillAfter(true);
		panelDownAnim.setInterpolator(new LinearInterpolator());
		panelDownAnim.setDuration(600 * wallpaperParams.height / ThemeConfig.screenHeight);
		// The button travels height minus its own height, matching the margin change in
		// expandPanel.
		toggleUpAnim = new TranslateAnimation(0, 0, -wallpaperParams.height + toggleParams.height, 0);
		toggleUpAnim.setFillEnabled(true);
		toggleUpAnim.setFillAfter(true);
		toggleUpAnim.setInterpolator(new LinearInterpolator());
		toggleUpAnim.setDuration(600 * wallpaperParams.height / ThemeConfig.screenHeight);
		toggleDownAnim = new TranslateAnimation(0, 0, wallpaperParams.height - toggleParams.height, 0);
		toggleDownAnim.setFillEnabled(true);
		toggleDownAnim.setFillAfter(true);
		toggleDownAnim.setInterpolator(new LinearInterpolator());
		toggleDownAnim.setDuration(600 * wallpaperParams.height / ThemeConfig.screenHeight);
	}

	public ImageView backgroundView; // 主背景视图
	private ClockPanelView clockPanel; // 中间的时钟面板，在最底层
	private FrameLayout.LayoutParams clockParams; // 时钟面板的布局
	private SlideUnlockView unlockPanel; // 状态面板，在时间面板的上层
	private WallpaperPickerView wallpaperPanel; // 图片logo面板
	private FrameLayout.LayoutParams wallpaperParams; // 信息面板的布局
	public ImageView toggleButton; // 开启或者关闭面板的按钮
	private FrameLayout.LayoutParams toggleParams; // 控制按钮的布局

	/**
	 * Clears any running slide before moving the layout, so the new animation starts from the old
	 * resting spot rather than from mid-flight.
	 */
	public final void collapsePanel() {
		if (collapsed) {
			return;
		}
		// 收起图片面板
		wallpaperPanel.clearAnimation();
		wallpaperParams.bottomMargin = -wallpaperParams.height;
		wallpaperPanel.setLayoutParams(wallpaperParams);
		wallpaperPanel.startAnimation(panelUpAnim);
		// 设置开关按钮的位置
		toggleButton.clearAnimation();
		toggleParams.bottomMargin = 0;
		toggleButton.setLayoutParams(toggleParams);
		toggleButton.startAnimation(toggleUpAnim);
		collapsed = true;
	}

	public final void expandPanel() {
		if (!collapsed) {
			return;
		}

		wallpaperPanel.clearAnimation();
		wallpaperParams.bottomMargin = 0;
		wallpaperPanel.setLayoutParams(wallpaperParams);
		wallpaperPanel.startAnimation(panelDownAnim);
		// 设置开关按钮的位置
		toggleButton.clearAnimation();
		// Puts the button's top edge level with the top of the open picker.
		toggleParams.bottomMargin = wallpaperParams.height - toggleParams.height;
		toggleButton.setLayoutParams(toggleParams);
		toggleButton.startAnimation(toggleDownAnim);
		collapsed = false;
	}

	@Override
	public final void onThemePreview() {
		// Adds a ShineDiamondView 32 design units from the top and left. Being added last, it
		// draws above the other children.
		ShineDiamondView shineView = new ShineDiamondView(getContext());
		// Equal top and left margins.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT);
		params.topMargin = ThemeConfig.scalePixels(32);
		params.leftMargin = params.topMargin;
		shineView.setLayoutParams(params);
		addView(shineView);
	}

	@Override
	public final void onDestroy() {
		// Drops the reference registered with ThemeState in buildViews before the base destroy
		// runs, then clears the child fields.
		ThemeState.setLockView(null);
		super.onDestroy();
		clockPanel = null;
		unlockPanel = null;
		clockParams = null;
		wallpaperPanel = null;
	}
}
