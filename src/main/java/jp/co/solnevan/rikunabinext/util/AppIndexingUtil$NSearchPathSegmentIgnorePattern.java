package jp.co.solnevan.rikunabinext.util;

import androidx.annotation.NonNull;

/**
 * 検索条件として扱わないパスセグメントのパターン
 */
public enum AppIndexingUtil$NSearchPathSegmentIgnorePattern {
    /**
     * Each pattern is anchored at both ends, so only the exact segment matches. For example "lst"
     * matches but "lst_new" does not.
     */
    LST("^lst$"),
    EIGYO("^eigyo$"),
    SERVICE("^service$"),
    CREATIVE("^creative$"),
    SENMON("^senmon$"),
    TECH_SOFT("^tech_soft$"),
    TECH_DENKI("^tech_denki$"),
    TECH_SOZAI("^tech_sozai$"),
    TECH_DOBOKU("^tech_doboku$"),
    OTHER("^sonota$"),
    SMI("^smi$"),
    ;

    @NonNull
    public final String pattern;

    AppIndexingUtil$NSearchPathSegmentIgnorePattern(@NonNull String pattern) {
        this.pattern = pattern;
    }
}
