/*
 * Builds the chooser's content as a vertical stack: a title, a ViewPager of AppPageView pages with
 * up to six apps each, a row of PageDots, a divider and an "always"/"once" button bar. The
 * constructor order matters. loadApps fills pageLists and pageViews and sets cellWidth and
 * cellParams. setupPager needs those, and the button widths need cellWidth. ChooserOverlay reads
 * titleParams, cellParams, buttonBarParams and dotParams right after construction to size its
 * blurred background. PageSelectListener keeps currentPage in step through setCurrentPage, and a
 * button click launches the package selected on that page.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.draw.view.ThemeConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ChooserPanel extends LinearLayout implements View.OnClickListener {

    /**
     * One list per pager page, in query order; ChooserOverlay.tryAutoResolve inspects it.
     */
    List<List<ResolveInfo>> pageLists;

    private int currentPage;

    private int cellWidth;
    private int cellHeight;

    private List<AppPageView> pageViews;
    private List<PageDot> dots;
    private ViewPager pager;
    private LinearLayout dotContainer;

    LinearLayout.LayoutParams cellParams;
    LinearLayout.LayoutParams buttonBarParams;
    private LinearLayout.LayoutParams bottomDividerParams;
    private LinearLayout.LayoutParams topDividerParams;
    LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams alwaysParams;
    private LinearLayout.LayoutParams onceParams;
    LinearLayout.LayoutParams dotParams;
    private LinearLayout.LayoutParams pagerParams;

    private TextView titleView;
    private TextView buttonDivider;
    private TextView topDivider;

    private LinearLayout buttonBar;
    private TextView alwaysButton;
    private TextView onceButton;
    final ChooserOverlay owner;

    public ChooserPanel(ChooserOverlay overlay, Context context) {
        super(context);
        owner = overlay;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        loadApps();
        setupPager();
        // Sizes are designed for a 720-pixel-wide screen and scaled by screenWidth/720,
        // multiplying first to keep integer precision. At 720 each button gets 324 - 11 = 313, and
        // 313 + 2 + 313 plus 20 of padding fills the 648 cell width.
        alwaysParams = new LinearLayout.LayoutParams(cellWidth / 2 - 11 * ThemeConfig.screenWidth
                / 720, LayoutParams.FILL_PARENT, 1);
        onceParams = new LinearLayout.LayoutParams(cellWidth / 2 - 11 * ThemeConfig.screenWidth
                / 720, LayoutParams.FILL_PARENT, 1);
        buttonBarParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 110
                * ThemeConfig.screenWidth / 720);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 130
                * ThemeConfig.screenWidth / 720, 1);
        topDividerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                2 * ThemeConfig.screenWidth / 720, 1);
        bottomDividerParams = new LinearLayout.LayoutParams(2 * ThemeConfig.screenWidth / 720,
                LayoutParams.FILL_PARENT, 1);
        topDivider = new TextView(getContext());
        buttonDivider = new TextView(getContext());
        topDivider.setBackgroundColor(0x33ffffff);
        buttonDivider.setBackgroundColor(0x33ffffff);
        titleView = new TextView(getContext());
        titleView.setText(R.string.select_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * ThemeConfig.screenWidth / 720);
        buttonBar = new LinearLayout(getContext());
        int padding = 10 * ThemeConfig.screenWidth / 720;
        buttonBar.setPadding(padding, 0, padding, 0);
        alwaysButton = new TextView(getContext());
        alwaysButton.setTextColor(Color.WHITE);
        alwaysButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * ThemeConfig.screenWidth / 720);
        alwaysButton.setText(R.string.select_buttom_always);
        alwaysButton.setGravity(Gravity.CENTER);
        alwaysButton.setOnClickListener(this);
        onceButton = new TextView(getContext());
        onceButton.setTextColor(Color.WHITE);
        onceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * ThemeConfig.screenWidth / 720);
        onceButton.setText(R.string.select_buttom_once);
        onceButton.setGravity(Gravity.CENTER);
        onceButton.setOnClickListener(this);
        buttonBar.addView(alwaysButton, alwaysParams);
        buttonBar.addView(buttonDivider, bottomDividerParams);
        buttonBar.addView(onceButton, onceParams);
        addView(titleView, titleParams);
        addView(pager, pagerParams);
        addView(dotContainer, dotParams);
        addView(topDivider, topDividerParams);
        addView(buttonBar, buttonBarParams);
    }

    private void loadApps() {
        List<ResolveInfo> some = null;
        int counts = 0;

        pageLists = new ArrayList<>();

        // Mode 0 asks which activities can VIEW an audio file URI; the file path only supplies a
        // URI to match against the audio type.
        if (owner.mode == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/ren.mp3")), "audio/*");
            some = getContext().getPackageManager().queryIntentActivities(intent, 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            some = getContext().getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
        }
        // The filter runs only on a non-empty result, and counts stays 0 otherwise.
        if (some != null && some.size() > 0) {
            ChooserOverlay.removeUnlaunchable(some, getContext());
            counts = some.size();
        }

        // Rows hold three apps, so 1–3 apps give one row and 4–6 give two. At 720 with 5 apps the
        // height is 0.38 × 648 × 2 = 492. With 0 apps, (−1)/3 truncates to 0, so one row is still
        // reserved. The height is capped at the screen width.
        final int cellsNum = counts > 6 ? 6 : counts;
        cellWidth = (int) (ThemeConfig.screenWidth * 0.9f);
        cellHeight = (int) (0.38 * cellWidth * ((cellsNum - 1) / 3 + 1));
        cellHeight = cellHeight > ThemeConfig.screenWidth ? ThemeConfig.screenWidth : cellHeight;
        cellParams = new LinearLayout.LayoutParams(cellWidth, cellHeight, Gravity.CENTER);
        pageViews = new ArrayList<>();

        final ArrayList<ResolveInfo> ll = new ArrayList<>();

        int total = some.size();
        // Ceiling division: 7 apps give 2 pages of 6 and 1.
        int pages = total % 6 == 0 ? total / 6 : total / 6 + 1;

        for (int i = 0; i < pages; i++) {
            for (int j = 0; j < 6; j++) {
                if (i * 6 + j < total) {
                    ll.add(some.get(i * 6 + j));
                }
            }
            // Each page gets its own copy because ll is cleared and refilled for the next page.
            ArrayList<ResolveInfo> duplicate = new ArrayList<>();
            duplicate.addAll(ll);
            pageLists.add(duplicate);
            AppPageView pv = new AppPageView(getContext(), cellParams.width, cellParams.height,
                    duplicate);
            pv.setLayoutParams(cellParams);
            pageViews.add(pv);
            ll.clear();
        }
    }

    private void setupPager() {
        pagerParams = new LinearLayout.LayoutParams(cellParams.width, cellParams.height,
                LinearLayout.VERTICAL);
        pager = new ViewPager(getContext());
        final PanelPagerAdapter appAdapter = new PanelPagerAdapter(owner, pageViews);
        pager.setAdapter(appAdapter);
        pager.setOnPageChangeListener(new PageSelectListener(owner));
        dots = new ArrayList<>();
        dotContainer = new LinearLayout(getContext());
        dotContainer.setGravity(Gravity.CENTER);
        PageDot dot;
        // One dot per page, with the first dot marked because the pager opens on page 0.
        for (int i = 0; i < pageViews.size(); i++) {
            dot = new PageDot(owner, getContext());
            dots.add(dot);
            dotContainer.addView(dot);
            dot.setSelected(i == 0);
        }
        // The row height of 24/720 matches a dot's full size, which is twice its 12/720 drawn
        // diameter.
        dotParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 24
                * ThemeConfig.screenWidth / 720);
    }

    @Override
    public void onClick(View v) {
        // Uses the page last reported by PageSelectListener, which is 0 until the user swipes.
        AppPageView pv = pageViews.get(currentPage);
        String packageName = pv.getSelectedPackage();
        if (packageName != null && !packageName.equals("")) {
            // Only "always" stores the package as the default music or image app, chosen by
            // owner.mode. Both buttons then launch it.
            if (v == alwaysButton) {
                if (owner.mode == 0)
                    ThemeSettingProvider.setMusicApp(getContext(), packageName);
                else
                    ThemeSettingProvider.setImageApp(getContext(), packageName);
            }
        }
        owner.launchPackage(packageName);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        // Exactly the dot whose index equals page is marked; any other index clears all dots.
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setSelected(page == i);
        }
    }
}
