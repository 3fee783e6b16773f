package common.saas;

/**
 * A query on one class of the cloud store; condition methods return the query to chain on.
 */
public interface ISQuery {
    void setName(String name);

    ISQuery equalTo(String key, Object value);

    ISQuery lessThan(String key, Object value);

    ISQuery greaterThan(String key, Object value);

    ISQuery orderByDescending(String key);

    ISQuery limit(int limit);

    ISQuery and(ISQuery... queries);

    ISQuery or(ISQuery... queries);

    /**
     * Runs with every condition added so far; results arrive through callback.
     */
    void find(IFoundCallback callback);
}
