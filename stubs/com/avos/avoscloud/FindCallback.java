// Stand-in for the LeanCloud SDK: answer of a query; e is null on success.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> objects, AVException e);
}
