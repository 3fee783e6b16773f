/*
 * Receives percent progress reports, as while an ISFile is saved.
 */
package common.saas;

public interface IProgressCallback {
    void onProgress(Integer percentDone);
}
