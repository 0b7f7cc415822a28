package com.evrotia.goscreenlock.theme.draw.chooser;

/**
 * Where the theme can send the user.
 */
public enum ThemeTarget {
    HOME, CAMERA, GOLOCKER
}
