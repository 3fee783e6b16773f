/*
 * Placeholder ISQuery: find always calls onFailed, setName does nothing, and equalTo returns a new
 * AbsQuery while the other builder methods return null.
 */
package common.saas.abs;

import common.saas.IFoundCallback;
import common.saas.ISQuery;

public class AbsQuery implements ISQuery {
    @Override
    public void setName(String s) {

    }

    @Override
    public ISQuery and(ISQuery... iisQueries) {
        return null;
    }

    @Override
    public void find(IFoundCallback iFoundCallback) {
        iFoundCallback.onFailed();
    }

    /**
     * A chain like equalTo("k", v).find(cb) still reaches find and ends in onFailed, because the
     * returned query ignores the condition.
     */
    @Override
    public ISQuery equalTo(String s, Object o) {
        return new AbsQuery();
    }

    @Override
    public ISQuery greaterThan(String s, Object o) {
        return null;
    }

    @Override
    public ISQuery limit(int i) {
        return null;
    }

    @Override
    public ISQuery lessThan(String s, Object o) {
        return null;
    }

    @Override
    public ISQuery or(ISQuery... iisQueries) {
        return null;
    }

    @Override
    public ISQuery orderByDescending(String s) {
        return null;
    }
}
