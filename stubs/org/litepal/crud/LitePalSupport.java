/*
 * Stand-in for LitePal's LitePalSupport, which no registry here serves: the base of a model, with
 * the writes that the app makes.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    private long baseObjId;

    /** Inserts a new object; updates every field of one that was loaded or saved before. */
    public boolean save() {
        if (baseObjId > 0) {
            LitePal.open(getClass()).update(LitePal.tableName(getClass()), LitePal.values(this, false), "id=?",
                    new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = LitePal.open(getClass()).insert(LitePal.tableName(getClass()), null, LitePal.values(this, false));
        }
        return baseObjId > 0;
    }

    /** Changes, in the rows that match, only the fields whose value is not 0 or null. */
    public int updateAll(String... conditions) {
        return LitePal.open(getClass()).update(LitePal.tableName(getClass()), LitePal.values(this, true),
                conditions.length > 0 ? conditions[0] : null, LitePal.arguments(conditions));
    }

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }
}
