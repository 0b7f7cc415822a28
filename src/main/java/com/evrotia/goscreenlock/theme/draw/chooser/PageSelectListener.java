/*
 * Forwards ViewPager page changes to the owner's panel, so the highlighted dot and the page whose
 * selection the buttons act on follow the visible page; scroll callbacks are ignored.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class PageSelectListener implements OnPageChangeListener {

    final ChooserOverlay owner;

    public PageSelectListener(ChooserOverlay overlay) {
        owner = overlay;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.panel.setCurrentPage(position);
    }
}
