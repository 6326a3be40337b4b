/*
 * A singleton whose reads parse the stored string each time and whose writes join the values back
 * into it. getColors wraps each value in a new EdgeEntity.
 */
package edge;

import com.zenlelor.library.entity.EdgeEntity;

import java.util.ArrayList;
import java.util.List;

import e4.EqualizerPreference;

/**
 * The user's own edge colours, kept in the equalizer preferences as a comma-separated list of
 * ARGB values. Used while the preset colours are off.
 */
public class EdgeColorStore {
    private static final String KEY_COLORS = "preference_edge_colors";
    private static final int[] DEFAULT_COLORS = {0xFFFF3B30, 0xFF34C759, 0xFF007AFF};
    private static final EdgeColorStore instance = new EdgeColorStore();

    public static EdgeColorStore getInstance() {
        return instance;
    }

    /**
     * One entity per colour, in order.
     */
    public List<EdgeEntity> getColors() {
        List<EdgeEntity> entities = new ArrayList<>();
        for (int color : getColorValues()) {
            EdgeEntity entity = new EdgeEntity();
            entity.setColor(color);
            entities.add(entity);
        }
        return entities;
    }

    public int[] getColorValues() {
        String saved = EqualizerPreference.getInstance().getString(KEY_COLORS, null);
        if (saved == null) {
            // No saved value gives the three defaults; the clone keeps callers from changing the
            // shared array.
            return DEFAULT_COLORS.clone();
        }
        if (saved.isEmpty()) {
            // An empty string means no colours were saved, so the result is an empty array, not
            // the defaults.
            return new int[0];
        }
        String[] parts = saved.split(",");
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Values are signed decimals, as setColorValues writes them: {-1, 255} is stored as
            // "-1,255" and reads back the same.
            colors[i] = Integer.parseInt(parts[i]);
        }
        return colors;
    }

    public void setColorValues(int[] colors) {
        StringBuilder builder = new StringBuilder();
        for (int color : colors) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(color);
        }
        // An empty array stores an empty string, which reads back as no colours.
        EqualizerPreference.getInstance().putString(KEY_COLORS, builder.toString());
    }
}
