/*
 * Drives a job list whose jobs were searched by explicit IDs: it runs the job search and the fetch
 * of the member's saved job IDs, and it sends a one-item add or delete request when a row is
 * toggled. Results go out through the Callback listener and, for toggles, through the abstract
 * onJobAdded and onJobRemoved. addedJobIds is the shared record of saved IDs: search() and
 * loadJobIds() replace it wholesale through replaceAddedJobIds, while toggle results only add or
 * remove one ID. Each task field doubles as an in-flight guard, and destroy() must come last,
 * since the search, fetch and toggle entry points return early once released is set.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;


import calvizo.core.util.ToastUtil;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

/**
 * IDが明確に指定された条件で検索されたJOBのための「きになる」一覧・「ハート」のHelper<br/>
 */
public abstract class IdSpecifiedResultListHelper implements CommonNListItemEventCallback {

    /**
     * Set only by destroy(). Once it is true, search(), loadJobIds() and onEntryToggle() do
     * nothing, and results of pending requests are dropped.
     */
    public boolean released;

    /**
     * Set to null by destroy(), so nothing may use it after release.
     */
    @Nullable
    public Context context;

    /**
     * リスナー<br/>
     * 状態変化が発生した場合、このリスナーに通知する<br/>
     */
    @Nullable
    public Callback callback;

    /**
     * Set to true by destroy() and back to false at the start of search() and loadJobIds(). Every
     * request callback checks it together with released and ignores its result while it is true.
     */
    public boolean invalidated;

    /**
     * 追加されたJOB ID
     */
    @NonNull
    public final List<String> addedJobIds;

    /**
     * Non-null only while a search request is running. search() refuses to start a second one, and
     * each finished path sets it back to null.
     */
    @Nullable
    public ApiTask<TotalSearchResult> searchTask;

    /**
     * Non-null while an add request is running. It blocks further adds for every item, not only
     * the item being added.
     */
    @Nullable
    public WebApiTask<Void> additionTask;

    /**
     * Non-null while a delete request is running. It blocks further deletes for every item, not
     * only the item being deleted.
     */
    @Nullable
    public WebApiTask<Void> deleteTask;

    /**
     * Non-null while the saved-ID fetch is running. loadJobIds() will not start another until it
     * is cleared.
     */
    @Nullable
    public ApiTask<List<String>> jobIdsTask;

    /**
     * 読み込み中フラグ
     */
    public boolean loading;

    /**
     * 読み込み済みフラグ<br/>
     * 一旦初回読み込みを終えると{@code true}が設定される<br/>
     */
    public boolean loaded;

    /**
     * Keeps the activity as the Context for network checks, database access and toasts. All flags
     * start false and the ID list starts empty.
     */
    public IdSpecifiedResultListHelper(@NonNull BaseFragmentActivity activity, @Nullable Callback callback) {
        this.context = activity;
        this.callback = callback;

        released = false;
        invalidated = false;

        addedJobIds = new ArrayList<String>();

        loading = false;
        loaded = false;
    }

    /**
     * {@link IdSpecifiedResultListHelper}からの状態変化を通知するinterface<br/>
     */
    public interface Callback {

        /**
         * CommonNList JOBリストへのAPI呼び出しが終了した場合に呼ばれる<br/>
         *
         * @param totalSearchResult 取得したアイテム
         */
        void onSearchResult(TotalSearchResult totalSearchResult);

        /**
         * CommonNList JOBリストへのAPI呼び出し後にヒット0だった場合に呼ばれる
         */
        void onNoResults();

        /**
         * きになるリストから初期化でjobIdの一覧を取得したときのcallback
         * エラー、キャンセル時も呼ばれる
         */
        void onJobIdsFinished();

        /**
         * 処理キャンセル時に通知される<br/>
         */
        void onCancelled();

        /**
         * エラー発生時に通知される<br/>
         * @param type 種別
         * @param detail 詳細
         */
        void onError(final int type, final int detail);

        /**
         * 通信エラーが発生したことを通知する
         */
        void onLoadFailed(final @NonNull LoadType loadType);

        /**
         * {@link CommonNListJobEntry}のクリックを通知する
         * @param view {@link View}
         * @param entry {@link CommonNListJobEntry}
         */
        void onJobClicked(final View view, final CommonNListJobEntry entry);

        /**
         * 「きになる」済みのJOB IDの一覧が変化した場合に通知される<br/>
         * 会員情報が無い場合は{@code null}が渡される<br/>
         *
         * @param addedJobIds JOB IDのリスト
         */
        void onAddedJobIdsChanged(final List<String> addedJobIds);

    }

    /**
     * 読み込み種別
     */
    public static enum LoadType {
        FULL,                   // 一覧とお気に入り
        TORVANO_JOB_ID_LIST,   // お気に入りのみ
        DELETE_FROM_TORVANO_LIST,  // お気に入りの更新（削除）
        ADD_JOB_TO_TORVANO_LIST,   // お気に入りの更新（追加）
    }

    /**
     * For a logged-in member, sends a one-entry add or delete request for the item. The toggled
     * view is made unclickable first, and it is made clickable again when the request cannot be
     * sent, fails or is cancelled.
     */
    @Override
    public void onEntryToggle(final View v, final CommonNListJobEntry item, int position, boolean isAdd) {
        // After destroy() the context is null, so the method must stop before the login check uses
        // it.
        if (released) {
            return;
        }

        if (!MastersUtil.isMemberLoggedIn(context)) {
            // ログアウト時は何もしない
            return;
        }

        // UIを封じて、処理終了後に封印を解除する
        v.setClickable(false);

        // isAdd picks the branch: false sends a delete request, true sends an add request. Each
        // branch has its own task guard.
        if (!isAdd) {
            // きになる解除

            if (released) {
                // 既に破棄済みの場合は何もしない
                return;
            }

            // With no network the request is not sent. The listener gets onLoadFailed with the
            // delete type, and the view is enabled again.
            if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(context)) {
                // ネットワーク未接続時はエラー
                if (callback != null) {
                    callback.onLoadFailed(LoadType.DELETE_FROM_TORVANO_LIST);
                }
                v.setClickable(true);
                return;
            }

            // A delete for any item is already in flight, so this toggle is dropped and the view
            // is enabled again.
            if (null != deleteTask) {
                // 既に実行済みの場合は何もしない
                v.setClickable(true);
                return;
            }

            // The delete request carries a one-entry list built from the item's corpCode,
            // windowCode and jobId.
            ArrayList<TorvanoDeleteEntity> list = new ArrayList<TorvanoDeleteEntity>();
            TorvanoDeleteEntity entity =
                    new TorvanoDeleteEntity(item.corpCode, item.windowCode, item.jobId);
            list.add(entity);
            deleteTask = WebApiRepository.deleteTorvano(
                    context, new TorvanoDeleteRequest(context, list),
                    new WebApiTaskCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Void v1 = (Void) result;
                            // After destroy() the result is dropped. destroy() has already
                            // cancelled and cleared deleteTask.
                            if (released || invalidated) {
                                return;
                            }
                            // Only the first matching ID is removed; nothing changes if it is
                            // absent.
                            addedJobIds.remove(item.jobId);
                            // Passes the live addedJobIds list itself, so the listener sees any
                            // later change to it.
                            if (callback != null) {
                                callback.onAddedJobIdsChanged(addedJobIds);
                            }
                            // The subclass hook runs after the listener has seen the shrunken ID
                            // list. The view is not re-enabled on success.
                            onJobRemoved(item);
                            deleteTask = null;
                        }

                        @Override
                        public void onError(WebApiTask.ErrorCode errType,
                                jp.co.solnevan.rikunabinext.data.entity.api.Error e) {
                            if (released || invalidated) {
                                return;
                            }
                            v.setClickable(true);
                            // A CLIENT error is matched against the delete bad-request values,
                            // with SERVER as the fallback, and the toast shows that value's
                            // message. Any other error type shows the generic delete-failure text.
                            if (errType == WebApiTask.ErrorCode.CLIENT) {
                                TorvanoDeleteBadRequest req = WebApiBadRequest
                                        .findBadRequestOrDefault(TorvanoDeleteBadRequest.values(), e,
                                                TorvanoDeleteBadRequest.SERVER);
                                ToastUtil.showToast(context, req.getMessageId());
                            } else {
                                ToastUtil.showToast(context, R.string.exam_delete_failure);
                            }
                            deleteTask = null;
                        }

                        @Override
                        public void onCancelled() {
                            if (released || invalidated) {
                                return;
                            }
                            // UIを復活させる
                            v.setClickable(true);
                            deleteTask = null;
                        }
                    }
            );
        } else {
            // きになる追加

            if (released) {
                // 既に破棄済みの場合は何もしない
                return;
            }

            // With no network the request is not sent. The listener gets onLoadFailed with the add
            // type, and the view is enabled again.
            if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(context)) {
                // ネットワーク未接続時はエラー
                if (callback != null) {
                    callback.onLoadFailed(LoadType.ADD_JOB_TO_TORVANO_LIST);
                }
                v.setClickable(true);
                return;
            }

            // An add for any item is already in flight, so this toggle is dropped and the view is
            // enabled again.
            if (null != additionTask) {
                // 既に実行済みの場合は何もしない
                v.setClickable(true);
                return;
            }

            ArrayList<TorvanoAdditionEntity> list = new ArrayList<TorvanoAdditionEntity>();
            // The entry is built from the item's IDs and its title's setting name, employment code
            // and welcomeNew flag. welcomeNew is unboxed, so it must not be null. The last
            // argument is passed as null.
            final TorvanoAdditionEntity entity = new TorvanoAdditionEntity(
                    item.corpCode, item.windowCode, item.jobId,
                    item.title.settingName, item.title.employmentCode, item.title.welcomeNew.booleanValue(), null);

            list.add(entity);
            additionTask = WebApiRepository.addTorvano(
                    context, new TorvanoAdditionRequest(context, list),
                    new WebApiTaskCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Void v1 = (Void) result;
                            if (released || invalidated) {
                                return;
                            }
                            // Records a tracking event with the member ID and the job ID before
                            // the animation starts.
                            SPUtil.PushPermission.trackCriteoEventWithId(MastersUtil.getMemberId(context), "72liaf", item.jobId, 1);

                            // アニメーション終了後に追加済みJOB IDへ反映する
                            AnimationDrawable anim =
                                    (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.animation_list_favorite);
                            // The drawable is cast to AnimationDrawable, and the toggled view is
                            // cast to ImageView below, so the toggle view must be an ImageView.
                            AnimationDrawableNoticeEnd anim2 = new AnimationDrawableNoticeEnd(anim, true);
                            anim2.animationStateListener = new AnimationDrawableNoticeEnd.OnAnimationStateListener() {
                                @Override
                                public void onAnimationEnd() {
                                    // The ID enters addedJobIds only when the favorite animation
                                    // ends, not when the server answers. A duplicate add would
                                    // leave the ID in the list twice.
                                    addedJobIds.add(item.jobId);
                                    if (callback != null) {
                                        callback.onAddedJobIdsChanged(addedJobIds);
                                    }
                                }
                            };
                            ((ImageView)v).setImageDrawable(anim2);
                            anim2.start();

                            // The subclass hook runs right away, before the animation ends and so
                            // before addedJobIds contains the new ID.
                            onJobAdded(entity);

                            // Cleared at once, so another add can start while the animation of
                            // this one is still running.
                            additionTask = null;
                        }

                        @Override
                        public void onError(WebApiTask.ErrorCode errType,
                                jp.co.solnevan.rikunabinext.data.entity.api.Error e) {
                            if (released || invalidated) {
                                return;
                            }
                            v.setClickable(true);
                            // A CLIENT error is mapped to an add bad-request value, falling back
                            // to SERVER, and its message is toasted. Any other error type shows
                            // the generic add-failure text.
                            if (errType == WebApiTask.ErrorCode.CLIENT) {
                                TorvanoAdditionBadRequest req = WebApiBadRequest
                                        .findBadRequestOrDefault(TorvanoAdditionBadRequest.values(), e,
                                                TorvanoAdditionBadRequest.SERVER);
                                ToastUtil.showToast(context, req.getMessageId());
                            } else {
                                ToastUtil.showToast(context, R.string.exam_add_failure);
                            }
                            additionTask = null;
                        }

                        @Override
                        public void onCancelled() {
                            if (released || invalidated) {
                                return;
                            }
                            // UIを復活させる
                            v.setClickable(true);
                            additionTask = null;
                        }
                    }
            );
        }
    }

    /**
     * JOB「きになる」追加時に通知される<br/>
     * @param entity 追加情報
     */
    public abstract void onJobAdded(final TorvanoAdditionEntity entity);

    /**
     * JOB「きになる」解除時に通知される<br/>
     *
     * @param item 解除情報
     */
    public abstract void onJobRemoved(final CommonNListJobEntry item);

    /**
     * Forwards row clicks to the listener. This has no released check, but after destroy() the
     * callback is null, so nothing is sent.
     */
    @Override
    public void onEntryClick(final View v, final CommonNListJobEntry item, int position) {
        if (callback != null) {
            callback.onJobClicked(v, item);
        }
    }

    /**
     * 保持しているContextとCallbackを解放し、実行中のタスクをキャンセルする<br/>
     */
    public void destroy() {
        // Sets released first so that request callbacks arriving while the tasks are being
        // cancelled see it and return.
        released = true;
        context = null;
        callback = null;

        invalidated = true;

        // Each task is cancelled through MastersUtil and then cleared, so the in-flight guards no
        // longer block anything.
        MastersUtil.cancelApiTask(this.searchTask);
        searchTask = null;
        MastersUtil.cancelApiTask(this.jobIdsTask);
        jobIdsTask = null;
        MastersUtil.cancelWebApiTask(this.additionTask);
        additionTask = null;
        MastersUtil.cancelWebApiTask(this.deleteTask);
        deleteTask = null;
    }

    /**
     * アイテム一覧の取得を行う<br/>
     *
     * @param condition {@link SearchCondition}
     */
    public void search(@NonNull SearchCondition condition) {
        if (released) {
            return;
        }
        // While a search is loading, further calls are ignored. loading is reset when the request
        // ends.
        if (loading) {
            return;
        }

        // loaded drops to false until this search succeeds, and invalidated is reset so the new
        // results are accepted.
        loading = true;
        loaded = false;
        invalidated = false;

        // With no network the listener gets onLoadFailed(FULL), and loading is cleared so that a
        // later call can retry.
        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(context)) {
            // ネットワーク未接続時はエラー
            if (callback != null) {
                callback.onLoadFailed(LoadType.FULL);
            }
            loading = false;
            return;
        }
        if (released) {
            // 既に破棄済みの場合は何もしない
            return;
        }
        if (null != searchTask) {
            // 既に実行済みの場合は何もしない
            return;
        }
        // Local adapter that ends the search. Inside the anonymous classes below, the name
        // callback means this local object, so the outer listener has to be reached through
        // IdSpecifiedResultListHelper.this.callback.
        final ApiTask.ApiTaskCallback callback = new ApiTask.ApiTaskCallback() {
            @Override
            public void onSuccess(Object result) {
                final TotalSearchResult totalSearchResult = (TotalSearchResult) result;
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onSearchResult(totalSearchResult);
                }
                // loading and loaded change only after the listener has handled the result.
                loading = false;
                loaded = true;

            }
            @Override
            public void onError(int type, int detail) {
                // The error and cancel methods only clear loading, but the request callbacks below
                // never route errors or cancels here.
                loading = false;
            }
            @Override
            public void onCancelled() {
                loading = false;
            }
        };
        searchTask = WebApiService.searchJobsWithLimit(context, condition, new ApiTask.ApiTaskCallback() {
            @Override
            public void onSuccess(Object result) {
                final TotalSearchResult totalSearchResult = (TotalSearchResult) result;
                if (released || invalidated) {
                    return;
                }
                // A zero total clears addedJobIds and sends onNoResults instead of onSearchResult.
                // In this case loaded stays false.
                if (totalSearchResult.total == 0) {
                    replaceAddedJobIds(IdSpecifiedResultListHelper.this, null);
                    if (IdSpecifiedResultListHelper.this.callback != null) {
                        IdSpecifiedResultListHelper.this.callback.onNoResults();
                    }
                    searchTask = null;
                    loading = false;
                    return;
                }

                // お気に入りのアイテムをお気に入りのSetに追加
                // こことloadJobIds()の取得成功時でしか、addedJobIdsの値は置き換えない
                // それ以外のタイミングではaddとremoveのみ実行するようにする
                ArrayList<String> list = new ArrayList<String>();
                // Only jobs flagged examinationAlreadyAdd are counted as saved. For example, jobs
                // A (flagged), B (not flagged) and C (flagged) give addedJobIds = [A, C].
                for (final CommonNListJobEntry e : totalSearchResult.jobs) {
                    if (e.examinationAlreadyAdd) {
                        list.add(e.jobId);
                    }
                }
                // onAddedJobIdsChanged is not sent on this path; the listener sees the result
                // through onSearchResult.
                replaceAddedJobIds(IdSpecifiedResultListHelper.this, list);
                if (callback != null) {
                    // Goes through the local adapter, which calls onSearchResult and then sets
                    // loading false and loaded true.
                    callback.onSuccess(totalSearchResult);
                }
                searchTask = null;
            }
            @Override
            public void onError(int type, int detail) {
                if (released || invalidated) {
                    return;
                }
                // Errors go to the listener unchanged. loaded stays false, and loading is cleared
                // so that the search can be retried.
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onError(type, detail);
                }
                searchTask = null;
                loading = false;
            }
            @Override
            public void onCancelled() {
                if (released || invalidated) {
                    return;
                }
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onCancelled();
                }
                searchTask = null;
                loading = false;
            }
        });
    }

    /**
     * きになる一覧の情報を取得する<br/>
     * UIは表示しない<br/>
     * お気に入り追加アクションで必要となる情報を取得するため利用する<br/>
     */
    public void loadJobIds() {
        if (released) {
            return;
        }

        // Reset so that the result of the new fetch is accepted.
        invalidated = false;

        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(context)) {
            // ネットワーク未接続時はエラー
            if (callback != null) {
                callback.onLoadFailed(LoadType.TORVANO_JOB_ID_LIST);
            }
            loading = false;
            return;
        }

        // The listener gets onJobIdsFinished whether the fetch succeeds, fails or is cancelled. It
        // does not get it on a network failure, when released or invalidated is set, or when a
        // fetch is already running.
        final ApiTask.ApiTaskCallback callback = new ApiTask.ApiTaskCallback() {
            @Override
            public void onSuccess(Object result) {
                final List<String> list = (List<String>) result;
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onJobIdsFinished();
                }
            }
            @Override
            public void onError(int type, int detail) {
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onJobIdsFinished();
                }
            }
            @Override
            public void onCancelled() {
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onJobIdsFinished();
                }
            }
        };
        if (released) {
            // 既に破棄済みの場合は何もしない
            return;
        }
        if (null != jobIdsTask) {
            // 既に実行済みの場合は何もしない
            return;
        }

        // Reads the stored member from the local database. Its token is needed for the fetch.
        final MemberDao memberDao = new MemberDao(context);
        MemberDto memberDto = memberDao.getMember();
        // Without a valid member, the listener gets onAddedJobIdsChanged(null) and then
        // onJobIdsFinished. No request is made, and addedJobIds is left as it was.
        if (!MastersUtil.isMemberValid(memberDto)) {
            if (this.callback != null) {
                this.callback.onAddedJobIdsChanged(null);
                this.callback.onJobIdsFinished();
            }
            return;
        }
        jobIdsTask = WebApiService.getTorvanoJobIds(context, memberDto.token, new ApiTask.ApiTaskCallback() {
            @Override
            public void onSuccess(Object result) {
                List<String> list = (List<String>) result;
                if (released || invalidated) {
                    return;
                }
                // The fetched list replaces addedJobIds, and the listener then gets the live list
                // before onJobIdsFinished.
                replaceAddedJobIds(IdSpecifiedResultListHelper.this, list);
                if (IdSpecifiedResultListHelper.this.callback != null) {
                    IdSpecifiedResultListHelper.this.callback.onAddedJobIdsChanged(addedJobIds);
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
                jobIdsTask = null;
            }
            @Override
            public void onError(int type, int detail) {
                if (released || invalidated) {
                    return;
                }
                if (callback != null) {
                    callback.onError(type, detail);
                }
                jobIdsTask = null;
                loading = false;
            }
            @Override
            public void onCancelled() {
                if (released || invalidated) {
                    return;
                }
                if (callback != null) {
                    callback.onCancelled();
                }
                jobIdsTask = null;
                loading = false;
            }
        });
    }

    /**
     * Clears the helper's list and then copies in the given IDs. A null list leaves it empty, and
     * duplicate IDs are kept as given.
     */
    public static void replaceAddedJobIds(IdSpecifiedResultListHelper helper, List<String> list) {
        helper.addedJobIds.clear();
        if (list != null) {
            helper.addedJobIds.addAll(list);
        }
    }
}
