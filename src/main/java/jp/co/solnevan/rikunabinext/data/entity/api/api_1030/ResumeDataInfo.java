/*
 * Gson-mapped resume summary made of an employment status, an education section, a job-career
 * section with current-office details, and per-section completion flags. Every field is exposed
 * only through getters, with no setters. Any nested object may be null when its key is absent, so
 * callers walk the tree with null checks at each level. The two school classes share one rule: a
 * coded school name wins over the free-text name when it is non-empty.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1030;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class ResumeDataInfo {

    @SerializedName("employment_status")
    private String employmentStatus = null;

    @SerializedName("job_career")
    private JobCareer jobCareer;

    @SerializedName("education")
    private Education education = null;

    /**
     * "0" while a section of the resume is not fully entered.
     */
    @SerializedName("job_career_input_all_flag")
    private String jobCareerInputAllFlag = null;

    /**
     * Completion flag for the education section, following the same convention as the job-career
     * flag.
     */
    @SerializedName("education_input_all_flag")
    private String educationInputAllFlag = null;

    /**
     * Completion flag for the language section.
     */
    @SerializedName("language_input_all_flag")
    private String languageInputAllFlag = null;

    /**
     * Completion flag for the qualification section.
     */
    @SerializedName("qualification_input_all_flag")
    private String qualificationInputAllFlag = null;

    public String getJobCareerInputAllFlag() {
        return jobCareerInputAllFlag;
    }

    public String getEducationInputAllFlag() {
        return educationInputAllFlag;
    }

    public String getLanguageInputAllFlag() {
        return languageInputAllFlag;
    }

    public String getQualificationInputAllFlag() {
        return qualificationInputAllFlag;
    }

    public Education getEducation() {
        return education;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    @Nullable
    public JobCareer getJobCareer() {
        return jobCareer;
    }

    /**
     * Three education records, each of which may be null. Callers that need a school name should
     * use getSchoolName on the master's or university record rather than the raw fields.
     */
    public static final class Education {

        @SerializedName("last_degree")
        private LastDegree lastDegree = null;

        @SerializedName("completed_masters")
        private CompletedMasters completedMasters = null;

        @SerializedName("graduated_university")
        private GraduatedUniversity graduatedUniversity = null;

        public CompletedMasters getCompletedMasters() {
            return completedMasters;
        }

        public GraduatedUniversity getGraduatedUniversity() {
            return graduatedUniversity;
        }

        public LastDegree getLastDegree() {
            return lastDegree;
        }

        public static final class LastDegree {

            @SerializedName("last_degree_name")
            private String name = null;

            public String getName() {
                return name;
            }
        }

        public static final class CompletedMasters {

            @SerializedName("school_name")
            private String schoolName = null;

            @SerializedName("school_code")
            private SchoolCode schoolCode = null;

            public String getSchoolName() {
                // Prefers the coded name: with schoolCode.name "A" and schoolName "B" it returns
                // "A". If schoolCode is null, or its name is null or empty, it returns the
                // free-text schoolName, which may itself be null.
                return ((schoolCode != null) && !TextUtils.isEmpty(schoolCode.name)) ? schoolCode.name : schoolName;
            }

            /**
             * Holds only the coded name. The enclosing class reads the private field directly,
             * which Java allows for nested classes within one top-level class.
             */
            public static final class SchoolCode {

                @SerializedName("school_code_name")
                private String name = null;

            }
        }

        public static final class GraduatedUniversity {

            @SerializedName("school_name")
            private String schoolName = null;

            @SerializedName("school_code")
            private SchoolCode schoolCode = null;

            public String getSchoolName() {
                // Same fallback as CompletedMasters: the coded name if it is non-empty, otherwise
                // schoolName.
                return ((schoolCode != null) && !TextUtils.isEmpty(schoolCode.name)) ? schoolCode.name : schoolName;
            }

            /**
             * A separate copy of the code holder that uses the same JSON key, school_code_name.
             */
            public static final class SchoolCode {

                @SerializedName("school_code_name")
                private String name = null;

            }

        }

    }


    /**
     * Wraps only the current office, which is null when current_office is absent.
     */
    public static final class JobCareer {

        @SerializedName("current_office")
        private CurrentOffice currentOffice;

        @Nullable
        public CurrentOffice getCurrentOffice() {
            return currentOffice;
        }

        /**
         * Current-employer fields kept as raw strings exactly as sent, codes included. Each may be
         * null.
         */
        public static final class CurrentOffice {

            /**
             * Annual income is stored as a string, not a number, so any parsing is left to
             * callers.
             */
            @SerializedName("annual_income")
            @Nullable
            private String annualIncome;

            @SerializedName("employees_number")
            @Nullable
            private String employeesNumber;

            @SerializedName("employment_form_code")
            @Nullable
            private String employmentFormCode;

            @SerializedName("industry_code")
            @Nullable
            private String industryCode;

            @SerializedName("job_description_input_status")
            @Nullable
            private String jobDescriptionInputStatus;

            @SerializedName("job_type_code")
            @Nullable
            private String jobTypeCode;

            @Nullable
            public String getAnnualIncome() {
                return annualIncome;
            }

            @Nullable
            public String getEmployeesNumber() {
                return employeesNumber;
            }

            @Nullable
            public String getEmploymentFormCode() {
                return employmentFormCode;
            }

            @Nullable
            public String getIndustryCode() {
                return industryCode;
            }

            @Nullable
            public String getJobDescriptionInputStatus() {
                return jobDescriptionInputStatus;
            }

            @Nullable
            public String getJobTypeCode() {
                return jobTypeCode;
            }
        }
    }
}
