/*
 * Children are matched by the item id their ItemView reports, not by their place. Only ItemView
 * children get the click handler. A tap gives the listener the child's index among all children,
 * while the selection itself goes by the child's id.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import y3.ItemView;

/**
 * A row of choices, its direct children that are ItemViews, of which one is selected by its item
 * id. A tap asks the listener first (it may refuse), then selects the child and reports it with
 * its index.
 */
public class EqualizerSingleIdGroup extends LinearLayout implements View.OnClickListener {
    private OnSingleSelectListener listener;

    public interface OnSingleSelectListener {
        /**
         * True refuses the selection of the child at position.
         */
        boolean onIdGroupBeforeSelect(EqualizerSingleIdGroup group, int position);

        void onItemClick(View view, int position);
    }

    public EqualizerSingleIdGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Other children get no click handler from this group, and the cast in onClick relies
            // on that.
            if (getChildAt(i) instanceof ItemView) {
                getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Counts every child, ItemView or not: a tap on the third child gives 2 even when the
        // first child is not an ItemView.
        int position = indexOfChild(v);
        if (listener != null && listener.onIdGroupBeforeSelect(this, position)) {
            return;
        }
        setSelectId(((ItemView) v).getItemId());
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ItemView) {
                // Every ItemView whose id matches becomes selected, so duplicate ids select
                // several children and an unknown id selects none. Children that are not ItemViews
                // keep their state.
                child.setSelected(((ItemView) child).getItemId() == id);
            }
        }
    }

    /**
     * Back to the choice with id 0 (no run animation), without telling the listener.
     */
    public void resetSelection() {
        setSelectId(0);
    }
}
