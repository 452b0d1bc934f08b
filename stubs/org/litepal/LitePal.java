// Stand-in for LitePal (not served here): a table per entity class in SQLite.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    public static SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = LitePalApplication.context.openOrCreateDatabase("litepal.db", 0, null);
        String columns = "id integer primary key";
        for (Field field : type.getFields()) {
            columns += ", " + field.getName();
        }
        db.execSQL("create table if not exists " + type.getSimpleName() + " (" + columns + ")");
        return db;
    }

    public static <T> List<T> findAll(Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (SQLiteDatabase db = open(type);
             Cursor cursor = db.query(type.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : type.getFields()) {
                    // Every column is read as a string, so only String fields load, whereas
                    // LitePal converts each column to its field's type.
                    field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
