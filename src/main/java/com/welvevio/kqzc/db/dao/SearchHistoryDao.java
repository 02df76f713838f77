/*
 * Keeps search history as JSON text rows; findHistory reads every row and filters in memory, and
 * all calls need DBManager initialised first.
 */
package com.welvevio.kqzc.db.dao;

import android.database.Cursor;

import com.google.gson.Gson;
import com.welvevio.kqzc.bean.POISearchBean;
import com.welvevio.kqzc.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史: each entry a POISearchBean as JSON, newest first.
 */
public class SearchHistoryDao {

    public List<String> getAllHistory() {
        List<String> history = new ArrayList<>();
        // Highest _id first gives newest-first order; try-with-resources closes the cursor even on
        // error.
        try (Cursor cursor = DBManager.getDatabase().rawQuery("SELECT content FROM search_history ORDER BY _id DESC", null)) {
            while (cursor.moveToNext()) {
                history.add(cursor.getString(0));
            }
        }
        return history;
    }

    public void addHistory(String json) {
        // No duplicate check is made, so saving the same JSON twice gives two rows.
        DBManager.getDatabase().execSQL("INSERT INTO search_history (content) VALUES (?)", new Object[]{json});
    }

    /** The entries for the place of this name and address. */
    public List<String> findHistory(String name, String snippet) {
        List<String> found = new ArrayList<>();
        Gson gson = new Gson();
        for (String json : getAllHistory()) {
            // Every row is parsed; a row that is not valid JSON makes Gson throw and ends the
            // search.
            POISearchBean bean = gson.fromJson(json, POISearchBean.class);
            if (equal(bean.name, name) && equal(bean.snippet, snippet)) {
                found.add(json);
            }
        }
        return found;
    }

    public void deleteHistory(String json) {
        // Matches the whole stored text, so every identical copy is removed at once.
        DBManager.getDatabase().execSQL("DELETE FROM search_history WHERE content = ?", new Object[]{json});
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
