/*
 * Binds the data_info member of an API response body to a ResumeDataInfo with Gson, and falls back
 * to an empty instance when the body has no such member.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;

import org.json.JSONObject;

/**
 * ResumeDataInfo を返すパーサ
 */
public final class ResumeDataInfoParser extends ApiResponseParser<ResumeDataInfo> {

    public ResumeDataInfoParser(Context context) {
        super(context);
    }

    @Override
    public final Object parseBody(JSONObject body) {
        // The org.json body is reparsed from its text into a Gson tree so Gson can bind it.
        JsonObject obj_body = JsonParser.parseString(body.toString()).getAsJsonObject();
        JsonObject data_info = obj_body.getAsJsonObject("data_info");
        // getAsJsonObject gives null for an absent key, which yields a default-constructed result.
        if (data_info == null) {
            return new ResumeDataInfo();
        } else {
            Type dataType = new TypeToken<ResumeDataInfo>() {} .getType();
            Gson gson = new Gson();
            return (ResumeDataInfo) gson.fromJson(data_info, dataType);
        }
    }
}
