package com.tc186.jibu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tc186.jibu.bean.StepData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one StepData row per day; StepService writes it and the history screen reads it.
 */
public class DbUtils extends SQLiteOpenHelper {

    public DbUtils(Context context) {
        super(context, "jibu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE step (today TEXT PRIMARY KEY, step TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the day's count, replacing the row of the same date.
     */
    public void save(StepData data) {
        ContentValues values = new ContentValues();
        values.put("today", data.getToday());
        values.put("step", data.getStep());
        getWritableDatabase().insertWithOnConflict("step", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the row of that date, or null when there is none.
     */
    public StepData get(String today) {
        List<StepData> list = query("today = ?", new String[]{today});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns every day, the newest first.
     */
    public List<StepData> getAll() {
        return query(null, null);
    }

    private List<StepData> query(String selection, String[] args) {
        List<StepData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("step", new String[]{"today", "step"}, selection, args, null, null, "today DESC");
        while (cursor.moveToNext()) {
            list.add(new StepData(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
