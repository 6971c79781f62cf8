/*
 * Builds a MasterGetResponse from a JSON body of five master tables: large, middle and small job
 * types, preference conditions and city areas. Each table sits under its own top-level key as an
 * object with a hash_value string and a master_data array. Sections whose key is absent are
 * skipped. Every leaf field is read with optString, so a missing field becomes an empty string
 * rather than an error. All values, codes and display orders alike, stay strings, and the raw body
 * is kept alongside the parsed tables.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import jp.co.solnevan.rikunabinext.data.entity.api.api_1110.MasterGetResponse
import org.json.JSONObject

/**
 * [MasterGetResponse]に対応するパーサー
 *
 */
class MasterGetParser : WebApiParser<MasterGetResponse> {

    override fun parseJson(responseBody: String): MasterGetResponse {
        // Throws JSONException if the body is not a JSON object, and nothing here catches it, so
        // it reaches the caller.
        val responseJson = JSONObject(responseBody)
        return MasterGetResponse().apply {
            // The unparsed body is stored as-is, so the full text, including keys this parser
            // ignores, stays available on the response.
            this.responseString = responseBody
            // A section is parsed only when its key exists; when it does not, largeJbType is not
            // assigned by this parser.
            if (responseJson.has("large_jb_type")) {
                val typeJson = responseJson.optJSONObject("large_jb_type")
                this.largeJbType = MasterGetResponse.LargeJobTypeMaster().apply {
                    this.hashValue = typeJson.optString("hash_value")
                    // optJSONArray yields null when master_data is absent or not an array, so
                    // masterData is assigned null rather than an empty list. An empty array gives
                    // an empty list.
                    this.masterData = typeJson.optJSONArray("master_data")?.let { array ->
                        mutableListOf<MasterGetResponse.LargeJobTypeMaster.Data>().also { list ->
                            for (i in 0 until array.length()) {
                                // getJSONObject throws JSONException if an element is not an
                                // object, which aborts the whole parse.
                                val jsonObject = array.getJSONObject(i)
                                MasterGetResponse.LargeJobTypeMaster.Data().apply {
                                    // Keys missing from an entry become empty strings via
                                    // optString, not null.
                                    this.ctgryCd = jsonObject.optString("ctgry_cd")
                                    this.jbMergedCd = jsonObject.optString("jb_merged_cd")
                                    this.ctgryNm = jsonObject.optString("ctgry_nm")
                                    this.ctgryNmSeo = jsonObject.optString("ctgry_nm_seo")
                                    this.ctgryDispOrder = jsonObject.optString("ctgry_disp_order")
                                }.also {
                                    list.add(it)
                                }
                            }
                        }
                    }
                }
            }
            // This section has the same shape as the large-type section. Its entries add
            // jb_merged_sys_cd, the name fields and jb_type_sys_disp_order.
            if (responseJson.has("middle_jb_type")) {
                val typeJson = responseJson.optJSONObject("middle_jb_type")
                this.middleJbType = MasterGetResponse.MiddleJobTypeMaster().apply {
                    this.hashValue = typeJson.optString("hash_value")
                    this.masterData = typeJson.optJSONArray("master_data")?.let { array ->
                        mutableListOf<MasterGetResponse.MiddleJobTypeMaster.Data>().also { list ->
                            for (i in 0 until array.length()) {
                                val jsonObject = array.getJSONObject(i)
                                MasterGetResponse.MiddleJobTypeMaster.Data().apply {
                                    this.ctgryCd = jsonObject.optString("ctgry_cd")
                                    this.jbMergedSysCd = jsonObject.optString("jb_merged_sys_cd")
                                    this.jbMergedCd = jsonObject.optString("jb_merged_cd")
                                    this.jbMergedNm = jsonObject.optString("jb_merged_nm")
                                    this.jbMergedNmSeo = jsonObject.optString("jb_merged_nm_seo")
                                    this.jbTypeSysDispOrder = jsonObject.optString("jb_type_sys_disp_order")
                                }.also {
                                    list.add(it)
                                }
                            }
                        }
                    }
                }
            }
            // Small job types mirror the middle-type section, but the order key is
            // jb_type_disp_order instead of jb_type_sys_disp_order.
            if (responseJson.has("small_jb_type")) {
                val typeJson = responseJson.optJSONObject("small_jb_type")
                this.smallJbType = MasterGetResponse.SmallJobTypeMaster().apply {
                    this.hashValue = typeJson.optString("hash_value")
                    this.masterData = typeJson.optJSONArray("master_data")?.let { array ->
                        mutableListOf<MasterGetResponse.SmallJobTypeMaster.Data>().also { list ->
                            for (i in 0 until array.length()) {
                                val jsonObject = array.getJSONObject(i)
                                MasterGetResponse.SmallJobTypeMaster.Data().apply {
                                    this.ctgryCd = jsonObject.optString("ctgry_cd")
                                    this.jbMergedSysCd = jsonObject.optString("jb_merged_sys_cd")
                                    this.jbMergedCd = jsonObject.optString("jb_merged_cd")
                                    this.jbMergedNm = jsonObject.optString("jb_merged_nm")
                                    this.jbMergedNmSeo = jsonObject.optString("jb_merged_nm_seo")
                                    this.jbTypeDispOrder = jsonObject.optString("jb_type_disp_order")
                                }.also {
                                    list.add(it)
                                }
                            }
                        }
                    }
                }
            }
            if (responseJson.has("prf_cnd")) {
                // Unlike the other sections, this uses getJSONObject, so a prf_cnd value that is
                // not an object throws JSONException instead of yielding null.
                val jsonObject = responseJson.getJSONObject("prf_cnd")
                this.prfCnd = MasterGetResponse.KodawariConditionMaster().apply {
                    this.hashValue = jsonObject.optString("hash_value")
                    this.masterData = jsonObject.optJSONArray("master_data")?.let { array ->
                        mutableListOf<MasterGetResponse.KodawariConditionMaster.Data>().also { list ->
                            for (i in 0 until array.length()) {
                                // This jsonObject shadows the outer section object inside the
                                // loop; hash_value was already read from the outer one above.
                                val jsonObject = array.getJSONObject(i)
                                // Each entry holds both the prf_cnd_sys_* fields and the prf_cnd_*
                                // fields, plus prf_div and disp_order, all as strings.
                                MasterGetResponse.KodawariConditionMaster.Data().apply {
                                    this.prfCndSysCd = jsonObject.optString("prf_cnd_sys_cd")
                                    this.prfCndSysNm = jsonObject.optString("prf_cnd_sys_nm")
                                    this.prfCndSysNmSeo = jsonObject.optString("prf_cnd_sys_nm_seo")
                                    this.prfSysDispOrder = jsonObject.optString("prf_sys_disp_order")
                                    this.prfCndCd = jsonObject.optString("prf_cnd_cd")
                                    this.prfCndNm = jsonObject.optString("prf_cnd_nm")
                                    this.prfCndNmSeo = jsonObject.optString("prf_cnd_nm_seo")
                                    this.prfDiv = jsonObject.optString("prf_div")
                                    this.dispOrder = jsonObject.optString("disp_order")
                                }.also {
                                    list.add(it)
                                }
                            }
                        }
                    }
                }
            }
            // The cty_cd key names the whole small-area section, and each entry also has its own
            // cty_cd field, copied into Data.ctyCd.
            if (responseJson.has("cty_cd")) {
                val typeJson = responseJson.optJSONObject("cty_cd")
                this.ctyCd = MasterGetResponse.SmallAreaMaster().apply {
                    this.hashValue = typeJson.optString("hash_value")
                    this.masterData = typeJson.optJSONArray("master_data")?.let { array ->
                        mutableListOf<MasterGetResponse.SmallAreaMaster.Data>().also { list ->
                            for (i in 0 until array.length()) {
                                val jsonObject = array.getJSONObject(i)
                                MasterGetResponse.SmallAreaMaster.Data().apply {
                                    // Area entries read six fields, including wrk_plc_area_cd,
                                    // wrk_plc_cd and wrk_plc_merged_cd, each defaulting to an
                                    // empty string.
                                    this.wrkPlcAreaCd = jsonObject.optString("wrk_plc_area_cd")
                                    this.wrkPlcCd = jsonObject.optString("wrk_plc_cd")
                                    this.ctyCd = jsonObject.optString("cty_cd")
                                    this.wrkPlcMergedCd = jsonObject.optString("wrk_plc_merged_cd")
                                    this.indivDispNm = jsonObject.optString("indiv_disp_nm")
                                    this.dispOrder = jsonObject.optString("disp_order")
                                }.also {
                                    list.add(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
