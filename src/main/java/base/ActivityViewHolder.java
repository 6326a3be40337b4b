/*
 * Keeps the activity for subclasses and leaves binding and the indicator to them.
 */
package base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder of an ActivityAdapter item, bound with its position and data.
 */
public abstract class ActivityViewHolder extends RecyclerView.ViewHolder {
    protected final AppCompatActivity activity;

    public ActivityViewHolder(View itemView, AppCompatActivity activity) {
        super(itemView);
        this.activity = activity;
    }

    /**
     * data is untyped, so each subclass casts it to the item type it expects.
     */
    public abstract void bind(int position, Object data);

    /**
     * Shows which page of the list this item is.
     */
    public abstract void updateIndicator(int position);
}
