/*
 * Base for a tabbed ViewPager2. Subclasses supply the pages and their titles, attachTabs binds
 * this adapter and a TabLayoutMediator, and getFragmentTag lets callers look up a page's fragment
 * in the fragment manager.
 */
package adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Pages of a screen's ViewPager2, each with a tab titled by getPageTitle.
 */
public abstract class TabFragmentAdapter extends FragmentStateAdapter {

    public TabFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public abstract String getPageTitle(int position);

    /**
     * Sets this adapter on the pager if it isn't yet and keeps the tabs in step with its pages.
     */
    public void attachTabs(TabLayout tabLayout, ViewPager2 viewPager) {
        // Skipping when this adapter is already set avoids resetting the pager and recreating its
        // pages on a repeated attach.
        if (viewPager.getAdapter() != this) {
            viewPager.setAdapter(this);
        }
        // The mediator calls getPageTitle for each tab it creates.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(getPageTitle(position))).attach();
    }

    /**
     * The tag under which the fragment manager holds the page's fragment: FragmentStateAdapter
     * adds each page as "f" + its item id, whatever the pager's view id.
     */
    public String getFragmentTag(int viewId, int position) {
        return "f" + getItemId(position);
    }
}
