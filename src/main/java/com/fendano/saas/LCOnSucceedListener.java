/*
 * An ISucceedCallback whose success and failure handlers both ignore the message.
 */
package com.fendano.saas;

import common.saas.ISucceedCallback;

public class LCOnSucceedListener implements ISucceedCallback {
    @Override
    public void onSucceed(String msg) {

    }

    @Override
    public void onFail(String msg) {

    }
}
