package preset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import equalizer.EffectPresets;

/**
 * The preset edge-colour palettes, read from the four palette tables of equalizer.EffectPresets.
 * Each palette is a row {id, colour, colour...}; the id is what EqualizerPreference keeps as the
 * chosen preset.
 */
public class EdgePresets {
    private static final EdgePresets instance = new EdgePresets();

    private final int[][][] tables = {EffectPresets.lightPalettes, EffectPresets.darkPalettes,
            EffectPresets.accentPalettes, EffectPresets.textPalettes};

    public static EdgePresets getInstance() {
        return instance;
    }

    /**
     * The colours of the palette with this id, or null when no palette has it.
     */
    public int[] getColors(int presetId) {
        for (int[][] table : tables) {
            for (int[] row : table) {
                if (row[0] == presetId) {
                    return Arrays.copyOfRange(row, 1, row.length);
                }
            }
        }
        return null;
    }

    /**
     * Every palette row, id first, in table order.
     */
    public List<int[]> getItems() {
        List<int[]> items = new ArrayList<>();
        for (int[][] table : tables) {
            items.addAll(Arrays.asList(table));
        }
        return items;
    }
}
