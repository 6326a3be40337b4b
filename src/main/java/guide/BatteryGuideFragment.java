/*
 * Builds a guide page from its page index. newInstance stores the index in the arguments, and
 * onCreateView reads it back to pick the picture from getStepImages. Subclasses supply only
 * another picture list, and withPage lets their own newInstance share the argument setup.
 */
package guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * One page of the battery-optimization guide: the picture of its step. The step's text is the
 * guide screen's title for the same page.
 */
public class BatteryGuideFragment extends Fragment {
    private static final String KEY_PAGE = "page";

    public static BatteryGuideFragment newInstance(int page) {
        return withPage(new BatteryGuideFragment(), page);
    }

    static <T extends BatteryGuideFragment> T withPage(T fragment, int page) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE, page);
        // The index lives in the arguments, not a field, so it survives the system recreating the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pictures of the steps, one per page.
     */
    protected int[] getStepImages() {
        return new int[]{DrawableIds.batteryGuideStep1, DrawableIds.batteryGuideStep2};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_battery_guide, container, false);
        int page = requireArguments().getInt(KEY_PAGE);
        ((ImageView) view.findViewById(ViewIds.battery_guide_image)).setImageResource(getStepImages()[page]);
        return view;
    }
}
