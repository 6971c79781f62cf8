/*
 * Opens an offer message from app indexing. It first shows OfferMessageDispatchFragment for the
 * message id in the launch intent, and when that fragment reports the loaded OfferMessageDetail,
 * it swaps in either the offer detail container or the plain offer detail screen. The
 * dispatchPending flag links the lifecycle steps: onCreate and onActivityResult set it, and
 * onResume consumes it by asking the dispatch fragment to load the detail once. Dialog results are
 * forwarded to whichever fragment is current, and request code 20 returning 3900 restarts the home
 * screen as a new task and closes this one.
 */
package jp.co.solnevan.rikunabinext.activity.offermessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.ResultDialogFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailContainerFragment;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.fragment.offermessage.OfferMessageDispatchFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.GalvaNixDialogDesign;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil;
import jp.co.solnevan.rikunabinext.util.FromLaunchType;

public class AppIndexOfferMessageDetailActivity extends CommonFragmentActivity
        implements ResultDialogFragment.Callback, OfferMessageDispatchFragment.Callback {

    /**
     * Set when a detail load must wait for onResume; cleared once the load starts or the activity
     * leaves for home.
     */
    public boolean dispatchPending = false;

    @Override
    public BaseParentFragment createParentFragment() {
        // Returns a fresh dispatch fragment on each call, the same as createFragment.
        return createFragment();
    }

    @Nullable
    @Override
    public BottomNavigationFragment.Item getNavigationItem() {
        return null;
    }

    @Override
    public CommonFragment createFragment() {
        // IntentのActivityArgumentsからメッセージIDを取得する。
        String messageId = AbTestUtil.SearchResultHopeRegister
                .getActivityArguments(getIntent(), new ActivityArguments()).getMessageId();

        // 取得したメッセージIDを引数として、Fragmentを生成
        Bundle bundle = new Bundle();
        // The message id read above is wrapped in the fragment's own arguments type and written
        // into a new Bundle. The default ActivityArguments handed to the reader carries an empty
        // message id.
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle,
                new OfferMessageDispatchFragment.FragmentArguments(messageId));
        OfferMessageDispatchFragment fragment = new OfferMessageDispatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResult(final int requestCode, final int resultCode, final Intent intent) {
        // ResultDialogFragment.Callbackの処理はセットされているFragmentに丸投げ
        CommonFragment fragment = (CommonFragment) this.currentFragment;
        // A null or non-callback current fragment fails the instanceof test, so the result is
        // dropped without error.
        if (fragment instanceof ResultDialogFragment.Callback) {
            ((ResultDialogFragment.Callback) fragment).onResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onOfferMessageDetail(
            @NonNull final OfferMessageDetail offerMessageDetail) {
        // dispatch処理が終わったので、表示用のFragmentを貼り付ける。

        // NaviTekiの表示方法がC条件かつカテゴリがOPENで、期限内の場合のみコンテナを表示する
        boolean isDelivered = false;
        // Only design variant "C" can lead to the container. Any other value, or null, fails
        // TextUtils.equals and leads to OfferDetailFragment.
        boolean isContainer =
                TextUtils.equals(AbTestUtil.GalvaNixDialogDesign.getOfferDetailDesign(getApplicationContext()), "C");
        // カテゴリがOPEN以外の場合はC条件でもオファー詳細の表示を行う
        if (isContainer
                && RikunabiNextConstants.MessageCategoryType.fromCode(offerMessageDetail.messageCategoryCode)
                        == RikunabiNextConstants.MessageCategoryType.OPEN
                && !AbTestUtil.SearchResultHopeRegister.isBeforeTodayOrClosedDay(
                        offerMessageDetail.openOfferMessage.limitDate, offerMessageDetail.messageCategoryCode)) {
            // Because && short-circuits, openOfferMessage.limitDate is read only for design C with
            // an OPEN category. Example: design C, category OPEN and a limit date not yet passed
            // gives the container; the same case with a passed date falls through to
            // OfferDetailFragment.
            isDelivered = true;
            OfferDetailContainerFragment offerDetailContainerFragment = OfferDetailContainerFragment
                    .newInstance(offerMessageDetail.messageId, FromLaunchType.APP_INDEXING);
            replaceParentFragment(offerDetailContainerFragment, true, false);
        }
        // isDelivered ensures exactly one replaceFragment call per delivered detail. The dispatch screen is
        // not kept on the back stack, so back (or a delete) leaves instead of dispatching again.
        if (!isDelivered) {
            replaceParentFragment(OfferDetailFragment
                    .createInstance(offerMessageDetail.messageId,
                            offerMessageDetail.messageCategoryCode,
                            offerMessageDetail.offerType,
                            true), true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result for request code 20 still marks the dispatch as pending, so onResume
        // reloads the detail once the activity is visible again.
        if (requestCode == 20) {
            if (resultCode == 3900) {
                // ホームActivityにリダイレクト。
                Intent intent = new Intent(this.getApplicationContext(), HomeActivity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK. Used as a pair, they start
                // home in a fresh task and remove this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("DEEP_LINK_LAUNCH", true);

                // ホームActivityを起動。
                startActivity(intent);

                // 自身を終了。
                finish();
                // Cleared so that no reload is attempted for an activity that is finishing.
                this.dispatchPending = false;
                return;
            }
            // 処理を保留する。
            this.dispatchPending = true;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.needToAuthFirst = true;

        // 既にDispatchFragmentが挿入されている場合はdispatchを保留する。
        if ((CommonFragment) this.currentFragment instanceof OfferMessageDispatchFragment) {
            // When the dispatch fragment already exists, for example after recreation, the load is
            // deferred to onResume, which runs after onCreate.
            this.dispatchPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 保留中のdispatch処理を実行する。
        CommonFragment fragment = (CommonFragment) this.currentFragment;
        // The flag is consumed only while the dispatch fragment is current. After a detail screen
        // has replaced it, a pending flag stays set but is not acted on.
        if (fragment instanceof OfferMessageDispatchFragment) {
            if (this.dispatchPending) {
                ((OfferMessageDispatchFragment) fragment).loadOfferMessageDetail();
                // Cleared after starting the load, so later resumes do not load again.
                this.dispatchPending = false;
            }
        }
    }

    /**
     * Activityの引数
     */
    public static class ActivityArguments implements ArgumentsUtil.ActivityArgumentsInterface {

        /**
         * Never null: the no-argument constructor starts it as an empty string, and the Parcelable
         * reader then overwrites it with the parceled value.
         */
        @NonNull
        public String messageId;

        /** public constructor required for Parcel */
        public ActivityArguments() {
            messageId = "";
        }

        public ActivityArguments(@NonNull final String messageId) {
            this.messageId = messageId;
        }

        @NonNull
        public String getMessageId() {
            return this.messageId;
        }
    }
}
