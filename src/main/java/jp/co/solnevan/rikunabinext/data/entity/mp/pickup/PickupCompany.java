/*
 * Gson-mapped pickup entry: a job ID read from "requirementIdentifier" and its image URL.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.pickup;

import com.google.gson.annotations.SerializedName;

public class PickupCompany {
    /** 求人ID */
    @SerializedName("requirementIdentifier")
    public String jobId;

    /** 画像URL */
    @SerializedName("imageUrl")
    public String imageUrl;
}
