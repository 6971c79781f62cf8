/*
 * Classifies page URLs for Android WebView screens by matching them against compiled regex lists
 * for trusted hosts, excluded pages, terms pages and resume-site pages. isInternalUrl and
 * isExternalUrl both fall back on the private matchesTrustedHost, which rebuilds a URI's
 * scheme-and-host origin and matches it whole against trustedHostPatterns. Besides the pure
 * predicates, the class searches a WebView's back history, applies WebView settings, and empties
 * the global CookieManager store while keeping two named cookies across the reset. Every field is
 * static final and built once at class load, and the predicates keep no state between calls.
 */
package app.common;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView関連のユーティリティクラス。
 */
public abstract class WebUrls {

  /**
   * Each thread that reads this holder sees only the value it set itself, starting from null.
   */
  public static final ThreadLocal<Object> sharedThreadLocal = new ThreadLocal<>();

  /**
   * 信用済みのホストのURLパターンリスト。
   */
  public static final List<Pattern> trustedHostPatterns = Collections.unmodifiableList(Arrays.asList(
    Pattern.compile(".*account.*\\.company\\.example"),
    Pattern.compile(".*\\-front\\.apf\\.e\\.company\\.example"),
    Pattern.compile("^https://offers.example/.*"),
    Pattern.compile("^http(s)?://.*\\.dev\\.example/.*"),
    Pattern.compile("^https://.*\\.dev\\.x\\.company\\.example/.*")
  ));
  /**
   * 除外するURLパターンリスト。
   */
  public static final List<Pattern> excludedUrlPatterns = Collections.unmodifiableList(Arrays.asList(
    Pattern.compile(".*/mbr_guid/.*"),
    Pattern.compile(".*/cp_s12000.jsp$"),
    Pattern.compile(".*/cf_s12000.jsp.*"),
    Pattern.compile(".*account.*\\.company\\.example/accountid/sp/"),
    Pattern.compile(".*/member/remind/.*"),
    Pattern.compile(".*help\\.account\\.company\\.example/"),
    Pattern.compile("^https://" + ApiConstants.SITE_HOST + "/rnc/docs/cp_s01960.jsp\\?f=cf_s05285.*")
  ));
  /**
   * 利用規約関連のURLパターン。
   */
  public static final Pattern termsPagePattern = Pattern.compile("https://.*/terms/terms.html.*");
  /**
   * Like termsPagePattern, these are tried with find() in isTermsPage, and each requires the https
   * scheme at the start of the match.
   */
  public static final Pattern privacyPolicyPattern = Pattern.compile("https://.*/policy/privacy_rca.html.*");
  public static final Pattern memberAgreementPattern = Pattern.compile("https://.*/rnc/contents/help/member_agreement.html.*");
  public static final Pattern capTermsPattern = Pattern.compile("https://.*/terms/cap-t-1001/index.html.*");
  public static final Pattern cmnTermsPattern = Pattern.compile("https://.*/cmn-t-1001/index.html.*");
  public static final Pattern rnnTermsPattern = Pattern.compile("https://.*/terms/rnn-t-1001/index.html.*");
  /**
   * These three append ".*" to a constant inserted as raw regex text without a leading ^, so with
   * find() they match wherever that text occurs in the URL, not only as a prefix.
   */
  public static final Pattern sitePattern = Pattern.compile(ApiConstants.SITE_URL + ".*");
  public static final Pattern sessionPattern = Pattern.compile(ApiConstants.SESSION_URL + ".*");
  public static final Pattern supportPattern = Pattern.compile(ApiConstants.SUPPORT_URL + ".*");
  /**
   * レジュメサイトのURLマッチングパターン.
   */
  public static final Pattern resumeSitePattern = Pattern.compile("^https://resume.company.example.*");
  /**
   * レジュメサイトの登録・マイページのhostを含むURLマッチングパターン.
   */
  public static final Set<Pattern> resumeRegistrationPatterns = SetsKt.setOf(
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/work_history$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/annual_income$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/experienced_companies$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/work_history/company$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/work_history/occupation$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/educational_background/school_type$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/skill_language$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/registration/desired_condition$"),
    // マイページ
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page/block_company$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page/educational_backgrounds/new$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page/work_histories/new$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page/work_histories/.*/edit$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page/desired_conditions/new$"),
    Pattern.compile("^https://resume.company.example(/midcareer)?/my_page/desired_conditions$")
  );
  /**
   * knowhowパスのマッチングパターン
   */
  public static final Pattern quarovexPathPattern = Pattern.compile("^/tenshokuknowhow/.*");
  /**
   * jsp形式のマッチングパターン
   */
  public static final Pattern jspPattern = Pattern.compile(".*.jsp$");

  /**
   * ホーム画面URLマッチングパターン.
   */
  public static final Pattern homeUrlPattern = Pattern.compile("^" + ApiConstants.HOME_URL + ".*");

  /**
   * 検索ページ(TOP)パターン。
   */
  public static final Pattern searchPagePattern = Pattern.compile("^https://careers.example/search$");

  //region 内部URLかどうかを判断するメソッド
  /**
   * 内部URLかどうかを判断します.
   *
   * @param uri URI
   * @return internalURLの場合true
   */
  public static boolean isInternalUrl(@NonNull Uri uri) {
    // The whole URL string is tested first, so http or https followed by the home domain at the
    // very start counts as internal whatever the path or query.
    String url = uri.toString();
    // ホームドメインのURLなら内部扱い
    if (Pattern.compile("^http(s)?://careers.example/.*").matcher(url).find()) {
      return true;
    }
    // サイトのホストのURLなら内部扱い
    final String host = uri.getHost();
    // A subdomain passes because of the leading dot: a host of "m." plus SITE_HOST is accepted,
    // but a host that merely ends in the same letters without the dot is not.
    if (!TextUtils.isEmpty(host)
        && (host.equals(ApiConstants.SITE_HOST) || host.endsWith("." + ApiConstants.SITE_HOST))) {
      return true;
    }
    // 信用済みのホストパターンとマッチするなら内部扱い
    return matchesTrustedHost(uri);
  }

  /**
   * URIのスキームとホストが信用済みのホストパターンと一致するか判断します.
   *
   * @param uri URI
   * @return 一致する場合true
   */
  private static boolean matchesTrustedHost(@NonNull Uri uri) {
    // Without a host there is no origin to build, so URIs such as relative paths are never
    // trusted.
    final String host = uri.getHost();
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    // Path, query and fragment are dropped so that matches() judges only scheme and host, and
    // extra path text cannot make an origin look trusted.
    final String origin = uri.getScheme() + "://" + host;
    for (Pattern pattern : trustedHostPatterns) {
      // Some trusted patterns require a slash after the host and others end at the host, so the
      // origin is tried both bare and with "/" appended; either form matching the whole pattern is
      // enough.
      if (pattern.matcher(origin).matches() || pattern.matcher(origin + "/").matches()) {
        return true;
      }
    }
    return false;
  }
  //endregion

  //region 遷移先URLがエージェントサービスか判断するメソッド
  /**
   * エージェントサービスのHost判定.
   *
   * @param url URL
   * @return エージェントサービスのURLの場合true
   */
  public static boolean isRagentUrl(String url) {
    // find() on an unanchored pattern matches the host text anywhere in the string, including
    // inside a query parameter.
    Pattern pattern = Pattern.compile(".*www.placement.example.*");
    Matcher matcher = pattern.matcher(url);
    return matcher.find();
  }
  //endregion

  //region 遷移先URLを判断するメソッド
  /**
   * 除外パターンに該当せず、信用済みのホストまたはサイトのホストのURLか判別します.
   *
   * @param url url
   * @return 該当するURLならtrue
   */
  public static boolean isExternalUrl(String url) {
    // A URL with no host, such as a relative or scheme-only string, is rejected before any pattern
    // is tried.
    Uri uri = Uri.parse(url);

    // hostが存在しない場合はfalse
    if (TextUtils.isEmpty(uri.getHost())) {
      return false;
    }
    // 除外するURLパターンを確認
    for (Pattern pattern : excludedUrlPatterns) {
      // Exclusions are checked before the trusted and site-host tests, so an excluded page on a
      // trusted host still returns false.
      if (pattern.matcher(url).find()) {
        return false;
      }
    }
    // 信用済みのホストパターンとマッチするならtrue
    if (matchesTrustedHost(uri)) {
      return true;
    }
    // サイトのホストと一致するか
    return uri.getHost().equals(ApiConstants.SITE_HOST);
  }
  //endregion

  //region 遷移先URLが転職支援の詳細か判断するメソッド
  /**
   * 転職支援機能の詳細ページかを判断します.
   *
   * @param request リクエストURL
   * @return 転職支援求人ならtrue
   */
  public static boolean isRagentInterviewUrl(String request) {
    // The five patterns are compiled on every call.
    List<Pattern> patterns = new ArrayList<>();
    String ragentCmRegex = "https://www.placement.example/entry/cm/.*";
    String interviewRegex = "https://www.placement.example/pdt/app/interview.*";
    String checkRegex = "https://www.placement.example/pdt/app/ca_interview_schedule_check.*";
    String registerRegex = "https://www.placement.example/pdt/app/ca_interview_schedule_register.*";
    String inductionSwitchRegex = "https://www.placement.example/pdt/app/ca_interview_induction_switch.*";
    patterns.add(Pattern.compile(ragentCmRegex));
    patterns.add(Pattern.compile(interviewRegex));
    patterns.add(Pattern.compile(checkRegex));
    patterns.add(Pattern.compile(registerRegex));
    patterns.add(Pattern.compile(inductionSwitchRegex));
    // The patterns have no ^ anchor and are tried with find(), so any of them matching anywhere in
    // the string returns true at once.
    for (Pattern pattern : patterns) {
      Matcher matcher = pattern.matcher(request);
      if (matcher.find()) {
        return true;
      }
    }
    return false;
  }
  //endregion

  /**
   * 現在位置以前のHistory上にbeUrlが含まれているかチェックします.
   *
   * @param webView WebView
   * @param beUrl   BE URL
   * @return true: History上にbeUrlが含まれている場合
   */
  public static boolean hasHistoryUrl(@NonNull WebView webView, @NonNull String beUrl) {
    // An empty history has no current page to search from.
    WebBackForwardList listOrNull = webView.copyBackForwardList();
    if (listOrNull.getSize() == 0) {
      return false;
    }
    WebBackForwardList list = webView.copyBackForwardList();
    // A single entry is treated as no history even when that entry equals beUrl.
    if (1 == list.getSize()) { // 履歴が貯まってない場合はfalse
      return false;
    }
    if (0 <= list.getCurrentIndex()) {
      // The scan runs from the current index back to 0 inclusive, so the current page counts and
      // forward entries are ignored; e.g. with size 4 and current index 1, only entries 1 and 0
      // are compared.
      for (int pos = list.getCurrentIndex(); pos >= 0; pos--) {
        final WebHistoryItem item = list.getItemAtIndex(pos);
        if (TextUtils.equals(item.getUrl(), beUrl)) {
          // CurrentIndexから後ろを探索し、beUrlと等しい履歴があった場合にtrueを返す
          return true;
        }
      }
    }
    return false;
  }

  /**
   * レジュメサイトのURLかどうかを判断します.
   *
   * @param next nextURL
   * @return レジュメサイトのURLの場合 true
   */
  public static boolean isResumeSite(@NonNull String next) {
    // find() with the ^-anchored pattern makes this a prefix test on the URL string.
    final Matcher matcher = resumeSitePattern.matcher(next);
    return matcher.find();
  }

  /**
   * ホーム画面のURLかどうかを判断します.
   *
   * @param url URL
   * @return ホーム画面のURLの場合 true。判定に失敗した場合は false
   */
  public static boolean isHomeUrl(String url) {
    try {
      // A null url makes the matcher throw, and that exception is reported as false rather than
      // passed on.
      return homeUrlPattern.matcher(url).find();
    } catch (Exception ex) {
      return false;
    }
  }

  /**
   * レジュメサイトの登録・マイページのURLかどうかを判断します.
   *
   * @param uri uri
   * @return 該当するURLの場合 true
   */
  public static boolean isResumeRegistrationUrl(@Nullable Uri uri) {
    if (uri == null) {
      return false;
    }
    // Query and fragment are left out so that the $-anchored patterns still match a registration
    // page reached with parameters; the optional midcareer segment is handled inside each pattern.
    final String url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
    // Returns true as soon as any pattern in the set matches, so the set's iteration order does
    // not affect the result.
    return resumeRegistrationPatterns.stream().anyMatch(pattern -> pattern.matcher(url).find());
  }

  /**
   * ログアウトのURLかつsiteCdがRNNかどうかを確認します.
   *
   * @param uri uri
   * @return 該当するURLの場合 true
   */
  public static boolean isRnnLogoutUrl(@Nullable Uri uri) {

    if (uri == null) {
      return false;
    }

    // The comparison is exact, so the path must end with the trailing slash and any query string
    // is ignored here.
    final boolean isLogoutUrl =
        TextUtils.equals(uri.getScheme() + "://" + uri.getHost() + uri.getPath(), "https://account.company.example/member/logout/");
    // The siteCd query value must equal RNN exactly; a missing parameter gives null and fails the
    // check.
    final String siteCd = uri.getQueryParameter("siteCd");
    final boolean isRnnSiteCd = TextUtils.equals(siteCd, "RNN");

    // Both conditions are evaluated before combining, and both must hold.
    return isLogoutUrl && isRnnSiteCd;
  }

  /**
   * URLが利用規約関連のURLかどうかを判断します.
   *
   * @param uri URI
   * @return `uri` が利用規約関連のページであれば true
   */
  public static boolean isTermsPage(Uri uri) {
    // The full string, including query, is tested, and any single terms-related pattern matching
    // is enough.
    final String next = uri.toString();
    return termsPagePattern.matcher(next).find()
        || privacyPolicyPattern.matcher(next).find()
        || memberAgreementPattern.matcher(next).find()
        || capTermsPattern.matcher(next).find()
        || cmnTermsPattern.matcher(next).find()
        || rnnTermsPattern.matcher(next).find();
  }

  /**
   * 特殊なヘルプページ（ログイン系）のURLかを確認します.
   *
   * @param url URL
   * @return 特殊なヘルプページ（ログイン系）
   */
  public static boolean matchesHelpPath(@NonNull String url) {
    // Used by isSpecialPage with the full URL string as well as by other callers.
    return sessionPattern.matcher(url).find() || supportPattern.matcher(url).find();
  }

  /**
   * rm_tk と skip_term_id のクッキーを除き、CookieStoreから全てのクッキーを消去します.
   */
  public static void clearTermsCookies() {
    // rm_tk と skip_term_id のCookieを保存してからCookie全削除を実行し、その後復元する。
    final CookieManager cookieManager = CookieManager.getInstance();
    // Only cookies stored for COOKIE_URL are read, so rm_tk or skip_term_id set for other URLs are
    // not carried over.
    final String cookie = cookieManager.getCookie(ApiConstants.COOKIE_URL);
    String tempRmCookie = null;
    String tempSkipTermCookie = null;
    if (!TextUtils.isEmpty(cookie)) {
      // Pieces after the first keep the leading space from the "; " separator; if a name occurs
      // more than once, the last matching piece wins.
      final String[] cookies = cookie.split(";");
      for (String c : cookies) {
        if (c.contains("rm_tk=")) {
          tempRmCookie = c;
        } else if (c.contains("skip_term_id=")) {
          tempSkipTermCookie = c;
        }
      }
    }
    // The saved pieces are written back only after the full removal, because removal first would
    // leave nothing to read and the kept cookies would be lost.
    cookieManager.removeAllCookie();
    cookieManager.setCookie(ApiConstants.COOKIE_URL, tempRmCookie);
    cookieManager.setCookie(ApiConstants.COOKIE_URL, tempSkipTermCookie);
    // Flushing writes the restored state to persistent storage instead of leaving it only in
    // memory.
    cookieManager.flush();
  }

  /**
   * cf_s01900.jsp のページかを確認し、該当する場合は true を返す.
   *
   * @param uri URI
   * @return uri が cf_s01900.jsp のページであれば true
   */
  public static boolean isCf01900Page(@Nullable String uri) {
    // Only the last path segment is compared, so any host, query or earlier path still matches;
    // any exception thrown while parsing is reported as false.
    try {
      final Uri nextUri = Uri.parse(uri);
      final String lastSegment = nextUri.getLastPathSegment();

      if (!TextUtils.equals(lastSegment, "cf_s01900.jsp")) {
        return false;
      }
    } catch (Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * cf_s15800.jsp のページかを確認し、該当する場合は true を返す.
   *
   * @param uri URI
   * @return uri が cf_s15800.jsp のページであれば true
   */
  public static boolean isCf15800Page(@Nullable String uri) {
    // Same segment check as isCf01900Page, here for cf_s15800.jsp.
    try {
      final Uri nextUri = Uri.parse(uri);
      final String lastSegment = nextUri.getLastPathSegment();

      if (!TextUtils.equals(lastSegment, "cf_s15800.jsp")) {
        return false;
      }
    } catch (Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * cf_s05010.jsp のページかを確認し、該当する場合は true を返す.
   *
   * @param uri URI
   * @return uri が cf_s05010.jsp のページであれば true
   */
  public static boolean isCf05010Page(@Nullable String uri) {
    // Same segment check as isCf01900Page, here for cf_s05010.jsp.
    try {
      final Uri nextUri = Uri.parse(uri);
      final String lastSegment = nextUri.getLastPathSegment();

      if (!TextUtils.equals(lastSegment, "cf_s05010.jsp")) {
        return false;
      }
    } catch (Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * cf_s11010.jsp のページかを確認し、該当する場合は true を返す.
   *
   * @param uri URI
   * @return uri が cf_s11010.jsp のページであれば true
   */
  public static boolean isCf11010Page(@Nullable String uri) {
    // Same segment check as isCf01900Page, here for cf_s11010.jsp.
    try {
      final Uri nextUri = Uri.parse(uri);
      final String lastSegment = nextUri.getLastPathSegment();

      if (!TextUtils.equals(lastSegment, "cf_s11010.jsp")) {
        return false;
      }
    } catch (Exception ex) {
      return false;
    }

    return true;
  }

  /**
   * 特殊なページのURLかを確認します.
   *
   * @param uri uri
   * @return 特殊なページの場合 true
   */
  public static boolean isSpecialPage(Uri uri) {
    // The three jsp checks compare the path exactly, while the later checks use the full URL
    // string including host and query.
    final String path = uri.getPath();
    final String next = uri.toString();
    // Checks stop at the first that holds, so the exact path comparisons run before the pattern
    // and help-article tests.
    return TextUtils.equals(path, "/rnc/docs/cf_s01410.jsp")
        || TextUtils.equals(path, "/rnc/docs/cf_s01410_b.jsp")
        || TextUtils.equals(path, "/rnc/docs/cp_s01410.jsp")
        || sitePattern.matcher(next).find()
        || isHelpArticle(uri)
        || matchesHelpPath(next);
  }

  /**
   * WebViewの初期設定を登録します.
   *
   * @param webView                WebView
   * @param openNewWindowSettings Window.open のURLにWebViewを開くための設定を有効化します
   */
  public static void configureWebView(@Nullable WebView webView, boolean openNewWindowSettings) {
    // A null view is ignored, so callers may pass a view that is not yet created.
    if (webView == null) {
      return;
    }
    final WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBlockNetworkImage(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    // The user agent is replaced entirely by this fixed string rather than appended to the
    // default.
    webSettings.setUserAgentString("next_app_Android");
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    // Multiple-window support follows the flag; when it is false, pages that call window.open do
    // not get a new WebView from this setting.
    webSettings.setSupportMultipleWindows(openNewWindowSettings);
  }

  /**
   * ヘルプ記事に該当するか判定する.
   *
   * @param uri URI
   * @return true: ヘルプ記事の場合。
   */
  public static boolean isHelpArticle(@NonNull Uri uri) {
    // Matching is by string prefix, so a listed article still matches with a trailing slug, query
    // or fragment.
    String uriStr = uri.toString();
    // Each entry compares the scheme and host as well, so the same article served from another
    // host or over http does not match.
    return uriStr.startsWith("https://help.careers.example/s/article/000025515")
        || uriStr.startsWith("https://help.careers.example/s/article/000025516")
        || uriStr.startsWith("https://help.careers.example/s/article/000025557")
        || uriStr.startsWith("https://help.careers.example/s/article/000025423")
        || uriStr.startsWith("https://help.careers.example/s/article/000025518")
        || uriStr.startsWith("https://help.careers.example/s/article/000025467")
        || uriStr.startsWith("https://help.careers.example/s/article/000025369")
        || uriStr.startsWith("https://help.careers.example/s/article/000025443")
        || uriStr.startsWith("https://help.careers.example/s/article/000025547")
        || uriStr.startsWith("https://help.careers.example/s/article/000025372")
        || uriStr.startsWith("https://help.careers.example/s/topic/0TO2s000000GsMtGAK")
        || uriStr.startsWith("https://help.account.company.example/s/article/000005204");
  }
}
