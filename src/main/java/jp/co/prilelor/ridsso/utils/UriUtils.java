/*
 * Helpers for android Uri queries: replacing one parameter while keeping the others, applying a
 * map of parameters to a URI string, turning a map into an encoded query string, and checking a
 * Uri against a scheme, host, path and parameter names. buildUriWithParams calls
 * replaceQueryParameter once per usable map entry on a single builder.
 */
package jp.co.prilelor.ridsso.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

public class UriUtils {

  @NonNull
  public static Uri.Builder replaceQueryParameter(
      @NonNull Uri.Builder builder, @NonNull String name, @Nullable String value) {
    if (TextUtils.isEmpty(name)) {
      return builder;
    }
    // The built Uri is a snapshot, so its parameters can still be read after clearQuery empties
    // the builder below.
    final Uri uri = builder.build();
    if (TextUtils.isEmpty(value)) {
      value = "";
    }
    final Set<String> queryParameterNames = uri.getQueryParameterNames();
    if (!queryParameterNames.contains(name)) {
      // When the name is new, it is appended after the existing parameters.
      return builder.appendQueryParameter(name, value);
    }
    builder.clearQuery();
    // Rebuilds the query in the snapshot's name order. Every value of the target name collapses
    // into one occurrence with the new value, so ?a=1&b=2&b=3 with b=9 becomes ?a=1&b=9.
    for (String queryName : queryParameterNames) {
      if (TextUtils.equals(queryName, name)) {
        builder.appendQueryParameter(name, value);
      } else {
        for (String queryValue : uri.getQueryParameters(queryName)) {
          builder.appendQueryParameter(queryName, queryValue);
        }
      }
    }
    return builder;
  }

  @NonNull
  public static Uri buildUriWithParams(@NonNull String uriString, @NonNull Map<String, String> params) {
    if (params.size() != 0) {
      final Uri.Builder uriBuilder = Uri.parse(uriString).buildUpon();
      for (Map.Entry<String, String> entry : params.entrySet()) {
        final String key = entry.getKey();
        final String value = entry.getValue();
        // Entries with an empty key or value are skipped rather than written as empty parameters.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          UriUtils.replaceQueryParameter(uriBuilder, key, value);
        }
      }
      return uriBuilder.build();
    }
    // An empty map returns the parsed string unchanged.
    return Uri.parse(uriString);
  }

  @NonNull
  public static String toQueryString(@NonNull Map<String, String> params) {
    if (params.size() == 0) {
      return "";
    }
    final StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      final String k = Uri.encode(entry.getKey());
      final String v = Uri.encode(entry.getValue());
      // The check runs after encoding, so a null or empty key or value drops the entry. For
      // example {"a b":"c"} gives "a%20b=c".
      if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
        continue;
      }
      if (sb.length() != 0) {
        sb.append("&");
      }
      sb.append(k).append("=").append(v);
    }
    return sb.toString();
  }

  /**
   * 指定した URL と一致するか
   *
   * @param uri              チェックする Uri
   * @param scheme           一致チェックする Scheme
   * @param host             一致チェックする ドメイン
   * @param path             一致チェックする パス (nullable)
   * @param queryParamNames  一致チェックする クエリパラメータの組み合わせ (nullable)
   * @param queryParamValues 未使用 (nullable)
   * @return  true:一致 / false:不一致
   */
  public static boolean matchesUri(
      @NonNull Uri uri,
      @NonNull String scheme,
      @NonNull String host,
      @Nullable String path,
      @Nullable Set<String> queryParamNames,
      @Nullable Map<String, String> queryParamValues
  ) {
    final String uriScheme = uri.getScheme();
    // Scheme and host are compared case-sensitively with equals.
    if (!scheme.equals(uriScheme)) {
      return false;
    }
    final String uriHost = uri.getHost();
    if (!host.equals(uriHost)) {
      return false;
    }
    // The path is compared only when one is given.
    if (!TextUtils.isEmpty(path) && !path.equals(uri.getPath())) {
      return false;
    }
    if (queryParamNames != null) {
      final Set<String> uriQueryParams = uri.getQueryParameterNames();
      // Only the presence of each name is required, not its value.
      if (!uriQueryParams.containsAll(queryParamNames)) {
        return false;
      }
    }
    return true;
  }
}
