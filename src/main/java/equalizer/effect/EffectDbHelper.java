/*
 * Builds effect.db the first time it is opened: it creates both tables, then fills each with three
 * groups of built-in presets. The tables must exist before seed inserts into them. Each seed call
 * keeps its own sort counter, so both tables number their rows from 1.
 */
package equalizer.effect;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The effect database: table "effect" holds the 5-band effects (type 0), "effect_ten" the 10-band
 * ones (type 1). Each is seeded with the built-in presets of EffectPresets in table order, the
 * user-defined row first, so it gets _id 1. A preset's name and language_res are the resource
 * name of its row's string (such as "effect_bass"); Effect.getDisplayName and EffectRegistry read
 * them as keys.
 */
public class EffectDbHelper extends SQLiteOpenHelper {
    private final Context context;

    public EffectDbHelper(Context context) {
        super(context, "effect.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "effect", 5);
        createTable(db, "effect_ten", 10);
        seed(db, "effect", EffectPresets.getPresets5BandA(), EffectPresets.getPresets5BandB(),
                EffectPresets.getBluesPreset5Band());
        seed(db, "effect_ten", EffectPresets.getPresets10BandA(), EffectPresets.getPresets10BandB(),
                EffectPresets.getBluesPreset10Band());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void createTable(SQLiteDatabase db, String table, int bands) {
        StringBuilder sql = new StringBuilder("create table " + table
                + " (_id integer primary key autoincrement, name text, sort integer default 0,"
                + " preset integer default 0, language_res text");
        // Band columns run b1 to bN, numbered from 1 so they line up with the level indexes of a
        // preset row.
        for (int i = 1; i <= bands; i++) {
            sql.append(", b").append(i).append(" integer default 0");
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * Rows hold the name's string id, then one level per band; sort follows the order given.
     */
    private void seed(SQLiteDatabase db, String table, int[][]... groups) {
        // One counter runs across all groups, so groups of 3, 4 and 1 rows get sort 1 to 8 in
        // order.
        int sort = 0;
        for (int[][] rows : groups) {
            for (int[] row : rows) {
                // The entry name is stored, not the localized text, so the stored value is the
                // same in every language.
                String key = context.getResources().getResourceEntryName(row[0]);
                ContentValues values = new ContentValues();
                values.put("name", key);
                values.put("language_res", key);
                values.put("preset", 1);
                values.put("sort", ++sort);
                // Index 0 is the string id, so row[i] goes to column bi; any column a shorter row
                // does not reach stays at its default 0.
                for (int i = 1; i < row.length; i++) {
                    values.put("b" + i, row[i]);
                }
                db.insert(table, null, values);
            }
        }
    }
}
