/*
 * Stand-in for LitePal's LitePal, which no registry here serves: the queries that the app makes, in
 * SQLite through android.database.sqlite, a table a model class made from its fields on first use.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    /** Uses this application's database from now on. */
    public static void initialize(Context applicationContext) {
        context = applicationContext;
        database = null;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    /** conditions[0] is the WHERE clause, the rest its parameters; none selects every row. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> models = new ArrayList<>();
            String where = conditions.length > 0 ? " WHERE " + conditions[0] : "";
            try (Cursor cursor = open(modelClass).rawQuery("SELECT * FROM " + tableName(modelClass) + where, arguments(conditions))) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : columns(modelClass)) {
                        int index = cursor.getColumnIndexOrThrow(field.getName());
                        // Every column is read as int in this stub, unlike LitePal, which also
                        // maps String, boolean, long and other field types.
                        field.setInt(model, cursor.getInt(index));
                    }
                    ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return models;
        }
    }

    public static SQLiteDatabase open(Class<?> modelClass) {
        if (database == null) {
            // This stub always uses a fixed database name, unlike LitePal, which takes the name
            // from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(" INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The model's own int fields, a column each. */
    public static Field[] columns(Class<?> modelClass) {
        Field[] fields = modelClass.getDeclaredFields();
        Field.setAccessible(fields, true);
        return fields;
    }

    public static String[] arguments(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
