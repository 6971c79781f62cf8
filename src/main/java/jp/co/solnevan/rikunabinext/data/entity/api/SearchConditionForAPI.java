/*
 * Flat form of a search condition for the API. It holds code lists for kodawari, merged industry,
 * job type and work place, establishment, employment form, annual income and job experience. Its
 * flags and keyword fields are all held as strings.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import java.util.List;

public class SearchConditionForAPI {

    /** 検索条件ID */
    public String conditionId;

    public List<String> kodawariConditionCode;

    public List<String> industryMergeCode;
    public List<String> jobTypeMergeCode;
    public List<String> workPlaceMergeCode;

    public List<String> companyEstablishmentCode;
    public List<String> employmentFormCode;
    public List<String> annualIncomeCode;

    public List<String> jobTypeExperienceCode;

    public String newArrivalOnlyFlag;
    public String headOfficeLocationSearchFlag;

    public String keyword;
    public String keywordSearchCategory;
    public String excludeKeyword;
    public String inexperiencedFlag;
}
