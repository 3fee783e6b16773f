// Stand-in for the Audience Network SDK: what a load caches ahead (nothing to download here).
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
