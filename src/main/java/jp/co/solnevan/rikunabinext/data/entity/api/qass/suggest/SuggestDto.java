/*
 * Gson target for a suggestion response whose "Words" array fills a list of Word entries.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.qass.suggest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestDto {

    /**
     * Words
     */
    @SerializedName("Words")
    public List<Word> Words;

}
