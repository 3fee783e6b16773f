/*
 * Chooses a login flow by comparing a name with localized string resources.
 */
package galvinex.com.common.account;

import androidx.fragment.app.FragmentActivity;

import galvinex.com.common.R;

public class LoginFactory {

    /**
     * Checks the names in order: facebook, google, twitter. Returns null when none matches,
     * including when name is null.
     */
    public static AbsLogin getLoginByName(String name, FragmentActivity activity, AbsLogin.OnLoginResultListener listener) {
        if (activity.getString(R.string.facebook).equals(name)) {
            return new FacebookLogin(activity, listener);
        } else if (activity.getString(R.string.google).equals(name)) {
            return new GoogleLogin(activity, listener);
        } else if (activity.getString(R.string.twitter).equals(name)) {
            return new TwitterLogin(activity, listener);
        }
        return null;
    }
}
