/*
 * Placeholder ISObject that stores nothing. put, increment and the setters are ignored, and every
 * getter returns a fixed default: false, 0, a null date or an empty string. save always fails
 * through the callback.
 */
package common.saas.abs;

import common.saas.ISObject;
import common.saas.ISucceedCallback;

import java.util.Date;

public class AbsObject implements ISObject {
    @Override
    public void save(ISucceedCallback iSucceedCallback) {
        iSucceedCallback.onFail("AbsObject");
    }

    @Override
    public void increment(String s) {

    }

    /**
     * Returns a fresh AbsObject rather than null, so reads on a nested object can be chained;
     * those reads also give defaults.
     */
    @Override
    public ISObject getObject(String s) {
        return new AbsObject();
    }

    @Override
    public boolean getBoolean(String s) {
        return false;
    }

    @Override
    public Date getDate(String s) {
        return null;
    }

    @Override
    public int getInt(String s) {
        return 0;
    }

    @Override
    public long getLong(String s) {
        return 0;
    }

    @Override
    public String getObjectId() {
        return "";
    }

    @Override
    public String getString(String s) {
        return "";
    }

    @Override
    public void put(String s, Object o) {

    }

    @Override
    public void setName(String s) {

    }

    @Override
    public void setObjectId(String s) {

    }
}
