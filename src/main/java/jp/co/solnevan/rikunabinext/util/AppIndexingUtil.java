/*
 * Patterns for the path segments of a job search link: each apply pattern turns a segment into one
 * search parameter name and value, and the ignore patterns list segments that carry no condition.
 */
package jp.co.solnevan.rikunabinext.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppIndexingUtil {
    private AppIndexingUtil() {
    }

    /**
     * パスセグメントから、検索条件のパラメータを取得するパターン
     */
    public enum NSearchPathSegmentApplyPattern {
        AREA_WP("^(area_wp)([0-9]{10})$", "wrk_plc_long_cd"),
        JB("^(lst_)?(jb)([0-9]{10})$", "jb_type_long_cd"),
        IL("^(lst_)?(il)([0-9]{6})$", "indus_long_cd"),
        /**
         * NEW's value is a fixed flag, so its override returns "1" for any segment without running
         * the pattern.
         */
        NEW("^(lst_)?(new)$", "new_arrvl_only_f") {
            @Nullable
            @Override
            public String matchSegment(@NonNull String pathSegment) {
                return "1";
            }
        },
        ANN("^(lst_)?(ann)([0-9]{4})$", "srch_ann_inc_cd"),
        ESTB("^(lst_)?(estb)([0-9]{2})$", "estb_year_cd"),
        EMP("^(lst_)?(emp)([0-9]{2})$", "employ_frm_cd"),
        PRF("^(lst_)?(prf)([0-9]{2})$", "prf_cnd_cd"),
        SKL_JBEXP("^(lst_)?(jbexp)([0-9]{4})$", "jb_type_exp_cd"),
        /**
         * KW has no end anchor and its last group is .*, so "kwsales" yields "sales" and a bare
         * "kw" yields an empty string.
         */
        KW("^(lst_)?(kw)(.*)", "keyword"),
        EXP("^(lst_)?(exp)([0-9]{1})$", "no_exp_f"),
        ;

        @NonNull
        public final String pattern;
        @NonNull
        public final String parameterName;

        NSearchPathSegmentApplyPattern(@NonNull String pattern, @NonNull String parameterName) {
            this.pattern = pattern;
            this.parameterName = parameterName;
        }

        @Nullable
        public String matchSegment(@NonNull String pathSegment) {
            Matcher matcher = Pattern.compile(pattern).matcher(pathSegment);
            if(matcher.find()) {
                // The value is always the last group, after the optional lst_ prefix and the name,
                // so "lst_jb0123456789" and "jb0123456789" both yield "0123456789"; a segment that
                // fails to match yields null.
                return matcher.group(matcher.groupCount());
            }
            return null;
        }
    }

    /**
     * 検索条件として扱わないパスセグメントのパターン
     */
    public enum NSearchPathSegmentIgnorePattern {
        /**
         * Each pattern is anchored at both ends, so "lst" alone matches LST while "lst_new" does
         * not.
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

        NSearchPathSegmentIgnorePattern(@NonNull String pattern) {
            this.pattern = pattern;
        }
    }
}
