/*
 * Shows a paged guide on first launch; when it ends, EqualizerDialogs.runAfterDialog runs a step
 * that opens EqualizerActivity and closes this one. The page-change callback adds one extra guide
 * page through the adapter the first time a page is selected while the ad keyed ADMOB_NATIVE_ENTER
 * is ready, and adShown stops that from repeating. Page controls call showNextPage or
 * onNextOrFinish, and Back also ends the guide.
 */
package com.prisario.equalizer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseActivity;
import com.lb.library.AndroidUtil;

import app.res.LayoutIds;
import app.res.StringIds;

import app.adapter.FirstLaunchGuideAdapter;

import e4.EqualizerDialogs;

import app.ad.AdManager;

import u6.LayoutDirectionUtil;
import u6.ViewUtils;

import callback.ThemeChangeEvent;

public class FirstLaunchGuideActivity extends BaseActivity {
    private ViewPager2 viewPager;
    private FirstLaunchGuideAdapter adapter;
    private boolean adShown;

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Checked on every selection until it succeeds once; notifyDataSetChanged lets the
            // pager pick up the larger item count.
            if (!FirstLaunchGuideActivity.this.adShown && AdManager.getInstance().isAdReady("ADMOB_NATIVE_ENTER")) {
                adapter.appendLastGuide();
                adShown = true;
                adapter.notifyDataSetChanged();
            }
        }
    };

    public static void start(Activity activity) {
        LayoutDirectionUtil.startActivity(activity, new Intent(activity, FirstLaunchGuideActivity.class));
    }

    private void finishGuide() {
        EqualizerDialogs.runAfterDialog(this, new Runnable() {
            @Override
            public void run() {
                AndroidUtil.start(FirstLaunchGuideActivity.this, EqualizerActivity.class);
                AndroidUtil.end(FirstLaunchGuideActivity.this);
            }
        });
    }

    public void showNextPage() {
        if (viewPager != null) {
            // Wraps to the first page: with three items, index 2 gives 3 % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount(), true);
        }
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            return;
        }
        viewPager = view.findViewById(StringIds.view_pager);
        adapter = new FirstLaunchGuideAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // The limit is fixed at the item count at this moment, so a page appended later by the
        // callback is not counted in it.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_first_launch_guide;
    }

    @Override
    public void onThemeChange(ThemeChangeEvent themeChangeEvent) {
        ViewUtils.applyStatusBar(this, true);
        ViewUtils.applyImmersiveMode(this);
    }

    @Override
    protected boolean hasEdgeLighting() {
        return false;
    }

    public void onNextOrFinish() {
        // Indices 0 and 1 advance one page, and index 2 or beyond ends the guide.
        if (viewPager.getCurrentItem() > 1) {
            finishGuide();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier page; it always ends the guide through finishGuide.
        finishGuide();
    }

    @Override
    protected void onDestroy() {
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) {
            ViewUtils.applyImmersiveMode(this);
        }
    }
}
