/*
 * Parses job search API responses into a TotalSearchResult and keeps a JSON cache of the raw body,
 * keyed by a hash of the search condition. parse checks the status first. A 503 throws code 2000.
 * A 400 stores a matching error message in the process-wide ErrorMessageHolder and throws -2002.
 * Any other status builds the result through parseTotalSearchResult and the shared
 * SearchedJobEntryParser. When useCache is false, the constructor removes any valid cache entry
 * for the key and parse writes the fresh body back. getCacheKey computes the key once, so both
 * steps use the same key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameterWithContext;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchedJobListParser implements ApiTask.Parser {
	// APIの結果キャッシュに使用するコンテキスト
	public Context context;
	// 検索条件
	public SearchCondition searchCondition;
	// APIの結果キャッシュに使用するキー（後から初期化される可能性があるためsynchronized付）
	public String cacheKey;
	// キャッシュの利用を含めるか否か
	public boolean useCache;
	// 400エラー時のエラーメッセージを保持する
	public static final class ErrorMessageHolder {
		/**
		 * A single holder shared by all parser instances. Access goes through synchronized
		 * methods, so a message set during one parse is visible to readers on other threads.
		 */
		public static final ErrorMessageHolder INSTANCE = new ErrorMessageHolder();
		public String message;
		public synchronized String getMessage() {
			return message;
		}
		public synchronized void setMessage(String message) {
			this.message = message;
		}
	}
	
	// 静的な初期化
    public static final SearchedJobEntryParser entryParser = new SearchedJobEntryParser();
	/**
	 * Only 400 errors whose error_cd appears in this list have their message kept in
	 * ErrorMessageHolder.
	 */
	public static final String[] errorCodesForMessage = { "api_0710_2015", "api_0710_2016", "api_0710_2019", "api_0710_2022", "api_0710_2023", "api_0710_2024" };
	public static final List<String> errorCodeSet = Arrays.asList(errorCodesForMessage);
	
	// コンストラクタ
	public SearchedJobListParser(Context context, JsonizeableParameterWithContext searchCondition, boolean useCache) {
		this.context = context;
		// The parameter must actually be a SearchCondition; any other implementation fails here
		// with ClassCastException.
		this.searchCondition = (SearchCondition) searchCondition;
		this.useCache = useCache;
		// キャッシュを利用しない場合は、キャッシュを削除しておく
		if(!useCache){
			String cacheKey = getCacheKey(context);
			// キャッシュの存在チェックを行う
			if(JsonCacheManager.isCacheValid(context, cacheKey)) {
				JsonCacheManager.remove(context, cacheKey);
			}
		}
	}

	/**
	 * 検索条件のハッシュをもとにキャッシュキーを返す（キーがすでに生成されている場合は使い回す）
	 * @return キャッシュキーがnullの場合にのみ生成、それ以外の場合は以前の値を返す
	 */
	public synchronized String getCacheKey(Context context){
		// 初回のみの初期化処理を行う
		if(this.cacheKey == null){
			// The key is computed on first use and then reused, so later changes to
			// searchCondition do not change it. synchronized keeps two threads from computing it
			// at once.
			this.cacheKey = SearchConditionHelper.buildConditionHash(context, searchCondition);
		}
		return this.cacheKey;
	}
	
	/**
	 * 求人一覧のパース
	 */
	public TotalSearchResult parseTotalSearchResult(JSONObject responseJson) {
		TotalSearchResult result = new TotalSearchResult();
		try {
			JSONObject srchRqmtData = responseJson.getJSONObject("srch_rqmt_data");
			// srch_cnt is required, and its absence raises JSONException, which is wrapped below.
			// page_no defaults to 1.
			result.total = srchRqmtData.getInt("srch_cnt");
			result.page = srchRqmtData.optInt("page_no", 1);
			result.searchTitle = srchRqmtData.optString("srch_ttl", null);
			result.searchComment = srchRqmtData.optString("srch_cmnt", null);
			JSONArray jsonList = srchRqmtData.optJSONArray("rqmt_data");
			// A missing rqmt_data array leaves jobs empty instead of failing.
			for (int i = 0; jsonList != null && i < jsonList.length(); i++) {
				JSONObject json = jsonList.getJSONObject(i);
				CommonNListJobEntry rawItem = entryParser.parseEntry(json);
				result.jobs.add(rawItem);
			}
			// 新着求人数
			result.newArrivalCount = srchRqmtData.optInt("new_arrvl_cnt", 0);
			// "1対1の簡略応募"が有効か否か
			result.isEnabledOneOneEntryForm = TextUtils.equals(
					srchRqmtData.optString("app_form_trans_judg", "0"), "1");
			
			// サーチ結果のこだわり条件AB判定結果
			result.kodawariConditionAbResult = srchRqmtData.optString("prf_cnd_ab_judgment_result", null);
		} catch (Exception e) {
			// Any Exception, including a failure inside the entry parser, is wrapped with the JSON
			// error message.
			throw new RNNRuntimeException("json error occured while parsing total search result.", e);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see jp.co.solnevan.rikunabinext.data.store.api.ApiTask.Parser#parse(okhttp3.Response, int)
	 */
	@Override
	public Object parse(Response response, final int statusCode) {
		// エラーメッセージをクリアしておく
		ErrorMessageHolder.INSTANCE.setMessage(null);
		// レスポンスコードが503ならば処理を中断
		if(503 == statusCode){
			throw new ApiTaskException(2000, null);
		}
		// レスポンスボディを取得する
		String responseStr;
		try{
			responseStr = response.body().string();
		}catch(Exception e){
			throw new ApiTaskException(-3, e);
		}
		// パースする
		try{
			// レスポンスコードが400の場合はエラーメッセージを取り出す
			if(400 == statusCode) {
				// A 400 body that is not valid JSON raises JSONException, which ends up as
				// RNNRuntimeException rather than the -2002 code.
				JSONObject allErrorData = new JSONObject(responseStr);
				JSONArray errors = allErrorData.optJSONArray("error");
				if(errors != null) {
					for(int i = 0; i < errors.length(); i++){
						JSONObject error = errors.getJSONObject(i);
						// errorCodeに含まれていたら取り出す
						String errorCode = error.getString("error_cd");
						// The first listed code wins because of the break. For example, an entry
						// with an unlisted code followed by one with api_0710_2016 stores the
						// second entry's message. An entry lacking error_cd or error_message
						// aborts with JSONException.
						if(errorCodeSet.contains(errorCode)) {
							ErrorMessageHolder.INSTANCE.setMessage(error.getString("error_message"));
							break;
						}
					}
				}
				// Thrown whether or not a message was found; the message itself is left in
				// ErrorMessageHolder.
				throw new ApiTaskException(-2002, null);
			}else{
				TotalSearchResult result = parseTotalSearchResult(new JSONObject(responseStr));
				// キャッシュに保存する
				if(!useCache) {
					// キャッシュの有効期間を算出する
					Calendar now = Calendar.getInstance();
					// cacheTime is the number of milliseconds from now until the instant returned
					// by getNextWeekdayTime for arguments 4 and 4, and it serves as the entry's
					// lifetime.
					long cacheTime = AbTestUtil.SearchResultHopeRegister.getNextWeekdayTime(4, 4, Calendar.getInstance()).getTime()
							- now.getTime().getTime();
					// Caching happens only after the result has parsed without error, so a body
					// that fails parseTotalSearchResult is not stored.
					JsonCacheManager.put(context, getCacheKey(context), responseStr, cacheTime);
				}
				return result;
			}
		}catch(JSONException e){
			throw new RNNRuntimeException("error occured while processing search result json.", e);
		}
	}

	/* (non-Javadoc)
	 * @see jp.co.solnevan.rikunabinext.data.store.api.ApiTask.Parser#getErrorCode()
	 */
	@Override
	public int getErrorCode() {
		// Always 0; this parser reports errors only through exceptions.
		return 0;
	}

}
