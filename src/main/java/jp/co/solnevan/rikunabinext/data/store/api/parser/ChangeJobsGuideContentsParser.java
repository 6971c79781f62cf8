/*
 * Parses a response body with Gson. The top-level object's member named by responseKey is mapped
 * onto ChangeJobsGuideContentsResponse, and its five steps are returned in order as an
 * ArrayList<Step>. A missing step or an unreadable body sets errorCode to -3 and throws
 * ApiTaskException; getErrorCode reports that value afterwards.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.data.entity.mp.guide.Step;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import okhttp3.Response;

public class ChangeJobsGuideContentsParser implements ApiTask.Parser {
	/**
	 * レスポンスから目的の結果を取り出す為のキー。
	 */
	public final String responseKey;
	/**
	 * エラーコード。
	 */
	public int errorCode;

	/**
	 * コンストラクタ。
	 */
	public ChangeJobsGuideContentsParser(final String responseKey) {
		this.responseKey = responseKey;
		// Parse failures change this value, always to -3.
		errorCode = 0;
	}

	/**
	 * エラーコードを設定して例外を投げます。
	 */
	public final void abortWithError(final Step data) {
		// The code is stored before throwing so that getErrorCode reflects the failure after the
		// exception has passed.
		errorCode = -3;
		throw new ApiTaskException(-3, null);
	}

	@Override
	public int getErrorCode() {
		// The stored code: -3 once a parse has failed, else 0.
		return errorCode;
	}

	@Override
	public Object parse(final Response response, final int i) {
		try {
			final String responseString = response.body().string();
			final JsonParser jsonParser = new JsonParser();
			// getAsJsonObject requires the body to be a JSON object. If responseKey is absent,
			// element is null, Gson.fromJson returns null, and requireNonNull turns that into a
			// NullPointerException.
			final JsonElement element = jsonParser.parse(responseString).getAsJsonObject().get(responseKey);

			// Json形式から目的の形に変換する。
			final Type type = new TypeToken<ChangeJobsGuideContentsResponse>() {}.getType();
			final ChangeJobsGuideContentsResponse contents =
					Objects.requireNonNull((ChangeJobsGuideContentsResponse) new Gson().fromJson(element, type));

			// Each of the five steps is required.
			if (contents.step1 == null) abortWithError(null);
			if (contents.step2 == null) abortWithError(null);
			if (contents.step3 == null) abortWithError(null);
			if (contents.step4 == null) abortWithError(null);
			if (contents.step5 == null) abortWithError(null);

			// The list order matches step1 to step5, so index 0 is step1.
			final ArrayList<Step> result = new ArrayList<>();
			result.add(contents.step1);
			result.add(contents.step2);
			result.add(contents.step3);
			result.add(contents.step4);
			result.add(contents.step5);
			return result;
		} catch (IOException e) {
			// A failed body read is reported like a missing step: code -3, with the IOException as
			// cause.
			errorCode = -3;
			throw new ApiTaskException(-3, e);
		}
	}

	public static final class ChangeJobsGuideContentsResponse {
		public Step step1;
		public Step step2;
		public Step step3;
		public Step step4;
		public Step step5;
	}
}
