// Stand-in for the SSO sign-in provider (a sign-in service that cannot be had here): the screen that
// LandingSSOLoginFragment starts for result (IntentConstants.REQ_LAUNCH_SSO) and that hands back an SSO token.
// It shows nothing: it signs in the user named by the system property "recon.sso.user" (e.g.
// -Drecon.sso.user=taylor.reed@northside.example) and finishes at once with RESULT_OK and the token in
// EXTRA_SSO_TOKEN. With the property unset or blank it finishes with RESULT_CANCELED, as the real provider
// does when the user backs out.
// The token has the form the stand-in API server's /connect/token (grant bridge_token) accepts:
// base64url({"alg":"none","typ":"JWT"}) + "." + base64url({"sub":"<username>"}), without padding.
package sso.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class SsoSignInActivity extends Activity {

    /** The system property naming the user to sign in. */
    public static final String USER_PROPERTY = "recon.sso.user";

    /** The result extra holding the SSO token. */
    public static final String EXTRA_SSO_TOKEN = "sso.standin.SSO_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String user = System.getProperty(USER_PROPERTY);
        if (user == null || user.trim().isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SSO_TOKEN, ssoTokenFor(user.trim())));
        }
        finish();
    }

    /** The SSO token naming the given user in its "sub" claim. */
    public static String ssoTokenFor(String username) {
        String claims;
        try {
            claims = new JSONObject().put("sub", username).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims);
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
