/*
 * Shared base for parsers that rebuild SearchCondition objects from JSON. parseCondition first
 * reads the condition id. It then walks up to eight code arrays (work place, job type, industry,
 * employment form, income, company size, experience, kodawari) and passes each code to the
 * matching SearchConditionHelper method with the stored Context. Finally it reads the flags and
 * keywords. A code the helper rejects with IllegalArgumentException is dropped alone, so one bad
 * code never aborts the condition. getErrorCode is overridden to return 0.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser.master;

import android.content.Context;
import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.ErrorInfoResponse;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetSearchConditionParser<T extends ErrorInfoResponse> extends GenericErrorInfoParser<T> {
    /**
     * Handed to every SearchConditionHelper call in parseCondition, so it must be set by the
     * constructor before any parsing.
     */
    public Context context;

    /**
     * コンストラクタ
     */
    public GetSearchConditionParser(Context context) {
        this.context = context;
    }

    /**
     * 各検索条件解析
     */
    public void parseCondition(SearchCondition condition, JSONObject jsonObject) {
        // A missing condition_id yields null rather than an empty string.
        condition.conditionId = jsonObject.optString("condition_id", null);
        // 勤務地
        if (jsonObject.has("work_place_merge_code")) {
            // Blocks run only when the key is present. Codes are read with optString, so a numeric
            // element such as 13 reaches the helper as "13".
            JSONArray jsonWorkPlaceArray = jsonObject.optJSONArray("work_place_merge_code");
            for (int i = 0; i < jsonWorkPlaceArray.length(); i++) {
                String code = jsonWorkPlaceArray.optString(i, null);
                try {
                    // The helper adds to condition. An IllegalArgumentException skips just this
                    // code, and the loop moves on to the next one.
                    SearchConditionHelper.addAreaByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // 職種
        if (jsonObject.has("job_type_merge_code")) {
            // Same pattern as the work-place block, with addJobTypeByCode receiving each code in
            // array order.
            JSONArray jsonJobTypeArray = jsonObject.optJSONArray("job_type_merge_code");
            for (int i = 0; i < jsonJobTypeArray.length(); i++) {
                String code = jsonJobTypeArray.optString(i, null);
                try {
                    SearchConditionHelper.addJobTypeByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // 業界
        if (jsonObject.has("industry_merge_code")) {
            // Industry codes go to addBizTypeByCode, and rejected ones are skipped individually.
            JSONArray jsonBizTypeArray = jsonObject.optJSONArray("industry_merge_code");
            for (int i = 0; i < jsonBizTypeArray.length(); i++) {
                String code = jsonBizTypeArray.optString(i, null);
                try {
                    SearchConditionHelper.addBizTypeByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // 働き方
        if (jsonObject.has("employment_form_code")) {
            // Employment form codes go to addEmploymentByCode under the same skip-on-reject rule.
            JSONArray jsonEmploymentArray = jsonObject.optJSONArray("employment_form_code");
            for (int i = 0; i < jsonEmploymentArray.length(); i++) {
                String code = jsonEmploymentArray.optString(i, null);
                try {
                    SearchConditionHelper.addEmploymentByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // 年収形態
        if (jsonObject.has("annual_income_code")) {
            // Income codes go to addIncomeByCode under the same skip-on-reject rule.
            JSONArray jsonIncomeArray = jsonObject.optJSONArray("annual_income_code");
            for (int i = 0; i < jsonIncomeArray.length(); i++) {
                String code = jsonIncomeArray.optString(i, null);
                try {
                    SearchConditionHelper.addIncomeByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // 企業規模
        if (jsonObject.has("company_establishment_code")) {
            // Company size codes go to addEstablishmentByCode under the same skip-on-reject rule.
            JSONArray jsonEstablishmentArray = jsonObject.optJSONArray("company_establishment_code");
            for (int i = 0; i < jsonEstablishmentArray.length(); i++) {
                String code = jsonEstablishmentArray.optString(i, null);
                try {
                    SearchConditionHelper.addEstablishmentByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // スキル
        if (jsonObject.has("job_type_experience_code")) {
            // Experience codes go to addSkillByCode under the same skip-on-reject rule.
            JSONArray jsonSkillArray = jsonObject.optJSONArray("job_type_experience_code");
            for (int i = 0; i < jsonSkillArray.length(); i++) {
                String code = jsonSkillArray.optString(i, null);
                try {
                    SearchConditionHelper.addSkillByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // こだわり条件
        if (jsonObject.has("kodawari_condition_code")) {
            // kodawari codes go to addKodawariByCode under the same skip-on-reject rule.
            JSONArray jsonKodawariArray = jsonObject.optJSONArray("kodawari_condition_code");
            for (int i = 0; i < jsonKodawariArray.length(); i++) {
                String code = jsonKodawariArray.optString(i, null);
                try {
                    SearchConditionHelper.addKodawariByCode(context, condition, code);
                } catch (IllegalArgumentException e) {
                    // 不正の場合なにもしない
                }
            }
        }

        // 新着
        String recently = jsonObject.optString("new_arrival_only_flag", null);
        // Only the exact string "1" sets recently. "0", "true", a missing key or any other value
        // gives false.
        condition.recently = TextUtils.equals(recently, "1");

        // キーワード
        condition.keyword = jsonObject.optString("keyword", null);

        // キーワード検索の検索対象
        String keywordSearchCategory = jsonObject.optString("keyword_search_category", null);
        // Stored as received, with null for a missing key. It is not checked against any set of
        // categories here.
        condition.keywordSearchCategory = keywordSearchCategory;

        // 除外キーワード
        condition.excludeKeyword = jsonObject.optString("exclude_keyword", null);

        // 無経験
        String noExp = jsonObject.optString("inexperienced_flag", null);
        // Same rule as recently: only "1" sets noExpFlag, and anything else, including absence,
        // clears it.
        condition.noExpFlag = TextUtils.equals(noExp, "1");
    }

    @Override
    public int getErrorCode() {
        // Always 0 for these parsers, even after a 503 has set errorCode to 2000. That 503 still
        // throws ApiTaskException(2000), so the code reaches callers through the exception.
        return 0;
    }
}
