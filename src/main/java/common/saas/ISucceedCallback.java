/*
 * Told with a message whether a cloud-store save succeeded or failed.
 */
package common.saas;

public interface ISucceedCallback {
    void onSucceed(String msg);

    void onFail(String msg);
}
