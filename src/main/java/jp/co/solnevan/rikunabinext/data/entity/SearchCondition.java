/*
 * Holds a job-search condition: selected master-data entries per category (job type, area,
 * industry, skill, kodawari, income, establishment, employment) plus keyword, flags, paging and
 * sort. It can be built empty, from a prebuilt JSON string, from a stored SearchHistoryDto (codes
 * are looked up in the master DAOs) or from an AppWishSearchCondition. toConditionJson turns the
 * fields into request keys through SearchConditionHelper. toJSONObject then adds credentials,
 * paging and member flags, or adds them to the prebuilt JSON instead. The object also travels
 * between components as a Parcelable, and writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameterWithContext;
import jp.co.solnevan.rikunabinext.data.entity.api.qass.QassRewriterParameterDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.EstablishmentDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeBizTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeSkillDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleBizTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SkillDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SearchHistoryDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EstablishmentDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCondition implements Parcelable, JsonizeableParameterWithContext {

    public static final String JSON_KEY_LARGE_JOB_TYPE = "largeJobType";
    public static final String JSON_KEY_MIDDLE_AREA = "middleAreaList";
    public static final String JSON_KEY_LARGE_BIZ_TYPE = "largeBizType";
    public static final String JSON_KEY_LARGE_SKILL = "largeSkill";
    public static final String JSON_KEY_LARGE_AREA = "largeArea";
    public static final String JSON_KEY_ESTABLISHMENT = "establishment";
    public static final String JSON_KEY_EMPLOYMENT = "employment";
    public static final String JSON_KEY_INCOME = "income";

    // 絞り込み条件の選択上限
    public static final int SELECT_MAX = 50;

    @SerializedName("keyword_search_category")
    public String keywordSearchCategory;

    @SerializedName("recently")
    public boolean recently;

    @SerializedName("excludeKeyword")
    public String excludeKeyword;

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("no_exp_f")
    public boolean noExpFlag;

    @SerializedName("searchDate")
    public Date searchDate;

    /**
     * Set to true only by the AppWishSearchCondition constructor; otherwise it keeps its default
     * unless parcelling or Gson restores it.
     */
    @SerializedName("isWishCondtion")
    public boolean isWishCondition = false;

    /**
     * Sent as "page_no" by settingsApiMinimumParameters, but only when jobIds is null or empty;
     * with job ids present the request carries "rqmt_id" and no page number.
     */
    @SerializedName("start")
    public int start = 1;

    /**
     * When null, "disp_num" is left out of the request entirely.
     */
    @SerializedName("dispNumber")
    public Integer dispNumber = null;

    /**
     * A non-empty list becomes the "rqmt_id" array and stops "page_no" from being sent.
     */
    @SerializedName("jobIds")
    public List<String> jobIds = new ArrayList<>();

    /**
     * In the shown code this value is only written to and read back from the Parcel.
     */
    @SerializedName("order")
    private int order = 0;

    public long lastUpdateTime;

    /**
     * Filled from the history row in mergeFromHistory when that row has a non-empty id, and
     * carried through parcelling.
     */
    public String conditionId;

    /**
     * Raw JSON text; when non-null, toJSONObject parses it and adds only the API parameters,
     * ignoring every condition field of this object.
     */
    @SerializedName("preBuildCondition")
    private String preBuildCondition;

    /**
     * Three states: null leaves "mdat_get_f" out of the request, true sends "1", false sends "0".
     */
    @SerializedName("isRequiredMediationJobs")
    public Boolean isRequiredMediationJobs;

    /**
     * Every category list starts as an empty list. The setters clear and refill these lists rather
     * than replace them, so a reference from a getter keeps tracking later changes made through
     * setters.
     */
    @SerializedName("largeJobType")
    private List<LargeJobTypeDto> largeJobTypeList = new ArrayList<>();

    @SerializedName("middleJobTypeList")
    private List<MiddleJobTypeDto> middleJobTypeList = new ArrayList<>();

    @SerializedName("smallJobTypeList")
    private List<JobTypeDto> smallJobTypeList = new ArrayList<>();

    @SerializedName("largeArea")
    private List<LargeAreaDto> largeAreaList = new ArrayList<>();

    @SerializedName("middleAreaList")
    private List<MiddleAreaDto> middleAreaList = new ArrayList<>();

    @SerializedName("smallAreaList")
    private List<SmallAreaDto> smallAreaList = new ArrayList<>();

    @SerializedName("largeBizType")
    private List<LargeBizTypeDto> largeBizTypeList = new ArrayList<>();

    @SerializedName("middleBizType")
    private List<MiddleBizTypeDto> middleBizTypeList = new ArrayList<>();

    @SerializedName("largeSkill")
    private List<LargeSkillDto> largeSkillList = new ArrayList<>();

    @SerializedName("skill")
    private List<SkillDto> skillList = new ArrayList<>();

    @SerializedName("kodawari")
    private List<KodawariDto> kodawariList = new ArrayList<>();

    @SerializedName("income")
    private List<IncomeDto> incomeList = new ArrayList<>();

    @SerializedName("establishment")
    private List<EstablishmentDto> establishmentList = new ArrayList<>();

    @SerializedName("employment")
    private List<EmploymentDto> employmentList = new ArrayList<>();

    /**
     * When false, no "access_token" is sent even if a member is logged in; set through
     * setUsedAccessToken.
     */
    private boolean isUsedAccessToken = true;

    /**
     * Defaults to TOPIC, which yields one sort key. A null sort, or a constant whose toJSONArray
     * returns null or an empty array, leaves "sort_key_list" out of the request.
     */
    public FindJobSort sort = FindJobSort.TOPIC;

    /**
     * May be null; only entries whose toJSONObject is non-null reach the "qr_prm_list" request
     * key.
     */
    public List<QassRewriterParameterDto> qassRewriterParameterList;

    public SearchCondition() {
    }

    /**
     * Only preBuildCondition is set; every category list stays empty, so isSpecified is false
     * while toJSONObject still sends the prebuilt condition.
     */
    public SearchCondition(String jsonBuildCondition) {
        preBuildCondition = jsonBuildCondition;
    }

    /**
     * Rebuilds the condition from the code strings stored in a history row, then lets
     * SearchConditionHelper.consolidateConditions adjust it. Any master lookup failure in
     * mergeFromHistory propagates out of this constructor.
     */
    public SearchCondition(SearchHistoryDto searchHistory, Context context) {
        mergeFromHistory(searchHistory, context);
        // A true result means consolidation changed the condition, so the stored row is rewritten
        // below to match the adjusted condition.
        boolean shouldNotify = SearchConditionHelper.consolidateConditions(context, this);
        if (shouldNotify) {
            // The new history is built from this condition on a clone of the original row, then
            // given the original row's id so that the update targets the same record by _ID.
            SearchHistoryDto sameConditionHistory = SearchHistoryDto.toHistory(context, this, searchHistory.clone());
            sameConditionHistory.setId(searchHistory.getId());
            SearchHistoryDao historyDao = new SearchHistoryDao(context);
            DaoUtil.QueryParam queryParam = historyDao.createQueryParam();
            queryParam.selection = BaseColumns._ID + " = ?";
            queryParam.selectionArgs = new String[]{String.valueOf(sameConditionHistory.getId())};
            ServerDefinitionKt.updateByQuery(queryParam, sameConditionHistory.toContentValues());
        }
    }

    /**
     * Takes the wish condition's list objects as they are rather than copying them, so this
     * condition and the wish condition hold the same list instances after construction.
     */
    public SearchCondition(AppWishSearchCondition wishCondition) {
        largeJobTypeList = wishCondition.getLargeJobTypeList();
        middleJobTypeList = wishCondition.getMiddleJobTypeList();
        smallJobTypeList = wishCondition.getSmallJobTypeList();

        largeAreaList = wishCondition.getLargeAreaList();
        middleAreaList = wishCondition.getMiddleAreaList();
        smallAreaList = wishCondition.getSmallAreaList();

        keyword = wishCondition.getKeyword();
        keywordSearchCategory = wishCondition.getKeywordSearchCategory();

        recently = wishCondition.getRecently();

        largeBizTypeList = wishCondition.getLargeBizTypeList();
        middleBizTypeList = wishCondition.getMiddleBizTypeList();

        largeSkillList = wishCondition.getLargeSkillList();
        skillList = wishCondition.getSkillList();

        noExpFlag = wishCondition.getNoExpFlag();

        kodawariList = wishCondition.getKodawariList();

        excludeKeyword = wishCondition.getExcludeKeyword();

        incomeList = wishCondition.getIncomeList();
        establishmentList = wishCondition.getEstablishmentList();
        employmentList = wishCondition.getEmploymentList();
        isWishCondition = true;
    }

    /**
     * Each category is reloaded only when its code string in the history is non-empty; an empty
     * string leaves the current list as it was. Keyword and exclude keyword are the exception: an
     * empty value clears them to null.
     */
    private void mergeFromHistory(SearchHistoryDto history, Context context) {
        if (!TextUtils.isEmpty(history.getLargeJobTypeCode())) {
            largeJobTypeList.clear();
            // The codes are a comma-separated string, so "01,02" gives two lookups, and each
            // looked-up row is added in that order.
            String[] codeList = history.getLargeJobTypeCode().split(",");
            final LargeJobTypeDao largeJobTypeDao = new LargeJobTypeDao(context);
            for (String code : codeList) {
                List<LargeJobTypeDto> dtoList = largeJobTypeDao.query(false,
                        "code = ?",
                        code);
                // Each code must match exactly one master row; zero or several matches throw
                // IllegalArgumentException, which aborts the whole merge.
                if (1 != dtoList.size()) {
                    throw new IllegalArgumentException(
                            "Illegal code was passed = [" + code + "]. No Such record."
                    );
                }
                final LargeJobTypeDto dto = dtoList.get(0);
                largeJobTypeList.add(dto);
            }
        }

        if (!TextUtils.isEmpty(history.getMiddleJobTypeCode())) {
            middleJobTypeList.clear();
            String[] codeList = history.getMiddleJobTypeCode().split(",");
            MiddleJobTypeDao middleJobTypeDao = new MiddleJobTypeDao(context);
            // The DAO resolves all codes in one call, and whatever it returns is appended as is,
            // with no per-code count check as in the large job type loop above.
            middleJobTypeList.addAll(middleJobTypeDao.findByCodes(codeList));
        }

        if (!TextUtils.isEmpty(history.getSmallJobTypeCode())) {
            smallJobTypeList.clear();
            String[] codeList = history.getSmallJobTypeCode().split(",");
            JobTypeDao smallJobTypeDao = new JobTypeDao(context);
            smallJobTypeList.addAll(smallJobTypeDao.findByCodes(codeList));
        }

        if (!TextUtils.isEmpty(history.getLargeAreaCode())) {
            largeAreaList.clear();
            String[] codeList = history.getLargeAreaCode().split(",");
            final LargeAreaDao LargeAreaDao = new LargeAreaDao(context);
            for (String code : codeList) {
                List<LargeAreaDto> dtoList = LargeAreaDao.query(false,
                        "code = ?",
                        code);
                if (1 != dtoList.size()) {
                    throw new IllegalArgumentException(
                            "Illegal code was passed = [" + code + "]. No Such record."
                    );
                }
                final LargeAreaDto dto = dtoList.get(0);
                largeAreaList.add(dto);
            }
        }

        if (!TextUtils.isEmpty(history.getMiddleAreaCode())) {
            middleAreaList.clear();
            String[] codeList = history.getMiddleAreaCode().split(",");
            MiddleAreaDao middleAreaDao = new MiddleAreaDao(context);
            middleAreaList.addAll(middleAreaDao.findByCodes(codeList));
        }

        if (!TextUtils.isEmpty(history.getSmallAreaCode())) {
            smallAreaList.clear();
            String[] codeList = history.getSmallAreaCode().split(",");
            SmallAreaDao smallAreaDao = new SmallAreaDao(context);
            smallAreaList = smallAreaDao.findByCodes(codeList);
        }

        // Assigned in both branches, so a history without a keyword clears any earlier keyword.
        if (!TextUtils.isEmpty(history.getKeyword())) {
            keyword = history.getKeyword();
        } else {
            keyword = null;
        }

        if (!TextUtils.isEmpty(history.getLargeBizTypeCode())) {
            largeBizTypeList.clear();
            String[] codeList = history.getLargeBizTypeCode().split(",");
            final LargeBizTypeDao largeBizTypeDao = new LargeBizTypeDao(context);
            for (String code : codeList) {
                List<LargeBizTypeDto> dtoList = largeBizTypeDao.query(false,
                        "code = ?",
                        code);
                if (1 != dtoList.size()) {
                    throw new IllegalArgumentException(
                            "Illegal code was passed = [" + code + "]. No Such record."
                    );
                }
                final LargeBizTypeDto dto = dtoList.get(0);
                largeBizTypeList.add(dto);
            }
        }

        if (!TextUtils.isEmpty(history.getMiddleBizTypeCode())) {
            middleBizTypeList.clear();
            // The separator for this field comes from SPUtil.PushPermission.getSeparator for the
            // stored string, and String.split reads it as a regular expression. Each code is then
            // looked up one by one.
            String[] codeList = history.getMiddleBizTypeCode().split(SPUtil.PushPermission.getSeparator(history.getMiddleBizTypeCode()));
            MiddleBizTypeDao middleBizTypeDao = new MiddleBizTypeDao(context);
            for (String code : codeList) {
                final MiddleBizTypeDto middleBizTypeDto = middleBizTypeDao.findByCode(code);
                middleBizTypeList.add(middleBizTypeDto);
            }
        }

        if (!TextUtils.isEmpty(history.getLargeSkillCode())) {
            largeSkillList.clear();
            String[] codeList = history.getLargeSkillCode().split(",");
            LargeSkillDao largeSkillDao = new LargeSkillDao(context);
            for (String code : codeList) {
                LargeSkillDto largeSkillDto = largeSkillDao.findByCode(code);
                largeSkillList.add(largeSkillDto);
            }
        }

        // Unlike the code lists, this flag is always overwritten from the history.
        noExpFlag = history.getNoExpFlag();

        if (!TextUtils.isEmpty(history.getSmallSkillCode())) {
            skillList.clear();
            String[] codeList = history.getSmallSkillCode().split(",");
            SkillDao skillDao = new SkillDao(context);
            skillList.addAll(skillDao.findByCodes(codeList));
        }

        if (!TextUtils.isEmpty(history.getKodawariCode())) {
            kodawariList.clear();
            String[] codeList = history.getKodawariCode().split(",");
            KodawariDao kodawariDao = new KodawariDao(context);
            kodawariList = kodawariDao.findByCodes(codeList);
        }

        // A null history date keeps the current searchDate instead of clearing it.
        if (history.searchDate != null) {
            searchDate = history.searchDate;
        }

        if (!TextUtils.isEmpty(history.getExcludeKeyword())) {
            excludeKeyword = history.getExcludeKeyword();
        } else {
            excludeKeyword = null;
        }

        // Income, establishment and employment use the same separator lookup as middle industry
        // types, with one findByCode call per code.
        if (!TextUtils.isEmpty(history.getIncomeCode())) {
            incomeList.clear();
            String[] list = history.getIncomeCode().split(SPUtil.PushPermission.getSeparator(history.getIncomeCode()));
            IncomeDao incomeDao = new IncomeDao(context);
            for (String code : list) {
                final IncomeDto incomeDto = incomeDao.findByCode(code);
                incomeList.add(incomeDto);
            }
        }

        if (!TextUtils.isEmpty(history.getEstablishmentCode())) {
            establishmentList.clear();
            String[] list = history.getEstablishmentCode().split(SPUtil.PushPermission.getSeparator(history.getEstablishmentCode()));
            EstablishmentDao establishmentDao = new EstablishmentDao(context);
            for (String code : list) {
                EstablishmentDto establishmentDto = establishmentDao.findByCode(code);
                establishmentList.add(establishmentDto);
            }
        }

        if (!TextUtils.isEmpty(history.getEmploymentCode())) {
            employmentList.clear();
            String[] list = history.getEmploymentCode().split(SPUtil.PushPermission.getSeparator(history.getEmploymentCode()));
            EmploymentDao employmentDao = new EmploymentDao(context);
            for (String code : list) {
                EmploymentDto employmentDto = employmentDao.findByCode(code);
                employmentList.add(employmentDto);
            }
        }

        // Kept as it was when the history has no id.
        if (!TextUtils.isEmpty(history.getConditionId())) {
            conditionId = history.getConditionId();
        }
    }

    /**
     * JSONObjectに条件以外のAPIに必須な項目を追加する
     */
    private void settingsApiMinimumParameters(Context context, JSONObject jsonObject) throws JSONException {
        // Client credentials are put on every request, whether the condition was prebuilt or built
        // from the fields.
        jsonObject.put("client_id", "YOUR_CLIENT_ID");
        jsonObject.put("client_secret", WebApiConstants.PARAMETERS.getClientSecret());

        // A token is added only when token use is enabled and MastersUtil reports a logged-in
        // member; the member row is read from MemberDao each time.
        if (isUsedAccessToken && MastersUtil.isMemberLoggedIn(context)) {
            MemberDto memberDto = new MemberDao(context).getMember();
            jsonObject.put("access_token", memberDto.token);
        }
        // Paging is by page number only for normal searches; a search by explicit job ids sends no
        // page.
        if (jobIds == null || jobIds.isEmpty()) {
            jsonObject.put("page_no", start);
        }
    }

    /**
     * Adds member-related flags that toJSONObject sends only for conditions built from the fields,
     * never for prebuilt ones.
     */
    private void settingsRequiredMediationJobsParameters(@NonNull final Context context, @NonNull final JSONObject jsonObject) throws JSONException {
        if (isRequiredMediationJobs != null) {
            jsonObject.put("mdat_get_f", isRequiredMediationJobs ? "1" : "0");
        }

        // When no member row exists, "pdt_use_f" is left out instead of being sent as "0".
        final MemberDto memberDto = new MemberDao(context).getMember();
        if (memberDto != null) {
            jsonObject.put("pdt_use_f", memberDto.isUsePdt ? "1" : "0");
        }
    }

    /**
     * 条件生成のJSONObjectを生成する（条件生成のみ）
     *
     * @return JSONObject
     */
    private JSONObject toConditionJson(Context context) {
        // Each category goes through a SearchConditionHelper getter that returns a code list, and
        // a key is written only when that list is non-empty, so empty categories never appear in
        // the JSON.
        try {
            JSONObject jsonObject = new JSONObject();

            if (getNoExpFlag()) {
                jsonObject.put("no_exp_f", 1);
            }

            // The helper combines the area lists into one code list sent under "wrk_plc_long_cd";
            // the job type and industry keys below are built the same way.
            List<String> areaList = SearchConditionHelper.getAreaCodes(this);
            if (!areaList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : areaList) {
                    jsonArray.put(s);
                }
                jsonObject.put("wrk_plc_long_cd", jsonArray);
            }

            List<String> jobTypeList = SearchConditionHelper.getJobTypeCodes(this);
            if (!jobTypeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : jobTypeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("jb_type_long_cd", jsonArray);
            }

            List<String> bizTypeCodeList = SearchConditionHelper.getBizTypeCodes(this);
            if (!bizTypeCodeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : bizTypeCodeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("indus_long_cd", jsonArray);
            }

            List<String> incomeCodeList = SearchConditionHelper.getIncomeCodes(this);
            if (!incomeCodeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : incomeCodeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("srch_ann_inc_cd", jsonArray);
            }

            List<String> establishmentCodeList = SearchConditionHelper.getEstablishmentCodes(this);
            if (!establishmentCodeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : establishmentCodeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("estb_year_cd", jsonArray);
            }

            List<String> employmentCodeList = SearchConditionHelper.getEmploymentCodes(this);
            if (!employmentCodeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : employmentCodeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("employ_frm_cd", jsonArray);
            }

            // Unlike the other code getters, the skill getter also takes the Context.
            List<String> smallSkillCodeList = SearchConditionHelper.getSkillCodes(context, this);
            if (!smallSkillCodeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : smallSkillCodeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("jb_type_exp_cd", jsonArray);
            }

            List<String> kodawariCodeList = SearchConditionHelper.getKodawariCodes(this);
            if (!kodawariCodeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : kodawariCodeList) {
                    jsonArray.put(s);
                }
                jsonObject.put("prf_cnd_cd", jsonArray);
            }

            // Both keyword and exclude keyword go through SearchConditionHelper.normalizeKeyword
            // before sending; a null or empty value sends nothing.
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyword", SearchConditionHelper.normalizeKeyword(keyword));
            }

            // The helper decides the search division from the keyword state; a null result leaves
            // "search_div" out.
            Integer searchDiv = SearchConditionHelper.checkKeywordCount(this);
            if (searchDiv != null) {
                jsonObject.put("search_div", searchDiv);
            }

            // The flag is sent as the string "1" only when true; false sends no key at all.
            if (recently) {
                jsonObject.put("new_arrvl_only_f", "1");
            }

            if (dispNumber != null) {
                jsonObject.put("disp_num", dispNumber);
            }

            if (jobIds != null && !jobIds.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : jobIds) {
                    jsonArray.put(s);
                }
                jsonObject.put("rqmt_id", jsonArray);
            }

            // sort.toJSONArray may throw JSONException, which is caught below like any other JSON
            // error.
            if (sort != null) {
                JSONArray jsonArray = sort.toJSONArray();
                if (jsonArray != null && jsonArray.length() > 0) {
                    jsonObject.put("sort_key_list", jsonArray);
                }
            }

            if (!TextUtils.isEmpty(excludeKeyword)) {
                jsonObject.put("exclude_keyword", SearchConditionHelper.normalizeKeyword(excludeKeyword));
            }

            // An empty array is not sent: the key is added only if at least one parameter produced
            // a JSON object.
            if (qassRewriterParameterList != null && !qassRewriterParameterList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (QassRewriterParameterDto param : qassRewriterParameterList) {
                    if (param.toJSONObject() != null) {
                        jsonArray.put(param.toJSONObject());
                    }
                }
                if (jsonArray.length() != 0) {
                    jsonObject.put("qr_prm_list", jsonArray);
                }
            }

            return jsonObject;
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped in the app's runtime exception and
            // callers need no throws clause.
            throw new RNNRuntimeException("error occured while converting this to json.", e);
        }
    }

    /**
     * Area、JobType、Keyword等の条件項目の数が上限値を超えているかチェック
     *
     * @return true=上限値超過、false=上限値以内
     */
    public boolean itSelectedExceededMax(Context context) {
        // Counts each selected code in the area, job type, industry, skill and kodawari
        // categories, one each for keyword, no-experience, recently and exclude keyword, plus the
        // income, establishment and employment entries. For example, 45 codes plus keyword,
        // recently and three income entries give 50, which is not over SELECT_MAX; one more item
        // gives 51 and returns true.
        int settingValNum = 0;

        settingValNum += SearchConditionHelper.getAreaCodes(this).size();
        settingValNum += SearchConditionHelper.getJobTypeCodes(this).size();
        settingValNum += SearchConditionHelper.getBizTypeCodes(this).size();
        settingValNum += SearchConditionHelper.getSkillCodes(context, this).size();
        settingValNum += SearchConditionHelper.getKodawariCodes(this).size();

        if (!TextUtils.isEmpty(keyword)) {
            settingValNum += 1;
        }

        if (noExpFlag) {
            settingValNum += 1;
        }

        if (recently) {
            settingValNum += 1;
        }

        if (excludeKeyword != null && !TextUtils.isEmpty(excludeKeyword)) {
            settingValNum += 1;
        }

        // Income, establishment and employment are counted from the raw lists, not through
        // SearchConditionHelper like the categories above.
        if (!incomeList.isEmpty()) {
            settingValNum += incomeList.size();
        }

        if (!establishmentList.isEmpty()) {
            settingValNum += establishmentList.size();
        }

        if (!employmentList.isEmpty()) {
            settingValNum += employmentList.size();
        }

        // The limit itself is allowed: exactly SELECT_MAX items returns false.
        if (SELECT_MAX < settingValNum) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * いずれかの条件が指定されているか判定する
     *
     * @return true=指定あり、false=指定なし
     */
    public boolean isSpecified() {
        // True when any category list is non-empty, a keyword or exclude keyword is non-empty, or
        // noExpFlag is set; recently, sort, jobIds and preBuildCondition are not checked, so a
        // condition with only recently=true counts as unspecified.
        return !(largeJobTypeList.isEmpty() && !noExpFlag && middleJobTypeList.isEmpty() && smallJobTypeList.isEmpty() && largeAreaList.isEmpty()
                && middleAreaList.isEmpty() && smallAreaList.isEmpty() && TextUtils.isEmpty(keyword) && largeBizTypeList.isEmpty() && middleBizTypeList.isEmpty()
                && largeSkillList.isEmpty() && skillList.isEmpty() && kodawariList.isEmpty() && TextUtils.isEmpty(excludeKeyword)
                && incomeList.isEmpty() && establishmentList.isEmpty() && employmentList.isEmpty());
    }

    /**
     * Returns the live list, not a copy; callers that change it change this condition directly.
     */
    @NonNull
    public List<LargeJobTypeDto> getLargeJobTypeList() {
        return largeJobTypeList;
    }

    /**
     * Replaces the whole selection with at most one entry; null clears it.
     */
    public void setLargeJobType(@Nullable LargeJobTypeDto largeJobType) {
        largeJobTypeList.clear();
        if (largeJobType != null) {
            largeJobTypeList.add(largeJobType);
        }
    }

    /**
     * Copies the given elements into the existing list instead of keeping the caller's list, so
     * later changes to the argument do not affect this condition; null leaves the list empty.
     */
    public void setLargeJobTypeList(@Nullable List<LargeJobTypeDto> largeJobTypeList) {
        this.largeJobTypeList.clear();
        if (largeJobTypeList != null) {
            this.largeJobTypeList.addAll(largeJobTypeList);
        }
    }

    @NonNull
    public List<MiddleJobTypeDto> getMiddleJobTypeList() {
        return middleJobTypeList;
    }

    public void setMiddleJobTypeList(@Nullable List<MiddleJobTypeDto> middleJobTypeList) {
        this.middleJobTypeList.clear();
        if (middleJobTypeList != null) {
            this.middleJobTypeList.addAll(middleJobTypeList);
        }
    }

    /**
     * Appends without clearing and without removing duplicates, so adding the same entries twice
     * counts them twice in itSelectedExceededMax.
     */
    public void addAllMiddleJobTypeList(@Nullable List<MiddleJobTypeDto> middleJobTypeList) {
        if (middleJobTypeList != null) {
            this.middleJobTypeList.addAll(middleJobTypeList);
        }
    }

    @NonNull
    public List<JobTypeDto> getSmallJobTypeList() {
        return smallJobTypeList;
    }

    public void setSmallJobTypeList(@Nullable List<JobTypeDto> smallJobTypeList) {
        this.smallJobTypeList.clear();
        if (smallJobTypeList != null) {
            this.smallJobTypeList.addAll(smallJobTypeList);
        }
    }

    public void addAllSmallJobTypeList(@Nullable List<JobTypeDto> smallJobTypeList) {
        if (smallJobTypeList != null) {
            this.smallJobTypeList.addAll(smallJobTypeList);
        }
    }

    @NonNull
    public List<LargeAreaDto> getLargeAreaList() {
        return largeAreaList;
    }

    public void setLargeArea(@Nullable LargeAreaDto largeArea) {
        largeAreaList.clear();
        if (largeArea != null) {
            largeAreaList.add(largeArea);
        }
    }

    public void setLargeAreaList(@Nullable List<LargeAreaDto> largeAreaList) {
        this.largeAreaList.clear();
        if (largeAreaList != null) {
            this.largeAreaList.addAll(largeAreaList);
        }
    }

    @NonNull
    public List<MiddleAreaDto> getMiddleAreaList() {
        return middleAreaList;
    }

    public void setMiddleAreaList(@Nullable List<MiddleAreaDto> middleAreaList) {
        this.middleAreaList.clear();
        if (middleAreaList != null) {
            this.middleAreaList.addAll(middleAreaList);
        }
    }

    public void addAllMiddleAreaList(@Nullable List<MiddleAreaDto> middleAreaList) {
        if (middleAreaList != null) {
            this.middleAreaList.addAll(middleAreaList);
        }
    }

    @NonNull
    public List<SmallAreaDto> getSmallAreaList() {
        return smallAreaList;
    }

    public void setSmallAreaList(@Nullable List<SmallAreaDto> smallAreaList) {
        this.smallAreaList.clear();
        if (smallAreaList != null) {
            this.smallAreaList.addAll(smallAreaList);
        }
    }

    public void addAllSmallAreaList(@Nullable List<SmallAreaDto> smallAreaList) {
        if (smallAreaList != null) {
            this.smallAreaList.addAll(smallAreaList);
        }
    }

    @NonNull
    public List<LargeBizTypeDto> getLargeBizTypeList() {
        return largeBizTypeList;
    }

    public void setLargeBizTypeList(@Nullable List<LargeBizTypeDto> largeBizTypeList) {
        this.largeBizTypeList.clear();
        if (largeBizTypeList != null) {
            this.largeBizTypeList.addAll(largeBizTypeList);
        }
    }

    @NonNull
    public List<MiddleBizTypeDto> getMiddleBizTypeList() {
        return middleBizTypeList;
    }

    public void setMiddleBizTypeList(@Nullable List<MiddleBizTypeDto> middleBizTypeList) {
        this.middleBizTypeList.clear();
        if (middleBizTypeList != null) {
            this.middleBizTypeList.addAll(middleBizTypeList);
        }
    }

    @NonNull
    public List<LargeSkillDto> getLargeSkillList() {
        return largeSkillList;
    }

    public void setLargeSkillList(@Nullable List<LargeSkillDto> largeSkillList) {
        this.largeSkillList.clear();
        if (largeSkillList != null) {
            this.largeSkillList.addAll(largeSkillList);
        }
    }

    @NonNull
    public List<SkillDto> getSmallSkillList() {
        return skillList;
    }

    public void setSmallSkillList(@Nullable List<SkillDto> skillList) {
        this.skillList.clear();
        if (skillList != null) {
            this.skillList.addAll(skillList);
        }
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    @NonNull
    public Boolean getNoExpFlag() {
        return noExpFlag;
    }

    /**
     * Unboxes the argument, so passing null despite the annotation throws NullPointerException.
     */
    public void setNoExpFlag(@NonNull Boolean flag) {
        noExpFlag = flag;
    }

    /**
     * Same single-entry rule as setLargeJobType: the list is cleared and gets the entry only if it
     * is non-null.
     */
    public void setKodawari(@Nullable KodawariDto kodawari) {
        kodawariList.clear();
        if (kodawari != null) {
            kodawariList.add(kodawari);
        }
    }

    public void setKodawariList(@Nullable List<KodawariDto> kodawariList) {
        this.kodawariList.clear();
        if (kodawariList != null) {
            this.kodawariList.addAll(kodawariList);
        }
    }

    @NonNull
    public List<KodawariDto> getKodawariList() {
        return kodawariList;
    }

    @NonNull
    public List<IncomeDto> getIncomeList() {
        return incomeList;
    }

    public void setIncome(@Nullable IncomeDto income) {
        incomeList.clear();
        if (income != null) {
            incomeList.add(income);
        }
    }

    public void setIncomeList(@Nullable List<IncomeDto> incomeList) {
        this.incomeList.clear();
        if (incomeList != null) {
            this.incomeList.addAll(incomeList);
        }
    }

    @NonNull
    public List<EstablishmentDto> getEstablishmentList() {
        return establishmentList;
    }

    public void setEstablishmentList(@Nullable List<EstablishmentDto> establishmentList) {
        this.establishmentList.clear();
        if (establishmentList != null) {
            this.establishmentList.addAll(establishmentList);
        }
    }

    @NonNull
    public List<EmploymentDto> getEmploymentList() {
        return employmentList;
    }

    public void setEmploymentList(@Nullable List<EmploymentDto> employmentList) {
        this.employmentList.clear();
        if (employmentList != null) {
            this.employmentList.addAll(employmentList);
        }
    }

    /**
     * Affects only whether settingsApiMinimumParameters adds "access_token"; copied by copyMyself
     * but not written to the Parcel.
     */
    public void setUsedAccessToken(boolean isUsedAccessToken) {
        this.isUsedAccessToken = isUsedAccessToken;
    }

    /**
     * Returns the condition-only JSON, with no credentials, token, paging or member flags, and
     * ignores preBuildCondition.
     */
    public String toUrlParameter(Context context) {
        return toConditionJson(context).toString();
    }

    /**
     * 条件にAPIに必須な項目を追加したJSONObjectを返す
     *
     * @return JSONObject
     */
    public JSONObject toJSONObject(Context context) {
        // Chooses a path by preBuildCondition: the prebuilt text is parsed and gets only
        // credentials, token and paging, while a built condition also gets the mediation and
        // member flags. Malformed prebuilt text surfaces as RNNRuntimeException.
        try {
            if (preBuildCondition != null) {
                JSONObject jsonObject = new JSONObject(preBuildCondition);
                settingsApiMinimumParameters(context, jsonObject);
                return jsonObject;
            } else {
                JSONObject jsonObject = toConditionJson(context);
                settingsApiMinimumParameters(context, jsonObject);
                settingsRequiredMediationJobsParameters(context, jsonObject);
                return jsonObject;
            }
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while converting this to json.", e);
        }
    }

    /**
     * Builds a readable summary of codes per category. Keywords are split on single spaces, so
     * keyword "java android" appears as "Keyword:[java, android]", and a null keyword becomes an
     * empty string, which TextUtils.split turns into an empty array, shown as "Keyword:[]".
     */
    public String toConditionString(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Area:").append(SearchConditionHelper.getAreaCodes(this)).append(",")
                .append("JobType:").append(SearchConditionHelper.getJobTypeCodes(this)).append(",")
                .append("Income:").append(SearchConditionHelper.getIncomeCodes(this)).append(",")
                .append("Kodawari:").append(SearchConditionHelper.getKodawariCodes(this)).append(",")
                .append("Employ:").append(SearchConditionHelper.getEmploymentCodes(this)).append(",")
                .append("Establish:").append(SearchConditionHelper.getEstablishmentCodes(this)).append(",")
                .append("BizType:").append(SearchConditionHelper.getBizTypeCodes(this)).append(",")
                .append("Skill:").append(SearchConditionHelper.getSkillCodes(context, this)).append(",")
                .append("Keyword:").append(Arrays.toString(TextUtils.split((keyword != null) ? keyword : "", " ")))
                .append(",")
                .append("ExcludeWord:").append(Arrays.toString(TextUtils.split((excludeKeyword != null) ? excludeKeyword : "", " ")));
        return String.valueOf(stringBuilder);
    }

    /**
     * Builds a new condition. The category lists are filled element by element through addAll into
     * the copy's own lists, and the scalar options, paging, sort, token flag, display count and
     * mediation flag are copied as values. Empty lists and empty strings are skipped, so the copy
     * keeps its defaults for them.
     */
    public SearchCondition copyMyself() {
        SearchCondition copy = new SearchCondition();

        if (!TextUtils.isEmpty(preBuildCondition)) {
            copy.preBuildCondition = preBuildCondition;
        }
        if (!largeAreaList.isEmpty()) {
            copy.largeAreaList.addAll(largeAreaList);
        }
        if (!middleAreaList.isEmpty()) {
            copy.middleAreaList.addAll(middleAreaList);
        }
        if (!smallAreaList.isEmpty()) {
            copy.smallAreaList.addAll(smallAreaList);
        }
        if (!largeJobTypeList.isEmpty()) {
            copy.largeJobTypeList.addAll(largeJobTypeList);
        }
        if (!middleJobTypeList.isEmpty()) {
            copy.middleJobTypeList.addAll(middleJobTypeList);
        }
        if (!smallJobTypeList.isEmpty()) {
            copy.smallJobTypeList.addAll(smallJobTypeList);
        }
        if (!largeBizTypeList.isEmpty()) {
            copy.largeBizTypeList.addAll(largeBizTypeList);
        }
        if (!middleBizTypeList.isEmpty()) {
            copy.middleBizTypeList.addAll(middleBizTypeList);
        }
        if (!TextUtils.isEmpty(keyword)) {
            copy.keyword = keyword;
        }
        copy.recently = recently;
        if (!largeSkillList.isEmpty()) {
            copy.largeSkillList.addAll(largeSkillList);
        }
        if (!skillList.isEmpty()) {
            copy.skillList.addAll(skillList);
        }
        copy.noExpFlag = noExpFlag;
        if (!kodawariList.isEmpty()) {
            copy.kodawariList.addAll(kodawariList);
        }
        if (!jobIds.isEmpty()) {
            copy.jobIds = jobIds;
        }
        if (!TextUtils.isEmpty(excludeKeyword)) {
            copy.excludeKeyword = excludeKeyword;
        }
        if (!incomeList.isEmpty()) {
            copy.incomeList = incomeList;
        }
        if (!establishmentList.isEmpty()) {
            copy.establishmentList = establishmentList;
        }
        if (!employmentList.isEmpty()) {
            copy.employmentList = employmentList;
        }
        copy.start = start;
        copy.isUsedAccessToken = isUsedAccessToken;
        copy.sort = sort;
        copy.dispNumber = dispNumber;
        copy.isRequiredMediationJobs = isRequiredMediationJobs;

        return copy;
    }

    /**
     * Passes the live lists from the getters, so the resulting wish condition receives this
     * condition's list objects.
     */
    public AppWishSearchCondition toAppWishSearchCondition() {
        return new AppWishSearchCondition(getLargeJobTypeList(),
                getMiddleJobTypeList(),
                getSmallJobTypeList(),
                getLargeAreaList(),
                getMiddleAreaList(),
                getSmallAreaList(),
                keyword,
                keywordSearchCategory,
                recently,
                getLargeBizTypeList(),
                getMiddleBizTypeList(),
                getLargeSkillList(),
                getSmallSkillList(),
                getNoExpFlag(),
                getKodawariList(),
                excludeKeyword,
                getIncomeList(),
                getEstablishmentList(),
                getEmploymentList()
        );
    }

    /**
     * Each constant turns into the "sort_key_list" array through toJSONArray, and that key is sent
     * only for a non-null, non-empty result.
     */
    public static enum FindJobSort {
        /**
         * One ascending SHUFFLE_OFF key.
         */
        TOPIC() {
            @Override
            public JSONArray toJSONArray() throws JSONException {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = setSortKey(SHUFFLE_OFF, FindJobSort.ORDER.ASC);
                jsonArray.put(jsonObject);
                return jsonArray;
            }
        },
        /**
         * Returns null, so no sort keys are sent and the server's default order applies.
         */
        TOPIC_SHUFFLE() {
            @Override
            public JSONArray toJSONArray() {
                return null;
            }
        },
        /**
         * SHUFFLE_OFF ascending first, then START_DAY descending as the second key; the array
         * order is the sort priority.
         */
        NEW() {
            @Override
            public JSONArray toJSONArray() throws JSONException {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = setSortKey(SHUFFLE_OFF, FindJobSort.ORDER.ASC);
                jsonArray.put(jsonObject);
                JSONObject startDay = setSortKey(START_DAY, FindJobSort.ORDER.DESC);
                jsonArray.put(startDay);
                return jsonArray;
            }
        },
        /**
         * SHUFFLE_OFF ascending, then END_DAY ascending.
         */
        ALERT() {
            @Override
            public JSONArray toJSONArray() throws JSONException {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = setSortKey(SHUFFLE_OFF, FindJobSort.ORDER.ASC);
                jsonArray.put(jsonObject);
                JSONObject endDay = setSortKey(END_DAY, FindJobSort.ORDER.ASC);
                jsonArray.put(endDay);
                return jsonArray;
            }
        },
        /**
         * Like TOPIC_SHUFFLE, sends no sort keys.
         */
        COUNT() {
            @Override
            public JSONArray toJSONArray() {
                return null;
            }
        };
        /**
         * Server field names passed as "sort_key"; their values must match what the API accepts.
         */
        private static final String SHUFFLE_OFF = "pubmtrqmtctgrycd";
        private static final String START_DAY = "pubmtcontstrtdtdisporder";
        private static final String END_DAY = "pubmtendday";

        /**
         * Maps direction to the "asc_desc_f" flag value: ASC sends "0" and DESC sends "1".
         */
        public enum ORDER {
            ASC() {
                @Override
                public String getOrder() {
                    return "0";
                }
            }, DESC() {
                @Override
                public String getOrder() {
                    return "1";
                }
            };

            public abstract String getOrder();
        }

        public abstract JSONArray toJSONArray() throws JSONException;

        /**
         * For example, setSortKey(END_DAY, ORDER.DESC) gives a JSON object with "sort_key" set to
         * END_DAY and "asc_desc_f" set to "1".
         */
        public JSONObject setSortKey(String key, FindJobSort.ORDER order) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sort_key", key);
            jsonObject.put("asc_desc_f", order.getOrder());
            return jsonObject;
        }
    }

    /**
     * Implements the JSON-with-context interface using the full request JSON, credentials
     * included.
     */
    @Override
    public String toJson(Context context) {
        return toJSONObject(context).toString();
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, because
     * Parcel values are read back by position. Adding a field means inserting a write and a read
     * at the same place in both methods. keywordSearchCategory, sort, dispNumber,
     * preBuildCondition, isRequiredMediationJobs, isUsedAccessToken and lastUpdateTime are not
     * written, so parcelling drops them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(largeJobTypeList);
        dest.writeList(middleJobTypeList);

        dest.writeList(largeAreaList);
        dest.writeList(middleAreaList);
        dest.writeList(smallAreaList);

        dest.writeString(keyword);
        // writeValue boxes the boolean so the reader can get it back with readValue and a Boolean
        // cast.
        dest.writeValue(recently);
        dest.writeList(largeBizTypeList);
        dest.writeList(middleBizTypeList);

        dest.writeList(largeSkillList);
        dest.writeList(skillList);
        dest.writeValue(noExpFlag);

        dest.writeList(kodawariList);

        dest.writeValue(isWishCondition);

        dest.writeInt(start);
        dest.writeInt(order);

        dest.writeList(jobIds);
        dest.writeList(smallJobTypeList);

        // A null date is written as 0 because writeLong cannot carry null.
        dest.writeLong(searchDate == null ? 0 : searchDate.getTime());

        dest.writeString(excludeKeyword);

        // Parcel.writeTypedList writes a marker for a null list, and createTypedArrayList returns
        // null for it, so a null list comes back as null.
        dest.writeTypedList(qassRewriterParameterList);
        dest.writeString(conditionId);
        dest.writeList(incomeList);
        dest.writeList(establishmentList);
        dest.writeList(employmentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. readList appends into the lists that
     * the field initialisers already created, and the class's own class loader is used to rebuild
     * the DTO elements.
     */
    public SearchCondition(Parcel source) {
        final ClassLoader classLoader = SearchCondition.class.getClassLoader();
        source.readList(largeJobTypeList, classLoader);
        source.readList(middleJobTypeList, classLoader);

        source.readList(largeAreaList, classLoader);
        source.readList(middleAreaList, classLoader);
        source.readList(smallAreaList, classLoader);

        keyword = source.readString();
        // The casts unbox the values; this matches the Boolean that writeValue stored for these
        // primitive fields.
        recently = (Boolean) source.readValue(classLoader);
        source.readList(largeBizTypeList, classLoader);
        source.readList(middleBizTypeList, classLoader);

        source.readList(largeSkillList, classLoader);
        source.readList(skillList, classLoader);
        noExpFlag = (Boolean) source.readValue(classLoader);

        source.readList(kodawariList, classLoader);

        isWishCondition = (Boolean) source.readValue(classLoader);

        start = source.readInt();
        order = source.readInt();

        source.readList(jobIds, classLoader);
        source.readList(smallJobTypeList, classLoader);

        searchDate = new Date(source.readLong());

        excludeKeyword = source.readString();

        qassRewriterParameterList = source.createTypedArrayList(QassRewriterParameterDto.CREATOR);
        conditionId = source.readString();
        source.readList(incomeList, classLoader);
        source.readList(establishmentList, classLoader);
        source.readList(employmentList, classLoader);
    }

    /**
     * The standard Parcelable factory; it delegates to the Parcel constructor and creates arrays
     * for the framework.
     */
    public static final Creator<SearchCondition> CREATOR = new Creator<SearchCondition>() {
        @Override
        public SearchCondition createFromParcel(Parcel source) {
            return new SearchCondition(source);
        }

        @Override
        public SearchCondition[] newArray(int size) {
            return new SearchCondition[size];
        }
    };
}
