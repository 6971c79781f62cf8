/*
 * Holds one authorization request read from a Bundle: space-separated amrValues, audience, nonce
 * and an authorization_device int. Absent strings stay null and a missing authorization_device
 * reads as 0.
 */
package auth.ridsso;

import android.os.Bundle;

public final class AuthRequest {
    public String amrValues;
    public String audience;
    public String nonce;
    public int authorizationDevice;

    public static AuthRequest fromBundle(Bundle bundle) {
        String amrValues = bundle.getString("amrValues");
        String audience = bundle.getString("audience");
        String nonce = bundle.getString("nonce");
        int authorizationDevice = bundle.getInt("authorization_device");
        AuthRequest request = new AuthRequest();
        request.amrValues = amrValues;
        request.audience = audience;
        request.nonce = nonce;
        request.authorizationDevice = authorizationDevice;
        return request;
    }
}
