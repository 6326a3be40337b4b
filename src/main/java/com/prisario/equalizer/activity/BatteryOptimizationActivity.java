/*
 * Walks the user through exempting the app from battery optimization with a paged guide, then
 * opens a system settings screen and closes itself once the exemption is granted. onViewCreated
 * builds a list of page title strings, and its size drives the pager adapter, the dot indicator
 * and the last-page checks. The page-change callback copies the selected index into currentPage
 * and refreshes the page number, title, indicator, Previous visibility and Next label. onClick
 * reads currentPage to step the pager or, on the last page, call openBatterySettings, and
 * onActivityResult checks the exemption on return from that screen.
 */
package com.prisario.equalizer.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlelor.library.activity.base.BaseActivity;
import com.prisario.equalizer.view.RoundRectIndicatorView;

import guide.BatteryGuideFragment;
import guide.VivoBatteryGuideFragment;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;

import theme.ThemeApplier;

import util.ColorUtils;
import u6.DebugFlags;
import util.DeviceCheck;
import u6.LayoutDirectionUtil;
import util.RomUtil;

public class BatteryOptimizationActivity extends BaseActivity implements View.OnClickListener {
    private TextView nextButton;
    private TextView pageNumberView;
    private AppCompatImageView prevButton;
    private TextView titleView;
    /**
     * Zero-based index of the selected page, written only by the page-change callback; onClick
     * works out the next target from it.
     */
    private int currentPage;
    /**
     * One title string per guide page, in page order; its size is the page count used by the
     * adapter, the indicator and the last-page tests, so it must be filled before the adapter is
     * set.
     */
    private List pages;
    private ViewPager2 viewPager;
    private RoundRectIndicatorView indicatorView;

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            BatteryOptimizationActivity.this.currentPage = position;
            BatteryOptimizationActivity.this.pageNumberView.setText(String.valueOf(position + 1));
            // Visibility is applied in a runnable posted to prevButton, so it takes effect on a
            // later pass of the main thread's message queue, not inside the selection callback
            // itself.
            BatteryOptimizationActivity.this.prevButton.post(() -> updatePrevVisibility());
            // Example with three pages: index 2 equals size - 1, so Next shows the open-settings
            // label, while indices 0 and 1 show the next-step label.
            BatteryOptimizationActivity.this.nextButton.setText(position == BatteryOptimizationActivity.this.pages.size() - 1 ? StringIds2.open_settings : StringIds2.next_step);
            BatteryOptimizationActivity.this.titleView.setText((CharSequence) BatteryOptimizationActivity.this.pages.get(position));
            BatteryOptimizationActivity.this.indicatorView.setCurrentPosition(position);
        }

        // Previous is set to GONE whenever currentPage is 0, so once this has run it cannot be
        // tapped on the first page.
        private void updatePrevVisibility() {
            if (BatteryOptimizationActivity.this.currentPage > 0) {
                BatteryOptimizationActivity.this.prevButton.setVisibility(View.VISIBLE);
            } else {
                BatteryOptimizationActivity.this.prevButton.setVisibility(View.GONE);
            }
        }
    };

    public static boolean isBatteryOptimizationIgnored(Context context) {
        // Asks PowerManager whether this package is exempt from battery optimization; true means
        // the guide has reached its goal.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void start(Activity activity) {
        LayoutDirectionUtil.startActivity(activity, new Intent(activity, BatteryOptimizationActivity.class));
    }

    /**
     * When RomUtil.isVivo() is true, first tries an explicit power-saving component and returns as
     * soon as it starts; if that launch throws, the exception is logged and control falls through
     * to the app-details settings screen. Both launches use request code 188, which
     * onActivityResult matches.
     */
    public void openBatterySettings(Activity activity) {
        if (RomUtil.isVivo()) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
                activity.startActivityForResult(intent, 188);
                return;
            } catch (Exception e) {
                DebugFlags.logException("openAppDetailsSetting", e);
            }
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 188);
        } catch (Exception e) {
            // If the app-details screen cannot be started either, the failure is only logged and
            // the guide stays open.
            DebugFlags.logException("openAppDetailsSetting", e);
        }
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        if (view == null)
            return;
        boolean lightTheme = ThemeApplier.getInstance().isLightTheme();
        int themeColor = ThemeApplier.getInstance().getTheme().getThemeColor();
        boolean isVivo = RomUtil.isVivo();
        // Android 12 or later selects the newer wording and, when isVivo is true, a three-page
        // guide.
        boolean newSystem = DeviceCheck.isAtLeastAndroid12();
        // vendor check
        if (isVivo) {
            if (newSystem) {
                // Example: isVivo on Android 12 or later yields three titles, so the indicator
                // shows three dots and Next opens settings at index 2.
                this.pages = new ArrayList(3);
                this.pages.add(getString(StringIds2.battery_guide_vivo_step1));
                this.pages.add(getString(StringIds2.battery_guide_vivo_step2, getString(StringIds2.app_name)));
                // adds the last page
                this.pages.add(getString(StringIds2.battery_guide_vivo_step3));
            } else {
                this.pages = new ArrayList(1);
                // Older systems with isVivo get two pages, and the second title embeds the app
                // name as a format argument.
                this.pages.add(getString(StringIds2.battery_guide_vivo_old_step1));
                this.pages.add(getString(StringIds2.battery_guide_vivo_old_step2, getString(StringIds2.app_name)));
            }
        } else {//not vendor
            this.pages = new ArrayList(2);
            this.pages.add(getString(StringIds2.battery_guide_step1));
            // Non-vivo ROMs always have two pages. Only the second page's text depends on the
            // system generation.
            // adds the last page
            this.pages.add(getString(newSystem ? StringIds2.battery_guide_step2 : StringIds2.battery_guide_old_step2));
        }
        this.indicatorView = view.findViewById(StringIds.indicator_view);
        // The unselected dot color switches with the light or dark theme, while the selected dot
        // uses the current theme color.
        this.indicatorView.setDefaultColor(lightTheme ? 436207616 : 452984831);
        this.indicatorView.setSelectColor(themeColor);
        this.indicatorView.setCount(this.pages.size());
        this.viewPager = view.findViewById(StringIds.view_pager);
        // Fragments are chosen per position from the isVivo value captured here, and the count is
        // read from pages on every call, so the fragments and the titles follow the same branch
        // taken above.
        FragmentStateAdapter viewPagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return isVivo ? VivoBatteryGuideFragment.newInstance(position) : BatteryGuideFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return BatteryOptimizationActivity.this.pages.size();
            }
        };
        // The callback is registered before the adapter is set, and it dereferences
        // pageNumberView, prevButton, nextButton and titleView, which are assigned only further
        // down, so it relies on no selection being dispatched before this method finishes.
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);
        this.viewPager.setAdapter(viewPagerAdapter);
        view.findViewById(StringIds.back_button).setOnClickListener(this);
        this.pageNumberView = view.findViewById(StringIds.page_number);
        this.pageNumberView.setBackground(ColorUtils.createSolidRoundRect(100.0f, themeColor));
        this.prevButton = view.findViewById(StringIds.previous_button);
        this.prevButton.setOnClickListener(this);
        this.prevButton.setBackground(ColorUtils.createPressedDrawable(lightTheme ? 855638016 : 452984831, 520093696));
        this.nextButton = view.findViewById(StringIds.next_button);
        this.nextButton.setOnClickListener(this);
        this.nextButton.setBackground(ColorUtils.createRoundPressedDrawable(themeColor, 520093696, 1000.0f));
        this.titleView = view.findViewById(StringIds.page_title);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_battery_optimization;
    }

    @Override
    protected boolean hasEdgeLighting() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from either settings screen with the exemption granted closes the guide; any
        // other outcome leaves it open on the page that launched settings.
        if (requestCode == 188 && isBatteryOptimizationIgnored(this)) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back delegates to onBackPressed, Next and Previous compute a target page, and any other
        // view id is ignored.
        if (id != StringIds.back_button) {
            int page;
            if (view.getId() == StringIds.next_button) {
                // On the last page Next opens settings instead of moving, so the pager never wraps
                // forward from here.
                if (this.currentPage == this.pages.size() - 1) {
                    openBatterySettings(this);
                    return;
                }
                page = this.currentPage + 1;
            } else if (view.getId() != StringIds.previous_button) {
                return;
            } else {
                page = this.currentPage - 1;
            }
            // Next reaches this line only when currentPage + 1 is below the page count, so the
            // modulo leaves it unchanged: with three pages, index 1 gives 2 % 3 = 2.
            this.viewPager.setCurrentItem(page % this.pages.size(), true);
            return;
        }
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the pager no longer calls back into this
        // activity's views.
        this.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
