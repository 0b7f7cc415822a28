// Stand-in for the locker host app, which is not part of this project.
package com.evrotia.goscreenlock.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.evrotia.goscreenlock.theme.draw.view.ThemeRootView;

/**
 * Stand-in for the locker host app, which loads the theme: it creates the theme's start view,
 * gives it the settings (defaults, overridden by the launch Intent's extras), shows it, passes on
 * its own lifecycle, and hands a new Intent's "type"/"param" extras to onSettingsChanged.
 */
public class HostActivity extends Activity {
    public ThemeRootView theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle settings = new Bundle();
        settings.putBoolean("isdisplaydate", true);
        settings.putString("dateformat", "default");
        settings.putBoolean("islocksound", false);
        settings.putBoolean("isunlocksound", true);
        settings.putBoolean("isquake", true);
        settings.putInt("istime24", 1);
        settings.putInt("call", 0);
        settings.putInt("sms", 0);
        settings.putBoolean("isfullscreen", false);
        settings.putInt("batterystate", 0);
        settings.putInt("batterylevel", 50);
        if (getIntent().getExtras() != null) {
            settings.putAll(getIntent().getExtras());
        }
        theme = new ThemeRootView(this);
        theme.onCreate(settings);
        setContentView(theme);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("type")) {
            Bundle message = new Bundle();
            message.putString("type", intent.getStringExtra("type"));
            message.putInt("param", intent.getIntExtra("param", 0));
            theme.onSettingsChanged(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        theme.onResume();
    }

    @Override
    protected void onPause() {
        theme.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        theme.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        theme.onDestroy();
        super.onDestroy();
    }
}
