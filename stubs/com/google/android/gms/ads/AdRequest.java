// Stand-in for the AdMob SDK: an ad request (test devices are accepted and change nothing here) and the load error codes.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static final class Builder {
        /**
         * The device id is ignored here, unlike AdMob.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
