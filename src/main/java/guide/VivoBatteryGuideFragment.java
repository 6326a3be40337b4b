/*
 * The same page as its parent, with a three-picture list. Its newInstance goes through withPage so
 * that the parent's onCreateView finds the page index.
 */
package guide;

import app.res.DrawableIds;

/**
 * A page of the battery-optimization guide on vivo phones, whose steps go through the maker's
 * own background power settings: three pages, of which older systems use the first two.
 */
public class VivoBatteryGuideFragment extends BatteryGuideFragment {

    public static VivoBatteryGuideFragment newInstance(int page) {
        return withPage(new VivoBatteryGuideFragment(), page);
    }

    @Override
    protected int[] getStepImages() {
        return new int[]{DrawableIds.vivoBatteryGuideStep1, DrawableIds.vivoBatteryGuideStep2, DrawableIds.vivoBatteryGuideStep3};
    }
}
