/*
 * Builds AVQuery filters through ISQuery. setName starts a query on a named class, and the filter,
 * order and limit methods change that query and return this so calls can be chained. and/or join
 * the queries of several LCQuery arguments into a new instance. find runs the query in the
 * background and wraps each result as an LCObject, or logs the error and signals failure.
 */
package com.fendano.saas;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.pridevik.Logger;

import common.saas.IFoundCallback;
import common.saas.ISObject;
import common.saas.ISQuery;

import java.util.ArrayList;
import java.util.List;

public class LCQuery implements ISQuery {

    /**
     * Null until setName or the private constructor sets it, and every builder method reads it.
     */
    private AVQuery<AVObject> query;

    /**
     * Used by and/or to wrap a combined query that has no class name of its own.
     */
    private LCQuery(AVQuery<AVObject> query) {
        this.query = query;
    }

    public LCQuery() {
    }

    @Override
    public void setName(String name) {
        this.query = AVQuery.getQuery(name);
    }

    @Override
    public ISQuery equalTo(String key, Object value) {
        query.whereEqualTo(key, value);
        return this;
    }

    @Override
    public ISQuery lessThan(String key, Object value) {
        query.whereLessThan(key, value);
        return this;
    }

    @Override
    public ISQuery greaterThan(String key, Object value) {
        query.whereGreaterThan(key, value);
        return this;
    }

    @Override
    public ISQuery orderByDescending(String key) {
        query.orderByDescending(key);
        return this;
    }

    @Override
    public ISQuery limit(int limit) {
        query.limit(limit);
        return this;
    }

    @Override
    public ISQuery and(ISQuery... queries) {
        List<AVQuery<AVObject>> parts = new ArrayList<>();
        for (ISQuery iq : queries) {
            // Each argument must be an LCQuery, or this cast throws ClassCastException.
            parts.add(((LCQuery) iq).query);
        }

        // Returns a new instance and leaves this query unchanged.
        return new LCQuery(AVQuery.and(parts));
    }

    @Override
    public ISQuery or(ISQuery... queries) {
        List<AVQuery<AVObject>> parts = new ArrayList<>();
        for (ISQuery iq : queries) {
            parts.add(((LCQuery) iq).query);
        }

        return new LCQuery(AVQuery.or(parts));
    }

    @Override
    public void find(final IFoundCallback callback) {
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                if (e == null) {
                    List<ISObject> objs = new ArrayList<ISObject>();
                    // The results are wrapped one by one, so the list keeps their order and count.
                    for (AVObject obj : avObjects) {
                        objs.add(new LCObject(obj));
                    }
                    callback.found(objs);
                } else {
                    // Only the message is logged, and onFailed gets no details.
                    log("failed because: " + e.getMessage());
                    callback.onFailed();
                }
            }
        });
    }

    private void log(String content) {
        // The tag is the simple name of the runtime class, for example "LCQuery".
        Logger.d(getClass().getSimpleName(), content);
    }
}
