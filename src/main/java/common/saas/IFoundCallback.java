/*
 * Receives the records a cloud-store query found, or its failure.
 */
package common.saas;

import java.util.List;

public interface IFoundCallback {
    void found(List<ISObject> objects);

    void onFailed();
}
