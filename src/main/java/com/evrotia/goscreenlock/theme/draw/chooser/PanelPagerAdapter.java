/*
 * Supplies the prebuilt AppPageView list to the ViewPager without creating views. instantiateItem
 * adds the stored view and returns that view as its key, so isViewFromObject can compare by
 * identity. destroyItem removes the same view again. A null list counts as zero pages, and no
 * pager state is saved or restored.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PanelPagerAdapter extends PagerAdapter {
    private List pages;
    final ChooserOverlay owner;

    public PanelPagerAdapter(ChooserOverlay overlay, List pages) {
        owner = overlay;
        this.pages = pages;
    }

    @Override
    public void destroyItem(View view, int item, Object object) {
        ((ViewPager) view).removeView((View) pages.get(item));
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View view, int item) {
        ((ViewPager) view).addView((View) pages.get(item), 0);
        return pages.get(item);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }
}
