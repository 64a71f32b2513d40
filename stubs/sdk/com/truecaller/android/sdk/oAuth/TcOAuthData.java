// Stand-in for the Truecaller OAuth SDK (a sign-in service, not served): only the members the app calls.
package com.truecaller.android.sdk.oAuth;

public final class TcOAuthData {
    private final String authorizationCode;
    private final String state;

    TcOAuthData(String authorizationCode, String state) {
        this.authorizationCode = authorizationCode;
        this.state = state;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getState() {
        return state;
    }
}
