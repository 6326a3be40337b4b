/*
 * Feeds a first-launch guide pager, where each entry pairs a title string resource with an image
 * resource and is bound into one of two holder types chosen by getItemViewType. Page holders show
 * the title and image, set the three-dot indicator and the action button text from the position,
 * and forward button taps to the hosting FirstLaunchGuideActivity. A fourth entry can be added
 * later by appendLastGuide, and only then does position 2 use the button layout. Page holders also
 * change their spacing whenever their native ad container gains or loses an ad.
 */
package app.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.prisario.adv.NativeAdsContainer;
import com.prisario.equalizer.activity.FirstLaunchGuideActivity;
import com.prisario.equalizer.view.RoundRectIndicatorView;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

import base.ActivityAdapter;
import base.ActivityViewHolder;
import u6.ViewUtils;

public class FirstLaunchGuideAdapter extends ActivityAdapter {
    /**
     * Each pair holds a title string resource id first and an image drawable id second, and
     * GuidePageViewHolder.bind reads them in that order.
     */
    private final List<Pair<Integer, Integer>> guides = new ArrayList<>();

    public FirstLaunchGuideAdapter(AppCompatActivity activity) {
        super(activity);
        guides.add(new Pair<>(StringIds.guide_title_1, DrawableIds.guide_image_1));
        guides.add(new Pair<>(StringIds.guide_title_2, DrawableIds.guide_image_2));
        guides.add(new Pair<>(StringIds.guide_title_3, DrawableIds.guide_image_3));
    }

    @Override
    public int getItemLayout(int viewType) {
        // View type 1 is the button page; every other type falls back to the guide page layout.
        return viewType == 1 ? LayoutIds.item_guide_button : LayoutIds.item_guide_page;
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only with exactly four entries does position 2 become the button page; with three
        // entries every position is a guide page.
        return getItemCount() == 4 && position == 2 ? 1 : 0;
    }

    @Override
    public ActivityViewHolder createHolder(View itemView, int viewType) {
        return viewType == 1 ? new GuideButtonViewHolder(itemView, activity) : new GuidePageViewHolder(itemView, activity);
    }

    /**
     * Adds a fourth entry that reuses the third title and image, and does nothing unless exactly
     * three exist, so repeated calls add it once. The insertion is reported at position 2, the
     * slot getItemViewType turns into the button page once the count is four.
     */
    public void appendLastGuide() {
        if (getItemCount() == 3) {
            guides.add(new Pair<>(StringIds.guide_title_3, DrawableIds.guide_image_3));
            notifyItemInserted(2);
        }
    }

    public void bindGuide(ActivityViewHolder holder, int position) {
        // Passes the position along with the pair because page holders need it to pick the
        // indicator dot and the button text.
        holder.bind(position, guides.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGuide((ActivityViewHolder) holder, position);
    }

    class GuidePageViewHolder extends ActivityViewHolder {
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView actionButton;
        private final RoundRectIndicatorView indicator;
        private Pair<Integer, Integer> currentPair;
        private final NativeAdsContainer adContainer;

        public GuidePageViewHolder(View itemView, AppCompatActivity context) {
            super(itemView, context);
            ViewUtils.applyFont(itemView.findViewById(ViewIds.guide_styled_text));
            titleView = itemView.findViewById(ViewIds.guide_title);
            iconView = itemView.findViewById(ViewIds.guide_icon);
            indicator = itemView.findViewById(ViewIds.guide_indicator);
            indicator.setDefaultColor(0xFFCDE6E3);
            indicator.setSelectColor(0xFF3BA376);
            indicator.setCount(3);
            actionButton = itemView.findViewById(ViewIds.guide_action);
            // A corner radius far larger than the button gives the gradient background fully
            // rounded ends.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF00DF8F, 0xFF00B1C5});
            gradientDrawable.setCornerRadius(1000f);
            actionButton.setBackground(gradientDrawable);
            // The cast requires the adapter to have been built with a FirstLaunchGuideActivity;
            // any other activity throws ClassCastException on tap.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FirstLaunchGuideActivity) activity).onNextOrFinish();
                }
            });
            View spaceView = itemView.findViewById(ViewIds.guide_space);
            View bottomLayout = itemView.findViewById(ViewIds.guide_bottom_layout);
            adContainer = itemView.findViewById(ViewIds.guide_ad_container);
            // Spacing is tightened while a native ad is shown
            adContainer.setOnNativeViewChangedListener(new NativeAdsContainer.OnNativeViewChangedListener() {
                @Override
                public void onNativeViewChanged(NativeAdView adView) {
                    // A null ad view means the container holds no ad, so the no-ad spacing set is
                    // applied; otherwise the tighter with-ad set is used.
                    boolean empty = adView == null;
                    adContainer.setPadding(0, empty ? 0 : getDimen(DimenIds.guide_ad_spacing), 0, 0);
                    spaceView.setPadding(0, getDimen(empty ? DimenIds.guide_space_padding_no_ad : DimenIds.guide_spacing_with_ad), 0, 0);
                    // Margins are edited on the existing layout params and then set back, since
                    // setLayoutParams is what triggers a new layout.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                    layoutParams.topMargin = getDimen(empty ? DimenIds.guide_title_margin_no_ad : DimenIds.guide_spacing_with_ad);
                    layoutParams.bottomMargin = getDimen(empty ? DimenIds.guide_title_bottom_margin_no_ad : DimenIds.guide_ad_spacing);
                    titleView.setLayoutParams(layoutParams);
                    bottomLayout.setPadding(0, getDimen(empty ? DimenIds.guide_bottom_padding_no_ad : DimenIds.guide_bottom_padding_with_ad), 0, getDimen(empty ? DimenIds.guide_bottom_padding_no_ad : DimenIds.guide_bottom_padding_with_ad));
                }
            });
        }

        private int getDimen(int resId) {
            return activity.getResources().getDimensionPixelSize(resId);
        }


        @Override
        public void bind(int position, Object data) {
            currentPair = (Pair<Integer, Integer>) data;
            titleView.setText(currentPair.first);
            iconView.setImageResource(currentPair.second);
            updateIndicator(position);
        }


        @Override
        public void updateIndicator(int position) {
            // Positions 0 and 1 show the next label on dots 0 and 1. Any later position, including
            // 3 when four entries exist, shows the finish label on dot 2, the last of the three.
            if (position == 0) {
                actionButton.setText(StringIds2.guide_next);
                indicator.setCurrentPosition(0);
            } else if (position == 1) {
                actionButton.setText(StringIds2.guide_next);
                indicator.setCurrentPosition(1);
            } else {
                actionButton.setText(StringIds.guide_finish);
                indicator.setCurrentPosition(2);
            }
        }
    }

    class GuideButtonViewHolder extends ActivityViewHolder implements View.OnClickListener {

        public GuideButtonViewHolder(View itemView, AppCompatActivity context) {
            super(itemView, context);
            itemView.findViewById(ViewIds.guide_button).setOnClickListener(this);
            ViewUtils.applyFont(itemView.findViewById(ViewIds.guide_styled_text));

        }

        /**
         * The button page shows no entry data, so binding and indicator updates are left empty.
         */
        @Override
        public void bind(int position, Object data) {

        }

        @Override
        public void updateIndicator(int position) {

        }

        @Override
        public void onClick(View v) {
            // Requires at least four entries and a FirstLaunchGuideActivity host; otherwise the
            // tap is ignored, which also avoids a failing cast.
            if (guides.size() >= 4 && FirstLaunchGuideAdapter.this.activity instanceof FirstLaunchGuideActivity) {
                ((FirstLaunchGuideActivity) FirstLaunchGuideAdapter.this.activity).showNextPage();
            }
        }
    }
}
