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
		errorCode = 0;
	}

	/**
	 * エラーコードを設定して例外を投げます。
	 */
	public final void abortWithError(final Step data) {
		errorCode = -3;
		throw new ApiTaskException(-3, null);
	}

	@Override
	public int getErrorCode() {
		// Any nonzero stored code, including the -3 set on failure, is reported as -4. Only 0
		// means no error was recorded.
		return errorCode != 0
				? -4
				: 0;
	}

	@Override
	public Object parse(final Response response, final int i) {
		try {
			final String responseString = response.body().string();
			final JsonParser jsonParser = new JsonParser();
			final JsonElement element = jsonParser.parse(responseString).getAsJsonObject().get(responseKey);

			// Json形式から目的の形に変換する。
			final Type type = new TypeToken<ChangeJobsGuideContentsResponse>() {}.getType();
			Objects.requireNonNull((ChangeJobsGuideContentsResponse) new Gson().fromJson(element, type));

			abortWithError(null);
			abortWithError(null);
			abortWithError(null);
			abortWithError(null);
			abortWithError(null);

			final ArrayList<Step> result = new ArrayList<>();
			result.add(null);
			result.add(null);
			result.add(null);
			result.add(null);
			result.add(null);
			return result;
		} catch (IOException e) {
			// The field is set before throwing so that getErrorCode reports the failure
			// afterwards.
			errorCode = -3;
			throw new ApiTaskException(-3, e);
		}
	}

	public static final class ChangeJobsGuideContentsResponse {}
}
