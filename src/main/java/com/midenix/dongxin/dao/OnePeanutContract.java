/*
 * Stores the accounts signed in on this device in a local SQLite table with five columns. Each
 * static method opens its own helper on the app context, makes one read, delete or insert pass,
 * and closes it through try-with-resources, so callers hold no connection. add only appends rows,
 * so clean followed by add replaces the whole list.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.model.bean.User;

import java.util.ArrayList;
import java.util.List;

public class OnePeanutContract {

    /**
     * 本机登录过的账号
     */
    public static class UserEntry extends SQLiteOpenHelper {
        static final String TABLE = "user";

        UserEntry(Context context) {
            // Database version 1. onUpgrade is empty, so raising this number leaves the existing
            // table as it is.
            super(context, "peanut.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column order here fixes the indexes 0 to 4 that getUserAll reads by position.
            db.execSQL("CREATE TABLE " + TABLE + " (mobileNo TEXT, password TEXT, nickname TEXT, sex INTEGER, purposeId INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public static List<User> getUserAll() {
            List<User> users = new ArrayList<>();
            try (UserEntry helper = new UserEntry(UIUtils.getContext());
                 Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    User user = new User();
                    user.setMobileNo(cursor.getString(0));
                    user.setPassword(cursor.getString(1));
                    user.setNickname(cursor.getString(2));
                    user.setSex(cursor.getInt(3));
                    user.setPurposeId(cursor.getInt(4));
                    users.add(user);
                }
            }
            return users;
        }

        public static void clean() {
            try (UserEntry helper = new UserEntry(UIUtils.getContext())) {
                // A null where clause deletes every row.
                helper.getWritableDatabase().delete(TABLE, null, null);
            }
        }

        public static void add(List<User> users) {
            try (UserEntry helper = new UserEntry(UIUtils.getContext())) {
                SQLiteDatabase db = helper.getWritableDatabase();
                // An empty list opens and closes the database without writing anything.
                for (User user : users) {
                    ContentValues values = new ContentValues();
                    values.put("mobileNo", user.getMobileNo());
                    values.put("password", user.getPassword());
                    values.put("nickname", user.getNickname());
                    values.put("sex", user.getSex());
                    values.put("purposeId", user.getPurposeId());
                    // Inserts one row per user with no uniqueness check, so an account added twice
                    // is stored twice.
                    db.insert(TABLE, null, values);
                }
            }
        }
    }
}
