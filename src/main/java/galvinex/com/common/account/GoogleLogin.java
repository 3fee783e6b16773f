/*
 * Google sign-in flow built on the Play services GoogleApiClient. The constructor builds the
 * client, bound to the activity's lifecycle. login() launches the sign-in screen with request code
 * RC_SIGN_IN. The host must pass the result to onActivityResult, which reports to the listener.
 */
package galvinex.com.common.account;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import galvinex.com.common.R;

public class GoogleLogin extends AbsLogin {

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code the host activity must forward unchanged to onActivityResult.
     */
    public final static int RC_SIGN_IN = 2;

    public GoogleLogin(FragmentActivity activity, OnLoginResultListener listener) {
        super(activity, listener);
        initGoogle();
    }

    @Override
    public void login() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void initGoogle() {
        // Requests an ID token for the web client ID from resources plus the email, which
        // onActivityResult later passes on.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.google_web_client_id))
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        log(connectionResult.getErrorMessage() == null ? "google login error" : connectionResult.getErrorMessage());
                        listener.onFailed();
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null account means sign-in did not succeed. The status code and message are logged
            // for diagnosis.
            GoogleSignInAccount account = result.getSignInAccount();
            if (account == null) {
                log("user account is null: " + result.getStatus().getStatusCode() + ", " + result.getStatus().getStatusMessage());
                listener.onFailed();
            } else {
                log("id: " + account.getId());
                log("name: " + account.getDisplayName());
                log("email: " + account.getEmail());

                log("photo: " + account.getPhotoUrl());

                Uri photo = account.getPhotoUrl();

                // Reports platform "Google". The user info holds the account id, email, display
                // name, photo URL or "", and an empty mobile number. The token is the ID token, or
                // "" if absent. A null id becomes the text "null" through the "" + concatenation.
                listener.onSucceed("Google", new UserInfo("" + account.getId(),
                        account.getEmail(), account.getDisplayName(), photo == null ? "" : photo.toString(), ""), account.getIdToken() == null ? "" : account.getIdToken());
            }
        }
        // Runs for every forwarded result, including other request codes. This releases the client
        // from the activity and disconnects it.
        mGoogleApiClient.stopAutoManage(activity);
        mGoogleApiClient.disconnect();
    }
}
