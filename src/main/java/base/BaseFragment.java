/*
 * Follows a fixed order. onAttach stores the host; onCreateView inflates the layout and lets the
 * subclass bind it; onViewCreated styles the tree with the current theme and then registers for
 * later ThemeChangeEvents; onDestroyView unregisters. Registration therefore spans the view's
 * lifetime, so bus events never reach a destroyed rootView.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenlelor.library.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.ThemeChangeEvent;
import theme.ThemeApplier;

/**
 * Base of the pages hosted by the app's screens. It inflates getLayoutId, lets the subclass bind
 * it in onContentViewCreated, themes it, and keeps the page on the event bus while its view
 * exists.
 */
public abstract class BaseFragment extends Fragment {
    /** The host screen, set while this page is attached. */
    protected BaseActivity activity;
    /** The view inflated from getLayoutId. */
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity, so every host
        // must extend it.
        activity = (BaseActivity) context;
    }

    protected abstract int getLayoutId();

    protected abstract void onContentViewCreated(View view, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false: the fragment manager adds the returned view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Subclass binding runs before the theme is applied in onViewCreated, so the views it sets
        // up are themed too.
        onContentViewCreated(rootView, inflater, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current theme is applied by hand; the bus reports only later changes.
        onThemeChange(new ThemeChangeEvent(ThemeApplier.getInstance().getTheme()));
        // EventBus throws when an object registers twice; pairing this with the unregister in
        // onDestroyView keeps one registration per view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so theme events stop before rootView is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        // Runs on the posting thread, since @Subscribe is used without a threadMode.
        ThemeApplier.getInstance().applyThemeRecursive(rootView, event.getTheme(), null);
    }
}
