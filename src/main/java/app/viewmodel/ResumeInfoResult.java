/*
 * ApiState variant holding a resume info response; it is the success counterpart to ApiErrorState.
 */
package app.viewmodel;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse;

public final class ResumeInfoResult extends ApiState {

    public final ResumeInfoGetResponse response;

    public ResumeInfoResult(ResumeInfoGetResponse response) {
        this.response = response;
    }
}
