/*
 * Background job that fetches the count for the stored member and broadcasts it under a fixed
 * action and extra key. It does nothing when the member is not valid or the request throws a
 * RuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.util.MastersUtil;


/**
 * 選考中一覧 件数取得IntentService
 */
public class ExaminationListAnalyserIntentService extends JobIntentService {

    public static final int JOB_ID = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {

        Context context = getApplicationContext();

        //会員取得
        MemberDto memberDto = new MemberDao(context).getMember();

        // The member's token is sent with the request, so without a valid member there is nothing
        // to ask.
        if(!MastersUtil.isMemberValid(memberDto)) return;

        try {

            //件数取得
            Integer count = WebApiService.getExaminationListCount(context, memberDto.token);

            //ブロードキャスト
            Intent sendIntent = new Intent();
            // A receiver must register for this exact action and read the count by this exact
            // extra key.
            sendIntent.setAction("jp.co.solnevan.rikunabinext.activity.ExaminationListLatestInfoBroadCastReceiver");
            sendIntent.putExtra("jp.co.solnevan.rikunabinext.activity.ExaminationListCountBroardCaseReceiver.valid.count.of.examination.list", count);
            // The broadcast is implicit, so it reaches every receiver registered for the action.
            sendBroadcast(sendIntent);

        } catch (RuntimeException e) {
            //エラー時は何もしない
            return;
        }
    }
}
