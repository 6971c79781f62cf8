/*
 * Base for screens that show one offer-message detail. A subclass implements bindContent, and
 * build, reload and pause drive it while keeping the loaded, showing and reload flags in step.
 * Shared helpers put text or images into views, hide views with empty values, turn web URLs in
 * text into tappable links, and open URLs in CommonWebViewActivity with the offer's output type
 * and type attached. The nested listeners each hold a creator and a seminar or special entry, pass
 * the fragment's shared tap guard, then call that creator's openWebView.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.activity.CommonWebViewActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.RNNLinkMovementMethod;
import jp.co.solnevan.rikunabinext.presentation.view.image.RNNImageView;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import shared.util.os.bundle.BundleFactory;

/**
 * オファー詳細の基底となるCreator
 */
public abstract class BaseOfferDetailCreator {

    /**
     * セミナークリックリスナー
     */
    public static final class SeminarClickListener implements View.OnClickListener {
        /**
         * 最上位コンテンツとなるCreator
         */
        public BaseOfferDetailCreator creator;
        /**
         * セミナーデータ
         */
        public OfferMessageDetail.Seminar seminar;

        public SeminarClickListener(BaseOfferDetailCreator creator, OfferMessageDetail.Seminar seminar) {
            this.creator = creator;
            this.seminar = seminar;
        }

        @Override
        public void onClick(View v) {
            // When the fragment-wide tap guard refuses the tap, the click is dropped without
            // logging or opening anything.
            if (! OfferDetailFragment.tapGuard.tryTap()) {
                return;
            }

            // The briefing event is logged here and openWebView gets null, so the tap is logged
            // once.
            SCLog.i(creator.context, SCEvents.OFFER.offerBriefingAction);
            creator.openWebView(seminar.titleUrl, null);
        }
    }

    /**
     * セミナー申込クリックリスナー
     */
    public static final class SeminarApplyClickListener implements View.OnClickListener {
        /**
         * 最上位コンテンツとなるCreator
         */
        public BaseOfferDetailCreator creator;
        /**
         * セミナーデータ
         */
        public OfferMessageDetail.Seminar seminar;

        public SeminarApplyClickListener(BaseOfferDetailCreator creator, OfferMessageDetail.Seminar seminar) {
            this.creator = creator;
            this.seminar = seminar;
        }

        @Override
        public void onClick(View v) {
            if (! OfferDetailFragment.tapGuard.tryTap()) {
                return;
            }

            // Opens the entry URL with a null event, so this tap adds no log.
            creator.openWebView(seminar.entryUrl, null);
        }
    }

    /**
     * 特別リンククリックリスナー
     */
    public static final class SpecialClickListener implements View.OnClickListener {
        /**
         * 最上位コンテンツとなるCreator
         */
        public BaseOfferDetailCreator creator;
        /**
         * 特別リンクデータ
         */
        public OfferMessageDetail.Special special;

        public SpecialClickListener(BaseOfferDetailCreator creator, OfferMessageDetail.Special special) {
            this.creator = creator;
            this.special = special;
        }

        @Override
        public void onClick(View v) {
            if (!OfferDetailFragment.tapGuard.tryTap()) {
                return;
            }

            // Logged here rather than through openWebView, whose event argument is null.
            SCLog.i(creator.context, SCEvents.OFFER.offerSpecialInfoAction);
            creator.openWebView(special.url, null);
        }
    }

    /**
     * Activityインスタンス
     */
    public Context context;

    /**
     * スクロール領域
     */
    public ViewGroup container;

    /**
     * スクロール領域へ表示するコンテンツとなるView
     */
    public View contentView;

    /**
     * フッター領域
     */
    public View footerView;

    /**
     * 表示対象のオファーメッセージ詳細
     */
    public OfferMessageDetail offerMessageDetail;

    /**
     * ボトム領域を表示し続けるか
     */
    public boolean keepBottomSpace = false;

    /**
     * 値がバインド済みかどうか
     */
    public boolean loaded = false;

    /**
     * Viewが表示中かどうか
     */
    public boolean showing = false;

    /**
     * 画面遷移(ヘッダーのナビゲーション)を有効にするか
     */
    public boolean navigationEnabled = true;

    /**
     * 再表示時に作り直すか
     */
    public boolean needsReload = false;

    /**
     * 遷移先から戻った時に作り直すか
     */
    public boolean returnOfferList = false;


    public BaseOfferDetailCreator(Context context, ViewGroup container, View contentView, View footerView, OfferMessageDetail detail) {
        this.context = context;
        this.container = container;
        this.contentView = contentView;
        this.footerView = footerView;
        this.offerMessageDetail = detail;
    }

    /**
     * 値のバインド
     */
    public abstract void bindContent();

    /**
     * 表示を組み立てる: bindContent adds the content to the container, then onBound runs.
     */
    public void build() {
        bindContent();
        // Both flags are set before onBound, so an override of onBound already sees loaded and
        // showing as true.
        loaded = true;
        showing = true;
        onBound();
    }

    /**
     * 作り直す: the container (a ScrollView) holds one child, so the old content is removed
     * before it is bound again.
     */
    public void reload() {
        // Both reload flags are cleared first; build then sets loaded and showing again.
        needsReload = false;
        returnOfferList = false;
        // onReleased runs while the old views are still in the container, before they are removed.
        onReleased();
        container.removeAllViews();
        build();
    }

    /**
     * 画面の一時停止
     */
    public void pause() {
        // Only showing is cleared; loaded stays true and nothing bound is undone.
        showing = false;
    }

    /**
     * バインド後に実行
     */
    public void onBound() {
    }

    /**
     * 解放時に実行
     */
    public void onReleased() {
    }

    /**
     * ブラウザで開く
     */
    public void openWebView(String url, @Nullable SCEvent event) {
        // context must be an Activity here, since it is cast and handed to launch.
        Activity activity = (Activity) context;

        Bundle param = BundleFactory.createStringBundle("url", url);

        // The output type is resolved from both the message category code and the offer type code
        // of the detail being shown.
        param.putSerializable("offerOutputType",
                RikunabiNextConstants.OfferOutputType.resolveOutputType(
                        offerMessageDetail.messageCategoryCode,
                        offerMessageDetail.offerType
                )
        );
        param.putSerializable("offerType", RikunabiNextConstants.OfferType.fromCode(offerMessageDetail.offerType));
        // The opened page always gets navigation disabled, whatever navigationEnabled holds.
        param.putBoolean("arguments_key_navigation_disabled", true);
        // isReply is true only for the two reply-form events; for example a null event or
        // offerBriefingAction gives false.
        param.putBoolean("isReply", event == SCEvents.OFFER.offerToReplyFormAction || event == SCEvents.MESSAGE.ap402ToReplyMessageFormAction);
        CommonWebViewActivity.launch(activity, param);

        // The event is logged after the launch; with null nothing is logged.
        if (event != null) {
            SCLog.i(context, event);
        }
    }

    /**
     * リンクタップ
     */
    public void bindLinks(@NonNull TextView tv, @Nullable RNNLinkMovementMethod.OnClickUrlListener listener) {
        // Only web URLs become links; other patterns in the text stay plain.
        Linkify.addLinks(tv, Linkify.WEB_URLS);
        // 共有インスタンスを生成して使い回す
        if (RNNLinkMovementMethod.instance == null) {
            RNNLinkMovementMethod.instance = new RNNLinkMovementMethod();
        }
        RNNLinkMovementMethod movementMethod = RNNLinkMovementMethod.instance;
        // The listener is stored on the shared instance, so the one from the latest call is the
        // one in effect for every TextView using that instance.
        movementMethod.urlClickListener = listener;
        tv.setMovementMethod(movementMethod);
    }

    /**
     * カスタムバインド(文字列用)
     */
    public void bindText(View view, String value) {
        // Passes no token and image id 0, which only matter when the view is an RNNImageView.
        bindValue(view, value, null, 0);
    }

    /**
     * カスタムバインド(全般)
     * <p>
     * value が文字列、 view がTextです。
     * value がURL、 view がImageであれば、画像を利用します。
     * value が空であれば view を非表示にします。
     */
    public void bindValue(View view, String value, String uriToken, int defaultImageId) {
        // Null and empty strings both hide the view with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            // TextView is checked first; a view of any other type is left unchanged.
            if (view instanceof TextView) {
                ((TextView) view).setText(value);
            } else if (view instanceof RNNImageView) {
                RNNImageView iv = (RNNImageView) view;
                // Uri, token and default image id are all set before loadImage is called.
                iv.setUri(value);
                iv.setToken(uriToken);
                iv.setDefaultImageId(defaultImageId);
                iv.loadImage();
            }
        }
    }

    /**
     * フッター隙間領域の表示
     */
    public int applyBottomSpace(View content) {
        View spaceView = content.findViewById(R.id.bottom_navigation_space);
        // INVISIBLE hides the spacer but keeps its height in the layout; GONE removes that space.
        if (keepBottomSpace) {
            spaceView.setVisibility(View.INVISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }

        // Returns the dummy layout's visibility as View.VISIBLE, INVISIBLE or GONE, letting the
        // caller tell whether that area takes space.
        return content.findViewById(R.id.under_action_button_layout_dummy).getVisibility();
    }
}
