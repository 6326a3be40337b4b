/*
 * An adapter that owns its RecyclerView, a four-column grid, and hands it out through getView.
 * Each row's first int is the palette id and the remaining ints are its colours, drawn as a
 * diagonal gradient. Selection compares that id with the stored preset edge position. A tap stores
 * the preset choice and asks EdgeLightingHub to refresh.
 */
package edge.lighting.panel;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.library.activity.ActivityEdgeLighting;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;

import e4.EqualizerPreference;

import theme.ThemeApplier;

import util.DensityUtils;

import y3.EdgeLightingHub;

/**
 * The preset edge-colour palettes of the edge-lighting panel, four to a row. Items are palette
 * rows {id, colour, colour...} (preset.EdgePresets). A tap switches the light to that palette and
 * tells every screen through EdgeLightingHub; the palette in use shows selected unless the user's own
 * colours are in use.
 */
public class BorderPanel extends RecyclerView.Adapter<BorderPanel.Holder> {
    private final ActivityEdgeLighting activity;
    private final RecyclerView recyclerView;
    /**
     * Rows are int[]; setItems keeps the given list itself rather than a copy.
     */
    private List<int[]> items = new ArrayList<>();
    private boolean enabled = true;
    private boolean colorMode;

    public BorderPanel(ActivityEdgeLighting activity) {
        this.activity = activity;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // Nested scrolling is off, so the grid takes no part in a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);
    }

    public View getView() {
        return recyclerView;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Items bound later (the palettes load in the background) take the same state.
     */
    public void setEnabledState(boolean enabled) {
        // Rebinding every item applies the state to rows already on screen as well.
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * True while the light uses the user's own colours: then no palette shows selected.
     */
    public void setColorMode(boolean enabled) {
        colorMode = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(LayoutIds.item_decorate, parent, false);
        ThemeApplier.getInstance().applyTheme(view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int[] row = items.get(position);
        // Skips the id: row {3, a, b, c} gives colours {a, b, c} and id 3.
        int[] colors = new int[row.length - 1];
        System.arraycopy(row, 1, colors, 0, colors.length);
        GradientDrawable palette = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        palette.setCornerRadius(DensityUtils.dpToPx(activity, 6));
        holder.imageView.setImageDrawable(palette);
        // A disabled item view does not run its click listener, so disabling the panel also blocks
        // choosing a palette.
        holder.itemView.setEnabled(enabled);
        // While the user's own colours are in use nothing shows selected; otherwise only the row
        // whose id equals the stored position does.
        holder.itemView.setSelected(!colorMode && row[0] == EqualizerPreference.getInstance().getPresetEdgePosition());
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            // The item layout's first child must be the ImageView.
            imageView = (ImageView) ((ViewGroup) itemView).getChildAt(0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            // A tap that arrives during a data change or after the item's removal has no position
            // and is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Both values are stored before refresh, so anything it updates reads the new choice.
            EqualizerPreference.getInstance().setUsePresetEdge(true);
            EqualizerPreference.getInstance().setPresetEdgePosition(items.get(position)[0]);
            EdgeLightingHub.getInstance().refresh();
        }
    }
}
