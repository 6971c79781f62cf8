/*
 * Checks the status code of a company-name search response before parsing. parse clears the shared
 * ErrorMessageHolder and throws ApiTaskException with 2000 for 503. For 400 it stores the message
 * of the first listed error code and throws with -2002. Any other status goes to parseJson, which
 * builds the company list and paging counts. JSON failures in either path become
 * RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetResponse.CompanyInfo;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会社名一覧検索（api_0735）のAPIレスポンスパーサ。
 */
public class CompanyNameSearchGetParser extends BaseAuthorizedWebApiParser<CompanyNameSearchGetResponse> {

	/** 特定のエラーコードの場合（ステータスコード400の場合）、エラーメッセージを表示する。（対象のエラーコードリスト）*/
	public static final String[] errorCodes = { "api_0735_2001", "api_0735_2002", "api_0735_2003", "api_0735_2004", "api_0735_2005", "api_0735_2006", };

	/** 特定のエラーコードの場合（ステータスコード400の場合）、エラーメッセージを表示する。（対象のエラーコードリスト）*/
	public static final List<String> errorCodeList = Arrays.asList(errorCodes);

	/**
	 * コンストラクタ
	 */
	public CompanyNameSearchGetParser(Context ctx) {
		super(ctx);
	}

	@Override
	public CompanyNameSearchGetResponse parseJson(JSONObject json) {
		CompanyNameSearchGetResponse result = new CompanyNameSearchGetResponse();
		// The list is created before the null check, so a missing cmpny_info yields an empty list,
		// not null.
		result.companyInfoList = new ArrayList<CompanyInfo>();

		JSONArray cmpnyInfoArray = json.optJSONArray("cmpny_info");
		if (cmpnyInfoArray != null) {
			try {
				for (int i = 0; i < cmpnyInfoArray.length(); i++) {
					JSONObject cmpnyInfoJson = cmpnyInfoArray.getJSONObject(i);

					CompanyInfo cmpnyInfo = new CompanyInfo();

					// optString without a fallback gives empty strings for absent keys. cnsdrF
					// differs: it is true only for "1".
					cmpnyInfo.corpCd = cmpnyInfoJson.optString("corp_cd");
					cmpnyInfo.cntctPntCd = cmpnyInfoJson.optString("cntct_pnt_cd");
					cmpnyInfo.cmpnyNm = cmpnyInfoJson.optString("cmpny_nm");
					cmpnyInfo.ofclCmpnyNm = cmpnyInfoJson.optString("ofcl_cmpny_nm");
					cmpnyInfo.cmpnyNmFuri = cmpnyInfoJson.optString("cmpny_nm_furi");
					cmpnyInfo.srchCmpnyNm1 = cmpnyInfoJson.optString("srch_cmpny_nm_1");
					cmpnyInfo.srchCmpnyNm2 = cmpnyInfoJson.optString("srch_cmpny_nm_2");
					cmpnyInfo.srchCmpnyNm3 = cmpnyInfoJson.optString("srch_cmpny_nm_3");
					cmpnyInfo.srchCmpnyNm4 = cmpnyInfoJson.optString("srch_cmpny_nm_4");
					cmpnyInfo.srchCmpnyNm5 = cmpnyInfoJson.optString("srch_cmpny_nm_5");
					cmpnyInfo.busiDesc = cmpnyInfoJson.optString("busi_desc");
					cmpnyInfo.office = cmpnyInfoJson.optString("office");
					cmpnyInfo.estbYearMnthCmnt = cmpnyInfoJson.optString("estb_year_mnth_cmnt");
					cmpnyInfo.ceoLstNmFstNm = cmpnyInfoJson.optString("ceo_lst_nm_fst_nm");
					cmpnyInfo.empNumCmnt = cmpnyInfoJson.optString("emp_num_cmnt");
					cmpnyInfo.cptlCmnt = cmpnyInfoJson.optString("cptl_cmnt");
					cmpnyInfo.salesStruc = cmpnyInfoJson.optString("sales_struc");
					cmpnyInfo.cnsdrF = "1".equals(cmpnyInfoJson.optString("cnsdr_f", null));

					ArrayList<String> pubmtRqmtId = new ArrayList<>();
					JSONArray pubmtRqmtIdJsa = cmpnyInfoJson.optJSONArray("pubmt_rqmt_id");
					// The null check in the loop condition turns a missing pubmt_rqmt_id into an
					// empty list.
					for (int j = 0; pubmtRqmtIdJsa != null && j < pubmtRqmtIdJsa.length(); j++) {
						pubmtRqmtId.add(pubmtRqmtIdJsa.getString(j));
					}
					cmpnyInfo.pubmtRqmtId = pubmtRqmtId;

					result.companyInfoList.add(cmpnyInfo);
				}

			} catch (JSONException e) {
				// One bad element aborts the whole list, and no partial result is returned.
				throw new RNNRuntimeException("error occured while processing cmpny_info.", e);
			}
		}

		// Read even when cmpny_info is missing, with absent counts defaulting to 0. For example,
		// {"page_no":2} gives pageNo 2, srchCnt 0 and an empty list.
		result.pageNo = json.optInt("page_no", 0);
		result.srchCnt = json.optInt("srch_cnt", 0);

		return result;
	}

	/**
	 * ステータスコード400の場合に取り出したエラーメッセージを保持する。
	 */
	public static final class ErrorMessageHolder {
		/**
		 * A single static instance shared by every parser object. parse clears message on each
		 * call and sets it only for a 400 with a listed error code.
		 */
		public static final ErrorMessageHolder instance = new ErrorMessageHolder();

		public String message;

		public synchronized void setMessage(String message) {
			this.message = message;
		}

	}

	/**
	 * パース前にエラーコードチェック
	 */
	@Override
	public CompanyNameSearchGetResponse parse(Response response, int statusCode) {

		// Clearing first stops a message from an earlier request from showing after this one.
		ErrorMessageHolder.instance.setMessage(null);

		if (503 == statusCode) {
			// 503（サーバー側エラー）の場合は例外を投げる。
			throw new ApiTaskException(2000, null);
		}

		// Status 503 is handled before the body is read. For any other status the body is read
		// once here, and an IOException becomes code -3.
		String responseBody = null;
		try {
			responseBody = response.body().string();
		} catch (IOException e) {
			// レスポンスから読み取る事が出来ない場合はエラーとする。
			throw new ApiTaskException(-3, e);
		}

		try {
			if (400 == statusCode) {
				// 400 パラメータが正しくない場合の処理

				// 特定のエラーコードの場合（ステータスコード400の場合）、エラーメッセージを保持する。
				JSONObject object = new JSONObject(responseBody);
				// The first error whose error_cd is in errorCodeList wins. A missing error_cd or
				// error_message makes getString throw, which ends as RNNRuntimeException instead
				// of -2002.
				JSONArray errorArray = object.optJSONArray("error");
				if (errorArray != null) {
					for (int i = 0; i < errorArray.length(); i++ ) {
						JSONObject json = errorArray.getJSONObject(i);
						String errorCode = json.getString("error_cd");
						if (errorCodeList.contains(errorCode)) {
							ErrorMessageHolder.instance.setMessage(json.getString("error_message"));
							break;
						}
					}
				}

				// Thrown even when no listed code was found; the holder then keeps null.
				throw new ApiTaskException(-2002, null);
			} else {
				// それ以外の場合、レスポンスからデータを取り出す
				return parseJson(new JSONObject(responseBody));
			}
		} catch (JSONException e) {
			throw new RNNRuntimeException("error occured while processing search result json.", e);
		}
	}

}
