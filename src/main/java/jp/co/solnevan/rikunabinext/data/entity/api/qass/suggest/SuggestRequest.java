/*
 * Request body for a suggestion query whose fields Gson serializes under the short names given in
 * their SerializedName annotations.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.qass.suggest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameterWithContext;

/**
 * QassSuggestRequest
 */
public class SuggestRequest implements JsonizeableParameterWithContext {

    /**
     * QassKey
     */
    @SerializedName("SgKey")
    public String sgKey;

    /**
     * QueryNo
     */
    @SerializedName("Qno")
    public int queryNo;

    /**
     * Query
     */
    @SerializedName("Q")
    public String query;

    /**
     * N
     */
    @SerializedName("N")
    public int number;

    /**
     * NL
     */
    @SerializedName("NL")
    public int nl;

    /**
     * Output
     */
    @SerializedName("O")
    public String output;

    /**
     * The Context is unused; a default Gson leaves out null string fields but writes unset ints as
     * 0, so Qno, N and NL appear in every output.
     */
    @Override
    public String toJson(Context context) {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
