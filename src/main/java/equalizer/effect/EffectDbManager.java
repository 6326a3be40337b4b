/*
 * Stores equalizer Effect records in SQLite, using table "effect_ten" for band type 1 and "effect"
 * for any other type. Every public operation opens the database through the reference-counted
 * openDatabase() and calls release() in its finally block, so the shared connection stays open
 * while any call is in progress and closes when the last one finishes. Errors are logged and
 * swallowed, never rethrown. insert() writes back the new row id into the Effect, listEffects()
 * reads rows in display order, and updateSortOrder() rewrites that order inside one transaction.
 */
package equalizer.effect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.equalizer.entity.Effect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import u6.AppContext;
import u6.DatabaseUtils;
import u6.DebugFlags;

public class EffectDbManager {
    private Context context;
    /**
     * Shared handle, set when the open count goes from 0 to 1 and reused by nested callers until
     * the count returns to 0.
     */
    private SQLiteDatabase database;
    private final EffectDbHelper dbHelper;
    /**
     * Lazily created by getInstance(); the constructor is public, so other instances can still
     * exist, each with its own counter and handle.
     */
    private static EffectDbManager instance;
    /**
     * Number of openDatabase() calls not yet matched by release().
     */
    private final AtomicInteger openCount = new AtomicInteger();

    public EffectDbManager() {
        context = AppContext.getInstance().getContext();
        dbHelper = new EffectDbHelper(context);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * null check stops two racing threads from both constructing one.
     */
    public static EffectDbManager getInstance() {
        if (instance == null) {
            synchronized (EffectDbManager.class) {
                if (instance == null) {
                    instance = new EffectDbManager();
                }
            }
        }
        return instance;
    }

    // 引用计数: 第一次打开时获取数据库, 与 release() 成对调用
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first opener fetches a handle. For example, two nested calls move the count 0
        // to 1 to 2, and the second call returns the same handle.
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void release() {
        // Closes only when the count falls back to 0. After two opens and one release, the
        // database stays open.
        if (openCount.decrementAndGet() == 0) {
            DatabaseUtils.closeDatabase(database);
        }
    }

    // 类型 1 为 10 频段表, 其余为 5 频段表
    private String tableName(int bandType) {
        // Any value other than 1, including 0 or a negative number, selects the five-band table.
        if (1 == bandType) {
            return "effect_ten";
        }
        return "effect";
    }

    /**
     * Matches the row by _id in the table chosen by the effect's type. If no row matches, the
     * update changes nothing and raises no error.
     */
    public void update(Effect effect) {
        try {
            int bandType = effect.getType();
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            // A null name is left out of the values, so the stored name is kept rather than
            // overwritten with NULL.
            if (effect.getName() != null) {
                values.put("name", effect.getName());
            }
            values.put("b1", effect.getBand(0));
            values.put("b2", effect.getBand(1));
            values.put("b3", effect.getBand(2));
            values.put("b4", effect.getBand(3));
            values.put("b5", effect.getBand(4));
            // Bands 6 to 10 exist only in the ten-band table, so they are written only for type 1.
            if (bandType == 1) {
                values.put("b6", effect.getBand(5));
                values.put("b7", effect.getBand(6));
                values.put("b8", effect.getBand(7));
                values.put("b9", effect.getBand(8));
                values.put("b10", effect.getBand(9));
            }
            db.update(tableName(bandType), values, "_id = ?", new String[]{String.valueOf(effect.getId())});
        } catch (Exception e) {
            DebugFlags.logException("EffectDBManager", e);
        } finally {
            release();
        }
    }

    /**
     * getColumnIndex returns -1 for a column absent from the cursor; clamping to 0 makes such a
     * read fall back to the first column instead of passing -1.
     */
    private int columnIndex(Cursor cursor, String column) {
        return Math.max(cursor.getColumnIndex(column), 0);
    }

    private Effect readEffect(Cursor cursor, int bandType) {
        Effect effect = new Effect();
        effect.setId(cursor.getInt(columnIndex(cursor, "_id")));
        // Any stored value greater than 0 counts as a preset; 0 or a negative value does not.
        effect.setPreset(cursor.getInt(columnIndex(cursor, "preset")) > 0);
        effect.setName(cursor.getString(columnIndex(cursor, "name")));
        // The type comes from the caller, not from the row, so it must match the table that was
        // queried.
        effect.setType(bandType);
        effect.setBand(0, cursor.getInt(columnIndex(cursor, "b1")));
        effect.setBand(1, cursor.getInt(columnIndex(cursor, "b2")));
        effect.setBand(2, cursor.getInt(columnIndex(cursor, "b3")));
        effect.setBand(3, cursor.getInt(columnIndex(cursor, "b4")));
        effect.setBand(4, cursor.getInt(columnIndex(cursor, "b5")));
        if (1 == bandType) {
            effect.setBand(5, cursor.getInt(columnIndex(cursor, "b6")));
            effect.setBand(6, cursor.getInt(columnIndex(cursor, "b7")));
            effect.setBand(7, cursor.getInt(columnIndex(cursor, "b8")));
            effect.setBand(8, cursor.getInt(columnIndex(cursor, "b9")));
            effect.setBand(9, cursor.getInt(columnIndex(cursor, "b10")));
        }
        effect.setKey(cursor.getString(columnIndex(cursor, "language_res")));
        return effect;
    }

    /**
     * Removes the row whose _id matches the effect's id, from the table chosen by the effect's
     * type. A missing row deletes nothing.
     */
    public void delete(Effect effect) {
        try {
            int bandType = effect.getType();
            SQLiteDatabase db = openDatabase();
            String table = tableName(bandType);
            db.delete(table, "_id = ?", new String[]{String.valueOf(effect.getId())});
        } catch (Exception e) {
            DebugFlags.logException("EffectDBManager", e);
        } finally {
            release();
        }
    }

    /**
     * Appends the effect after the current last sort position, then writes the new row's id back
     * into the effect.
     */
    public void insert(Effect effect) {
        Cursor cursor = null;
        try {
            int bandType = effect.getType();
            SQLiteDatabase db = openDatabase();
            cursor = db.rawQuery("select max(sort) from " + tableName(bandType), null);
            int sort;
            // An aggregate query returns one row even on an empty table, so the else branch covers
            // only a null or rowless cursor. Example: existing sorts 1 to 4 give the new row sort
            // 5.
            if (cursor != null && cursor.moveToFirst()) {
                sort = cursor.getInt(0);
                sort++;
                cursor.close();
            } else {
                sort = 0;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", effect.getName());
            contentValues.put("sort", sort);
            contentValues.put("b1", effect.getBand(0));
            contentValues.put("b2", effect.getBand(1));
            contentValues.put("b3", effect.getBand(2));
            contentValues.put("b4", effect.getBand(3));
            contentValues.put("b5", effect.getBand(4));
            if (bandType == 1) {
                contentValues.put("b6", effect.getBand(5));
                contentValues.put("b7", effect.getBand(6));
                contentValues.put("b8", effect.getBand(7));
                contentValues.put("b9", effect.getBand(8));
                contentValues.put("b10", effect.getBand(9));
            }
            db.insert(tableName(bandType), null, contentValues);
            // The id is taken as the largest _id among rows with this name, which is the row just
            // inserted when names repeat.
            cursor = db.rawQuery("select max(_id) from " + tableName(bandType) + " where name = ?",
                    new String[]{String.valueOf(effect.getName())});
            if (cursor != null) {
                // The break means only the first row is read.
                while (cursor.moveToNext()) {
                    int maxId = cursor.getInt(0);
                    effect.setId(maxId);
                    break;
                }
            }
        } catch (Exception e) {
            DebugFlags.logException("EffectDBManager", e);
        } finally {
            DatabaseUtils.closeCursor(cursor);
            release();
        }

    }

    public ArrayList listEffects(int bandType) {
        ArrayList effectList = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            // Orders rows by sort position; rows with equal sort list presets before user rows,
            // then older ids first. On error, whatever rows were read so far are returned.
            cursor = db.rawQuery("select * from " + tableName(bandType) + " order by sort asc, preset desc, _id asc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Effect effect = readEffect(cursor, bandType);
                    effectList.add(effect);
                }
                cursor.close();
            }
        } catch (Exception e) {
            DebugFlags.logException("EffectDBManager", e);
        } finally {
            DatabaseUtils.closeCursor(cursor);
            release();
        }
        return effectList;
    }

    /**
     * Sets each listed effect's sort to its 1-based position. For example, [A, B] gives A sort 1
     * and B sort 2. Each effect's own type picks its table, so a list may mix both tables.
     */
    public void updateSortOrder(List list) {
        SQLiteDatabase db = null;

        try {
            db = openDatabase();
            db.beginTransaction();

            for (int i = 0; i < list.size(); ++i) {
                Effect effect = (Effect) list.get(i);
                String table = tableName(effect.getType());
                String sql = "update " + table + " set sort = " + (i + 1) + " where _id = " + effect.getId();
                db.execSQL(sql);
            }

            // Reached only when every update succeeds. Otherwise endTransaction in the finally
            // block ends the transaction without this mark, so none of the updates are kept.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugFlags.logException("EffectDBManager", e);
        } finally {
            DatabaseUtils.endTransaction(db);
            release();
        }

    }
}
