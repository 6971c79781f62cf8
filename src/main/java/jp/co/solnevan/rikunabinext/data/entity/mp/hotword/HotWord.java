package jp.co.solnevan.rikunabinext.data.entity.mp.hotword;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON用 人気の特集キーワードエンティティ
 */
public class HotWord {

    /** 特集キーワード */
    @SerializedName("Words")
    public List<String> wordList;

}
