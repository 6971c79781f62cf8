package jp.co.solnevan.rikunabinext;

import android.app.Application;

import app.jobs2.CompanyListResult;
import app.push2.LoginHistoryCallback;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.TorvanoListRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeListDialogConditionsDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeRecommendPatternEntity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationListParser;

/**
 * The app's Application: values shared by every screen for the life of the process.
 */
public class RikunabiNextApplication extends Application {

    /** True while this process runs the app's first launch. */
    public boolean isFirstLaunch;

    /** Activities started and not yet stopped. */
    public int activityCount;

    /** The utm_source the app was opened with, appended to the entry VOS code. */
    public final EntryVosInfo entryVosInfo = new EntryVosInfo();

    /** ホーム推奨枠のレコメンドパターン; set on first read by AbTestUtil. */
    public HomeRecommendPatternEntity homeRecommendPattern;

    /** The RikunabiNext value set by MastersUtil.setRikunabiNextValue. */
    public final ValueHolder valueHolder = new ValueHolder();

    /** ホームの一覧ダイアログの表示条件; null shows no dialog. */
    public HomeListDialogConditionsDto homeListDialogConditions;

    public static class EntryVosInfo {
        public String utmSource;
    }

    public static class ValueHolder {
        public String data;
    }

    /**
     * Requests the next page of the member's 気になる list; LoginHistoryCallback merges it into
     * companyListResult and calls back here while more pages remain.
     */
    public void loadNextPage(MemberDto memberDto, CompanyListResult companyListResult) {
        TorvanoListRequest request = new TorvanoListRequest(
                memberDto.token,
                String.valueOf(companyListResult.getNextPage()),
                String.valueOf(100),
                false,
                memberDto.isUsePdt);
        ApiRequests.buildJsonRequest(ApiConstants.TORVANO_LIST, request,
                        new ExaminationListParser(this, true))
                .execute(new LoginHistoryCallback(this, companyListResult, memberDto));
    }
}
