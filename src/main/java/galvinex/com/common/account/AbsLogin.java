/*
 * Base for the platform login flows. It holds the host activity and the result listener.
 * Subclasses start sign-in in login() and need the host to forward its activity results to
 * onActivityResult.
 */
package galvinex.com.common.account;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

public abstract class AbsLogin {

    protected FragmentActivity activity;
    protected OnLoginResultListener listener;

    public AbsLogin(FragmentActivity activity, OnLoginResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    protected void log(String message) {
        // Uses the runtime subclass name as the log tag, for example "GoogleLogin".
        Log.d(getClass().getSimpleName(), message);
    }

    public interface OnLoginResultListener{

        void onSucceed(String platform, UserInfo userInfo, String token);

        void onFailed();
    }

    public abstract void login();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
