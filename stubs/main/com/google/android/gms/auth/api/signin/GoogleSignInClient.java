/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        // Always succeeds; the library fails with no earlier sign-in.
        GoogleSignIn.sAccount = new GoogleSignInAccount();
        return Task.forResult(GoogleSignIn.sAccount);
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION);
    }

    public Task<Void> signOut() {
        GoogleSignIn.sAccount = null;
        return Task.forResult(null);
    }
}
