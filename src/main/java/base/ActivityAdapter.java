/*
 * Leaves item count and binding to subclasses. onCreateViewHolder asks getItemLayout for the view
 * type's layout, inflates it without attaching it, and hands the view to createHolder.
 */
package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter of a screen: each view type names its item layout, which is inflated and given
 * to the holder that createHolder makes.
 */
public abstract class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inflation uses this activity rather than the parent's context, so items take the activity's
     * theme.
     */
    protected final AppCompatActivity activity;

    public ActivityAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    public abstract int getItemLayout(int viewType);

    public abstract ActivityViewHolder createHolder(View itemView, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the view itself, while the parent still
        // supplies its layout params.
        View itemView = LayoutInflater.from(activity).inflate(getItemLayout(viewType), parent, false);
        return createHolder(itemView, viewType);
    }
}
