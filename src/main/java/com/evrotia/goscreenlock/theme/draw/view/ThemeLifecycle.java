/*
 * Callbacks a theme view receives from its host: lifecycle steps, clock ticks, and setting updates
 * delivered as a Bundle, which ClockPanelView reads through "type" and "param".
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.os.Bundle;

public interface ThemeLifecycle {
	/**
	 * ThemeView生命周期
	 */

	void applyTheme();

	void onCreate(Bundle bundle);

	void onResume();

	void onStop();

	void onPause();

	void onDestroy();

	/**
	 * 时间滴答
	 */
	void updateClock();

	/**
	 * 接收设置参数的代理函数,其他消息在此接收
	 */
	void onSettingsChanged(Bundle bundle);

}
