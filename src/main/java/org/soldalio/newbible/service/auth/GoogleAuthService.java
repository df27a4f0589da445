/*
 * Google sign-in provider. It builds a GoogleApiClient bound to the activity, opens the Google
 * account picker, and turns the returned account's ID token into a Firebase credential that the
 * base class signs in with. The activity's result must be passed to onMainActivityResultEvent, and
 * onDestroy releases the client. If building the client throws, the client stays null and
 * onGoogleClick and onDestroy return without doing anything.
 */
package org.soldalio.newbible.service.auth;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import good.news.bible.offline.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.fragment.SynchronizationFragment;

public class GoogleAuthService extends FirebaseAuthService {

    private FragmentActivity activity;
    private GoogleApiClient mGoogleApiClient;

    public GoogleAuthService(FragmentActivity activity, OnAuthListener onAuthListener) {
        super(onAuthListener);
        this.activity = activity;
        initGoogle();
    }

    private void initGoogle() {
        // Configure Google Sign In
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The ID token requested here for the web client id is the value firebaseAuthWithGoogle
        // later passes to Firebase.
        builder.requestIdToken(activity.getString(R.string.default_web_client_id));
        builder.requestEmail();
        builder.requestProfile();
        GoogleSignInOptions gso = builder.build();

        try {
            GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(activity);
            // Auto-manage ties connecting and disconnecting to the activity lifecycle. Connection
            // failures reach the listener as a text message rather than a resource id.
            clientBuilder.enableAutoManage(activity, connectionResult -> {
                onAuthError(connectionResult.getErrorMessage());
            }).addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            mGoogleApiClient = clientBuilder.build();
        } catch (Exception e) {}
    }

    public void onGoogleClick() {
        if(mGoogleApiClient == null) {
            return;
        }
        if (mGoogleApiClient.isConnected()) {
            // Clearing the remembered default account makes the picker appear again instead of
            // reusing the last account.
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else {
            mGoogleApiClient.connect();
        }
        // The result comes back to the activity under GOOGLE_SIGN_IN_REQUEST_CODE;
        // onMainActivityResultEvent parses that result's data.
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), SynchronizationFragment.GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    public void onMainActivityResultEvent(OnMainActivityResultEvent event) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(event.getData());
        // A null or unsuccessful result, such as a cancelled picker, reports the generic
        // authentication error.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            firebaseAuthWithGoogle(account);
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // A null account ends the flow with neither a success nor an error callback.
        if (acct == null) {
            return;
        }
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // The same ID token serves as the Firebase credential and as the user token stored on
        // success.
        signInWithCredential(credential, acct.getIdToken());
    }

    public void onDestroy() {
        if(mGoogleApiClient == null) {
            return;
        }
        // Auto-management is stopped before disconnecting, so the activity no longer drives this
        // client.
        mGoogleApiClient.stopAutoManage(activity);
        mGoogleApiClient.disconnect();
    }
}
