/*
 * Logs in with Facebook and reports to the listener passed in. The constructor registers the login
 * callback on the shared LoginManager with this object's CallbackManager, and login() opens the
 * flow. Results reaching onActivityResult go to that CallbackManager, which is how the registered
 * callback gets called. A successful login is followed by a profile request, and its answer
 * becomes the UserInfo handed to onSucceed with the token string. Cancel, error and an empty
 * profile answer each end in onFailed.
 */
package galvinex.com.common.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook login through LoginManager; after the login the user's profile is read with a Graph
 * "me" request and handed to the listener with the access token.
 */
public class FacebookLogin extends AbsLogin {

    /**
     * Each instance has its own manager, and only results passed through it reach the callback
     * registered below.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookLogin(FragmentActivity activity, OnLoginResultListener listener) {
        super(activity, listener);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                log("facebook login cancelled");
                FacebookLogin.this.listener.onFailed();
            }

            @Override
            public void onError(FacebookException error) {
                log("facebook login error: " + error.getMessage());
                FacebookLogin.this.listener.onFailed();
            }
        });
    }

    @Override
    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    private void requestUserInfo(final AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    log("no user info: " + response.getError());
                    listener.onFailed();
                    return;
                }
                // picture stays empty unless the answer holds picture.data.url.
                String picture = "";
                JSONObject pic = object.optJSONObject("picture");
                if (pic != null && pic.optJSONObject("data") != null) {
                    picture = pic.optJSONObject("data").optString("url");
                }
                // A missing email or name becomes an empty string through optString, and a missing
                // id falls back to the token's user id; the last UserInfo argument is always
                // empty.
                listener.onSucceed("Facebook", new UserInfo(object.optString("id", token.getUserId()),
                        object.optString("email"), object.optString("name"), picture, ""), token.getToken());
            }
        });
        Bundle parameters = new Bundle();
        // Asks for exactly the four fields that onCompleted reads.
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
