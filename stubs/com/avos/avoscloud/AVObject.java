// Stand-in for the LeanCloud SDK: a cloud object, saved into an in-memory store shared by the process (a table per
// class name). A save writes the fields, adds pending increments to the stored value, gives a new object an
// objectId and stamps createdAt/updatedAt; its answer is posted on the main looper.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AVObject {
    static final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    private static int lastId;
    private final String className;
    private String objectId;
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, Integer> increments = new HashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    static AVObject fromRow(String className, String objectId, Map<String, Object> row) {
        AVObject o = new AVObject(className);
        o.objectId = objectId;
        o.data.putAll(row);
        return o;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        increments.remove(key);
    }

    public void increment(String key) {
        data.put(key, getLong(key) + 1);
        Integer n = increments.get(key);
        increments.put(key, n == null ? 1 : n + 1);
    }

    public void saveInBackground(SaveCallback callback) {
        Map<String, Map<String, Object>> table = tables.get(className);
        if (table == null) tables.put(className, table = new HashMap<>());
        // The id is set at once, as "obj" plus a counter shared by the process (the first save
        // gives "obj1"), before the callback runs; the SDK sets objectId only when the server
        // answers.
        if (objectId == null) objectId = "obj" + ++lastId;
        Map<String, Object> row = table.get(objectId);
        if (row == null) {
            table.put(objectId, row = new HashMap<>());
            row.put("createdAt", new Date());
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (!increments.containsKey(e.getKey())) row.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Integer> e : increments.entrySet()) {
            Object old = row.get(e.getKey());
            row.put(e.getKey(), (old instanceof Number ? ((Number) old).longValue() : 0) + e.getValue());
        }
        increments.clear();
        row.put("updatedAt", new Date());
        data.putAll(row);
        post(() -> callback.done(null));
    }

    /**
     * Package-private in this stub, while the SDK's get(key) is public.
     */
    Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long getLong(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    public Date getDate(String key) {
        Object v = data.get(key);
        return v instanceof Date ? (Date) v : null;
    }

    public AVObject getAVObject(String key) {
        Object v = data.get(key);
        return v instanceof AVObject ? (AVObject) v : null;
    }
}
