/*
 * Callback for the job search that search() starts; it decides which of the list, the empty
 * message or the error layout is shown. Every outcome clears searchTask and hides the progress
 * view. Only a success sets loaded to true. On success it builds a new adapter, marks the jobs in
 * jobIds, and, for a logged-in member, asks for welcome info whose callback later updates that
 * same adapter.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SimpleNListAdapter;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

public class SimpleJobIdSpecifiedListHelper$2 implements ApiTask.ApiTaskCallback<TotalSearchResult> {
    public final SimpleJobIdSpecifiedListHelper helper;

    public SimpleJobIdSpecifiedListHelper$2(SimpleJobIdSpecifiedListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancelled() {
        this.helper.searchTask = null;
        SimpleJobIdSpecifiedListHelper.hideProgress(this.helper);
        // A cancel changes no list, message or error visibility; it only resets the loaded flag.
        this.helper.loaded = false;
    }

    @Override
    public void onError(int errorInt, int errorCode) {
        this.helper.searchTask = null;
        SimpleJobIdSpecifiedListHelper.hideProgress(this.helper);
        // 8 is View.GONE and 0 is View.VISIBLE, so the list is hidden in favour of the error
        // layout.
        this.helper.listView.setVisibility(8);
        this.helper.errorLayout.setVisibility(0);
        // An error int of -1 selects the no-network message; any other value shows the generic
        // error text.
        if (errorInt == -1) {
            this.helper.errorMessageView.setText(R.string.no_network);
        } else {
            this.helper.errorMessageView.setText(R.string.other_error);
        }

        this.helper.loaded = false;
    }

    @Override
    public void onSuccess(TotalSearchResult result) {
        this.helper.searchTask = null;
        SimpleJobIdSpecifiedListHelper.hideProgress(this.helper);
        (new ViewJobDao(this.helper.context)).markAlreadyViewed(result.jobs);
        // A fresh adapter is built for every successful search and replaces the previous one. It
        // must be stored on the helper before the welcome info request below, because that
        // callback reads helper.adapter.
        this.helper.adapter = new SimpleNListAdapter(this.helper.context, result.jobs, this.helper, this.helper.favoriteEnabled);
        //登録済みの求人IDをセット
        this.helper.adapter.updateExaminationState(this.helper.jobIds);
        // The examination state is set before the adapter is attached, so the rows are bound with
        // the marks already in place.
        this.helper.listView.setAdapter(this.helper.adapter);
        //adapterの取付
        if (result.total == 0) {
            //求人が0件の場合
            this.helper.listView.setVisibility(8);
            // A total of 0 shows the message layout in place of the list. Any other total shows
            // the list and hides the message.
            this.helper.messageLayout.setVisibility(0);
        } else {
            this.helper.listView.setVisibility(0);
            this.helper.messageLayout.setVisibility(8);
        }

        //応募歓迎情報を取得
        if (MastersUtil.isMemberLoggedIn(this.helper.context)) {
            MemberDto memberDto = (new MemberDao(this.helper.context)).getMember();
            ApplicationWelcomeInfoGetRequest request = new ApplicationWelcomeInfoGetRequest();
            // The request carries the stored member token; it is only built after the logged-in
            // check above passes.
            request.accessToken = memberDto.token;
            this.helper.welcomeInfoTask = WebApiService.getApplicationWelcomeInfo(this.helper.context, request,
                    new SimpleJobIdSpecifiedListHelper$3(this.helper));
        }

        // loaded becomes true without waiting for the welcome info request, which finishes later
        // and on its own.
        this.helper.loaded = true;
    }
}
