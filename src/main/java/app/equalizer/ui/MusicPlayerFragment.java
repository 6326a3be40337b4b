/*
 * Shows the current track's title, artist and album art, a play/pause button and a volume bar in a
 * themed header. Track info, volume, play state and theme arrive as event-bus events, and clicks
 * and drags go back out to PlaybackState and EqualizerDataHelper. onContentViewCreated binds the
 * views and then seeds them by calling the play-state and track-info handlers directly with
 * current values. The select-player request flag survives recreation through the saved instance
 * state.
 */
package app.equalizer.ui;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.dialog.OpenMusicPlayerDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.PlaybackState;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.view.HorizontalSeekBar;

import app.model.TrackInfo;

import d6.PlayStateEvent;
import event.TrackInfoEvent;
import event.VolumeChangedEvent;

import e4.ClickUtils;

import base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

import haptic.HapticHelper;

import theme.ThemeApplier;

import util.DensityUtils;
import util.ScreenUtils;

import callback.ThemeChangeEvent;

/**
 * 显示图标/标题信息
 */
public class MusicPlayerFragment extends BaseFragment implements View.OnClickListener, HorizontalSeekBar.OnSeekBarChangeListener {
    private ImageView playButtonView;
    private TextView titleView;
    protected ImageView albumArtView;
    /**
     * Chooses the dark or light default album art; set when the view is created and on each theme
     * change.
     */
    private boolean useDarkArt;
    private ViewFlipper artFlipper;
    private TextView artistView;
    /**
     * Cleared as soon as playback is seen and carried across recreation under the same bundle key
     * in both directions.
     */
    private boolean selectPlayerRequested = true;
    private View headerView;
    private HorizontalSeekBar volumeBar;

    /**
     * Runs from a posted task, so it happens after onContentViewCreated returns.
     */
    private void applyToastMargin() {
        if (activity instanceof EqualizerActivity) {
            ((EqualizerActivity) activity).initCustomToastTopMargin(headerView);
        }
    }

    private void applyPadding(boolean landscape) {
        // Landscape gets 30 dp sides and 8 dp top and bottom; portrait gets 12 dp sides and no
        // vertical padding.
        int sidePadding = DensityUtils.dpToPx(activity, landscape ? 30 : 12);
        int verticalPadding = DensityUtils.dpToPx(activity, 8);
        headerView.setPadding(sidePadding, landscape ? verticalPadding : 0, sidePadding, landscape ? verticalPadding : 0);
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.musicPlayer;
    }

    @Override
    protected void onContentViewCreated(View view, LayoutInflater inflater, Bundle savedState) {
        headerView = view.findViewById(StringIds.music_header);
        headerView.post(() -> applyToastMargin());
        applyPadding(ScreenUtils.isLandscape(activity));
        useDarkArt = ThemeApplier.getInstance().getTheme().isDark();
        //专辑封面
        albumArtView = view.findViewById(StringIds.music_album_art);
        albumArtView.setOnClickListener(this);
        //播放/暂停
        playButtonView = view.findViewById(StringIds.music_play_pause);
        playButtonView.setOnClickListener(this);
        //歌曲标题
        titleView = view.findViewById(StringIds.music_title);
        //歌手
        artistView = view.findViewById(StringIds.music_artist);
        artFlipper = view.findViewById(StringIds.music_flipper);
        artFlipper.setOnClickListener(this);
        view.findViewById(StringIds.music_previous).setOnClickListener(this);
        view.findViewById(StringIds.music_next).setOnClickListener(this);
        volumeBar = view.findViewById(StringIds.music_volume);
        volumeBar.setOnSeekBarChangeListener(this);

        boolean isPlaying = PlaybackState.isPlaying();
        // On a fresh start the request is set only when nothing is playing; on recreation the
        // saved value wins, with true as the default.
        selectPlayerRequested = savedState == null ? !isPlaying : savedState.getBoolean("mRequestSelectPlayer", true);
        if (isPlaying) {
            artFlipper.setDisplayedChild(1);
        }
        // These handlers touch the views bound above, so they must run after every lookup.
        onPlayStateChanged(new PlayStateEvent(isPlaying));
        onMusicInfoChanged(new TrackInfoEvent(EqualizerDataHelper.getInstance().getTrackInfo()));
    }

    @Override
    public void onStartTrackingTouch(HorizontalSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(HorizontalSeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count: progress 30 on a maximum of 100 becomes 0.3, any nonzero preamp
        // is reset to 0 first, and source 4 keeps onVolumeChanged from moving the bar back.
        if (fromUser) {
            HapticHelper.getInstance().vibrate();
            float progressVal = (float) progress / seekBar.getMax();
            if (EqualizerDataHelper.getInstance().getPreamp() != 0.0F) {
                EqualizerDataHelper.getInstance().setPreamp(0.0F);
            }
            EqualizerDataHelper.getInstance().setAudioVolumeProgress(progressVal, 4);
            EqualizerDataHelper.getInstance().requestWidgetUpdate(false, false, false);
        }
    }

    @Override
    public void onStopTrackingTouch(HorizontalSeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        // Every click, including previous and next, is dropped when it comes too soon after the
        // last one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == StringIds.music_flipper || id == StringIds.music_album_art) {
            // Prevents stacking a second open request while one is in progress.
            if (!OpenMusicPlayerDialog.isOpening()) {
                OpenMusicPlayerDialog.open(activity, true);
            }
        } else if (id == StringIds.music_play_pause) {
            PlaybackState.togglePlayback(activity);
        } else if (id == StringIds.music_next) {
            PlaybackState.playNext(activity);
        } else if (id == StringIds.music_previous) {
            PlaybackState.playPrevious(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyPadding(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Subscribe
    public void onMusicInfoChanged(TrackInfoEvent event) {
        TrackInfo info = event.getTrackInfo();
        titleView.setText(info.getTitle());
        artistView.setText(info.getArtist());
        // An art state of 1 moves the flipper off child 0, which makes the art branch below
        // possible.
        if (artFlipper.getDisplayedChild() == 0 && info.getArtState() == 1) {
            artFlipper.setDisplayedChild(1);
        }
        // Art is shown only off child 0 with a non-null bitmap; a recycled bitmap leaves the
        // previous image unchanged, and every other case shows the themed default.
        if (artFlipper.getDisplayedChild() != 0 && info.getAlbumArt() != null) {
            if (info.getAlbumArt() != null && !info.getAlbumArt().isRecycled()) {
                albumArtView.setImageBitmap(info.getAlbumArt());
            }
        } else {
            albumArtView.setImageResource(useDarkArt ? DrawableIds.music_default_dark : DrawableIds.music_default_light);
        }
    }

    /**
     * Follows every volume change but the bar's own drag (source 4).
     */
    @Subscribe
    public void onVolumeChanged(VolumeChangedEvent event) {
        if (event.getSource() != 4) {
            // The ratio is scaled by the bar's maximum and truncated, e.g. 0.555 on a maximum of
            // 100 gives 55.
            volumeBar.setProgress((int) (event.getVolumeRatio() * volumeBar.getMax()));
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        playButtonView.setSelected(event.isPlaying());
        // Pausing only updates the button; the flipper stays on whatever child it shows.
        if (event.isPlaying()) {
            selectPlayerRequested = false;
            artFlipper.setDisplayedChild(1);
        }
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
        // The default art already on screen keeps its old variant until the next track-info event.
        useDarkArt = event.getTheme().isDark();
        if (headerView != null) {
            GradientDrawable drawable = (GradientDrawable) event.getTheme().createGradientDrawable();
            int radius = DensityUtils.dpToPx(activity, 10);
            // The eight values are x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top corners are rounded by 10 dp.
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            headerView.setBackground(drawable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Stored under the key that onContentViewCreated reads back.
            savedInstanceState.putBoolean("mRequestSelectPlayer", selectPlayerRequested);
        }
    }
}
