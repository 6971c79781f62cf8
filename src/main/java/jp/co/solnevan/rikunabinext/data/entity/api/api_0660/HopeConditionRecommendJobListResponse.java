/*
 * Gson target for the hope-condition recommended job list response. createGson registers a custom
 * Boolean deserializer and adapters for the two JSONUtil date types. Parsing with that Gson
 * applies them to every matching field in the object graph, including those in the job entries.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0660;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer;
import jp.co.solnevan.rikunabinext.util.DetailDateSlashDeserializer;
import jp.co.solnevan.rikunabinext.util.JSONUtil;
import jp.co.solnevan.rikunabinext.util.SimpleDateDeserializer;

/**
 * 取得したデータを受け取るクラス
 */
public class HopeConditionRecommendJobListResponse {
    /**
     * May be null when the response has no A/B judgment result.
     */
    @Nullable
    @SerializedName("prf_cnd_ab_judgment_result")
    public String kodawariConditionAbResult;

    @SerializedName("rqmt_data")
    public List<CommonNListJobEntry> jobList;

    @SerializedName("app_form_trans_judg") // 1one エントリーフォーム表示可否判定項目
    public Boolean isEnabledOneOneEntryForm = Boolean.FALSE;

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        builder.registerTypeAdapter(JSONUtil.SimpleDate.class, new SimpleDateDeserializer());
        // SimpleDate and DetailDate get separate deserializers, so the two date types are read in
        // their own formats.
        builder.registerTypeAdapter(JSONUtil.DetailDate.class, new DetailDateSlashDeserializer());
        return builder.create();
    }
}
