// Stand-in for LitePal (not served here): saves the public fields of an entity as one row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.litepal.LitePal;

public class LitePalSupport {
    public boolean save() {
        ContentValues values = new ContentValues();
        try (SQLiteDatabase db = LitePal.open(getClass())) {
            for (Field field : getClass().getFields()) {
                values.put(field.getName(), (String) field.get(this));
            }
            // Always inserts a new row, whereas LitePal updates a model that is already saved.
            return db.insert(getClass().getSimpleName(), null, values) != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
