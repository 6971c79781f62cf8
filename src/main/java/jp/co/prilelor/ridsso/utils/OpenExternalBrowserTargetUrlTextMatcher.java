/*
 * Turns a list of wildcard URL patterns into literal text paired with a comparison rule, then
 * answers whether a URL matches any of them. The constructor strips a leading and/or trailing
 * asterisk and picks the rule from where the asterisks were: both ends means contains, leading
 * only means endsWith, trailing only means startsWith, none means equals. matches walks the stored
 * patterns in insertion order and stops at the first rule that succeeds. Each rule logs the
 * pattern and target before comparing.
 */
package jp.co.prilelor.ridsso.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.prilelor.ridsso.internal.Logger;

/**
 * 外部ブラウザで開く Url の判定クラス
 */
public class OpenExternalBrowserTargetUrlTextMatcher {
	private static final String TAG = "OpenExternalBrowserTargetUrlTextMatcher";

	public enum MatchType {
		contains {
			@Override
			public boolean matchTarget(@NonNull String target, @NonNull String pattern) {
				Logger.debug(TAG, "[OpenExternalBrowserTargetUrlTextMatcher] check url(contains): pat=" + pattern + " tgt=" + target);
				return target.contains(pattern);
			}
		},

		startsWith {
			@Override
			public boolean matchTarget(@NonNull String target, @NonNull String pattern) {
				Logger.debug(TAG, "[OpenExternalBrowserTargetUrlTextMatcher] check url(startsWith): pat=" + pattern + " tgt=" + target);
				return target.startsWith(pattern);
			}
		},

		endsWith {
			@Override
			public boolean matchTarget(@NonNull String target, @NonNull String pattern) {
				Logger.debug(TAG, "[OpenExternalBrowserTargetUrlTextMatcher] check url(endsWith): pat=" + pattern + " tgt=" + target);
				return target.endsWith(pattern);
			}
		},

		equals {
			@Override
			public boolean matchTarget(@NonNull String target, @NonNull String pattern) {
				Logger.debug(TAG, "[OpenExternalBrowserTargetUrlTextMatcher] check url(equals): pat=" + pattern + " tgt=" + target);
				return TextUtils.equals(target, pattern);
			}
		},
		;

		public abstract boolean matchTarget(@NonNull String target, @NonNull String pattern);
	}

	/**
	 * Keyed by the stripped pattern text. Two inputs that strip to the same text, such as "abc*"
	 * and "abc", share one key, so the later rule replaces the earlier one.
	 */
	public final LinkedHashMap<String, MatchType> patterns = new LinkedHashMap<>();

	public OpenExternalBrowserTargetUrlTextMatcher(ArrayList<String> urlPatterns) {
		// With a null list the map stays empty and matches returns false for every URL.
		if (urlPatterns == null) {
			return;
		}
		for (String text : urlPatterns) {
			Logger.debug(TAG, "[OpenExternalBrowserTargetUrlTextMatcher] parse pattern: text=" + text);
			final boolean endsWithAsterisk = text.endsWith("*");
			final boolean startsWithAsterisk = text.startsWith("*");
			// The length check keeps a lone "*" out of this branch. It falls to the endsWith
			// branch with an empty pattern, which matches every URL, as does "**" here via
			// contains "".
			if (startsWithAsterisk && endsWithAsterisk && text.length() > 1) {
				patterns.put(text.substring(1, text.length() - 1), MatchType.contains);
			} else if (startsWithAsterisk) {
				patterns.put(text.substring(1), MatchType.endsWith);
			} else if (endsWithAsterisk) {
				patterns.put(text.substring(0, text.length() - 1), MatchType.startsWith);
			} else {
				patterns.put(text, MatchType.equals);
			}
		}
	}

	/**
	 * Returns true on the first rule that succeeds; an empty map gives false.
	 */
	public boolean matches(@NonNull String url) {
		for (Map.Entry<String, MatchType> pattern : patterns.entrySet()) {
			if (pattern.getValue().matchTarget(url, pattern.getKey())) {
				return true;
			}
		}
		return false;
	}
}
