/*
 * Shows a subscription management page with three expandable header and content sections plus two
 * buttons that both open the purchase screen. The content flipper shows child 0 when
 * EffectRegistry.autoApply is true and child 1 otherwise, set at creation and again on each
 * BillingStateEvent. Each header's selected state drives its section: selection swaps the arrow
 * icon and toggleSection shows or hides the content. onClick flips that state and re-syncs the
 * pair, and only the first section starts open.
 */
package com.prisario.equalizer.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import com.zenlelor.library.activity.base.BaseActivity;

import g.DrawableLoader;

import app.res.AppStrings;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;

import org.greenrobot.eventbus.Subscribe;

import theme.ThemeApplier;

import equalizer.EffectRegistry;

import util.ColorUtils;
import util.ViewHelper;
import util.DensityUtils;
import util.DrawableStates;
import u6.LayoutDirectionUtil;

import w5.BillingStateEvent;

public class ActivitySubscriptionManager extends BaseActivity implements View.OnClickListener {
    private View subscribeButton;
    private View lifetimeButton;
    private TextView headerOne;
    private TextView headerTwo;
    private TextView headerThree;
    private TextView contentOne;
    private TextView contentTwo;
    private TextView contentThree;
    private ViewFlipper contentFlipper;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Builds a per-header arrow drawable with expanded and collapsed states, tinted from the theme
     * text colour.
     */
    private void applyTabIcons(TextView... views) {
        int textColor = ThemeApplier.getInstance().getTheme().getTextColor();
        // Masking with 0x80ffffff keeps the colour and only the top alpha bit, e.g. 0xff202020
        // becomes 0x80202020, while an alpha of 0x40 becomes fully transparent.
        int iconColor = textColor & 0x80ffffff;
        boolean rtl = LayoutDirectionUtil.isRtl(this);
        for (TextView view : views) {
            Drawable expanded = DrawableLoader.getDrawable(view.getContext(), DrawableIds.arrowExpanded);
            Drawable collapsed = DrawableLoader.getDrawable(view.getContext(),
                    rtl ? DrawableIds.arrowCollapsedRtl : DrawableIds.arrowCollapsed);
            // A header keeps its old drawables if either arrow fails to load.
            if (expanded != null && collapsed != null) {
                expanded.setTint(iconColor);
                collapsed.setTint(iconColor);
                StateListDrawable stateDrawable = new StateListDrawable();
                // StateListDrawable uses the first matching entry, so the selected state is added
                // before the default one.
                stateDrawable.addState(DrawableStates.stateSelected, expanded);
                stateDrawable.addState(DrawableStates.stateDefault, collapsed);
                // The arrow goes in the end slot, so it follows the layout direction.
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, stateDrawable, null);
            }
        }
    }

    private void toggleSection(TextView header, TextView content) {
        // Content is shown exactly when its header is selected.
        ViewHelper.setHidden(content, !header.isSelected());
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        ((Toolbar) rootView.findViewById(StringIds.toolbar))
                .setNavigationOnClickListener(this::onBackClick);
        contentFlipper = rootView.findViewById(StringIds.contentFlipper);
        int displayedIndex = EffectRegistry.autoApply ? 0 : 1;
        contentFlipper.setDisplayedChild(displayedIndex);
        subscribeButton = rootView.findViewById(StringIds.subscribeButton);
        subscribeButton.setOnClickListener(this);
        lifetimeButton = rootView.findViewById(StringIds.lifetimeButton);
        lifetimeButton.setOnClickListener(this);
        // The subscribe button gets the theme colour with a 4dp rounded stroke.
        ViewHelper.setBackgroundCompat(subscribeButton, ColorUtils.createRoundRectWithStroke(
                ThemeApplier.getInstance().getTheme().getThemeColor(), 0x26ffffff, DensityUtils.dpToPx(this, 4.0F)));
        headerOne = rootView.findViewById(StringIds.headerOne);
        headerTwo = rootView.findViewById(StringIds.headerTwo);
        headerThree = rootView.findViewById(StringIds.headerThree);
        applyTabIcons(headerOne, headerTwo, headerThree);
        contentOne = rootView.findViewById(StringIds.contentOne);
        contentTwo = rootView.findViewById(StringIds.contentTwo);
        contentThree = rootView.findViewById(StringIds.contentThree);
        // Parsed as HTML and given LinkMovementMethod so links in the note respond to taps.
        contentTwo.setText(Html.fromHtml(getResources().getString(AppStrings.subscriptionNote)));
        contentTwo.setMovementMethod(LinkMovementMethod.getInstance());
        contentThree.setText(getString(AppStrings.subscriptionRenewal, EffectRegistry.getContactEmail()));
        // Selecting header one before the toggles makes it the only section that starts expanded.
        headerOne.setSelected(true);
        toggleSection(headerOne, contentOne);
        toggleSection(headerTwo, contentTwo);
        toggleSection(headerThree, contentThree);
        headerOne.setOnClickListener(this);
        headerTwo.setOnClickListener(this);
        headerThree.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.subscriptionManager;
    }

    @Subscribe
    public void onBillingStateChanged(BillingStateEvent event) {
        // The event may arrive before onViewCreated has set the flipper.
        if (contentFlipper != null) {
            int displayedIndex = EffectRegistry.autoApply ? 0 : 1;
            contentFlipper.setDisplayedChild(displayedIndex);
        }
    }

    /**
     * Maps a header to its content pair; the two buttons open the purchase screen and any other
     * view is ignored.
     */
    @Override
    public void onClick(View view) {
        TextView header;
        TextView content;
        if (view == headerOne) {
            header = headerOne;
            content = contentOne;
        } else if (view == headerTwo) {
            header = headerTwo;
            content = contentTwo;
        } else if (view == headerThree) {
            header = headerThree;
            content = contentThree;
        } else {
            if (view == subscribeButton || view == lifetimeButton) {
                ActivityBillingPurchase.start(this);
            }
            return;
        }
        // Flipping the selection first means toggleSection reads the new state.
        header.setSelected(!header.isSelected());
        toggleSection(header, content);
    }
}
