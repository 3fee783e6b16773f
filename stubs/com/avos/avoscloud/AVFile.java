// Stand-in for the LeanCloud SDK: a file; saving keeps its bytes in an in-memory store under a new url, then
// reports progress 100 and done, posted on the main looper.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVFile {
    static final Map<String, byte[]> files = new HashMap<>();
    private final String name;
    private final byte[] data;
    private String url;

    public AVFile(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    /** Null until saved. */
    public String getUrl() {
        return url;
    }

    public void saveInBackground(SaveCallback saveCallback, ProgressCallback progressCallback) {
        url = "memory://files/" + (files.size() + 1) + "/" + name;
        files.put(url, data);
        AVObject.post(() -> {
            progressCallback.done(100);
            saveCallback.done(null);
        });
    }
}
