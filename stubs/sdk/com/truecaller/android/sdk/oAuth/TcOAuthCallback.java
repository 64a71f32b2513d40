// Stand-in for the Truecaller OAuth SDK (a sign-in service, not served): only the members the app calls.
package com.truecaller.android.sdk.oAuth;

public interface TcOAuthCallback {
    void onSuccess(TcOAuthData tcOAuthData);

    void onVerificationRequired(TcOAuthError tcOAuthError);

    void onFailure(TcOAuthError tcOAuthError);
}
