package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the app's RecyclerView adapters.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
