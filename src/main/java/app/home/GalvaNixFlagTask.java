/*
 * Loads one GalvaNix input for the home alert, chosen by mode: mode 0 fetches the MP contents
 * object, and any other mode fetches whether the user is a GalvaNix target. Results go into
 * owner.alertEntity, and every path that handles a response ends in finish, which signals the
 * owner's taskRunner and forgets the request. A mode 1 success stores the flag in HomePrefs and
 * adds GET_NAVI_TEKI_FLAG to PairRegistry, so later starts read the pref without a request.
 */
package app.home;

import android.text.TextUtils;

import io.repro.android.Repro;

import app.common.AbTestKey;
import app.common.PairRegistry;
import app.dynamite.LoaderUtils;
import app.naviinfo.UltraCDto;
import app.notify.ImageTask;
import app.settings.HomePrefs;
import app.tracking2.KarteUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity;
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.ResponseBodyParser;

// mode 0: ナビテキMPコンテンツの取得 / mode 1: ナビテキフラグ表示判定の取得
public final class GalvaNixFlagTask implements VisitPrefs {
    /**
     * Call in flight; clear cancels it and finish drops it.
     */
    public ApiCall request;

    /**
     * 0 selects the contents request; every other value takes the flag branch.
     */
    public int mode;

    public final AldeRaPresenter owner;

    /**
     * Set only by onErrorCode and returned by isDone; clear resets it.
     */
    public boolean hasFlag;

    public GalvaNixFlagTask(AldeRaPresenter owner) {
        // The owner-only constructor gives mode 0.
        this(owner, 0);
    }

    public GalvaNixFlagTask(AldeRaPresenter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.hasFlag = false;
    }

    public GalvaNixFlagTask(AldeRaPresenter owner, Object marker) {
        // The marker argument is ignored; this overload only selects mode 1.
        this(owner, 1);
    }

    @Override
    public final void start(MemberDto member) {
        switch (mode) {
            case 0: {
                ApiCall apiCall = ApiRequests.buildGetRequest(
                        ApiConstants.NAVI_TEKI_MP_CONTENTS,
                        new ResponseBodyParser(4));
                apiCall.execute(this);
                request = apiCall;
                return;
            }
            default: {
                // Once a mode 1 success has added this key, the stored pref supplies the flag and
                // the task finishes without a request.
                if (PairRegistry.contains(AbTestKey.GET_NAVI_TEKI_FLAG)) {
                    owner.alertEntity.isShowGalvaNix = new HomePrefs(owner.context).galvaNixTarget.getValue();
                    finish();
                    return;
                }
                final String accessToken;
                if (member != null) {
                    accessToken = member.token;
                } else {
                    accessToken = null;
                }
                // Without a token no session request can be made, so the task takes the error path
                // with -4, which marks it done.
                if (!TextUtils.isEmpty(accessToken)) {
                    request = ApiRequests.fetchWithSession(owner.context, accessToken, this);
                } else {
                    onErrorCode(-4);
                }
                return;
            }
        }
    }

    @Override
    public final boolean isDone() {
        return hasFlag;
    }

    @Override
    public final void clear() {
        // Both modes cancel the request and reset hasFlag; mode 1 also resets isShowGalvaNix to
        // null, which start treats as false.
        switch (mode) {
            case 0:
                LoaderUtils.cancelApiRequest(request);
                request = null;
                hasFlag = false;
                return;
            default:
                LoaderUtils.cancelApiRequest(request);
                owner.alertEntity.isShowGalvaNix = null;
                request = null;
                hasFlag = false;
                return;
        }
    }

    @Override
    public final void onSuccess(Object responseObject) {
        switch (mode) {
            case 0: {
                GalvaNixMpContentsDto contentsDto = (GalvaNixMpContentsDto) responseObject;
                owner.alertEntity.galvaNixMpContentsDto = contentsDto;
                finish();
                return;
            }
            default: {
                UltraCDto ultraCDto = (UltraCDto) responseObject;
                owner.alertEntity.isShowGalvaNix = ultraCDto.isShowGalvaNix();
                HomePrefs prefs = new HomePrefs(owner.context);
                prefs.galvaNixTarget.setValue(ultraCDto.isShowGalvaNix());

                // Recording the key makes later mode 1 starts use the stored pref instead of
                // calling the API. The same flag goes to the Repro profile as 1 or 0 and to Karte.
                PairRegistry.add(AbTestKey.GET_NAVI_TEKI_FLAG);
                Repro.setIntUserProfile("isNabiteki", ultraCDto.isShowGalvaNix() ? 1 : 0);
                KarteUtil.sendIdentify(KarteUserTagEntity.Companion.createGalvanixFlag(ultraCDto.isShowGalvaNix()));
                finish();
                return;
            }
        }
    }

    @Override
    public final void onErrorCode(int statusCode) {
        // Errors that arrive after a stop or suspend are dropped without signalling.
        if (owner.stopped || owner.suspended) {
            return;
        }
        hasFlag = true;
        finish();
    }

    @Override
    public final void onNetworkError() {
        // Unlike onErrorCode, a network error signals without setting hasFlag, so isDone stays
        // false.
        if (owner.stopped || owner.suspended) {
            return;
        }
        finish();
    }

    public final void finish() {
        // Signals whatever runner the owner holds now; with no runner, only the request is
        // dropped.
        ImageTask task = owner.taskRunner;
        if (task != null) {
            task.signal();
        }
        request = null;
    }
}
