package common.saas;

import java.util.Date;

/**
 * A record of the cloud store, named by its class, with typed fields.
 */
public interface ISObject {
    /**
     * The name picks the store class the record belongs to.
     */
    void setName(String name);

    String getObjectId();

    void setObjectId(String objectId);

    void put(String key, Object value);

    void save(ISucceedCallback callback);

    void increment(String key);

    String getString(String key);

    int getInt(String key);

    long getLong(String key);

    boolean getBoolean(String key);

    Date getDate(String key);

    ISObject getObject(String key);
}
