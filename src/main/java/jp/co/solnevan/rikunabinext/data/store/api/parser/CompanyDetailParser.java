/*
 * Parses a company-detail response string into CompanyDetailResponse. parseJson guards against
 * empty input and wraps JSON syntax errors in ApiTaskException with code -3. fillResponse copies
 * fields from an already parsed object and can also be called on its own with any JSONObject.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0430.CompanyDetailResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailParser implements WebApiParser<CompanyDetailResponse> {
	@Override
	public CompanyDetailResponse parseJson(String responseString) {
		// Null, empty or whitespace-only bodies become "{}". They then yield a response whose
		// string fields are all null instead of an error.
		if (TextUtils.isEmpty(responseString) || TextUtils.isEmpty(responseString.trim())) {
			responseString = "{}";
		}

		try {
			JSONObject data = new JSONObject(responseString);
			CompanyDetailResponse result = new CompanyDetailResponse();
			fillResponse(result, data);
			return result;
		} catch (JSONException e) {
			// Non-empty text that is not a JSON object ends here with code -3.
			throw new ApiTaskException(-3, e);
		}
	}

	/**
	 * Absent keys stay null through the null fallback. The three arrays are appended to result's
	 * existing lists, so those lists must be non-null. A reused result would gather entries from
	 * both calls.
	 */
	public final void fillResponse(CompanyDetailResponse result, JSONObject data) {

		result.jobId= data.optString("rqmt_id", null);
		result.corpCode= data.optString("corp_cd", null);
		result.windowCode= data.optString("cntct_pnt_cd", null);
		result.companyName= data.optString("cmpny_nm", null);
		result.officialCompanyName= data.optString("ofcl_cmpny_nm", null);
		result.companyNameFuri= data.optString("cmpny_nm_furi", null);
		result.searchCompanyName1= data.optString("srch_cmpny_nm_1", null);
		result.searchCompanyName2= data.optString("srch_cmpny_nm_2", null);
		result.searchCompanyName3= data.optString("srch_cmpny_nm_3", null);
		result.searchCompanyName4= data.optString("srch_cmpny_nm_4", null);
		result.searchCompanyName5= data.optString("srch_cmpny_nm_5", null);
		result.busiDesc= data.optString("busi_desc", null);
		JSONArray indusNmSeoJa = data.optJSONArray("indus_nm_seo");
		if (indusNmSeoJa != null) {
			for (int i = 0; i < indusNmSeoJa.length(); ++i) {
				// Entries that read as empty strings are skipped; for example, ["A", "", "B"] adds
				// A and B.
				String v = indusNmSeoJa.optString(i);
				if (!TextUtils.isEmpty(v)) {
					result.indusNmSeo.add(v);
				}
			}
		}
		result.place= data.optString("office", null);
		result.headPlaceName= data.optString("h_office_lctn_nm", null);

		result.establishmentComment = data.optString("estb_year_mnth_cmnt", null);
		result.establishment = data.optString("estb_year_mnth", null);

		result.ceoName= data.optString("ceo_lst_nm_fst_nm", null);
		result.employeeComment= data.optString("emp_num_cmnt", null);
		result.employee= data.optString("emp_num", null);

		result.capitalComment= data.optString("cptl_cmnt", null);
		result.salesCommenr= data.optString("sales_struc", null);

				JSONArray prfCndNmSeoJa = data.optJSONArray("prf_cnd_nm_seo");
		if (prfCndNmSeoJa != null) {
			for (int i = 0; i < prfCndNmSeoJa.length(); ++i) {
				String v = prfCndNmSeoJa.optString(i);
				if (!TextUtils.isEmpty(v)) {
					result.preferConditions.add(v);
				}
			}
		}
		result.hpLinkUrl= data.optString("hp_link_url_1", null);
		JSONArray pubmtRqmtIdJa = data.optJSONArray("pubmt_rqmt_id");
		if (pubmtRqmtIdJa != null) {
			for (int i = 0; i < pubmtRqmtIdJa.length(); ++i) {
				String v = pubmtRqmtIdJa.optString(i);
				if (!TextUtils.isEmpty(v)) {
					result.publishedJobIds.add(v);
				}
			}
		}

	}


}
