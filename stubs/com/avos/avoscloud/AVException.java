// Stand-in for the LeanCloud SDK: a failure of the cloud store (the in-memory store does not fail).
package com.avos.avoscloud;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
