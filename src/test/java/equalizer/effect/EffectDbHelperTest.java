package equalizer.effect;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seeded tables: every built-in preset of its band count, the user-defined row first, keyed
 * by the resource name of the row's own string.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectDbHelperTest {

    @Test
    public void bothTablesHoldTheirPresets() {
        SQLiteDatabase db = new EffectDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try {
            assertEquals(34, count(db, "effect"));
            assertEquals(35, count(db, "effect_ten"));
            assertRow(db, "select name, language_res, preset, b1 from effect where _id = 1",
                    "zenlelor_effect_user_defined", 0);
            // Table B of the 5-band presets starts at Rap, one row off the name list C.
            assertRow(db, "select name, language_res, preset, b1 from effect where _id = 24", "effect_Rap", 500);
            assertRow(db, "select name, language_res, preset, b1 from effect_ten where _id = 24", "effect_Gather", 600);
        } finally {
            db.close();
        }
    }

    private static int count(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("select count(*) from " + table + " where preset = 1", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private static void assertRow(SQLiteDatabase db, String sql, String key, int firstBand) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            assertEquals(key, cursor.getString(0));
            assertEquals(key, cursor.getString(1));
            assertEquals(1, cursor.getInt(2));
            assertEquals(firstBand, cursor.getInt(3));
        } finally {
            cursor.close();
        }
    }
}
