/*
 * Wraps an AVFile behind ISFile: setup builds the file from a name and bytes, and save uploads it
 * in the background. The result goes to the caller's callbacks as the URL or an error message,
 * with percentages passed on as the upload runs. setup must run before getUrl or save, which both
 * read the field it sets.
 */
package com.fendano.saas;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;

import common.saas.IProgressCallback;
import common.saas.ISFile;
import common.saas.ISucceedCallback;

public class LCFile implements ISFile {

    private AVFile file;

    @Override
    public void setup(String filename, byte[] bytes) {
        this.file = new AVFile(filename, bytes);
    }

    @Override
    public String getUrl() {
        return file.getUrl();
    }

    @Override
    public void save(final ISucceedCallback callback,
                     final IProgressCallback progressCallback) {
        file.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The URL is read only once the upload has finished, so onSucceed gets the
                    // stored location.
                    callback.onSucceed(file.getUrl());
                } else {
                    // Only the exception's message reaches the caller.
                    callback.onFail(e.getMessage());
                }
            }
        }, new ProgressCallback() {
            @Override
            public void done(Integer percentDone) {
                progressCallback.onProgress(percentDone);
            }
        });
    }
}
