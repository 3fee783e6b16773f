// Stand-in for the LeanCloud SDK: progress of a file save, in percent.
package com.avos.avoscloud;

public abstract class ProgressCallback {
    public abstract void done(Integer percentDone);
}
