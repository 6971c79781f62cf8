package jp.co.solnevan.rikunabinext.data.entity.api.qass.suggest;

import com.google.gson.annotations.SerializedName;

/**
 * QassSuggestResponse_Words
 */
public class Word {

    /**
     * Word
     */
    @SerializedName("Word")
    public String word;
}
