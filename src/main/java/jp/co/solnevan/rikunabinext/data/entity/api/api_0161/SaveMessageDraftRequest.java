/*
 * Holds the fields of a message draft save and serializes them to JSON with Gson through the
 * JsonProvider toJson method. Each field goes out under its SerializedName key. Gson leaves out
 * null fields by default, so a null title or message drops its key from the output.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0161;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import param.JsonProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SaveMessageDraftRequest implements JsonProvider
{
    /**
     * The NonNull annotations are not checked at runtime; if null is passed, Gson omits this key
     * just as it does for the nullable fields.
     */
    @SerializedName("access_token")
    @NonNull private String accessToken;

    @SerializedName("before_msg_id")
    @NonNull private String beforeMessageId;

    @SerializedName("corp_cd")
    @NonNull private String corporationCode;

    @SerializedName("cntct_pnt_cd")
    @NonNull private String windowCode;

    /**
     * Public and mutable, so title and message can be changed after construction and before toJson
     * is called.
     */
    @SerializedName("matter_nm")
    @Nullable public String title;

    @SerializedName("txt")
    @Nullable public String message;

    public SaveMessageDraftRequest(@NonNull String accessToken, @NonNull String beforeMessageId, @NonNull String corporationCode, @NonNull String windowCode, @Nullable String title, @Nullable String message)
    {
        this.accessToken = accessToken;
        this.beforeMessageId = beforeMessageId;
        this.corporationCode = corporationCode;
        this.windowCode = windowCode;
        this.title = title;
        this.message = message;
    }

    /**
     * A plain GsonBuilder with no options, so nulls are not serialized and only the SerializedName
     * keys rename the fields.
     */
    private static Gson createGson()
    {
        return new GsonBuilder().create();
    }

    @Override
    public String toJson()
    {
        // For ("t", "m", "c", "w", null, "hi") the output has keys access_token, before_msg_id,
        // corp_cd, cntct_pnt_cd and txt, with no matter_nm.
        return createGson().toJson(this);
    }
}
