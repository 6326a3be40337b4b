/*
 * Subclass of ActivityPreset that keeps the parent's behaviour: each of its three event handlers
 * carries @Subscribe and only forwards the event to the parent implementation, so EventBus finds
 * them declared on this class.
 */
package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityPreset;

import d6.EffectListEvent;
import event.EffectChangeEvent;
import d6.PlayStateEvent;

import org.greenrobot.eventbus.Subscribe;

public class ActivityPresetIpad extends ActivityPreset {

    @Override
    @Subscribe
    public void onEqualizerEffectChanged(EffectChangeEvent event) {
        super.onEqualizerEffectChanged(event);
    }

    @Override
    @Subscribe
    public void onEventEffectListChanged(EffectListEvent event) {
        super.onEventEffectListChanged(event);
    }

    @Override
    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        super.onPlayStateChanged(event);
    }

}
