/*
 * Defines the generic base for job-list cassette animations. It forwards the context, the
 * container view and the callback to LikeTransitionAnimationHelper, and each subclass supplies a
 * holder for its Data type. Each concrete helper returns a new ViewHolder from createViewHolder.
 * The shown implementations resolve views in initView and fill them in bind, so initView has to
 * run on a root view before bind.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;

/*
 * クラス説明
 * 　N求人情報リストのCassette用アニメーション制御を行う
 *   アイテムのCassette「ViewHolderを継承して画面に関して、ViewHolderを通して制御」を行う
 *   ・求人のアニメーション用制御
 */
public abstract class NListAnimationHelper<Data, ViewHolder extends NListAnimationHelper.ViewHolder<Data>>
        extends LikeTransitionAnimationHelper<Data> {
    /*
     * コンストラクタ
     */
    public NListAnimationHelper(
            Context context,
            ViewGroup cassetteAnimationViewHolder,
            Callback<Data> callback) {
        super(context, cassetteAnimationViewHolder, callback);
    }

    /*
     * 抽象メソッド：アニメーション用のViewHolderを生成して返却
     */
    @NonNull
    public abstract ViewHolder createViewHolder();

    /**
     * Viewとのblinderに関する汎用インターフェース
     *
     * @param <Data>: Cassetteで扱うデータ（EntryのApiのデータなど）を指定
     */
    public interface ViewHolder<Data> {
        /**
         * 初期化のViewの中に対応するitemViewを設定する
         *
         * @param rootView: 汎用的のCassetteで使用するViewを渡す
         */
        void initView(@NonNull View rootView);

        /**
         * Cassetteで使用するViewに対応するDataを設定する
         *
         * @param data: Cassetteで扱うデータ（EntryのApiのデータなど）を渡す
         */

        void bind(@NonNull Data data);
    }
}
