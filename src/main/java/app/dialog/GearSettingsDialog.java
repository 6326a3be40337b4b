/*
 * Lets the user pick a vibration level on a seek bar whose progress 0, 1 and 2 map to the low,
 * middle and high labels. It previews each new level while the user drags. createView themes the
 * views, attaches this class as the bar's listener and loads the saved level. onProgressChanged
 * keeps the label selection in step with the bar. onClick dismisses, and only for the OK button
 * applies the level through VibrationManager and writes it to EqualizerPreference.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.StringIds;

import com.zenlelor.library.view.seekbar.CustomSeekBar;
import com.zenlelor.library.view.seekbar.GearSeekBar;

import e4.EqualizerPreference;

import listener.SeekBarChangeListener;

import app.base.BaseDialogFragment;

import vibration.VibrationManager;

import theme.ThemeApplier;

import util.DrawableStates;

public class GearSettingsDialog extends BaseDialogFragment implements View.OnClickListener, SeekBarChangeListener {
    private CustomSeekBar seekBar;
    private TextView lowLabel, midLabel, highLabel;
    public static GearSettingsDialog newInstance() {
        return new GearSettingsDialog();
    }

    @Override
    public void onStartTrackingTouch(CustomSeekBar seekBar) {}

    /**
     * Last progress handled. It starts at -1 so the first callback always runs, and later
     * callbacks with the same value are ignored, so staying on one step does not repeat the
     * preview.
     */
    private int selectedLevel = -1;
    @Override
    public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser) {
        if (selectedLevel == progress) return;

        selectedLevel = progress;
        // Only user drags trigger a preview, so a progress set from code stays silent.
        if (fromUser) {
            VibrationManager.getInstance().previewLevel(progress);
        }

        // Exactly one label is selected: for example, progress 1 selects midLabel and clears the
        // other two.
        lowLabel.setSelected(progress == 0);
        midLabel.setSelected(progress == 1);
        highLabel.setSelected(progress == 2);
    }

    @Override
    public void onStopTrackingTouch(CustomSeekBar seekBar) {}

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(LayoutIds.dialog_gear, container, false);
        ThemeApplier.getInstance().applyTheme(dialogView);

        dialogView.findViewById(StringIds.dialog_button_cancel).setOnClickListener(this);
        dialogView.findViewById(StringIds.dialog_button_ok).setOnClickListener(this);

        int primaryColor = ThemeApplier.getInstance().getTheme().getThemeColor();
        int textColor = ThemeApplier.getInstance().getDialogMsgColor(activity);

        lowLabel = dialogView.findViewById(StringIds.gear_low_text);
        midLabel = dialogView.findViewById(StringIds.gear_middle_text);
        highLabel = dialogView.findViewById(StringIds.gear_high_text);

        // Each label gets a tint list built from the dialog message colour and the theme colour,
        // so its text colour can follow the selected state set in onProgressChanged.
        lowLabel.setTextColor(DrawableStates.createIconTintList(textColor, primaryColor));
        midLabel.setTextColor(DrawableStates.createIconTintList(textColor, primaryColor));
        highLabel.setTextColor(DrawableStates.createIconTintList(textColor, primaryColor));

        seekBar = dialogView.findViewById(StringIds.gear_seek_bar);
        // Only a GearSeekBar gets the thumb ratio and the theme-dependent track colour; a plain
        // CustomSeekBar keeps its defaults.
        if (seekBar instanceof GearSeekBar) {
            ((GearSeekBar)seekBar).setThumbInnerRadiusRatio(0.67f);
            int progressBg = ThemeApplier.getInstance().isLightTheme() ? -1183499 : -11644587;
            ((GearSeekBar)seekBar).setProgressBackgroundColor(progressBg);
        }

        // The listener is attached before setProgress, so any change callback from loading the
        // stored level reaches onProgressChanged.
        seekBar.setOnCustomSeekBarChangeListener(this);
        int currentSetting = EqualizerPreference.getInstance().getVibrationSetting();
        seekBar.setProgress(currentSetting);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; the seek bar's progress is still read afterwards for OK.
        dismiss();
        if (v.getId() == StringIds.dialog_button_ok) {
            int newSetting = seekBar.getProgress();
            VibrationManager.getInstance().applyLevel(newSetting);
            EqualizerPreference.getInstance().setVibrationSetting(newSetting);
        }
    }
}
