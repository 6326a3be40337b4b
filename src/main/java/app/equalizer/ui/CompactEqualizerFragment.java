/*
 * Equalizer screen variant that only swaps in its own compact portrait and landscape layouts; each
 * event handler is redeclared with the event-bus annotation and passes straight to the base class.
 */
package app.equalizer.ui;

import app.res.LayoutIds;

import event.EffectChangeEvent;
import event.EffectStateEvent;

import org.greenrobot.eventbus.Subscribe;

import callback.ThemeChangeEvent;

/**
 * 短版调音主界面
 */
public class CompactEqualizerFragment extends EqualizerFragment {

    /**
     * Called by the base class's inflateContent when the view is created and again whenever the
     * orientation flips.
     */
    @Override
    protected int getLayoutRes(boolean landscape) {
        return landscape ? LayoutIds.compactLandscape : LayoutIds.compactPortrait;
    }

    @Override
    @Subscribe
    public void onEqualizerEffectChanged(EffectChangeEvent event) {
        super.onEqualizerEffectChanged(event);
    }

    @Override
    @Subscribe
    public void onEqualizerStateChanged(EffectStateEvent event) {
        super.onEqualizerStateChanged(event);
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
    }

}
