/*
 * Gson model of an A/B test pattern response: one results object holds the API version, paging
 * counts, a write flag, a status, a message and the list of tests. The paging counts stay strings
 * exactly as they appear in the JSON. WriteFlag maps the JSON strings "0" and "1" to OFF and ON
 * through SerializedName, while Status matches the constant names OK and ERROR directly.
 */
package calvizo.sds.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A/Bテストパターン取得レスポンス
 */
public class AbtestResponse {
    /**
     * Top-level wrapper whose single "results" key holds every response value.
     */
    public Results results;

    /**
     * resultsの詳細クラス
     */
    public static class Results {
        @SerializedName("api_version")
        public String apiVersion;
        @SerializedName("results_returned")
        public String resultsReturned;
        @SerializedName("results_start")
        public String resultsStart;
        @SerializedName("results_available")
        public String resultsAvailable;
        /**
         * Deserialized from "0" or "1"; any other value leaves the field without a matching
         * constant.
         */
        @SerializedName("write_flg")
        public WriteFlag writeFlg;
        @SerializedName("status")
        public Status status;
        @SerializedName("message")
        public String message;
        @SerializedName("abtests")
        public List<Abtest> abtests;
    }

    /**
     * A/Bテスト個別クラス
     */
    public static class Abtest {
        @SerializedName("test_id")
        public String testId;
        @SerializedName("abtest_version_id")
        public String abtestVersionId;
        @SerializedName("testcase_name")
        public String testcaseName;

        /**
         * Used only for readable logging of one test entry.
         */
        @Override
        public String toString() {
            return " testId = " + testId + " abtestVersionId = "
                    + abtestVersionId + " testcaseName = " + testcaseName;
        }
    }

    public enum Status {
        OK, ERROR
    }

    public enum WriteFlag {
        @SerializedName("0")
        OFF, @SerializedName("1")
        ON
    }
}
