/*
 * Gson-mapped list of recommendation titles, each pairing a recommend division with its title.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.personalized;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON用 Personalizedエンティティ：表示件数を含まない
 */
public class PersonalizedNListTitle {

    /** タイトルデータ */
    @SerializedName("data")
    public List<Data> data;

    /**
     * Static nested, so it needs no enclosing instance.
     */
    public static class Data {

        /** リコメンド区分 */
        @SerializedName("recommend_division")
        public String recommendDivision;

        /** リコメンドタイトル */
        @SerializedName("title")
        public String title;

    }

}
