/*
 * Builds a TokenResult from the token response JSON.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0020.TokenResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API の結果をパースする.
 */
public class TokenResultParser extends BaseAuthorizedWebApiParser<TokenResult> {

	/**
	 * @param context {@link Context}
	 */
	public TokenResultParser(Context context) {
		super(context);
	}

	@Override
	public Object parseJson(JSONObject responseJson) {
		try {
			TokenResult result = new TokenResult();
			// access_token, expires_in and auto_login are all required. A missing key raises
			// JSONException, which is rethrown as RNNRuntimeException. isAutoLogin is true only
			// when auto_login is "1".
			result.token = responseJson.getString("access_token");
			result.expiresIn = responseJson.getInt("expires_in");
			result.isAutoLogin = "1".equals(responseJson.getString("auto_login"));
			return result;
		} catch (JSONException e) {
			throw new RNNRuntimeException("error occured while processing token result. ", e);
		}
	}
}
