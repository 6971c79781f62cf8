/*
 * Serializes an access token into a one-field JSON object; for example, the token abc becomes
 * {"access_token":"abc"}. mode only decides how a JSONException is handled. Mode 1 rethrows it
 * wrapped in RNNRuntimeException, while mode 0 and any other value return null. The one-argument
 * constructor uses mode 0. A null token makes org.json remove the key, which gives {}.
 */
package app.draft;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

import param.JsonProvider;

public final class AccessTokenJson implements JsonProvider {
    public final int mode;
    public final String accessToken;

    public AccessTokenJson(String accessToken, int mode) {
        this.mode = mode;
        this.accessToken = accessToken;
    }

    public AccessTokenJson(String accessToken) {
        this.mode = 0;
        this.accessToken = accessToken;
    }

    @Override
    public final String toJson() {
        switch (mode) {
            case 0: {
                try {
                    JSONObject json = new JSONObject();
                    json.put("access_token", accessToken);
                    return json.toString();
                } catch (JSONException ignored) {
                    return null;
                }
            }
            case 1: {
                // This mode treats a JSON failure as a programming error.
                try {
                    JSONObject json = new JSONObject();
                    json.put("access_token", accessToken);
                    return json.toString();
                } catch (JSONException e) {
                    throw new RNNRuntimeException("error occured while create resume info parameters. May be bug...", e);
                }
            }
            default: {
                try {
                    JSONObject json = new JSONObject();
                    json.put("access_token", accessToken);
                    return json.toString();
                } catch (JSONException ignored) {
                    return null;
                }
            }
        }
    }
}
