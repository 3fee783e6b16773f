/*
 * Holds the base URLs for the app's network and content services as static strings.
 */
package com.galvinex.solat.common;

public class Globals {
    public static String BASE_URL            = "https://api.prayer-times.example/";

    public static final String CMS_GLOBAL = "https://cms.content-hub.example/";
    public static String URL_CMS = CMS_GLOBAL;
    public static final String URL_GLOBAL         = "https://api.prayer-times.example/";
    public static String URL_BASE_V2_PRODUCTION = "https://apis.prayer-times.example/";
    public static String URL_BASE_V2            = URL_BASE_V2_PRODUCTION;
    /**
     * Built once when the class initializes, so a later change to URL_BASE_V2 does not update this
     * value.
     */
    public static       String URL_COMMENT       = URL_BASE_V2 + "comment/api/";
}
