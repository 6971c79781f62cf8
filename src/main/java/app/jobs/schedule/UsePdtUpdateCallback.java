/*
 * ApiCallback for the PDT update job that stores the returned PDT flag on the saved member and
 * then ends the job. Every path calls jobFinished exactly once with false: network error, error
 * code, and success with or without data.
 */
package app.jobs.schedule;

import android.app.job.JobParameters;
import android.content.Context;

import member.storage.MemberRepository;
import app.naviinfo.UltraCDto;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.service.UpdateUsePdtJobService;

/**
 * {@link UpdateUsePdtJobService} で使用する ApiCallback.
 * このコールバック実行後は必ず {@link UpdateUsePdtJobService#jobFinished(android.app.job.JobParameters, boolean)}
 * を呼び出して良いタイミングでジョブを終了させる責任をもつ.
 */
public final class UsePdtUpdateCallback implements ApiCallback<UltraCDto> {
    public final UpdateUsePdtJobService service;
    public final JobParameters params;

    public UsePdtUpdateCallback(
            UpdateUsePdtJobService service,
            JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void onNetworkError() {
        service.jobFinished(params, false);
    }

    @Override
    public void onErrorCode(int errorCode) {
        service.jobFinished(params, false);
    }

    @Override
    public void onSuccess(UltraCDto response) {
        // Without an application context the repository cannot be built, so the job ends without
        // saving.
        final Context context = service.getApplicationContext();
        if (context == null) {
            service.jobFinished(params, false);
            return;
        }

        MemberRepository memberRepository = new MemberRepository(context);
        MemberDto member = memberRepository.getMember();
        if (member == null) {
            // データがない場合はスルーして処理を終える
            service.jobFinished(params, false);
            return;
        }

        // A null response leaves the stored member untouched. Only a non-null response overwrites
        // isUsePdt and saves.
        if (response != null) {
            // PDT利用可否を更新して保存する
            member.isUsePdt = response.isPdt();
            memberRepository.saveMember(member);
        }
        // Reached both after a save and after a null response.
        service.jobFinished(params, false);
    }
}
