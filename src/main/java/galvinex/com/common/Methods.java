/*
 * Static helpers that read app details through the DefaultApplication instance: version code and
 * name, the Android ID, manifest meta-data values and writable storage folders. Each meta-data
 * getter goes through getApplicationInfoForMetaData and returns "" when that lookup fails. A key
 * missing from the manifest gives null from Bundle.getString, so callers may see either value. The
 * folder helpers create the requested subfolder and fall back from external to internal storage.
 */
package galvinex.com.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import csu.org.dependency.volley.DefaultApplication;

import java.io.File;

public class Methods {

  public static boolean isDebug;

  public static int INDEX;


  /**
   * Logging is on for test builds or for two fixed device IDs. Since isTestVersion returns true,
   * this returns true on every device.
   */
  public static boolean shouldLog() {
    String id = getAndroidId(DefaultApplication.getInstance());
    return isTestVersion()  || "a7f4a4c673cf2058".equals(id) || "ec1abac552547fa9".equals(id);
  }


  /**
   * Reads the app's own package info. Returns 0 if the package cannot be found.
   */
  public static int getVersionCode() {
    Context ctx = DefaultApplication.getInstance();
    int versionCode = 0;
    try {
      PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
      versionCode = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }


  /**
   * Returns "" when the package lookup fails. It can still return null if the package declares no
   * version name.
   */
  public static String getVersionName() {
    String version = "";
    try {
      Context ctx = DefaultApplication.getInstance();
      PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
      version = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * Asks for GET_META_DATA so that metaData is filled. Any exception is printed and yields null,
   * which the getters below turn into "".
   */
  private static ApplicationInfo getApplicationInfoForMetaData() {
    Context context = DefaultApplication.getInstance();

    ApplicationInfo appInfo = null;
    try {
      appInfo = context.getPackageManager()
        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (Exception e) {
      e.printStackTrace();

    }
    return appInfo;
  }

  /**
   * Reads the "IPP" meta-data value.
   */
  public static String getPurchaseProvider() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("IPP");
    return "";
  }


  public static String presetLanguage = "";

  public void uselessMethods_SwoqeKaaltuZhs() {
    int value = 5;
    // counts up until the byte cast wraps to a negative value
    while ((value = (byte) value) > 0) {
      value++;
    }

    uselessMethods_AytusUvvgiiFhodEjff();
  }
  private void uselessMethods_AytusUvvgiiFhodEjff() {

    double[] myList={5.6,4.5,3.3,13.2,4,34.33,34,45.45,99.993,11123};
double sum;
sum = 0.0;
for(int i=0; i<10; i++){
sum += myList[i];
}
System.out.println("总和为： " + sum);
    uselessMethods_FatcuXmuQmhn();
  }

  private void uselessMethods_FatcuXmuQmhn() {
    int[] b = new int[4];
    for(int a=1000; a<10000; a++){
    b[0]=(a)/1000;
    b[1]=(a) % 1000/100;
    b[2]=(a) % 100/10;
    b[3]=(a) % 10;
    if(b[2]==0) {
    int  c= b[3];
    }
    }
  }

  /**
   * General form of the named getters below: returns the meta-data string for any key.
   */
  public static String getMetaData(String metaName) {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString(metaName);
    return "";
  }

  /**
   * Reads the "NDP" meta-data value.
   */
  public static String getNewsProvider() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("NDP");
    return "";
  }


  /**
   * 获取渠道号
   */
  public static String getChannel() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("UMENG_CHANNEL");
    return "";
  }

  /**
   * The AdConfig, AdAgent, AdFragment and langManager getters each return a class name string from
   * the matching meta-data key.
   */
  public static String getAdConfigClassName() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("AdConfig");
    return "";
  }

  public static String getAdAgentClassName() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("AdAgent");
    return "";
  }

  public static String getAdFragmentClassName() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("AdFragment");
    return "";
  }

  public static String getLanguageManagerClassName() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("langManager");
    return "";
  }

  /**
   * Reads the "version" meta-data key.
   */
  public static String getCountryVersion() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("version");
    return "";
  }

  public static boolean isTestVersion() {
    return true;
  }

  public static String getAppName() {
    return "m3";
  }

  /**
   * Tries the external cache folder first and then the internal one. In each, it creates childDirs
   * if it is absent and returns its path only if that path is readable and writable. For example,
   * childDirs "img" gives <externalCache>/img when external storage is usable.
   */
  public static String getCacheDirs(String childDirs) {
    Context context = DefaultApplication.getInstance();
    File file;
    file = context.getExternalCacheDir();
    if (file != null) {

      File child = new File(file, childDirs);
      if (!child.exists())
        child.mkdirs();
      if (child.canRead() && child.canWrite()) {
        return  child.getAbsolutePath();
      }
    }
    // Reached when external storage is absent or its subfolder is unusable.
    file = context.getCacheDir();
    if (file != null) {
      File child = new File(file, childDirs);
      if (!child.exists())
        child.mkdirs();
      if (child.canRead() && child.canWrite()) {
        return  child.getAbsolutePath();
      }
    }
    // Null means neither cache location gave a usable folder, so callers must check for it.
    return null;
  }

  /**
   * Same steps as getCacheDirs but over the external and internal files folders.
   */
  public static String getFileDirs(String childDirs) {
    Context context = DefaultApplication.getInstance();
    File file;
    file = context.getExternalFilesDir(null);
    if (file != null) {
      File child = new File(file, childDirs);
      if (!child.exists())
        child.mkdirs();
      if (child.canRead() && child.canWrite()) {
        return  child.getAbsolutePath();
      }
    }
    file = context.getFilesDir();
    if (file != null) {
      File child = new File(file, childDirs);
      if (!child.exists())
        child.mkdirs();
      if (child.canRead() && child.canWrite()) {
        return  child.getAbsolutePath();
      }
    }
    // As a last step, falls back to the cache folders, so the result may still be null.
    return getCacheDirs(childDirs);

  }


  /**
   * Reads the device's ANDROID_ID from secure settings.
   */
  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Returns a folder named APK under the first usable files or cache location, or null.
   */
  public static String getAPKDownloadDir() {
    return getFileDirs("APK");
  }


  public static String getCoreServiceClassName() {
    ApplicationInfo appInfo = getApplicationInfoForMetaData();
    if (appInfo != null)
      return appInfo.metaData.getString("core_service");
    return "";
  }
}
