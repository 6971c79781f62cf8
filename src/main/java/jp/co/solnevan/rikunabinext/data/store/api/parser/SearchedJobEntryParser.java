/*
 * Parses one search-result job entry with the common job parsing, then adds the search hit text
 * from srch_all_txt, which stays null when that key is absent.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求人検索の求人1件分パーサ
 * 
 */
public class SearchedJobEntryParser extends CommonNListJobEntryParser {
	
	@Override
	public CommonNListJobEntry parseEntry(JSONObject eachJsonObj) throws JSONException {
		CommonNListJobEntry entry = super.parseEntry(eachJsonObj);
		entry.setHitText(eachJsonObj.optString("srch_all_txt", null));
		return entry;
	}

}
