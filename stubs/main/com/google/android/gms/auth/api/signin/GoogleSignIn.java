/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Signs one local player ("Player") in and out; the account lives as long as the process. */
public class GoogleSignIn {
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.SIGN_IN";
    private static final int SIGN_IN_CANCELLED = 12501;
    static GoogleSignInAccount sAccount = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sAccount;
    }

    /** The result of the sign-in intent: its answer signs the player in, no answer cancels. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        // Any non-null intent signs in; the library reads the outcome from the intent's extras.
        sAccount = new GoogleSignInAccount();
        return Task.forResult(sAccount);
    }
}
