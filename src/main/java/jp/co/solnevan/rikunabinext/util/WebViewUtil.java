/*
 * Static helpers that classify URLs loaded in a WebView and set up WebView and cookie state. Most
 * checks turn a Uri or string into a full URL or path, then test it against precompiled patterns
 * with find() or compare it with fixed paths. isOwnSiteUrl and isExternalUrl both use
 * externalHostPatternList. isExternalUrl checks internalUrlPatternList first, so its exclusions
 * win over any host match. clearTermsCookies changes process-wide cookie state and
 * configureWebView changes one WebView's settings; the other methods only read their input.
 */
package jp.co.solnevan.rikunabinext.util;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

public final class WebViewUtil {
    /**
     * Each thread sees its own value, which is null until that thread sets it; no method in this
     * class reads or writes it.
     */
    public static final ThreadLocal<WebView> currentWebView = new ThreadLocal<>();

    /**
     * Kept as a String rather than a Pattern; it is compiled only as the last entry of
     * internalUrlPatterns. The escaped question mark requires the query to begin with f=cf_s05285.
     */
    public static final String mainSiteCp01960Pattern =
            "^https://" + WebApiConstants.URLS.MAIN_SITE_HOST + "/rnc/docs/cp_s01960.jsp\\?f=cf_s05285.*";
    public static final Pattern cf15200PagePattern = Pattern.compile(".*/cf_s(15200|15210|15220|15230|15240|15250|15223|15260).jsp.*");

    /**
     * Every entry is tested with find() against the whole URL string, so the unanchored entries
     * can match anywhere in it, not only in the host.
     */
    public static final Pattern[] externalHostPatterns = {
            Pattern.compile(".*rewards.*\\.company\\.example"),
            Pattern.compile(".*\\-front\\.apf\\.e\\.company\\.example"),
            Pattern.compile("^https://partner.example/.*"),
            Pattern.compile("^http(s)?://.*.arr.internal.example/.*"),
            Pattern.compile("^https://.*.arr.x.company.example/.*")
    };
    /**
     * Arrays.asList is backed by the array, so assigning an element of externalHostPatterns
     * changes what this list returns; the wrapper only blocks changes made through the list.
     */
    public static final List<Pattern> externalHostPatternList = Collections.unmodifiableList(Arrays.asList(externalHostPatterns));

    /** isExternalUrl で常に false とする URL */
    public static final Pattern[] internalUrlPatterns = {
            Pattern.compile(".*/mbr_guid/.*"),
            Pattern.compile(".*/cp_s12000.jsp$"),
            Pattern.compile(".*/cf_s12000.jsp.*"),
            Pattern.compile(".*rewards.*\\.company\\.example/accountid/sp/"),
            Pattern.compile(".*/member/remind/.*"),
            Pattern.compile(".*help\\.rewards\\.company\\.example/"),
            Pattern.compile(mainSiteCp01960Pattern)
    };
    /**
     * Backed by internalUrlPatterns in the same way as externalHostPatternList.
     */
    public static final List<Pattern> internalUrlPatternList = Collections.unmodifiableList(Arrays.asList(internalUrlPatterns));

    public static final Pattern termsPagePattern = Pattern.compile("https://" + ".*/terms/terms.html.*");
    public static final Pattern privacyPolicyPattern = Pattern.compile("https://" + ".*/policy/privacy_rca.html.*");
    public static final Pattern memberAgreementPattern = Pattern.compile("https://" + ".*/rnc/contents/help/member_agreement.html.*");
    public static final Pattern capTermsPattern = Pattern.compile("https://" + ".*/terms/cap-t-1001/index.html.*");
    public static final Pattern cmnTermsPattern = Pattern.compile("https://" + ".*/cmn-t-1001/index.html.*");
    public static final Pattern rnnTermsPattern = Pattern.compile("https://" + ".*/terms/rnn-t-1001/index.html.*");

    /**
     * MEMBER_ONLY_URL is used as regex text, and with find() it can match anywhere in the URL, not
     * only at its start.
     */
    public static final Pattern memberOnlyPattern = Pattern.compile(WebApiConstants.URLS.MEMBER_ONLY_URL + ".*");

    /** 転職ノウハウ path パターン */
    public static final Pattern tenshokuQuarovexPattern = Pattern.compile("^/tenshokuknowhow/.*");

    /**
     * 戻る履歴（現在のページを含む）にURLが存在しているのかを返す
     * @param webView 対象WebView
     * @param url 対象URL
     * @return 存在する真偽値
     */
    public static boolean isInBackForwardHistory(WebView webView, @NonNull String url) {
        // An empty list has no current entry to walk back from.
        if (webView.copyBackForwardList().getSize() == 0) {
            return false;
        }
        // 履歴取得
        final WebBackForwardList history = webView.copyBackForwardList();

        // 履歴が1件のみの場合
        if (1 == history.getSize() ) {
            // A history holding only the current page counts as not found, even when that page
            // equals url.
            return false;
        }

        // 引数URL
        String inputUrl = url;

        // Walks from the current entry back to index 0, so entries ahead of the current one (left
        // after going back) are never checked.
        int i = history.getCurrentIndex();
        for ( ; i >= 0; i--) {
            // 履歴からURL取得
            String currentHistoryUrl = history.getItemAtIndex(i).getUrl();

            if (TextUtils.equals(currentHistoryUrl, inputUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 特定のドキュメントページのパスの場合はtrueを返す
     * @param uri 対象URI
     * @return 判定結果
     */
    public static boolean isSpecialDocPath(@NonNull Uri uri) {
        // Only the path is compared, so a query or fragment does not matter; a null path (e.g. an
        // opaque URI) makes every TextUtils.equals call false.
        String path = uri.getPath();
        return TextUtils.equals(path, "/rnc/docs/cf_s01440.jsp")
                || TextUtils.equals(path, "/rnc/docs/cf_s01430.jsp")
                || TextUtils.equals(path, "/rnc/docs/cp_i01427.jsp")
                || TextUtils.equals(path, "/rnc/docs/cf_i01422.jsp")
                || TextUtils.equals(path, "/rnc/docs/cf_i01424.jsp");
    }

    /**
     * ホーム画面への遷移命令先かを判定する
     * @param url ロード先URL
     * @return 判定結果
     */
    public static boolean isHomeUrl(String url) {
        // Calling equals on the constant makes a null url return false instead of throwing.
        return WebApiConstants.URLS.HOME_URL.equals(url);
    }

    /**
     * 転職ノウハウページのPathなら`true`。
     * @param uri URI
     * @return 判定結果
     */
    public static boolean isTenshokuQuarovexPath(@NonNull Uri uri) {
        String path = uri.getPath();
        // The isEmpty check covers a null path before the matcher is built.
        return !TextUtils.isEmpty(path) && tenshokuQuarovexPattern.matcher(path).find();
    }

    /**
     * エージェントサービスの求人・面談関連URLかどうか true/false を返します。
     * @param url ロード先URL
     * @return isInterviewPage
     */
    public static boolean isAgentInterviewUrl(@NonNull String url) {
        // Each pattern here is compiled on every call and tested with find() on the full URL; the
        // entry path is checked first and returns early.
        Pattern recruitUrl = Pattern.compile("https://www.career-service.example/entry/cm/.*");
        Matcher recruitMatcher = recruitUrl.matcher(url);
        if (recruitMatcher.find()) {
            return true;
        }
        Pattern interviewUrl = Pattern.compile("https://www.career-service.example/pdt/app/interview.*");
        Pattern interviewScheduleCheckUrl = Pattern.compile("https://" + "www.career-service.example" + "/pdt/app/ca_interview_schedule_check.*");
        Pattern interviewScheduleRegisterUrl = Pattern.compile("https://" + "www.career-service.example" + "/pdt/app/ca_interview_schedule_register.*");
        Pattern interviewInductionSwitchUrl = Pattern.compile("https://" + "www.career-service.example" + "/pdt/app/ca_interview_induction_switch.*");
        Matcher interviewMatcher = interviewUrl.matcher(url);
        Matcher interviewScheduleCheckMatcher = interviewScheduleCheckUrl.matcher(url);
        Matcher interviewScheduleRegisterMatcher = interviewScheduleRegisterUrl.matcher(url);
        Matcher interviewInductionSwitchMatcher = interviewInductionSwitchUrl.matcher(url);
        // Any one of the four interview families is enough; "interview.*" also matches longer
        // names such as ".../pdt/app/interview_x".
        if ( interviewMatcher.find()
                || interviewScheduleCheckMatcher.find()
                || interviewScheduleRegisterMatcher.find()
                || interviewInductionSwitchMatcher.find()
                ) {
            return true;
        } else {
            Pattern interviewUrl2 = Pattern.compile("https://www.career-service.example/pdt/app/interview.*");
            Pattern interviewScheduleCheckUrl2 = Pattern.compile("https://" + "www.career-service.example" + "/pdt/app/ca_interview_schedule_check.*");
            Pattern interviewScheduleRegisterUrl2 = Pattern.compile("https://" + "www.career-service.example" + "/pdt/app/ca_interview_schedule_register.*");
            Pattern interviewInductionSwitchUrl2 = Pattern.compile("https://" + "www.career-service.example" + "/pdt/app/ca_interview_induction_switch.*");
            Matcher interviewMatcher2 = interviewUrl2.matcher(url);
            Matcher interviewScheduleCheckMatcher2 = interviewScheduleCheckUrl2.matcher(url);
            Matcher interviewScheduleRegisterMatcher2 = interviewScheduleRegisterUrl2.matcher(url);
            Matcher interviewInductionSwitchMatcher2 = interviewInductionSwitchUrl2.matcher(url);
            return interviewMatcher2.find()
                    || interviewScheduleCheckMatcher2.find()
                    || interviewScheduleRegisterMatcher2.find()
                    || interviewInductionSwitchMatcher2.find()
                    ;
        }
    }

    /**
     * 自サイトのURLかどうか判定
     *
     * @param uri 対象URI
     * @return 自サイトかどうか
     */
    public static boolean isOwnSiteUrl(@NonNull Uri uri) {
        // First accepts the fixed host over http or https.
        String url = uri.toString();
        Pattern p = Pattern.compile("^http(s)?://jobsite.example/.*");
        Matcher m = p.matcher(url);
        if (m.find()) {
            return true;
        }
        // The host must be MAIN_SITE_HOST itself or one of its subdomains.
        String host = uri.getHost();
        // A null host (relative or opaque URI) skips this check. The "." prefix means a host that
        // merely ends with MAIN_SITE_HOST text without a dot boundary is not accepted.
        if (host != null && (host.equals(WebApiConstants.URLS.MAIN_SITE_HOST)
                || host.endsWith("." + WebApiConstants.URLS.MAIN_SITE_HOST))) {
            return true;
        }

        // Falls back to the external host list, so hosts listed there also count as the own site.
        for (Pattern pattern : externalHostPatternList) {
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 会員限定ページかどうかを返す
     * @param uri 対象 Url
     * @return 判定結果
     */
    public static boolean isMemberOnlyUrl(@NonNull Uri uri) {
        // ・会員限定ページかどうかをpathの比較
        String path = uri.getPath();
        // The cheap path comparisons run first; query and fragment are ignored here.
        if (TextUtils.equals(path, "/rnc/docs/cf_s01410.jsp")
                || TextUtils.equals(path, "/rnc/docs/cf_s01410_b.jsp")
                || TextUtils.equals(path, "/rnc/docs/cp_s01410.jsp")) {
            return true;
        }
        // ・会員限定ページかどうかをURLの比較
        String url = uri.toString();
        // Otherwise the full URL, including its query, is tested against memberOnlyPattern.
        if (memberOnlyPattern.matcher(url).find()) {
            return true;
        }
        return false;
    }

    /**
     * URLが対象ホストに該当するかを判定
     * @param strUrl ロード先URL
     * @return 判定結果
     */
    public static boolean isExternalUrl(String strUrl) {
        // Uri.parse does not validate; a string with no scheme, such as "foo/bar", yields a null
        // host and returns false below.
        Uri uri = Uri.parse(strUrl);
        if (TextUtils.isEmpty(uri.getHost())) {
            // ホスト名が空＝不正なURLと判定
            return false;
        }
        // 除外対象のURL
        for (Pattern pattern : internalUrlPatternList) {
            // Exclusions must run before the host list so they can override it.
            Matcher matcher = pattern.matcher(strUrl);
            if (matcher.find()) {
                return false;
            }
        }

        // 対象ホストのURL
        for (Pattern pattern : externalHostPatternList) {
            Matcher matcher = pattern.matcher(strUrl);
            if (matcher.find()) {
                return true;
            }
        }

        // 上記以外はメインサイトと同じホストかどうか
        return uri.getHost().equals(WebApiConstants.URLS.MAIN_SITE_HOST);
    }

    /**
     * True when the full URL matches any of the six terms or policy patterns.
     */
    public static boolean isTermsUrl(@NonNull Uri uri) {
        String url = uri.toString();
        return termsPagePattern.matcher(url).find()
                || privacyPolicyPattern.matcher(url).find()
                || memberAgreementPattern.matcher(url).find()
                || capTermsPattern.matcher(url).find()
                || cmnTermsPattern.matcher(url).find()
                || rnnTermsPattern.matcher(url).find()
                ;
    }

    /**
     * クッキーのクリア（rm_tk と skip_term_id 以外）
     */
    public static void clearTermsCookies() {
        CookieManager manager = CookieManager.getInstance();
        String url = WebApiConstants.URLS.COOKIE_URL ;
        // The cookie string is split on ";" and matched with contains(), so a name ending in rm_tk
        // also matches; if several entries match, the last one is kept.
        String cookieString = manager.getCookie(url);
        String token = null;
        String term = null;
        if(!TextUtils.isEmpty(cookieString)){
            for (String cookie : cookieString.split(";")) {
                if (cookie.contains("rm_tk=")) {
                    token = cookie;
                } else if (cookie.contains("skip_term_id=")) {
                    term = cookie;
                }
            }
        }
        // Removes cookies for every site, not only COOKIE_URL; the two saved entries are then set
        // again under COOKIE_URL, and each stays null if it was not found.
        manager.removeAllCookie();
        manager.setCookie(url, token);
        manager.setCookie(url, term);
        // Writes the updated cookie store to persistent storage.
        manager.flush();
    }

    /**
     * WebView の設定処理
     * @param webView wv
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView, boolean supportMultipleWindows) {
        // JavaScript有効化
        webView.getSettings().setJavaScriptEnabled(true);
        // 画像の読み込み
        webView.getSettings().setBlockNetworkImage(false);
        // DOM Storageを有効にする
        webView.getSettings().setDomStorageEnabled(true);
        // DATABASESを有効にする
        webView.getSettings().setDatabaseEnabled(true);
        // ユーザーエージェント
        webView.getSettings().setUserAgentString("next_app_Android");
        // ウェブページがレンダリングされたときの初期の拡大/縮小
        webView.getSettings().setLoadWithOverviewMode(true);
        // ワイドビューポートを有効にする
        webView.getSettings().setUseWideViewPort(true);
        // JavaScriptによる新しいウィンドウの表示
        webView.getSettings().setSupportMultipleWindows(supportMultipleWindows);
    }
}
