/*
 * Builds the lock-screen clock panel as a stack of views: battery percentage, a ring with the time
 * inside it, the date, an alarm row and a missed-notification row. While the battery state is 1 or
 * 3, startChargeAnimation resets two progress counters and posts a TickRunnable. Each tick calls
 * tickAnimation, which moves the counters and invalidates ringView, and reposts itself 40 ms later
 * for as long as charging stays true. ProgressRingView reads these package-visible counters, rects
 * and paints to draw the arc. The inner classes CircleContainerView and AlarmRowView create views
 * from their own buildViews and store them in this panel's fields.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.draw.R;

public final class ClockPanelView extends BaseLinearView {
	private Handler handler;
	/**
	 * Head and tail of the charging arc, each a percentage from 0 to 100 that tickAnimation moves
	 * one step per frame.
	 */
	int primaryProgress, secondaryProgress;
	/**
	 * Tail position in degrees, recomputed by ProgressRingView from secondaryProgress using
	 * integer arithmetic before it is stored.
	 */
	float secondaryAngle = 0;
	TextView hourText, minuteText, alarmText;
	private TextView dateText;
	private TextView batteryText;
	private LinearLayout.LayoutParams dateTextParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams batteryTextParams;
	LinearLayout.LayoutParams amPmIconParams, mIconParams, dividerParams;
	LinearLayout.LayoutParams alarmIconParams, alarmTextParams;
	ImageView ringView, alarmIcon, dividerIcon, amPmIcon, mIcon;
	boolean charging = false;

	public ClockPanelView(Context context) {
		super(context);
	}

	/**
	 * The early return keeps a second call from starting a second TickRunnable chain, which would
	 * advance the ring twice per 40 ms.
	 */
	private void startChargeAnimation() {
		if (charging) {
			return;
		}
		charging = true;
		primaryProgress = secondaryProgress = 0;
		scheduleTick();
	}

	/**
	 * The Handler is created on first use with no Looper argument, so it posts to the Looper of
	 * the thread that first calls this. Each call posts exactly one tick, 40 ms later, which gives
	 * about 25 frames per second.
	 */
	public final void scheduleTick() {
		if (handler == null) {
			handler = new Handler();
		}
		handler.postDelayed(new TickRunnable(this), 40);
	}

	/**
	 * Runs in three phases. While the tail is at 0 the head grows to 100; then the tail chases it
	 * up to 100; when both reach 100 they reset to 0. For example, after 100 ticks (about 4 s) the
	 * ring is full, after 200 ticks the arc has shrunk to nothing, and the cycle restarts.
	 */
	public final void tickAnimation() {
		if (secondaryProgress == 0 && primaryProgress < 100) {
			primaryProgress += 1;
			if (primaryProgress > 100)
				primaryProgress = 100;
		} else if (primaryProgress == 100 && secondaryProgress < 100) {
			secondaryProgress += 1;
			if (secondaryProgress > 100)
				secondaryProgress = 100;
		} else if (primaryProgress == 100 && secondaryProgress == 100) {
			primaryProgress = secondaryProgress = 0; // 周而复始
		}
		// ringView is assigned by CircleContainerView.buildViews and must exist before the first
		// tick. Invalidating it makes onDraw read the new counters.
		ringView.invalidate();
	}

	@Override
	public final void onPause() {
		// Clearing the flag lets any pending TickRunnable run one last tick without reposting. It
		// also switches the ring back to the static battery-level arc.
		charging = false;
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reads the shared battery state on every resume, so the animation restarts after a pause
		// if the device is still charging.
		if (ThemeConfig.batteryState == 1) { // 充电动画
			startChargeAnimation();
		} else if (ThemeConfig.batteryState == 3) { // 充满
			ThemeConfig.batteryLevel = 100;
			startChargeAnimation();
		} else { // 未启动充电动画
			charging = false;
		}
	}

	@Override
	public final void onSettingsChanged(Bundle param) {
		super.onSettingsChanged(param);
		// 根据类型处理
		String type = param.getString("type");
		if (type.equals("batterylevel") || type.equals("batterystate")) {
			// 设置电量
			if (type.equals("batterylevel")) {
				ThemeConfig.batteryLevel = param.getInt("param");
			} else if (type.equals("batterystate")) {
				ThemeConfig.batteryState = param.getInt("param");
				// 如果是充电状态启动动画，否则停止动画
				if (ThemeConfig.batteryState == 1) {
					startChargeAnimation();
				} else if (ThemeConfig.batteryState == 3) {
					ThemeConfig.batteryLevel = 100;
					startChargeAnimation();
				} else {
					charging = false;
				}
			}
			// Runs for both battery types. For state 3 it shows 100% because batteryLevel was just
			// forced to 100.
			batteryText.setText(ThemeConfig.batteryLevel + "%");
		}
	}

	@Override
	public final void updateClock() {
		super.updateClock();
		// Refreshes hour, minute, date and the AM/PM icon from TimeText on every clock tick.
		hourText.setText(TimeText.getHour(getContext()));
		minuteText.setText(TimeText.getMinute(getContext()));
		dateText.setText(TimeText.getDate(getContext()));
		amPmIcon.setImageResource(TimeText.isMorning() ? R.drawable.time_a : R.drawable.time_p);
	}

	RectF trackRect, progressRect;
	Paint trackPaint, progressPaint;
	FrameLayout.LayoutParams hourParams, minuteParams;

	@Override
	protected final void buildViews() {
		// 半圆弧
		float strokeSpace = ThemeConfig.scaleFloat(5);
		// The progress arc is inset 5 design units inside a 312-unit square, so its 6-unit stroke
		// stays inside the 312x312 ringView. The track is inset only 1 px for its 2 px stroke. For
		// example, on a 1080-wide screen the square is 468 px and the inset is 7.5 px.
		progressRect = new RectF(strokeSpace, strokeSpace, ThemeConfig.scaleFloat(312) - strokeSpace,
				ThemeConfig.scaleFloat(312) - strokeSpace);
		trackRect = new RectF(1f, 1f, ThemeConfig.scaleFloat(312) - 1f, ThemeConfig.scaleFloat(312) - 1f);
		// 前景
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(Color.WHITE);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(ThemeConfig.scalePixels(6));
		// 背景
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		// ARGB white with alpha 0xcc (204 of 255), so the track is drawn at about 80% opacity.
		trackPaint.setColor(0xccffffff);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(2);

		rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams.gravity = Gravity.CENTER_HORIZONTAL;

		batteryText = new TextView(getContext());
		batteryText.setText(ThemeConfig.batteryLevel + "%");
		batteryText.setTypeface(ThemeConfig.titleTypeface);
		batteryText.setTextColor(Color.WHITE);
		batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(36));
		batteryText.setSingleLine(true);
		batteryText.setMaxWidth(ThemeConfig.scalePixels(275));
		batteryTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		batteryTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		batteryTextParams.bottomMargin = ThemeConfig.scalePixels(44);
		batteryText.setLayoutParams(batteryTextParams);

		dateText = new TextView(getContext());
		dateText.setText(TimeText.getDate(getContext()));
		dateText.setTypeface(ThemeConfig.titleTypeface);
		dateText.setTextColor(Color.WHITE);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(36));
		dateText.setSingleLine(true);
		dateTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dateTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Reuses the battery text's bottom margin so the spacing above and below the ring is
		// equal.
		dateTextParams.topMargin = batteryTextParams.bottomMargin;
		dateTextParams.bottomMargin = ThemeConfig.scalePixels(20);
		dateText.setLayoutParams(dateTextParams);

		// The order of these addView calls is the order of the rows in this LinearLayout.
		addView(batteryText);
		addView(new CircleContainerView(getContext()), rowParams);
		addView(dateText);
		addView(new AlarmRowView(getContext()), rowParams);
		addView(new MissedNotifyView(getContext()), rowParams);
	}

	/**
	 * 电量圆环与时间。作为内部类，在父类构造调用 buildViews 时已能访问外部面板
	 */
	final class CircleContainerView extends BaseThemeView {
		/**
		 * ProgressRingView reaches the panel's counters, rects and paints through this reference.
		 */
		final ClockPanelView clockPanel = ClockPanelView.this;
		private AmPmClockView timeLabel;

		public CircleContainerView(Context context) {
			super(context);
		}

		@Override
		protected final void buildViews() {
			// 背景
			ClockPanelView.this.ringView = new ProgressRingView(this, getContext());
			ClockPanelView.this.ringView.setImageResource(R.drawable.time_bg);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ThemeConfig.scalePixels(312), ThemeConfig.scalePixels(312));
			params.gravity = Gravity.CENTER;
			ClockPanelView.this.ringView.setLayoutParams(params);

			// 前景
			timeLabel = new AmPmClockView(ClockPanelView.this, getContext());
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			timeLabel.setLayoutParams(params);

			// The ring is added before the time label, so the label draws on top of the ring.
			addView(ClockPanelView.this.ringView);
			addView(timeLabel);

		}

	}

	/**
	 * 闹钟一行。作为内部类，在父类构造调用 buildViews 时已能访问外部面板
	 */
	final class AlarmRowView extends BaseLinearView {

		public AlarmRowView(Context context) {
			super(context);
			// alarmIcon and alarmText are added right after super(context), so buildViews must
			// already have assigned them, or null would be passed to addView.
			setOrientation(LinearLayout.HORIZONTAL);
			addView(ClockPanelView.this.alarmIcon);
			addView(ClockPanelView.this.alarmText);
		}

		@Override
		protected final void buildViews() {
			// 闹钟图标
			ClockPanelView.this.alarmIcon = new ImageView(getContext());
			ClockPanelView.this.alarmIcon.setImageResource(R.drawable.alarm);
			ClockPanelView.this.alarmIconParams = new LinearLayout.LayoutParams(ThemeConfig.scalePixels(38),
					ThemeConfig.scalePixels(34));
			ClockPanelView.this.alarmIconParams.gravity = Gravity.CENTER_VERTICAL;
			ClockPanelView.this.alarmIcon.setLayoutParams(ClockPanelView.this.alarmIconParams);

			// 下个闹钟日期
			ClockPanelView.this.alarmText = new TextView(getContext());
			ClockPanelView.this.alarmText.setTypeface(ThemeConfig.titleTypeface);
			ClockPanelView.this.alarmText.setTextColor(Color.WHITE);
			ClockPanelView.this.alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(36));
			ClockPanelView.this.alarmText.setSingleLine(true);
			ClockPanelView.this.alarmTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ClockPanelView.this.alarmTextParams.gravity = Gravity.CENTER_VERTICAL;
			ClockPanelView.this.alarmText.setLayoutParams(ClockPanelView.this.alarmTextParams);
		}

		/**
		 * Reads the system setting "next_alarm_formatted". When it is missing or blank, or the
		 * context is null, the row is set to GONE so it takes no space in the panel; otherwise it
		 * shows the text.
		 */
		@Override
		public final void onResume() {
			super.onResume();

			// 获取下个闹钟信息
			String str = null;
			Context context = getContext();
			if (context != null) {
				str = Settings.System.getString(context.getContentResolver(), "next_alarm_formatted");
				if (str == null || str.trim().length() == 0) {
					str = "";
				}
			}

			// 设置下个闹钟日期
			if (str == null || str.trim().length() == 0) {
				setVisibility(View.GONE);
			} else {
				ClockPanelView.this.alarmText.setText(str);
				setVisibility(View.VISIBLE);
			}
		}
	}

}
