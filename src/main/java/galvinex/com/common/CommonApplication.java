/*
 * Application base that sets up shared services once when the process starts, before any activity
 * runs. onCreate runs the steps in a fixed order: base init, Firebase, vector drawables, UMeng
 * analytics, a debug dump of the manifest meta-data, the Facebook SDK, the app analytics helper
 * and the file downloader. It is abstract, so each app supplies a concrete subclass.
 */
package galvinex.com.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.galvinex.solat.AnalysticsHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.pridevik.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import csu.org.dependency.volley.DefaultApplication;

import java.net.Proxy;

public abstract class CommonApplication extends DefaultApplication {

  @Override
  public void onCreate() {
    // Runs first so the base application's own setup finishes before any service here uses the
    // context.
    super.onCreate();

    FirebaseApp.initializeApp(this);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    // Takes the UMeng key from a string resource and passes "GP" as the channel, fixed rather than
    // read from the UMENG_CHANNEL meta-data.
    UMConfigure.init(this, getString(R.string.umeng_app_key), "GP", MobclickAgent.EScenarioType.E_UM_NORMAL.toValue(), "");
    ApplicationInfo ai = null;
    try {
      ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
    }
    Bundle bundle = ai.metaData;
    // Logs each manifest meta-data entry as key:value under the CommonApplication tag.
    for (String key : bundle.keySet()) {
      Logger.d("CommonApplication", key + ":" + bundle.get(key));
    }
    FacebookSdk.sdkInitialize(getApplicationContext());
    AnalysticsHelper.config(this);
    setupDownloader();
  }

  private void setupDownloader() {

    // Builds the downloader's connection factory with 15-second connect and read timeouts.
    // NO_PROXY makes downloads connect directly, ignoring any system proxy.
    FileDownloader.init(getApplicationContext(),
      new DownloadMgrInitialParams.InitCustomMaker().
        connectionCreator(new FileDownloadUrlConnection.
          Creator(new FileDownloadUrlConnection.Configuration()
          .connectTimeout(15_000) // set connection timeout.
          .readTimeout(15_000) // set read timeout.
          .proxy(Proxy.NO_PROXY) // set proxy
        )));
  }

}
