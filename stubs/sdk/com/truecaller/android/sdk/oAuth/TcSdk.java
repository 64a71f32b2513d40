// Stand-in for the Truecaller OAuth SDK (a sign-in service, not served): only the members the app calls.
// The user always consents: getAuthorizationCode answers onSuccess on the main thread with a fresh
// authorization code and the state the app set.
package com.truecaller.android.sdk.oAuth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

public final class TcSdk {
    private static TcSdk instance;
    private final TcOAuthCallback callback;
    private String state;

    private TcSdk(TcOAuthCallback callback) {
        this.callback = callback;
    }

    public static void init(TcSdkOptions options) {
        instance = new TcSdk(options.callback);
    }

    public static TcSdk getInstance() {
        if (instance == null) throw new IllegalStateException("TcSdk.init was not called");
        return instance;
    }

    public boolean isOAuthFlowUsable() {
        return true;
    }

    public void setOAuthState(String state) {
        this.state = state;
    }

    public void setOAuthScopes(String[] scopes) {}

    public void setCodeChallenge(String codeChallenge) {}

    public void getAuthorizationCode(FragmentActivity activity) {
        String code = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new TcOAuthData(code, state)));
    }

    public void onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {}
}
