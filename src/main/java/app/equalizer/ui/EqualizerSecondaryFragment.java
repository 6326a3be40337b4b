/*
 * Reuses EqualizerFragment but inflates the secondary portrait or landscape layout. The three
 * subscriber overrides only call the parent method.
 */
package app.equalizer.ui;

import app.res.LayoutIds;
import org.greenrobot.eventbus.Subscribe;
import callback.ThemeChangeEvent;
import event.EffectStateEvent;
import event.EffectChangeEvent;

public class EqualizerSecondaryFragment extends EqualizerFragment {
    @Override
    protected int getLayoutRes(boolean isLandscape) {
        return isLandscape ? LayoutIds.equalizerSecondaryLandscape : LayoutIds.equalizerSecondaryPortrait;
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
