/*
 * Shows a four-page guide in a ViewPager inside a square-measured frame, with previous and next
 * arrows, one indicator dot per page and a title per page. onCreateView builds the page list and
 * hands it to PageAdapter, which copies it and inflates one image view per page, then adds the
 * dots and tints the arrows. onPageSelected is the one place that syncs the dots, the title and
 * the arrow enablement with the current page; arrow clicks only move the pager. The frame's aspect
 * setting is applied from the orientation at creation and again on each configuration change.
 */
package app.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;

import com.zenlelor.library.view.square.SquareFrameLayout;
import com.zenlelor.library.view.square.SquareMeasurerFactory;

import java.util.ArrayList;
import java.util.List;

import base.BaseInputDialog;

import theme.ThemeApplier;

import util.DensityUtils;
import util.DrawableStates;
import util.ScreenUtils;

import support.ActivityHelper;

public class SquarePagerFragment extends BaseInputDialog implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private SquareFrameLayout squareLayout;
    private TextView titleText;
    private ImageView previousButton;
    private ImageView nextButton;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds PageItem entries. The arrow bounds checks and onPageSelected both read it, and it must
     * be filled before onPageSelected(0) runs.
     */
    private List pages;

    /**
     * Landscape passes 0.5625 and portrait 1.56 to the measurer. The null check covers a
     * configuration change that arrives before onCreateView has set squareLayout.
     */
    private void updateSquareRatio(Configuration config) {
        if (squareLayout != null) {
            squareLayout.setSquare(SquareMeasurerFactory.createMeasurer(0,
                    ScreenUtils.isLandscape(config) ? 0.5625f : 1.56f));
        }
    }

    @Override
    public void onClick(View v) {
        // Previous steps back and next steps forward, and any other view is ignored. A target
        // outside 0 to size-1 returns without moving: next on the last page (index 3) gives 4,
        // which equals size 4, so nothing happens.
        int page;
        if (v.getId() == StringIds.guide_previous) {
            page = viewPager.getCurrentItem() - 1;
            if (page < 0) return;
        } else if (v.getId() != StringIds.guide_next) {
            return;
        } else {
            page = viewPager.getCurrentItem() + 1;
            if (page >= pages.size()) return;
        }

        viewPager.setCurrentItem(page);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSquareRatio(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutIds.dialog_guide, container, false);
        // The inflated root is cast to SquareFrameLayout, so the guide layout's root must be that
        // type.
        squareLayout = (SquareFrameLayout)dialogView;
        updateSquareRatio(activity.getResources().getConfiguration());

        titleText = dialogView.findViewById(StringIds.guide_title);
        previousButton = dialogView.findViewById(StringIds.guide_previous);
        previousButton.setOnClickListener(this);

        nextButton = dialogView.findViewById(StringIds.guide_next);
        nextButton.setOnClickListener(this);

        viewPager = dialogView.findViewById(StringIds.guide_view_pager);
        viewPager.addOnPageChangeListener(this);

        // The adapter is set while it is still empty. setPages later copies the list and calls
        // notifyDataSetChanged, so the pager picks up all four pages.
        PageAdapter adapter = new PageAdapter();
        viewPager.setAdapter(adapter);

        pages = new ArrayList();
        pages.add(new PageItem(StringIds2.guide_title_1, DrawableIds.guide_image_1));
        pages.add(new PageItem(StringIds2.guide_title_2, DrawableIds.guide_image_2));
        pages.add(new PageItem(StringIds2.guide_title_3, DrawableIds.guide_image_3));
        pages.add(new PageItem(StringIds2.guide_title_4, DrawableIds.guide_image_4));
        adapter.setPages(pages);

        indicatorLayout = dialogView.findViewById(StringIds.guide_indicator_layout);

        int activeColor = ThemeApplier.getInstance().isLightTheme() ? Color.BLACK : Color.WHITE;
        // The inactive colour is the active colour at alpha 102 of 255, about 40 percent opacity.
        int inactiveColor = ColorUtils.setAlphaComponent(activeColor, 102);

        int indicatorSize = DensityUtils.dpToPx(activity, 6);
        int indicatorMargin = DensityUtils.dpToPx(activity, 10);
        // One dot per page, and only dots after the first get the left gap. Four dots take 4*6 +
        // 3*10 = 54 dp of width.
        for (int i = 0; i < pages.size(); i++) {
            AppCompatImageView imageView = new AppCompatImageView(activity);
            imageView.setImageResource(DrawableIds.indicator_dot);
            ImageViewCompat.setImageTintList(imageView,
                    DrawableStates.createIconTintList(inactiveColor, activeColor));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            if (i > 0) {
                params.leftMargin = indicatorMargin;
            }

            indicatorLayout.addView(imageView, params);
        }

        ImageViewCompat.setImageTintList(previousButton, DrawableStates.createTextColorList(activeColor, inactiveColor));
        ImageViewCompat.setImageTintList(nextButton, DrawableStates.createTextColorList(activeColor, inactiveColor));

        // Called directly so the first page's dot, title and arrow states are set before any
        // swipe; this leaves the previous arrow disabled.
        onPageSelected(0);
        ThemeApplier.getInstance().applyTheme(dialogView);

        return dialogView;
    }

    @Override
    public void onDestroyView() {
        // ActivityHelper is told about the dialog going away before the base class tears the view
        // down.
        ActivityHelper.onDialogDestroyed(activity);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Only the dot whose index equals position is selected; the rest are cleared.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }

        titleText.setText(((PageItem)pages.get(position)).titleRes);
        // Arrows are disabled at the ends: previous is off on page 0, and next is off when
        // position is pages.size() - 1.
        previousButton.setEnabled(position > 0);
        nextButton.setEnabled(position < pages.size() - 1);
    }

    private class PageAdapter extends PagerAdapter {
        /**
         * A separate list from the fragment's pages, filled only through setPages, so getCount
         * reflects the last list passed in.
         */
        private final List pages = new ArrayList();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is added to the container and returned as the key object. That is why
            // isViewFromObject compares by identity and destroyItem removes the object as a View.
            PageItem item = (PageItem)pages.get(position);
            ImageView itemView = (ImageView)getLayoutInflater()
                    .inflate(LayoutIds.item_guide_image, container, false);
            itemView.setImageResource(item.imageRes);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void setPages(List pageList) {
            pages.clear();
            pages.addAll(pageList);
            notifyDataSetChanged();
        }
    }

    /**
     * Pairs a title string resource with an image drawable resource for one guide page.
     */
    private class PageItem {
        private int titleRes;
        private int imageRes;

        public PageItem(int titleResId, int imageResId) {
            titleRes = titleResId;
            imageRes = imageResId;
        }
    }
}
