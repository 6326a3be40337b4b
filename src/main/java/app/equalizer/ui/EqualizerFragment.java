/*
 * Main equalizer screen: it inflates an orientation-specific layout into a host frame and binds
 * the effect label and icon, the preset button, the enable switch, a toggle and a container of EQ
 * seek bars. State flows into the views from EqualizerDataHelper and AudioEffectController through
 * onEqualizerStateChanged and onEqualizerEffectChanged, which run right after binding and again
 * when events arrive. User input flows back through onProgressChanged, onClick and the toggle
 * listener into EqualizerDataHelper. When the orientation changes, the content is inflated again,
 * every view field is rebound and the current theme is reapplied. The preset popup is stored on
 * the EqualizerActivity and is refreshed or placed from several methods while it is showing.
 */
package app.equalizer.ui;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.dialog.PresetPopup;
import app.dialog.EffectNameDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.EqualizerPrefs;
import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.view.CustomEnabledLinearLayout;
import com.zenlelor.library.view.eq.EQControlContainer;
import com.zenlelor.library.view.eq.EQSeekBar;
import com.prisario.equalizer.entity.Effect;

import event.EffectChangeEvent;
import event.EffectStateEvent;

import base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

import haptic.HapticHelper;

import theme.ThemeApplier;

import u6.AppContext;
import e4.ClickUtils;
import util.ColorUtils;
import u6.DebugFlags;
import util.ViewHelper;
import util.DensityUtils;
import util.DrawableStates;
import app.util.ToastUtils;
import util.ScreenUtils;

import listener.EnableTipListener;
import callback.ThemeChangeEvent;

import app.audio.AudioEffectController;

import config.ConfigStore;

/**
 * 均衡器主页
 */
public class EqualizerFragment extends BaseFragment implements EQSeekBar.OnSeekBarChangeListener, View.OnClickListener, EnableTipListener {
    /**
     * Starts at -1 so that the first effect event carrying any other id updates the name and icon.
     */
    private int lastEffectId = -1;
    protected ImageView effectIconView;
    protected TextView effectNameView;
    protected EQControlContainer equalizerContainer;
    protected ImageView presetButton;
    /**
     * Cached result of isEqualizerOn, refreshed only by a state event with flag 1 and read by
     * initSeekBars.
     */
    protected boolean equalizerEnabled;
    protected SwitchCompat enableSwitch;
    /**
     * Host frame whose only child is the layout currently inflated for the orientation.
     */
    private FrameLayout contentFrame;

    /**
     * Last haptic bucket computed in onProgressChanged; the device vibrates only when a drag moves
     * into a new bucket.
     */
    private int hapticStep;
    /**
     * Orientation of the inflated layout, compared in onConfigurationChanged so the content is
     * rebuilt only when it actually flips.
     */
    private boolean landscapeMode;
    private CustomEnabledLinearLayout enableTipsLayout;

    protected LinearLayout labelContainer;
    protected TextView toggleView;

    /**
     * Does nothing until onContentViewCreated has found the host frame.
     */
    private void inflateContent(boolean landscapeMode) {
        if (contentFrame != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated without a parent, so the root element's layout parameters from the XML are
            // not applied; addView then gives it the frame's default parameters.
            View contentView = inflater.inflate(getLayoutRes(landscapeMode), null);
            // The old content is cleared first so the frame never holds two layouts or two sets of
            // seek-bar listeners.
            contentFrame.removeAllViews();
            contentFrame.addView(contentView);
            // bindViews reassigns every view field, so after a rotation every method works on the
            // new layout's views.
            bindViews(contentView, inflater, landscapeMode);
        }
    }

    private void bindViews(View view, LayoutInflater inflater, boolean landscape) {
        // Each handler called below dereferences these fields without null checks, so all lookups
        // must come first.
        equalizerContainer = view.findViewById(StringIds.fragment_equalizer_container);
        effectNameView = view.findViewById(StringIds.fragment_equalizer_name_textView);
        effectNameView.setOnClickListener(this);

        presetButton = view.findViewById(StringIds.fragment_equalizer_preset);
        presetButton.setOnClickListener(this);
        effectIconView = view.findViewById(StringIds.fragment_equalizer_icon);
        effectIconView.setOnClickListener(this);
        enableSwitch = view.findViewById(StringIds.fragment_equalizer_switch);
        enableSwitch.setOnClickListener(this);
        toggleView = view.findViewById(StringIds.fragment_equalizer_toggle);
        toggleView.setOnClickListener(v -> onToggleOption(v));
        enableTipsLayout = view.findViewById(StringIds.fragment_equalizer_startGuide_layout);
        labelContainer = view.findViewById(StringIds.fragment_equalizer_label_container);

        // Order matters: the bars are wired first, then the state event (flags 1 and 16) sets
        // enabled state and toggle selection, then the effect event fills in the current name,
        // icon and band positions.
        initSeekBars();
        onEqualizerStateChanged(EffectStateEvent.builder().addFlag(1).addFlag(16));
        onEqualizerEffectChanged(EffectChangeEvent.create(EqualizerDataHelper.getInstance().getCurrentEffect(), true, true, false, 0));
        enableTipsLayout.setShowEnableTips(this);
    }

    /**
     * Changes only views that are bound and not already in the requested state; the seek bars and
     * the container are handled by the callers.
     */
    private void setControlsEnabled(boolean enabled) {
        if (enableTipsLayout != null && enableTipsLayout.isEnabled() != enabled) {
            enableTipsLayout.setEnabled(enabled);
        }
        if (effectIconView != null && effectIconView.isEnabled() != enabled) {
            effectIconView.setEnabled(enabled);
        }
        if (effectNameView != null && effectNameView.isEnabled() != enabled) {
            effectNameView.setEnabled(enabled);
        }
        if (presetButton != null && presetButton.isEnabled() != enabled) {
            presetButton.setEnabled(enabled);
        }
    }

    /**
     * Picks the subclass from a config flag, so callers never construct this base class directly.
     */
    public static EqualizerFragment create() {
        return ConfigStore.isFeatureEnabled(1) ? new EqualizerSecondaryFragment() : new CompactEqualizerFragment();
    }

    private void initSeekBars() {
        // On the first bind this still holds the field's default false; the state event fired in
        // bindViews then sets the real value.
        equalizerContainer.setEnabled(equalizerEnabled);
        // The child index serves as the band index, so the second child reads and writes band 1.
        for (int i = equalizerContainer.getChildCount() - 1; i >= 0; --i) {
            View child = equalizerContainer.getChildAt(i);
            if (child instanceof EQSeekBar) {
                EQSeekBar seekBar = (EQSeekBar) child;
                seekBar.bindContainer(equalizerContainer, i);
                seekBar.setOnSeekBarChangeListener(this);
                seekBar.setMarkIndex(i);
                seekBar.setIsShowEnableTips(true);
                seekBar.setShowEnableTips(this);
                // The stored band level is mapped by toFraction and scaled by the bar's maximum,
                // so a fraction of 0.5 on a bar with maximum 100 gives progress 50.
                seekBar.setProgress(AudioEffectController.toFraction(AudioEffectController.getBandLevel(i)) * seekBar.getMaxProgress());
            }
        }
    }

    private void onToggleOption(View view) {
        // The new value is the inverse of the toggle's current selection; the toggle itself is
        // updated only when a state event with flag 16 comes back.
        EqualizerDataHelper.getInstance().setAudioEffectActive(!toggleView.isSelected());
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.equalizerFragment;
    }

    @Override
    protected void onContentViewCreated(View view, LayoutInflater inflater, Bundle savedState) {
        contentFrame = view.findViewById(StringIds.fragment_equalizer_frameLayout);
        // Recorded here so onConfigurationChanged can tell a real orientation flip from any other
        // configuration change.
        landscapeMode = ScreenUtils.isLandscape(activity);
        inflateContent(landscapeMode);
    }

    /**
     * 设置均衡器调音按钮状态
     *
     * @param newState boolean
     */
    protected void applyEnabledState(final boolean newState) {
        // Returns silently when the layout has not been bound yet.
        if (equalizerContainer == null) {
            return;
        }
        if (newState != equalizerContainer.isEnabled()) {
            equalizerContainer.setEnabled(newState);
        }
        setControlsEnabled(newState);

        // Every child of the container is cast to EQSeekBar here, so the layout must hold only
        // seek bars in it.
        for (int i = equalizerContainer.getChildCount() - 1; i >= 0; --i) {
            EQSeekBar seekBar = (EQSeekBar) equalizerContainer.getChildAt(i);
            seekBar.setEnabled(newState);
        }
        // The switch's checked state is set in a posted task, so it changes after this method
        // returns rather than during it.
        enableSwitch.post(new Runnable() {
            @Override
            public void run() {
                enableSwitch.setChecked(newState);
            }
        });
    }

    protected int getLayoutRes(boolean landscapeMode) {
        return landscapeMode ? LayoutIds.equalizerLandscape : LayoutIds.equalizerPortrait;
    }

    /**
     * The tip is shown only while the activity's preset popup exists and shows. It is
     * delayed 200 ms and anchored to the enable-tips layout.
     */
    public void showEnableTip(int bannerWidth, final int bannerHeight) {
        if (activity instanceof EqualizerActivity && ((EqualizerActivity) activity).getPresetPopup() != null
                && ((EqualizerActivity) activity).getPresetPopup().isShowing()) {
            enableTipsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((EqualizerActivity) activity).getPresetPopup().place(bannerHeight, enableTipsLayout);
                }
            }, 200L);
        }
    }

    /**
     * 设置调音值
     */
    protected void syncSeekBars() {
        if (equalizerContainer == null) {
            return;
        }

        // Reads every band level again; called when an effect event reports changed bands.
        for (int i = equalizerContainer.getChildCount() - 1; i >= 0; --i) {
            EQSeekBar seekBar = (EQSeekBar) equalizerContainer.getChildAt(i);
            int bandLevel = AudioEffectController.getBandLevel(i);
            seekBar.setProgress(AudioEffectController.toFraction(bandLevel) * seekBar.getMaxProgress());
        }
    }

    @Override
    public void onEnableTip(int code) {
        // The animation is loaded on every call, but the toast and switch animation happen only
        // for code 1.
        Animation animation = AnimationUtils.loadAnimation(activity, AttrIds.enable_tip_anim);
        if (code == 1) {
            ToastUtils.showToast(activity, StringIds2.enableTipText);
            if (enableSwitch != null) {
                enableSwitch.startAnimation(animation);
            }
        }
    }

    @Override
    public void onProgressChanged(EQSeekBar seekBar, float fraction, boolean fromUser) {
        // Programmatic progress changes, such as those from syncSeekBars, are ignored, so only
        // user drags write bands.
        if (!fromUser) {
            return;
        }
        // The incoming value is raw progress, split into buckets of about 3.33 units: raw 10 and
        // 13 both give step 3, and raw 14 gives 4, which vibrates once.
        int step = (int) (30.0F * fraction / 100);
        if (this.hapticStep != step) {
            this.hapticStep = step;
            HapticHelper.getInstance().vibrate();
        }
        // Turns raw progress into a 0..1 fraction, e.g. 50 of a maximum of 100 becomes 0.5, before
        // fromFraction converts it to a band level.
        fraction /= seekBar.getMaxProgress();
        EqualizerDataHelper.getInstance().setEqualizerBand(seekBar.getMarkIndex(), AudioEffectController.fromFraction(fraction));
        Effect currentEffect = EqualizerDataHelper.getInstance().getCurrentEffect();

        // When the new curve matches a stored effect, that effect's attributes are copied onto the
        // current one; otherwise a non-default effect becomes effect 1 under the default name, and
        // its index is saved for its type.
        if (seekBar.isValueChanged()) {
            Effect previous = EqualizerDataHelper.getInstance().findEffect(currentEffect);
            if (previous != null) {
                currentEffect.copyAttributesFrom(previous);
                EqualizerDataHelper.getInstance().updateNotification();
                EqualizerDataHelper.getInstance().requestWidgetUpdate(false, true, false);
                // Notification and widget are refreshed first, then the label is refreshed through
                // the same handler the event bus uses.
                onEqualizerEffectChanged(EffectChangeEvent.create(currentEffect, false, false, true, 4));
            } else if (!currentEffect.isDefault()) {
                currentEffect.setId(1);
                currentEffect.setName(AppContext.getInstance().getContext().getString(StringIds2.defaultEffectName));
                EqualizerPrefs.saveEffectIndex(currentEffect.getType(), 1);
                EqualizerDataHelper.getInstance().updateNotification();
                EqualizerDataHelper.getInstance().requestWidgetUpdate(false, true, false);
                onEqualizerEffectChanged(EffectChangeEvent.create(currentEffect, true, false, false, 4));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(EQSeekBar seekBar) {
        // Touch handling is switched off in the activity for the length of a drag and switched
        // back on in onStopTrackingTouch.
        if (activity instanceof EqualizerActivity) {
            ((EqualizerActivity) activity).setChildTouchDisallowed(true);
        }
    }

    @Override
    public void onStopTrackingTouch(EQSeekBar seekBar) {
        if (activity instanceof EqualizerActivity) {
            ((EqualizerActivity) activity).setChildTouchDisallowed(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == StringIds.fragment_equalizer_icon || id == StringIds.fragment_equalizer_name_textView ||
                id == StringIds.fragment_equalizer_preset) {
            // A fast repeated click is dropped for all three views.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Only the icon gets its selected state set in this class, true for effect 1, so
            // clicking it then opens the name dialog instead of the preset popup.
            if (v.isSelected()) {
                EffectNameDialog.newInstance(0).show(activity.getSupportFragmentManager(), null);
            } else {
                // The popup is anchored to the start-guide layout and stored on the activity so
                // showEnableTip, onConfigurationChanged and onEqualizerEffectChanged can reach it.
                View target = contentFrame.findViewById(StringIds.fragment_equalizer_startGuide_layout);
                if (target != null && activity instanceof EqualizerActivity) {
                    PresetPopup presetPopup = new PresetPopup(activity);
                    int bannerHeight = ((EqualizerActivity) activity).getBannerHeight();
                    ((EqualizerActivity) activity).setPresetPopup(presetPopup);
                    presetPopup.showAt(target, bannerHeight);
                }
            }
        } else if (id == StringIds.fragment_equalizer_switch) {
            // The switch has already toggled by the time the click arrives, so isChecked is the
            // new state; the individual seek bars are not re-enabled here, only the container and
            // the other controls.
            if (equalizerContainer != null) {
                equalizerContainer.setEnabled(enableSwitch.isChecked());
            }
            setControlsEnabled(enableSwitch.isChecked());
            EqualizerDataHelper.getInstance().setEqualizerOn(enableSwitch.isChecked(), true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A visible preset popup is refreshed on every configuration change, even when the
        // orientation is unchanged.
        if (this.activity instanceof EqualizerActivity && ((EqualizerActivity) this.activity).getPresetPopup() != null
                && ((EqualizerActivity) this.activity).getPresetPopup().isShowing()) {
            ((EqualizerActivity) this.activity).getPresetPopup().refresh();
        }

        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscapeMode != isLandscape) {
            landscapeMode = isLandscape;
            // The freshly inflated views carry no theme, so the current theme is replayed through
            // onThemeChange.
            inflateContent(isLandscape);
            onThemeChange(new ThemeChangeEvent(ThemeApplier.getInstance().getTheme()));
        }
    }


    /**
     * Effect id 1 is the custom effect and gets the custom icon. Other effects use getIconRes() as
     * their icon resource. Without a selection change, the label is updated only when the id
     * differs from the previous event's.
     */
    protected void onEqualizerEffectChanged(EffectChangeEvent event) {
        // The id is recorded after the label update, so an effect event with the same id and no
        // selection change leaves the label untouched.
        int effectId = event.getEffect().getId();

        if (event.isSelectionChanged()) {
            effectNameView.setText(event.getEffect().getDisplayName(activity));
            if (event.getEffect().getId() != 1) {
                effectIconView.setImageResource(event.getEffect().getIconRes());
                effectIconView.setSelected(false);
            } else {
                effectIconView.setImageResource(DrawableIds.ic_effect_custom);
                effectIconView.setSelected(true);
            }
        } else if (event.isEffectChanged() && lastEffectId != effectId) {
            effectNameView.setText(event.getEffect().getDisplayName(activity));
            if (event.getEffect().getId() != 1) {
                effectIconView.setImageResource(event.getEffect().getIconRes());
                effectIconView.setSelected(false);
            } else {
                effectIconView.setImageResource(DrawableIds.ic_effect_custom);
                effectIconView.setSelected(true);
            }
        }
        lastEffectId = effectId;

        if (DebugFlags.DEBUG) {
            Log.e("FragmentEqualizer", "onEqualizerEffectChanged:" + event.isBandsChanged());
        }
        // When bands change, the bars are synced from stored levels and a visible preset popup
        // marks the current preset.
        if (event.isBandsChanged()) {
            syncSeekBars();
            if (activity instanceof EqualizerActivity && ((EqualizerActivity) activity).getPresetPopup() != null
                    && ((EqualizerActivity) activity).getPresetPopup().isShowing()) {
                ((EqualizerActivity) activity).getPresetPopup().updateCurrent();
            }
        }
    }


    protected void onEqualizerStateChanged(EffectStateEvent event) {
        // Flag 1 re-reads the on/off state and enables or disables every control; flag 16 sets the
        // toggle's selection from isEffectEnabled. Both may be set in one event.
        if (event.hasFlag(1)) {
            equalizerEnabled = EqualizerDataHelper.getInstance().isEqualizerOn();
            applyEnabledState(equalizerEnabled);
        }
        if (event.hasFlag(16)) {
            toggleView.setSelected(EqualizerDataHelper.getInstance().isEffectEnabled());
        }
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
        BaseColorTheme theme = event.getTheme();

        // Each block is skipped when its view is not bound yet, since theme events can arrive
        // before inflation.
        if (equalizerContainer != null) {
            equalizerContainer.applyTheme(theme);
            for (int i = 0; i < equalizerContainer.getChildCount(); i++) {
                View child = equalizerContainer.getChildAt(i);
                if (child instanceof EQSeekBar) {
                    EQSeekBar seekBar = (EQSeekBar) child;
                    seekBar.applyTheme(theme);
                }
            }
        }

        if (labelContainer != null) {
            for (int i = 0; i < labelContainer.getChildCount(); i++) {
                View child = labelContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(theme.isDark() ? 0xCCFFFFFF : 0xCC000000);
                }
            }
        }

        //同样需要改变样式,背景不一样
        if (toggleView != null) {
            int radius = DensityUtils.dpToPx(activity, 8);
            int normalColor = theme.isDark() ? 0x0FF5F5F5 : 0xFFF5F5F5;
            // The selector gets two rounded 8 dp backgrounds with the same faint stroke, the
            // second filled with the theme colour; the text tint list pairs a theme-dependent
            // colour with white.
            Drawable drawable = DrawableStates.createSelectorDrawable(ColorUtils.createRoundRectWithStroke(normalColor, 0x0D000000, radius),
                    ColorUtils.createRoundRectWithStroke(theme.getThemeColor(), 0x0D000000, radius), null);
            ViewHelper.setBackgroundCompat(toggleView, drawable);
            ColorStateList textColors = DrawableStates.createIconTintList(theme.isDark() ? 0xDEFFFFFF : 0xDE000000, 0xFFFFFFFF);
            toggleView.setTextColor(textColors);
        }

        if (enableTipsLayout != null) {
            int bgColor = theme.isDark() ? 0x0FFFFFFF : 0xFFF5F5F5;
            // Both gradient stops are the same colour, so the result is a solid rounded rectangle
            // with 10 dp corners.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{bgColor, bgColor});
            drawable.setCornerRadius(DensityUtils.dpToPx(activity, 10));
            enableTipsLayout.setBackground(drawable);
        }
    }
}
