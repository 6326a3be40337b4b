/*
 * Keeps one shared controller for the audio effects. It links the effect controllers (equalizer,
 * bass, virtualizer, loudness and visualizer), the saved values in EqualizerPrefs, and an
 * EqualizerStore of named Effect entries. Most setters push a value to the matching controller at
 * once. When persist is true they also save it and post an EventBus event or notification refresh.
 * Notification, edge-notification and widget refreshes are scheduled through DelayUtils under
 * named keys, so they can be cancelled by name. The static flags started, ready and active record
 * the lifecycle: initialize sets them, releaseAll clears started and release clears active. Effect
 * mode and the equalizer, bass and virtualizer switches turn each other off when saved.
 */
package app.equalizer.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.zenlelor.library.service.EqualizerService;
import com.prisario.equalizer.entity.Effect;
import com.prisario.equalizer.service.EqualizerEdgeService;
import com.prisario.equalizer.service.EqualizerReceiver;

import java.util.List;

import app.res.StringIds2;
import app.model.TrackInfo;
import app.event.AudioData;
import event.BassChangedEvent;
import event.EffectStateEvent;
import app.event.EqualizerTypeEvent;
import event.TrackInfoEvent;
import event.VirtualizerChangedEvent;
import app.event.VisualizerChangedEvent;
import event.VolumeChangedEvent;
import org.greenrobot.eventbus.EventBus;
import executor.BackgroundExecutor;
import app.task.DelayUtils;
import volume.VolumeController;
import app.util.ToastUtils;
import u6.AppContext;
import app.util.BitFlags;
import u6.DebugFlags;
import util.DeviceCheck;
import app.util.FloatCompare;
import app.util.MainThreadExecutor;
import app.audio.AudioEffectController;
import app.audio.BassController;
import app.audio.EqualizerController;
import app.audio.LoudnessController;
import app.audio.VirtualizerController;
import app.audio.VisualizerController;
import manager.ServiceManager;
import app.preset.PresetManager;

public class EqualizerDataHelper {

    /**
     * Created lazily by getInstance under a lock on the class. Every other static flag below is
     * shared by the whole process, not per instance.
     */
    private static EqualizerDataHelper instance;

    private final Context context;

    private final EqualizerStore store;

    private final TrackInfo trackInfo;

    /**
     * Set by initialize and cleared by releaseAll. While it is false, initialize runs its full
     * setup again even if ready is still true.
     */
    private static boolean started;

    /**
     * Set by initialize and by setInitialized. Setters that touch controllers call initialize
     * first while it is false.
     */
    private static boolean ready;

    /**
     * Only stored and read through the two static accessors shown here.
     */
    private static boolean pendingUpdate;

    /**
     * Becomes true on every initialize call, even one that skips setup, and false in release.
     */
    private static boolean active;

    /**
     * Only stored and read through setIgnoreChanges and isIgnoringChanges.
     */
    private boolean ignoreChanges;

    private EqualizerDataHelper() {
        this.ignoreChanges = false;
        this.context = AppContext.getInstance().getApplication();
        this.store = new EqualizerStore();
        this.trackInfo = TrackInfo.create();
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isActive() {
        return active;
    }

    public static void setPendingUpdate(boolean pending) {
        pendingUpdate = pending;
    }

    /**
     * Writes the device-derived initial configuration only when EqualizerPrefs reports that one is
     * still needed, so later calls leave a saved configuration untouched.
     */
    private void applyInitialConfig() {
        if (EqualizerPrefs.needsInitialConfig()) {
            EqualizerPrefs.setInitialConfig(DeviceUtils.getInitialConfig(this.context));
        }
    }

    public static EqualizerDataHelper getInstance() {
        if (instance == null) {
            synchronized (EqualizerDataHelper.class) {
                if (instance == null) {
                    instance = new EqualizerDataHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isPendingUpdate() {
        return pendingUpdate;
    }

    /**
     * Runs setup when either started or ready is false. This lets a release, which clears only
     * started, or setInitialized(false), which clears only ready, force a fresh setup.
     */
    public void initialize() {
        if (!started || !ready) {
            started = true;
            // Both flags must be true before setEqualizerType runs. Otherwise setEqualizerType
            // would see ready as false, call initialize again, and recurse without end.
            ready = true;
            applyInitialConfig();
            // Applies the type that AudioEffectController reports, not a saved preference, through
            // the normal type-switch path.
            setEqualizerType(AudioEffectController.getType());
            // Reapplies the saved visualizer switch without persisting. With persist false, the
            // SDK 34 virtualizer workaround in setVisualizerEnable is skipped.
            setVisualizerEnable(isVisualizerEnabled(), false);
            updateNotification();
        }
        active = true;
    }

    public boolean hasEqualizerName(String name) {
        return this.store.hasName(name);
    }

    /**
     * The amplifier range tops out at 1.0, which stepLoudness clamps to. This is an exact float
     * comparison.
     */
    public boolean isAmplifierMaxed() {
        return EqualizerPrefs.getAmplifier() == 1.0f;
    }

    public boolean isVolumeMaxed() {
        return VolumeController.getVolume() == 1.0f;
    }

    public boolean isIgnoringChanges() {
        return this.ignoreChanges;
    }

    public boolean isEffectEnabled() {
        return EqualizerPrefs.isEffectEnabled();
    }

    public void notifyBassChanged() {
        if (DebugFlags.DEBUG) {
            Log.i("EqualizerDataHelper", "notifyBassChanged");
        }
        // Reading the strength through getBassStrength may first move a legacy per-mille value
        // into the new preference.
        EventBus.getDefault().post(BassChangedEvent.create(getBassStrength()));
        updateNotification();
    }

    /**
     * Schedules the edge service refresh under its own key after a delay of 150. The edge service
     * runs the refresh, not this thread.
     */
    public void updateEdgeNotification() {
        DelayUtils.schedule("updateEdgeNotification", new Runnable() {
            public void run() {
                EqualizerEdgeService.sendAction(EqualizerDataHelper.this.context, "action_edge_update_notification", null);
            }
        }, 150);
    }

    /**
     * Refreshes the language-dependent surfaces. The widget update carries the enable and boost
     * flags, and each notification is refreshed only if its service is running. When refresh is
     * true the effect store is refreshed too. A second widget update with only the effect flag
     * follows after 5000, under the key updateEffectWidget.
     */
    public void notifyLanguageChanged(boolean refresh) {
        if (DebugFlags.DEBUG) {
            Log.i("EqualizerDataHelper", "notifyEqualizerLanguageStateChanged");
        }
        updateWidget(true, false, false, true);
        if (EqualizerService.isRunning()) {
            updateNotification();
        }
        if (EqualizerEdgeService.isRunning()) {
            updateEdgeNotification();
        }
        if (refresh) {
            this.store.refresh();
        }
        DelayUtils.schedule("updateEffectWidget", new Runnable() {
            public void run() {
                EqualizerDataHelper.this.updateWidget(false, true, false, false);
            }
        }, 5000);
    }

    public void notifyEqualizerStateChanged() {
        if (DebugFlags.DEBUG) {
            Log.i("EqualizerDataHelper", "notifyEqualizerStateChanged");
        }
        // Flag 1 marks the equalizer switch. This class uses 4 for bass, 8 for virtualizer and 16
        // for effect mode.
        EventBus.getDefault().post(EffectStateEvent.builder().addFlag(1));
        requestWidgetUpdate(true, false, false);
        updateNotification();
    }

    public void updateNotification() {
        DelayUtils.schedule("updateNotification", new Runnable() {
            public void run() {
                EqualizerService.sendAction(EqualizerDataHelper.this.context, "action_update_notification", null);
            }
        }, 150);
    }

    /**
     * Must run on the main thread: calls from other threads are re-posted there and return at
     * once. Any pending scheduleResetTrackInfo is cancelled first, so fresh info that arrives
     * within its delay stops the reset.
     */
    public void notifyTrackInfoChanged(final TrackInfo newInfo) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "notifyTrackInfoChanged :" + newInfo);
        }
        if (!BackgroundExecutor.isMainThread()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                public void run() {
                    EqualizerDataHelper.this.notifyTrackInfoChanged(newInfo);
                }
            });
            return;
        }
        DelayUtils.cancel("resetTrackInfo");
        // Info that equals the current one only refreshes the stored time and posts nothing.
        if (this.trackInfo.equals(newInfo)) {
            this.trackInfo.setTime(newInfo.getTime());
            return;
        }
        // Example: the current track is playing at time 1,000,000 and a paused update with another
        // state arrives at time 1,100,000. The gap is 100,000, so the update is dropped and
        // playing is kept. At time 1,400,000 it would be copied and posted.
        if (!newInfo.isPlaying()) {
            if (!this.trackInfo.isPlaying()) {
                // Copied silently, no event is posted
                this.trackInfo.copyFrom(newInfo);
                return;
            }
            // A different state within 300000 of the current time is ignored
            if (newInfo.getState() != this.trackInfo.getState() && Math.abs(this.trackInfo.getTime() - newInfo.getTime()) < 300000) {
                return;
            }
        }
        this.trackInfo.copyFrom(newInfo);
        // The event carries the helper's own TrackInfo object, which later updates change in
        // place.
        EventBus.getDefault().post(new TrackInfoEvent(this.trackInfo));
    }

    public void notifyVirtualizerChanged() {
        if (DebugFlags.DEBUG) {
            Log.i("EqualizerDataHelper", "notifyVirtualizerChanged");
        }
        EventBus.getDefault().post(VirtualizerChangedEvent.create(getVirtualizerStrength()));
        updateNotification();
    }

    public void notifyVisualizerStateChanged() {
        if (DebugFlags.DEBUG) {
            Log.i("EqualizerDataHelper", "notifyVisualizerStateChanged");
        }
        EventBus.getDefault().post(VisualizerChangedEvent.create(isVisualizerEnabled()));
    }

    public void notifyVolumeChanged(int source) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "notifyVolumeChanged 1");
        }
        // Reads the current volume and amplifier at call time. That is why adjustVolume and
        // applyLoudnessEnhancer call it after a delay instead of passing values.
        notifyVolumeChangedDetail(source, getVolume(), getAmplifier());
    }

    public void notifyVolumeChangedDetail(int source, float volume, float amplifier) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "notifyVolumeChanged 2  volume: " + volume + " amplifier: " + amplifier);
        }
        EventBus.getDefault().post(VolumeChangedEvent.create(volume, amplifier, source));
        // Only the boost flag is set, so widgets are told the volume or amplifier changed.
        updateWidget(false, false, false, true);
    }

    public void requestWidgetUpdate(boolean enableChanged, boolean effectChanged, boolean visualizerChanged) {
        updateWidget(enableChanged, effectChanged, visualizerChanged, false);
    }

    /**
     * Each combination of the four flags gets its own key, so a pending update for one combination
     * is not mixed with another.
     */
    public void updateWidget(final boolean enableChanged, final boolean effectChanged, final boolean visualizerChanged, final boolean boostChanged) {
        // The key suffix packs the flags as enable 1, effect 2, visualizer 4 and boost 8. For
        // example, enable plus boost gives updateWidget9. Values run from 0 to 15, which is why
        // releaseAll cancels 16 keys.
        DelayUtils.schedule("updateWidget" + ((effectChanged ? 2 : 0) + (enableChanged ? 1 : 0) + (visualizerChanged ? 4 : 0) + (boostChanged ? 8 : 0)), new Runnable() {
            public void run() {
                try {
                    Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
                    intent.setPackage(EqualizerDataHelper.this.context.getPackageName());
                    // Lets the broadcast reach this package's widget receivers even if the package
                    // is in the stopped state.
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    intent.putExtra("enable_changed", enableChanged);
                    intent.putExtra("effect_changed", effectChanged);
                    intent.putExtra("visualizer_changed", visualizerChanged);
                    intent.putExtra("boost_changed", boostChanged);
                    EqualizerDataHelper.this.context.sendBroadcast(intent);
                } catch (Exception e) {
                    DebugFlags.logException("EqualizerDataHelper", e);
                }
            }
        }, 150);
    }

    /**
     * Does nothing unless started is true. Only started is cleared, so ready stays as it was, but
     * the next initialize still runs full setup because started is false.
     */
    public void releaseAll() {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "releaseAll");
        }
        if (started) {
            AudioEffectController.release();
            VirtualizerController.release();
            BassController.release();
            EqualizerController.release();
            VisualizerController.release();
            LoudnessController.release();
            PresetManager.release();
            // Cancels every pending widget refresh key, 0 through 15, that updateWidget can
            // schedule.
            for (int key = 0; key < 16; key++) {
                DelayUtils.cancel("updateWidget" + key);
            }
            started = false;
        }
    }

    public void removeEqualizer(Effect effect) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "removeEqualizer:" + effect.getName());
        }
        // The store does the change; the toast is shown afterwards regardless of what the store
        // did.
        this.store.remove(effect);
        ToastUtils.showToast(this.context, StringIds2.EQUALIZER_REMOVED);
    }

    public void renameEqualizer(Effect effect) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "renameEqualizer:" + effect.getName());
        }
        this.store.rename(effect);
        ToastUtils.showToast(this.context, StringIds2.EQUALIZER_RENAMED);
    }

    /**
     * Clears the shared TrackInfo in place without posting an event. Subscribers learn of it only
     * through scheduleResetTrackInfo.
     */
    public void resetTrackInfo() {
        if (this.trackInfo != null) {
            this.trackInfo.setPath(null);
            this.trackInfo.setTitle("Unknown");
            this.trackInfo.setArtist("Unknown");
            this.trackInfo.setState(0);
        }
    }

    /**
     * Resets the track and posts it after a delay of 1200. A notifyTrackInfoChanged call on the
     * main thread before then cancels the reset by its key.
     */
    public void scheduleResetTrackInfo() {
        DelayUtils.schedule("resetTrackInfo", new Runnable() {
            public void run() {
                EqualizerDataHelper.this.resetTrackInfo();
                EventBus.getDefault().post(new TrackInfoEvent(EqualizerDataHelper.this.trackInfo));
            }
        }, 1200);
    }

    /**
     * When persist is false, only the controllers change; preferences, effect mode and listeners
     * are left alone.
     */
    public void setEqualizerOn(boolean enabled, boolean persist) {
        if (!ready) {
            initialize();
        }
        if (DebugFlags.DEBUG) {
            DebugFlags.log("EqualizerDataHelper", "setEqualizerOn:" + enabled);
        }
        AudioEffectController.setEnabled(enabled);
        EqualizerController.setEnabled(enabled);
        // Bass and virtualizer controllers stay enabled while either bass or the effect mode is
        // on, whatever enabled is.
        if (isBassEnabled() || isEffectEnabled()) {
            BassController.setEnabled(true);
            VirtualizerController.setEnabled(true);
        } else {
            BassController.setEnabled(false);
            VirtualizerController.setEnabled(false);
        }
        // Loudness is refreshed on every model except the one named here.
        if (!DeviceUtils.isModel("SM-A5460")) {
            LoudnessController.refresh();
        }
        if (persist) {
            EqualizerPrefs.setEqualizerOn(enabled);
            // Turning the equalizer on while saving leaves effect mode. setEffectEnabled(false,
            // true) only clears the mode and posts flag 16, so it does not call back here.
            if (enabled && isEffectEnabled()) {
                setEffectEnabled(false, true);
            }
            notifyEqualizerStateChanged();
        }
    }

    /**
     * Always notifies with the given volume rather than re-reading it, and stamps lastAdjustTime
     * at the moment of the change.
     */
    public void setAudioVolumeProgress(float volume, int source) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setAudioVolumeProgress:" + volume);
        }
        VolumeController.setVolume(volume, source);
        VolumeController.lastAdjustTime = SystemClock.elapsedRealtime();
        notifyVolumeChangedDetail(source, volume, getAmplifier());
    }

    public void addEqualizer(Effect effect) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "addEqualizer:" + effect.getName());
        }
        this.store.add(effect);
        ToastUtils.showToast(this.context, StringIds2.EQUALIZER_ADDED);
    }

    /**
     * Same as setAudioVolumeProgress, but the listener notification can be suppressed while the
     * volume is still being changed.
     */
    public void setAudioVolumeProgressAndNotify(float volume, int source, boolean notify) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setAudioVolumeProgress:" + volume);
        }
        VolumeController.setVolume(volume, source);
        VolumeController.lastAdjustTime = SystemClock.elapsedRealtime();
        if (notify) {
            notifyVolumeChangedDetail(source, volume, getAmplifier());
        }
    }

    /**
     * Steps the amplifier by 0.1 within 0 to 1 and saves it. For example, 0.95 up gives 1.0. At
     * 1.0 up, the stepped value equals the current one, so nothing is set or posted.
     */
    public void stepLoudness(boolean up, int source) {
        float amplifier = EqualizerPrefs.getAmplifier();
        float stepped = up ? Math.min(0.1f + amplifier, 1.0f) : Math.max(amplifier - 0.1f, 0.0f);
        if (!FloatCompare.equal(amplifier, stepped)) {
            setLoudnessEnhancer(stepped, true, source);
        }
    }

    /**
     * Pushes the strength to the controller at once. Saving and the BassChangedEvent happen only
     * when persist is true.
     */
    public void setBassBoost(float strength, boolean persist) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setBassBoost:" + strength);
        }
        BassController.setStrength(strength);
        if (persist) {
            EqualizerPrefs.setBassStrength(strength);
            notifyBassChanged();
        }
    }

    /**
     * The controller does the step. fromSystem is cleared to mark the change as coming from this
     * app, and listeners are notified on the main thread after a delay of 100 with the values read
     * then.
     */
    public void adjustVolume(boolean up, final int source) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "adjustVolume:" + up);
        }
        VolumeController.adjust(up);
        VolumeController.fromSystem = false;
        VolumeController.lastAdjustTime = SystemClock.elapsedRealtime();
        MainThreadExecutor.getInstance().postDelayed(new Runnable() {
            public void run() {
                EqualizerDataHelper.this.notifyVolumeChanged(source);
            }
        }, 100);
    }

    /**
     * When enabling, the saved strength is reapplied because the controller may hold a stale
     * strength. When disabling, the strength is left as is.
     */
    public void setBassEnable(boolean enabled, boolean persist) {
        if (!ready) {
            initialize();
        }
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setBassEnable:" + enabled);
        }
        BassController.setEnabled(enabled);
        if (enabled) {
            BassController.setStrength(getBassStrength());
        }
        if (persist) {
            EqualizerPrefs.setBassEnabled(enabled);
            // Saving bass as on leaves effect mode, then flag 4 is posted whether bass went on or
            // off.
            if (enabled && isEffectEnabled()) {
                setEffectEnabled(false, true);
            }
            EventBus.getDefault().post(EffectStateEvent.builder().addFlag(4));
        }
    }

    public void setEqualizerBand(int band, int level) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setEqualizer band:" + band + " value:" + level);
        }
        // The store owns band values; this only logs and delegates.
        this.store.setBandValue(band, level);
    }

    /**
     * Tears down in order: effect controllers, then the app context holder, active, the service
     * manager and the track info. The application is looked up after the holder is released, and
     * the services are told to stop only when it is non-null and they are running.
     */
    public void release() {
        getInstance().releaseAll();
        AppContext.getInstance().release();
        active = false;
        ServiceManager.getInstance().release();
        resetTrackInfo();
        Application application = AppContext.getInstance().getApplication();
        if (application != null) {
            if (EqualizerService.isRunning()) {
                EqualizerService.sendAction(application, "action_finish_service_only", null);
            }
            if (EqualizerEdgeService.isRunning()) {
                EqualizerEdgeService.sendAction(application, "action_edge_stop", null);
            }
        }
    }

    public void setEqualizer(Effect effect) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setEqualizer:" + effect.getName());
        }
        // Makes the effect current in the store, with 0 as the second argument.
        this.store.setCurrent(effect, 0);
    }

    public Effect findEffect(Effect effect) {
        return this.store.find(effect);
    }

    /**
     * When not ready, the given type is not applied: initialize switches to the type from
     * AudioEffectController.getType() and this call returns.
     */
    public void setEqualizerType(int type) {
        if (!ready) {
            initialize();
            return;
        }
        // switchType reports whether the type changed and, in flags, which controllers need
        // reapplying. Only a real change posts an EqualizerTypeEvent and saves the type.
        PresetManager.PresetSwitchResult result = PresetManager.getInstance().switchType(type);
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setEqualizerType equalizerType:" + type + " result:" + result);
        }
        if (!result.unchanged) {
            EventBus.getDefault().post(new EqualizerTypeEvent(type));
            EqualizerPrefs.setEqualizerType(type);
        }
        // The equalizer switch is read before EqualizerPrefs.refresh, so the value from before the
        // refresh is the one applied below.
        boolean isEqualizerOn = isEqualizerOn();
        EqualizerPrefs.refresh();
        if (BitFlags.has(result.flags, 16)) {
            EqualizerController.setEnabled(isEqualizerOn);
            EqualizerController.setType(getEqualizerType());
        }
        // Bass and virtualizer are always forced on at strength 0.1 first. Only when their flags
        // (2 and 4) are reported are they set back from the saved preferences. Otherwise they stay
        // at 0.1.
        BassController.setEnabled(true);
        BassController.setStrength(0.1f);
        VirtualizerController.setEnabled(true);
        VirtualizerController.setStrength(0.1f);
        if (BitFlags.has(result.flags, 8)) {
            LoudnessController.setEnabled(true);
            LoudnessController.setGain(getAmplifier());
        }
        if (BitFlags.has(result.flags, 2)) {
            boolean isBassEnabled = isBassEnabled();
            boolean isEffectEnabled = isEffectEnabled();
            // The bass controller stays on in effect mode even with the bass switch off. In that
            // case effect processing is enabled instead of a strength.
            BassController.setEnabled(isBassEnabled || isEffectEnabled);
            if (isBassEnabled) {
                BassController.setStrength(getBassStrength());
            } else if (isEffectEnabled) {
                BassController.setEffectEnabled(true);
            }
        }
        if (BitFlags.has(result.flags, 4)) {
            VirtualizerController.setEnabled(isVirtualizerEnabled());
            VirtualizerController.setStrength(getVirtualizerStrength());
        }
        // Flag 1 reapplies the overall effect switch and reloads the effect store for the new
        // type.
        if (BitFlags.has(result.flags, 1)) {
            AudioEffectController.setEnabled(isEqualizerOn);
            this.store.refresh();
        }
    }

    /**
     * Clearing this makes the next controller setter run initialize again.
     */
    public void setInitialized(boolean initialized) {
        ready = initialized;
    }

    public void setPreamp(float preamp) {
        EqualizerPrefs.setPreamp(preamp);
    }

    public boolean isEqualizerOn() {
        return EqualizerPrefs.isEqualizerOn();
    }

    public void setLoudnessGain(float gain) {
        EqualizerPrefs.setLoudnessGain(gain);
    }

    public float getVolume() {
        return VolumeController.getVolume();
    }

    /**
     * persist also decides notify, so a saved change always notifies listeners and an unsaved one
     * never does.
     */
    public void setLoudnessEnhancer(float gain, boolean persist, int source) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setLoudnessEnhancer 1 :" + gain);
        }
        applyLoudnessEnhancer(gain, persist, persist, source);
    }

    /**
     * A negative legacy value means no old preference is left, which is the normal path after the
     * first migration.
     */
    public float getBassStrength() {
        float legacy = EqualizerPrefs.getLegacyBassStrength();
        if (legacy < 0.0f) {
            return EqualizerPrefs.getBassStrength();
        }
        // Convert the old per-mille value once and clear it
        EqualizerPrefs.setLegacyBassStrength(-1);
        // Example: a legacy value of 500 becomes strength 0.5. It is saved, and the legacy slot is
        // set to -1 so later calls skip this branch.
        float strength = legacy / 1000.0f;
        EqualizerPrefs.setBassStrength(strength);
        return strength;
    }

    /**
     * The amplifier preference follows every saved gain, including 0. The loudness gain is saved
     * only when the gain is non-zero, so it keeps the last non-zero level for adjustLoudnessLevel
     * to restore.
     */
    public void applyLoudnessEnhancer(float gain, boolean persist, boolean notify, final int source) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setLoudnessEnhancer 2 :" + gain);
        }
        LoudnessController.setGain(gain);
        if (persist) {
            EqualizerPrefs.setAmplifier(gain);
            if (!FloatCompare.equal(gain, 0.0f)) {
                EqualizerPrefs.setLoudnessGain(gain);
            }
        }
        if (notify) {
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                    EqualizerDataHelper.this.notifyVolumeChanged(source);
                }
            }, 100);
        }
    }

    public boolean isBassEnabled() {
        return EqualizerPrefs.isBassEnabled();
    }

    public void setIgnoreChanges(boolean ignore) {
        this.ignoreChanges = ignore;
    }

    public Effect getCurrentEffect() {
        return this.store.getCurrent();
    }

    public void switchEqualizer(boolean previous) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setNextEqualizer isPrevious:" + previous);
        }
        if (previous) {
            this.store.previous();
        } else {
            this.store.next();
        }
    }

    public List getEffects() {
        return this.store.getEffects();
    }

    /**
     * setEffectEnabled(false, true) only clears effect processing, so turning the effect off here
     * also switches the bass controller off.
     */
    public void setAudioEffectActive(boolean active) {
        setEffectEnabled(active, true);
        if (!active) {
            BassController.setEnabled(false);
        }
    }

    public float getPreamp() {
        return EqualizerPrefs.getPreamp();
    }

    /**
     * Effect mode excludes the equalizer, bass and virtualizer switches. The preference is saved
     * before setEqualizerOn(false, true), so that call sees the effect as on. The calls
     * made here pass false, so they never call back here with true and the recursion ends.
     */
    public void setEffectEnabled(boolean enabled, boolean persist) {
        // The controller follows enabled even when persist is false. The switches below change
        // only when the mode is saved.
        BassController.setEffectEnabled(enabled);
        if (persist) {
            EqualizerPrefs.setEffectEnabled(enabled);
            if (enabled) {
                if (isEqualizerOn()) {
                    setEqualizerOn(false, true);
                }
                BassController.setEnabled(true);
                if (isBassEnabled()) {
                    // The bass preference is cleared directly rather than through setBassEnable.
                    // setBassEnable would switch the bass controller off, which effect mode needs
                    // on.
                    EqualizerPrefs.setBassEnabled(false);
                    EventBus.getDefault().post(EffectStateEvent.builder().addFlag(4));
                }
                if (isVirtualizerEnabled()) {
                    setVirtualizerEnable(false, true);
                }
            }
            // Posted whether the mode turned on or off, but only for saved changes.
            EventBus.getDefault().post(EffectStateEvent.builder().addFlag(16));
        }
    }

    public float getLoudnessGain() {
        return EqualizerPrefs.getLoudnessGain();
    }

    /**
     * Same pattern as setBassEnable: initialize if needed, reapply the saved strength on enable,
     * and on save leave effect mode and post flag 8.
     */
    public void setVirtualizerEnable(boolean enabled, boolean persist) {
        if (!ready) {
            initialize();
        }
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setVirtualizerEnable:" + enabled);
        }
        VirtualizerController.setEnabled(enabled);
        if (enabled) {
            VirtualizerController.setStrength(getVirtualizerStrength());
        }
        if (persist) {
            EqualizerPrefs.setVirtualizerEnabled(enabled);
            if (enabled && isEffectEnabled()) {
                setEffectEnabled(false, true);
            }
            EventBus.getDefault().post(EffectStateEvent.builder().addFlag(8));
        }
    }

    public float getAmplifier() {
        return EqualizerPrefs.getAmplifier();
    }

    public void setVirtualizerValue(float strength, boolean persist) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setVirtualizerValue:" + strength);
        }
        // Pushes the strength at once. Saving and the VirtualizerChangedEvent happen only when
        // persist is true.
        VirtualizerController.setStrength(strength);
        if (persist) {
            EqualizerPrefs.setVirtualizerStrength(strength);
            notifyVirtualizerChanged();
        }
    }

    public int getEqualizerType() {
        return EqualizerPrefs.getEqualizerType();
    }

    public void setVisualizerEnable(final boolean enabled, boolean persist) {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "setVisualizerEnable:" + enabled);
        }
        // The virtualizer state is captured before anything changes, so the delayed task can put
        // back exactly what was there.
        final boolean isVirtualizerEnabled = isVirtualizerEnabled();
        final float virtualizerStrength = getVirtualizerStrength();
        // On SDK 34+ the virtualizer runs at a minimal strength while the visualizer is turned off, then is restored
        boolean restoreVirtualizer = !enabled && persist && DeviceCheck.isSdkAtLeast(34) && AudioEffectController.getType() == 0 && (virtualizerStrength == 0.0f || !isVirtualizerEnabled);
        // Example: if the virtualizer is off, it is turned on at strength 0.01, the visualizer is
        // disabled, and after 500 the virtualizer is turned off again. If it is on at strength 0,
        // it is set to 0.01 and then back to 0.
        if (restoreVirtualizer) {
            if (!isVirtualizerEnabled) {
                VirtualizerController.setEnabled(true);
            }
            VirtualizerController.setStrength(0.01f);
        }
        VisualizerController.setEnabled(enabled);
        if (restoreVirtualizer) {
            DelayUtils.schedule("resetVirtualizer", new Runnable() {
                public void run() {
                    if (!isVirtualizerEnabled) {
                        VirtualizerController.setEnabled(isVirtualizerEnabled);
                    } else {
                        VirtualizerController.setStrength(virtualizerStrength);
                    }
                }
            }, 500);
        }
        // Only a saved change updates the preference and posts VisualizerChangedEvent.
        if (persist) {
            EqualizerPrefs.setVisualizerEnabled(enabled);
            notifyVisualizerStateChanged();
        }
    }

    public TrackInfo getTrackInfo() {
        return this.trackInfo;
    }

    /**
     * Sends two broadcasts, each in its own try, so a failure in the first still lets the second
     * go out. The first carries this package's name; the second has no extras. The receiver hook
     * runs last in either case.
     */
    public void stopOtherEqualizers() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.prisario.equalizer.ACTION_STOP_OTHER_EQUALIZER");
            intent.putExtra("key_package_name", this.context.getPackageName());
            this.context.sendBroadcast(intent);
        } catch (Exception e) {
            DebugFlags.logException("EqualizerDataHelper", e);
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.kuxun.equalizer.or.musicplayer.close.eq.service");
            this.context.sendBroadcast(intent);
        } catch (Exception e) {
            DebugFlags.logException("EqualizerDataHelper", e);
        }
        EqualizerReceiver.onStopOthers();
    }

    public boolean isVirtualizerEnabled() {
        return EqualizerPrefs.isVirtualizerEnabled();
    }

    /**
     * Works as a toggle. If the amplifier is off, the last saved loudness gain comes back, with
     * anything under 0.05 raised to 0.2. Otherwise the gain goes to 0. For example, a saved 0.03
     * returns as 0.2, and a current 0.4 drops to 0.
     */
    public void adjustLoudnessLevel(int source) {
        float amplifier = EqualizerPrefs.getAmplifier();
        float gain = 0.0f;
        if (FloatCompare.equal(amplifier, 0.0f)) {
            gain = getLoudnessGain();
            if (gain < 0.05f) {
                gain = 0.2f;
            }
        }
        // Saved and notified; a gain of 0 leaves the saved loudness gain in place for the next
        // toggle.
        setLoudnessEnhancer(gain, true, source);
    }

    public float getVirtualizerStrength() {
        float legacy = EqualizerPrefs.getLegacyVirtualizerStrength();
        if (legacy < 0.0f) {
            return EqualizerPrefs.getVirtualizerStrength();
        }
        // Convert the old per-mille value once and clear it
        EqualizerPrefs.setLegacyVirtualizerStrength(-1);
        // Example: a legacy value of 250 becomes strength 0.25. It is saved once, and the legacy
        // slot is cleared to -1.
        float strength = legacy / 1000.0f;
        EqualizerPrefs.setVirtualizerStrength(strength);
        return strength;
    }

    public void tryEnableVisualizer() {
        if (DebugFlags.DEBUG) {
            Log.e("EqualizerDataHelper", "tryEnableVisualizer");
        }
        // The saved switch decides; when it is off, nothing is tried.
        if (isVisualizerEnabled()) {
            VisualizerController.tryEnable();
        }
    }

    public boolean isVisualizerEnabled() {
        return EqualizerPrefs.isVisualizerEnabled();
    }

    public void setEffects(List order) {
        // Replaces the store's ordering with the given list.
        this.store.setEffects(order);
    }

    public AudioData getVisualizerData() {
        return VisualizerController.getData();
    }

    public boolean isInitialized() {
        return ready;
    }
}
