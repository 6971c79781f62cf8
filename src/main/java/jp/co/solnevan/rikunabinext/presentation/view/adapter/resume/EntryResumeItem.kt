/*
 * Pairs an EntryResumeItemType with an EntryResumeComponent to make one adapter row, and its
 * companion builds the row lists that screens join together. The field helpers return an empty
 * list for a null or empty message. Otherwise they return the field row followed by a divider,
 * with an optional extra divider in front. DividerItem and FooterItem are shared singletons, so
 * one instance may appear many times in a list.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import android.content.Context
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem

/**
 * The class is open so the DividerItem and FooterItem objects can subclass it.
 */
open class EntryResumeItem(type: EntryResumeItemType, component: EntryResumeComponent)
    : AdapterItem<EntryResumeItemType, EntryResumeComponent>(type, component) {

    // スペース
    object DividerItem : EntryResumeItem(EntryResumeItemType.DIVIDER, EntryResumeComponent.BlankEntryResumeComponent)

    // フッター
    object FooterItem : EntryResumeItem(EntryResumeItemType.FOOTER, EntryResumeComponent.BlankEntryResumeComponent)

    /**
     * Worked shapes: createShortItem(id, "abc", true) gives [Divider, SHORT_ITEM, Divider], while
     * passing false gives [SHORT_ITEM, Divider]. Passing null or "" gives [] whatever withDivider
     * is, because createItemsIfNotEmpty never calls the creator in that case. createLongItem has
     * the same shape but uses LONG_ITEM. createCategoryTitleItems always gives two rows.
     * createWorkHistory builds a new CreateWorkHistory on each call.
     */
    companion object {

        /**
         * 職歴の項目を作成するクロージャ
         */
        fun createWorkHistory(context: Context) = CreateWorkHistory(context)

        /**
         * カテゴリタイトルとスペースのリストを作成する
         * @param titleId タイトルid
         */
        fun createCategoryTitleItems(titleId: Int, icon: Int) = listOf(
                EntryResumeItem(EntryResumeItemType.CATEGORY_TITLE,
                        EntryResumeComponent.TitleIdAndIconComponent(titleId, icon)),
                DividerItem
        )

        /**
         * メッセージが存在する場合に作成する
         * @param titleId タイトルid
         * @param message メッセージ
         * @param creator 作成するItemの配列を返すクロージャ
         */
        fun createItemsIfNotEmpty(titleId: Int, message: String?, creator: (Int, String) -> List<EntryResumeItem>) =
                // メッセージの存在チェック
                if (message == null || message.isEmpty()) {
                    // メッセージが空なので何も作成しない
                    listOf()
                } else {
                    // メッセージが存在するので作成する
                    creator(titleId, message)
                }

        /**
         * ショートフィールドとスペースのリストを作成する
         * @param titleId タイトルid
         * @param message メッセージ(文字列
         */
        fun createShortItem(titleId: Int, message: String?, withDivider: Boolean) =
                createItemsIfNotEmpty(titleId, message) { id, m ->
                    listOf(
                            if (withDivider) DividerItem else null, // スペースタイプの場合はDivider追加
                            EntryResumeItem(EntryResumeItemType.SHORT_ITEM,
                                    EntryResumeComponent.TitleIdAndMessageComponent(id, m)),
                            DividerItem
                    ).filterNotNull()
                }

        /**
         * ロングフィールドとスペースのリストを作成する
         * @param titleId タイトルid
         * @param message メッセージ(文字列
         */
        fun createLongItem(titleId: Int, message: String?, withDivider: Boolean) =
                createItemsIfNotEmpty(titleId, message) { id, m ->
                    listOf(
                            if (withDivider) DividerItem else null, // スペースタイプの場合はDivider追加
                            EntryResumeItem(EntryResumeItemType.LONG_ITEM,
                                    EntryResumeComponent.TitleIdAndMessageComponent(id, m)),
                            DividerItem
                    ).filterNotNull()
                }
    }

}
