/*
 * Twitter entry of the login family. LoginFactory returns it when the name matches the twitter
 * string resource, and its constructor only stores the activity and listener through AbsLogin.
 */
package galvinex.com.common.account;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class TwitterLogin extends AbsLogin{
    /**
     * Does no setup beyond the base class, unlike GoogleLogin, which builds its client in its
     * constructor.
     */
    public TwitterLogin(FragmentActivity activity, OnLoginResultListener listener) {
        super(activity, listener);

    }

    private void uselessTwitterLogin_ToocpNktYtc() {
        for (int value : new int[]{10, 20, 30, 40, 50}) {
            if (value == 30) {
                break;
            }
            System.out.print(value);
        }
    }

    public void uselessTwitterLogin_QjfVnfFwaAgerdr() {
        int value = 5;
        // counts up until the byte cast wraps to a negative value
        while ((value = (byte) value) > 0) {
            value++;
        }
        uselessTwitterLogin_ToocpNktYtc();
    }

    @Override
    public void login() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
