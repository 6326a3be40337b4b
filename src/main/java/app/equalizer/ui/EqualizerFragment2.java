/*
 * Shows bass, virtualizer, volume and gain dials plus a visualizer, and keeps them in step with
 * EqualizerDataHelper in both directions. User drags are pushed to the helper and VolumeNotifier.
 * EventBus events move the dials back, and non-user moves only refresh the percentage labels. The
 * dial layout is inflated into a container and rebuilt when the orientation flips, after which
 * bindViews rewires listeners and reloads state, and the theme is reapplied. When volume and gain
 * both reach maximum while the first-click preference is set, a dialog offers to step back from
 * the limit.
 */
package app.equalizer.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenlelor.library.view.visualizer.VisualizerView;
import com.prisario.music.view.CircularSeekBar;

import app.dialog.OptionChoiceDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;
import base.BaseFragment;
import org.greenrobot.eventbus.Subscribe;
import listener.EnableTipListener;
import callback.ThemeChangeEvent;
import event.BassChangedEvent;
import event.EffectStateEvent;
import d6.PlayStateEvent;
import event.VirtualizerChangedEvent;
import event.VolumeChangedEvent;
import e4.EqualizerPreference;
import theme.ThemeApplier;
import app.util.ToastUtils;
import util.DrawableStates;
import util.ScreenUtils;
import app.audio.VisualizerController;
import volume.VolumeController;
import volume.VolumeNotifier;

public class EqualizerFragment2 extends BaseFragment implements CircularSeekBar.OnCircularSeekBarChangeListener, View.OnClickListener, EnableTipListener {

    private VisualizerView visualizerView;
    private SwitchCompat virtualizerSwitch;
    private CircularSeekBar virtualizerBar, volumeBar, gainBar;
    private TextView virtualizerValueText, volumeValueText, gainValueText;
    private SwitchCompat bassSwitch;
    private CircularSeekBar bassBar;
    private FrameLayout contentContainer;
    private TextView bassValueText;
    private boolean landscape;
    /**
     * Last level sent or received for bass, on a 0 to 1 scale; -1 lies outside the range, so the
     * first user drag always differs and is forwarded.
     */
    private float bassLevel = -1;
    /**
     * Same rule as bassLevel, for the virtualizer dial.
     */
    private float virtualizerLevel = -1;
    /**
     * Position of the volume or gain dial when a touch began, as progress divided by max;
     * confirmBarLimit uses it to put that dial back there.
     */
    private float barRatio;


    public static EqualizerFragment2 newInstance() {
        return new EqualizerFragment2();
    }

    /**
     * Chooses the inner dial layout for the orientation, not the outer container layout returned
     * by getLayoutId.
     */
    private int getLayoutIdFor(boolean landscape) {
        return landscape ? LayoutIds.equalizerLandscape : LayoutIds.equalizerPortrait;
    }

    /**
     * Does nothing until the container is found in onContentViewCreated. The theme is reapplied because
     * freshly inflated views carry no theme colors.
     */
    private void reloadLayout(boolean landscape) {
        if (contentContainer != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(getLayoutIdFor(landscape), null);
            contentContainer.removeAllViews();
            contentContainer.addView(contentView);
            bindViews(contentView, inflater, landscape);
            onThemeChange(new ThemeChangeEvent(ThemeApplier.getInstance().getTheme()));
        }
    }

    /**
     * Must run after every inflate, because all view fields are replaced by the new layout's
     * views. The final three calls feed current helper state through the event handlers so the
     * fresh views show it at once.
     */
    private void bindViews(View contentView, LayoutInflater inflater, boolean landscape) {
        bassBar = contentView.findViewById(StringIds.bassSeekBar);
        bassBar.setOnSeekBarChangeListener(this);
        setBarHeight(landscape, contentView.findViewById(StringIds.bassBarLayout));
        bassValueText = contentView.findViewById(StringIds.bassValue);
        virtualizerBar = contentView.findViewById(StringIds.virtualizerSeekBar);
        virtualizerBar.setOnSeekBarChangeListener(this);
        setBarHeight(landscape, contentView.findViewById(StringIds.virtualizerBarLayout));
        virtualizerValueText = contentView.findViewById(StringIds.virtualizerValue);
        volumeBar = contentView.findViewById(StringIds.volumeSeekBar);
        volumeBar.setOnSeekBarChangeListener(this);
        setBarHeight(landscape, contentView.findViewById(StringIds.volumeBarLayout));
        gainBar = contentView.findViewById(StringIds.gainSeekBar);
        gainBar.setOnSeekBarChangeListener(this);
        setBarHeight(landscape, contentView.findViewById(StringIds.gainBarLayout));
        volumeValueText = contentView.findViewById(StringIds.volumeValue);
        gainValueText = contentView.findViewById(StringIds.gainValue);
        bassSwitch = contentView.findViewById(StringIds.bassSwitch);
        bassSwitch.setOnClickListener(this);
        virtualizerSwitch = contentView.findViewById(StringIds.virtualizerSwitch);
        virtualizerSwitch.setOnClickListener(this);
        visualizerView = contentView.findViewById(StringIds.visualizerView);
        // The visualizer acts as its own click listener.
        visualizerView.setOnClickListener(visualizerView);
        // Flags 4 and 8 make onEqualizerStateChanged refresh the bass and virtualizer switches.
        // Flag 1 is left out, so binding never tries to enable the visualizer.
        onEqualizerStateChanged(EffectStateEvent.builder().addFlag(4).addFlag(8));
        onBassChanged(BassChangedEvent.create(EqualizerDataHelper.getInstance().getBassStrength()));
        onVirtualizerChanged(VirtualizerChangedEvent.create(EqualizerDataHelper.getInstance().getVirtualizerStrength()));
    }

    /**
     * Acts only when both volume and amplifier are maxed. On confirm, the preamp is cleared and the
     * stream volume is set one step below max: with a max of 15 it becomes 14/15 ≈ 0.933. Only a
     * decline clears the first-click flag, so confirming keeps the prompt active.
     */
    private static void confirmVolumeLimit(boolean confirm) {
        if (EqualizerDataHelper.getInstance().isVolumeMaxed() && EqualizerDataHelper.getInstance().isAmplifierMaxed()) {
            if (confirm) {
                if (EqualizerDataHelper.getInstance().getPreamp() != 0) {
                    EqualizerDataHelper.getInstance().setPreamp(0);
                }
                int streamVolume = VolumeController.getMaxVolume();
                EqualizerDataHelper.getInstance().setAudioVolumeProgress((streamVolume - 1) / (float) streamVolume, 1);
                EqualizerDataHelper.getInstance().requestWidgetUpdate(false, false, false);
            }
        }
        if (!confirm) {
            EqualizerPreference.getInstance().setFirstClickMaxVolume(false);
        }
    }

    /**
     * Works like confirmVolumeLimit, but on confirm it restores only the dragged dial to barRatio.
     * Example: a volume drag that started at 60 of 100 is set back to 0.6 with source 2 and clears
     * the preamp, and a gain drag is restored with source 3.
     */
    private void confirmBarLimit(CircularSeekBar seekBar, boolean confirm) {
        if (EqualizerDataHelper.getInstance().isVolumeMaxed() && EqualizerDataHelper.getInstance().isAmplifierMaxed()) {
            if (confirm) {
                if (seekBar.getId() == StringIds.volumeSeekBar) {
                    EqualizerDataHelper.getInstance().setAudioVolumeProgress(barRatio, 2);
                    if (EqualizerDataHelper.getInstance().getPreamp() != 0) {
                        EqualizerDataHelper.getInstance().setPreamp(0);
                    }
                } else if (seekBar.getId() == StringIds.gainSeekBar) {
                    EqualizerDataHelper.getInstance().setLoudnessEnhancer(barRatio, true, 3);
                }
                EqualizerDataHelper.getInstance().requestWidgetUpdate(false, false, false);
            }
        }
        if (!confirm) {
            EqualizerPreference.getInstance().setFirstClickMaxVolume(false);
        }
    }

    /**
     * Makes the bar box half the orientation's dial size plus the padding. For example, a 200 px
     * dial with 16 px padding gives a height of 116 px.
     */
    private void setBarHeight(boolean landscape, View bar) {
        ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
        layoutParams.height = activity.getResources().getDimensionPixelSize(landscape ? DimenIds.seekBarSizeLandscape : DimenIds.seekBarSizePortrait) / 2 + activity.getResources().getDimensionPixelSize(DimenIds.seekBarPadding);
        bar.setLayoutParams(layoutParams);
    }

    private void showMaxVolumeDialog(CircularSeekBar seekBar) {
        // The dialog tag doubles as a guard, so repeated triggers never stack a second prompt.
        if (OptionChoiceDialog.isShowing(getFragmentManager(), "DialogMaxVolume")) return;
        OptionChoiceDialog dialog = OptionChoiceDialog.newInstance();
        dialog.setListener(confirm -> confirmBarLimit(seekBar, confirm));
        dialog.show(getFragmentManager(), "DialogMaxVolume");
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.equalizerContent;
    }

    @Override
    protected void onContentViewCreated(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Records the orientation the first layout is built for, so onConfigurationChanged can
        // detect a real flip.
        landscape = ScreenUtils.isLandscape(activity);
        contentContainer = view.findViewById(StringIds.contentContainer);
        reloadLayout(landscape);

    }

    @Override
    public void onEnableTip(int barFlag) {
        // The animation is loaded even when the flag matches neither case, and then goes unused.
        Animation animation = AnimationUtils.loadAnimation(activity, AttrIds.tipAnimation);
        switch (barFlag) {
            case 2:
                ToastUtils.showToast(activity, StringIds2.bassTip);
                // A tip can arrive before bindViews has run, so the toast still shows and only the
                // animation is skipped.
                if (bassSwitch == null) return;
                bassSwitch.startAnimation(animation);
                break;
            case 3:
                ToastUtils.showToast(activity, StringIds2.virtualizerTip);
                if (virtualizerSwitch == null) return;
                virtualizerSwitch.startAnimation(animation);
        }


    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
        // Both dials must sit exactly at their max when the finger lifts, and the preference must
        // still allow the prompt.
        if (volumeBar.getProgress() == volumeBar.getMax() && gainBar.getProgress() == gainBar.getMax() && EqualizerPreference.getInstance().isFirstClickMaxVolume()) {
            showMaxVolumeDialog(seekBar);
        }
    }

    @Override
    public void onTipClick(CircularSeekBar seekBar) {
        // The tip is chosen by comparing the bar instance, not its id.
        if (seekBar == bassBar) {
            onEnableTip(2);
        } else if (seekBar == virtualizerBar) {
            onEnableTip(3);
        }

    }

    @Subscribe
    public void onBassChanged(BassChangedEvent event) {
        bassLevel = event.getValue();
        bassBar.setProgress((int) (event.getValue() * 100));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == StringIds.bassSwitch) {
            EqualizerDataHelper.getInstance().setBassEnable(bassSwitch.isChecked(), true);
        } else if (v.getId() == StringIds.virtualizerSwitch) {
            EqualizerDataHelper.getInstance().setVirtualizerEnable(virtualizerSwitch.isChecked(), true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation flip rebuilds the layout. Other configuration changes leave the
        // views and their state as they are.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape != isLandscape) {
            landscape = isLandscape;
            reloadLayout(isLandscape);
        }

    }

    @Subscribe
    public void onEqualizerStateChanged(EffectStateEvent event) {
        // Flag 4 refreshes bass and flag 8 refreshes the virtualizer. Each switch has its checked
        // state posted to its own message queue, while the bar and label are enabled immediately.
        if (event.hasFlag(4)) {
            final boolean bassEnabled = EqualizerDataHelper.getInstance().isBassEnabled();
            bassSwitch.post(new Runnable() {
                @Override
                public void run() {
                    bassSwitch.setChecked(bassEnabled);
                }
            });
            bassBar.setEnabled(bassEnabled);
            bassValueText.setEnabled(bassEnabled);
        }
        if (event.hasFlag(8)) {
            final boolean virtualEnabled = EqualizerDataHelper.getInstance().isVirtualizerEnabled();
            virtualizerSwitch.post(new Runnable() {
                @Override
                public void run() {
                    virtualizerSwitch.setChecked(virtualEnabled);
                }
            });

            virtualizerBar.setEnabled(virtualEnabled);
            virtualizerValueText.setEnabled(virtualEnabled);
        }
        // Flag 1 only tries to start the visualizer, and only while the equalizer is on.
        if (event.hasFlag(1) && EqualizerDataHelper.getInstance().isEqualizerOn()) {
            VisualizerController.tryEnable();
        }

    }


    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        visualizerView.setRenderActive(event.isPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Source 0 moves both dials, because neither 2 nor 3 matches, and never opens the prompt,
        // which needs source 1.
        onVolumeChanged(VolumeChangedEvent.create(EqualizerDataHelper.getInstance().getVolume(), EqualizerDataHelper.getInstance().getAmplifier(), 0));
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
        int circleDisableColor = event.getTheme().getDisabledColor();
        int circleColor = event.getTheme().getDisabledColor();
        int circleProgressColor = event.getTheme().getThemeColor();
        // Value labels use the text colour at 80% alpha, white on dark themes and black on light
        // ones.
        int color = event.getTheme().isDark() ? 0xCCFFFFFF : 0xCC000000;
        int textColor = event.getTheme().getTextColor();
        // Each view may still be null when a theme event arrives before the first bind, so every
        // use is guarded.
        if (bassValueText != null)
            bassValueText.setTextColor(DrawableStates.createTextColorList(color, textColor));
        if (virtualizerValueText != null)
            virtualizerValueText.setTextColor(DrawableStates.createTextColorList(color, textColor));
        if (volumeValueText != null) volumeValueText.setTextColor(color);
        if (gainValueText != null) gainValueText.setTextColor(color);
        if (bassBar != null) {
            // Only the bass and virtualizer dials get enable tips, matching the two cases in
            // onTipClick.
            bassBar.setShowEnableTips(true);
            bassBar.setCircleColor(circleColor);
            bassBar.setCircleProgressDisableColor(circleDisableColor);
            bassBar.setCircleProgressColor(circleProgressColor);
            bassBar.setPointerDisableColor(circleDisableColor);
            bassBar.setPointerColor(circleProgressColor);
        }
        if (virtualizerBar != null) {
            virtualizerBar.setShowEnableTips(true);
            virtualizerBar.setCircleColor(circleColor);
            virtualizerBar.setCircleProgressDisableColor(circleDisableColor);
            virtualizerBar.setCircleProgressColor(circleProgressColor);
            virtualizerBar.setPointerDisableColor(circleDisableColor);
            virtualizerBar.setPointerColor(circleProgressColor);
        }
        if (volumeBar != null) {
            volumeBar.setCircleColor(circleColor);
            volumeBar.setCircleProgressDisableColor(circleDisableColor);
            volumeBar.setCircleProgressColor(circleProgressColor);
            volumeBar.setPointerDisableColor(circleDisableColor);
            volumeBar.setPointerColor(circleProgressColor);
        }
        if (gainBar != null) {
            gainBar.setCircleColor(circleColor);
            gainBar.setCircleProgressDisableColor(circleDisableColor);
            gainBar.setCircleProgressColor(circleProgressColor);
            gainBar.setPointerDisableColor(circleDisableColor);
            gainBar.setPointerColor(circleProgressColor);
        }
        if (visualizerView != null) {
            visualizerView.setThemeColor(circleProgressColor);
        }
    }

    @Subscribe
    public void onVirtualizerChanged(VirtualizerChangedEvent event) {
        virtualizerLevel = event.getValue();
        virtualizerBar.setProgress((int) (event.getValue() * 100));
    }

    @Subscribe
    public void onVolumeChanged(VolumeChangedEvent event) {

        // Ratios are scaled by each bar's max and truncated. For example, a ratio of 0.934 on a
        // max of 100 gives 93.
        int volumeProgress = (int) (event.getVolumeRatio() * volumeBar.getMax());

        int gainProgress = (int) (event.getGainRatio() * gainBar.getMax());
        // Source 2 is the code this fragment passes when the volume dial is dragged, and 3 when
        // the gain dial is dragged. Skipping that dial avoids pushing it while it is being
        // dragged.
        if (event.getSource() != 2) {
            volumeBar.setProgress(volumeProgress);
        }
        if (event.getSource() != 3) {
            gainBar.setProgress(gainProgress);
        }
        // The prompt appears only for source 1, with the screen in front, the flag set, and both
        // ratios exactly 1.0.
        if (event.getSource() == 1 && activity.isActivityActive() && EqualizerPreference.getInstance().isFirstClickMaxVolume()) {
            // An exact float comparison, so a ratio just under 1.0 never opens the dialog.
            if (event.getVolumeRatio() == 1.0f && event.getGainRatio() == 1.0f) {
                if (OptionChoiceDialog.isShowing(getFragmentManager(), "DialogMaxVolume")) return;
                OptionChoiceDialog dialog = OptionChoiceDialog.newInstance();
                dialog.setListener(confirm -> confirmVolumeLimit(confirm));
                dialog.show(getFragmentManager(), "DialogMaxVolume");
            }
        }


    }


    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean isByUser) {
        if (seekBar == null) return;
        // Progress is a percentage. For example, 75 becomes 0.75 for the helper and shows as
        // "75%".
        float value = progress / 100.0f;
        // A programmatic setProgress only updates the label and never writes back to the helper,
        // which keeps event echoes from looping.
        if (!isByUser) {
            if (seekBar.getId() == StringIds.bassSeekBar) {
                bassValueText.setText(progress + "%");
            } else if (seekBar.getId() == StringIds.virtualizerSeekBar) {
                virtualizerValueText.setText(progress + "%");
            } else if (seekBar.getId() == StringIds.volumeSeekBar) {
                volumeValueText.setText(progress + "%");
            } else if (seekBar.getId() == StringIds.gainSeekBar) {
                gainValueText.setText(progress + "%");
            }
        } else {
            // Bass and virtualizer changes are forwarded only when the value differs from the
            // cached level, so a repeated report of the same position does nothing.
            if (seekBar.getId() == StringIds.bassSeekBar && bassLevel != value) {
                bassLevel = value;
                EqualizerDataHelper.getInstance().setBassBoost(value, true);
                VolumeNotifier.getInstance().update();
                bassValueText.setText(progress + "%");
            } else if (seekBar.getId() == StringIds.virtualizerSeekBar && virtualizerLevel != value) {
                virtualizerLevel = value;
                EqualizerDataHelper.getInstance().setVirtualizerValue(value, true);
                VolumeNotifier.getInstance().update();
                virtualizerValueText.setText(progress + "%");
            }
            // Volume and gain drags are forwarded on every report, with no cached-value check.
            if (seekBar.getId() == StringIds.volumeSeekBar) {
                VolumeNotifier.getInstance().update();
                EqualizerDataHelper.getInstance().setAudioVolumeProgress(value, 2);
                if (EqualizerDataHelper.getInstance().getPreamp() != 0) {// 如果Preamp不为0,则设为0
                    EqualizerDataHelper.getInstance().setPreamp(0);
                }
                volumeValueText.setText(progress + "%");
            } else if (seekBar.getId() == StringIds.gainSeekBar) {
                EqualizerDataHelper.getInstance().setLoudnessEnhancer(value, true, 3);
                VolumeNotifier.getInstance().update();
                gainValueText.setText(progress + "%");

            }
        }
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {
        if (seekBar != null) {
            if (seekBar == volumeBar || seekBar == gainBar) {
                // Stored before any drag movement, so it holds the pre-drag position for a later
                // confirm.
                barRatio = (float) seekBar.getProgress() / seekBar.getMax();
            }
        }
    }
}
