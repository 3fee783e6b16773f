// Stand-in for the LeanCloud SDK: a query over the in-memory store of AVObject; conditions, and/or, descending
// order and limit work on the saved fields. Results are fresh copies, posted on the main looper.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final List<Predicate<AVObject>> conditions = new ArrayList<>();
    private String descendingKey;
    private int limit;

    public AVQuery(String className) {
        this.className = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(String className) {
        return new AVQuery<>(className);
    }

    public static <T extends AVObject> AVQuery<T> and(List<AVQuery<T>> queries) {
        AVQuery<T> q = new AVQuery<>(queries.get(0).className);
        q.conditions.add(o -> queries.stream().allMatch(p -> p.matches(o)));
        return q;
    }

    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> q = new AVQuery<>(queries.get(0).className);
        q.conditions.add(o -> queries.stream().anyMatch(p -> p.matches(o)));
        return q;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        conditions.add(o -> o.get(key) != null && same(o.get(key), value));
        return this;
    }

    public AVQuery<T> whereLessThan(String key, Object value) {
        conditions.add(o -> o.get(key) != null && compare(o.get(key), value) < 0);
        return this;
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        conditions.add(o -> o.get(key) != null && compare(o.get(key), value) > 0);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(FindCallback<T> callback) {
        List<T> found = new ArrayList<>();
        Map<String, Map<String, Object>> table = AVObject.tables.get(className);
        if (table != null) {
            for (Map.Entry<String, Map<String, Object>> row : table.entrySet()) {
                AVObject o = AVObject.fromRow(className, row.getKey(), row.getValue());
                if (matches(o)) found.add((T) o);
            }
        }
        if (descendingKey != null) {
            found.sort((a, b) -> {
                Object x = a.get(descendingKey), y = b.get(descendingKey);
                if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
                return compare(y, x);
            });
        }
        // A limit of 0, the value when limit() was never called, returns every match in this stub;
        // the LeanCloud service caps such a query at 100 results.
        List<T> result = limit > 0 && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
        AVObject.post(() -> callback.done(result, null));
    }

    private boolean matches(AVObject o) {
        for (Predicate<AVObject> c : conditions) {
            if (!c.test(o)) return false;
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof AVObject && b instanceof AVObject) {
            return Objects.equals(((AVObject) a).getObjectId(), ((AVObject) b).getObjectId());
        }
        return a.equals(b);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
