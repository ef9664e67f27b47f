/*
 * Stand-in for LitePal's LitePalSupport, which no registry here serves: a model's writes.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    private long baseObjId;

    /** Inserts a new object; updates every field of one that was loaded or saved before. */
    public boolean save() {
        if (baseObjId > 0) {
            return LitePal.open(getClass()).update(LitePal.tableName(getClass()), values(false), "id=?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.open(getClass()).insert(LitePal.tableName(getClass()), null, values(false));
        return baseObjId > 0;
    }

    /** Changes, in the rows that match, only the fields whose value is not 0. */
    public int updateAll(String... conditions) {
        return LitePal.open(getClass()).update(LitePal.tableName(getClass()), values(true),
                conditions.length > 0 ? conditions[0] : null, LitePal.arguments(conditions));
    }

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                // Every field is written as int here, unlike LitePal, which also stores String,
                // boolean and other field types.
                int value = field.getInt(this);
                if (!skipDefaults || value != 0) {
                    values.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
