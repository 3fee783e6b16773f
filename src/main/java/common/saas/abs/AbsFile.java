/*
 * No-op ISFile: setup ignores its arguments, save always reports failure to the success callback
 * without touching progress, and getUrl returns an empty string.
 */
package common.saas.abs;

import common.saas.IProgressCallback;
import common.saas.ISFile;
import common.saas.ISucceedCallback;

public class AbsFile implements ISFile {


    @Override
    public void setup(String s, byte[] bytes) {

    }

    @Override
    public void save(ISucceedCallback iSucceedCallback, IProgressCallback iProgressCallback) {
        iSucceedCallback.onFail("absFile");
    }

    @Override
    public String getUrl() {
        return "";
    }
}
