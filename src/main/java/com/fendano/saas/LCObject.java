/*
 * Wraps an AVObject behind ISObject. setName starts a new record of the named class, put and
 * increment change its fields, and save writes it in the background and reports the id. The
 * getters turn missing strings and dates into defaults. With the no-argument constructor the field
 * stays null, so setName must be called before any other method.
 */
package com.fendano.saas;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;

import common.saas.ISObject;
import common.saas.ISucceedCallback;

import java.util.Date;

public class LCObject implements ISObject {

    private AVObject object;

    public LCObject() {

    }

    public LCObject(AVObject object) {
        this.object = object;
    }

    @Override
    public void setName(String name) {
        // Replaces any object already wrapped, so values put on the earlier one are dropped.
        this.object = new AVObject(name);
    }

    @Override
    public String getObjectId() {
        return object.getObjectId();
    }

    @Override
    public void setObjectId(String objectId) {
        object.setObjectId(objectId);
    }

    @Override
    public void put(String key, Object object) {
        this.object.put(key, object);
    }

    @Override
    public void save(final ISucceedCallback callback) {
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    String id = object.getObjectId();
                    // An empty id is passed to the callback as null.
                    id = id.isEmpty() ? null : id;

                    callback.onSucceed(id);
                } else {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    @Override
    public void increment(String key) {
        object.increment(key);
    }

    @Override
    public String getString(String key) {
        String value = object.getString(key);
        // A missing string field comes back as "" instead of null.
        return value == null ? "" : value;
    }

    @Override
    public int getInt(String key) {
        return object.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return object.getLong(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return object.getBoolean(key);
    }

    @Override
    public Date getDate(String key) {
        Date date = object.getDate(key);
        // A missing date comes back as the current time instead of null, so a record without that
        // field looks newly dated.
        return date == null ? new Date() : date;
    }

    @Override
    public ISObject getObject(String key) {

        // Wraps the nested AVObject stored under key in a new LCObject.
        return new LCObject(object.getAVObject(key));
    }
}
