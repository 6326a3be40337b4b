/*
 * Maps RecyclerView's three adapter callbacks one-to-one onto abstract methods, so a subclass
 * supplies creation, binding and count without overriding the framework methods. All rows share
 * the BaseViewHolder type.
 */
package g4;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose subclasses supply the rows through onCreateItemHolder,
 * onBindItemHolder and getDataCount.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {

    public abstract BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemHolder(BaseViewHolder holder, int position);

    public abstract int getDataCount();

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count is exactly getDataCount; no header or footer rows are added.
        return getDataCount();
    }

    /**
     * Adds nothing to ViewHolder; it serves as the adapter's one holder type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
