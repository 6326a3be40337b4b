/*
 * Wires every child inflated from XML to one click handler. The handler turns a tap into a child
 * index, lets the listener veto it, marks only that child selected and then reports the click. The
 * selection lives only in each child's selected state; no index is stored.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of choices, its direct children, of which one is selected by its index. A tap asks the
 * listener first (it may refuse), then selects the child and reports it.
 */
public class EqualizerSingleGroup2 extends LinearLayout implements View.OnClickListener {
    private OnSingleSelectListener listener;

    public interface OnSingleSelectListener {
        /**
         * True refuses the selection of the child at position.
         */
        boolean onGroupBeforeSelect(EqualizerSingleGroup2 group, int position);

        void onItemClick(View view, int position);
    }

    public EqualizerSingleGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so children added later get no click handler.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        // A veto returns before any selection changes and also skips onItemClick.
        if (listener != null && listener.onGroupBeforeSelect(this, position)) {
            return;
        }
        setSelectIndex(position);
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is set, so the old choice clears. An index outside 0..count-1, such as
            // -1, leaves nothing selected.
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * Back to the first choice, without telling the listener.
     */
    public void resetSelection() {
        setSelectIndex(0);
    }
}
