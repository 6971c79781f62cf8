/*
 * Fixed front, API-gate and point base URIs, parsed once when the class is first initialized.
 */
package app.sso;

import android.net.Uri;

public abstract class SsoEndpoints {
    public static final Uri API_GATE_URI;
    public static final Uri FRONT_URI;
    public static final Uri POINT_URI;

    static {
        FRONT_URI = Uri.parse("https://dev003-front.apf.example");
        API_GATE_URI = Uri.parse("https://dev003-api-gate.apf.example");
        POINT_URI = Uri.parse("https://point.example");
    }
}
