// Stand-in for the Truecaller OAuth SDK (a sign-in service, not served): only the members the app calls.
// PKCE (RFC 7636): a random verifier and its S256 challenge.
package com.truecaller.android.sdk.oAuth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public final class CodeVerifierUtil {
    private CodeVerifierUtil() {}

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String generateRandomCodeVerifier() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return base64Url(bytes);
    }

    public static String getCodeChallenge(String codeVerifier) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return base64Url(digest.digest(codeVerifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            return null;
        }
    }
}
