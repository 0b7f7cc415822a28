/*
 * Holds process-wide static state shared by the theme views: the selected preview index, seven
 * fixed four-entry int arrays, and a reference to the current SlidingLockView.
 */
package com.evrotia.goscreenlock.theme.draw.view;

public final class ThemeState {
    /**
     * Index of the highlighted wallpaper preview; it starts at 1, and WallpaperPickerView sets it
     * from the thumbnails' tags 1 to 3.
     */
    public static int selectedIndex = 1;
    public static int[] colorSet1 = new int[] {
            -8936704,
            -3980432,
            -16741752,
            -15760069
    };
    public static int[] colorSet2 = new int[] {
            -3176448,
            -5752132,
            -3176448,
            -8936704
    };
    public static int[] colorSet3 = new int[] {
            -1728010086,
            -1713289915,
            -1727425376,
            -1727360964
    };
    public static int[] colorSet4 = new int[] {
            -1718746968,
            -1713555657,
            -1728039000,
            -1723227392
    };
    public static int[] colorSet5 = new int[] {
            -1713396992,
            -1715002022,
            -1728030055,
            -1717845504
    };
    public static int[] colorSet6 = new int[] {
            -1728033880,
            -1717887054,
            -1728014475,
            -1728010086
    };
    public static int[] colorSet7 = new int[] {
            -1080614366,
            -1078906530,
            -1078899968,
            -1084260346
    };
    /**
     * A static reference keeps the lock view reachable until setLockView replaces it.
     */
    private static SlidingLockView lockView;

    /**
     * Stores the view, null included, and returns whether the stored value is non-null; callers of
     * getLockView such as WallpaperPickerView need a non-null view.
     */
    public static boolean setLockView(SlidingLockView view) {
        lockView = view;
        return view != null;
    }

    public static SlidingLockView getLockView() {
        return lockView;
    }
}
