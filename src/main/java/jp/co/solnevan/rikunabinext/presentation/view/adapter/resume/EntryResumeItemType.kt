/*
 * Maps each row type to a view holder through its own override of the abstract createViewHolder.
 * The adapter calls this each time it needs a holder for a type. Because the method is abstract,
 * any new constant must supply a holder.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

enum class EntryResumeItemType {
    // ヘッダー部分
    HEADER {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.HeaderViewHolder()
    },
    // カテゴリタイトル
    CATEGORY_TITLE {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.CategoryTitleViewHolder()
    },
    //ショートフィールド
    SHORT_ITEM {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.ShortItemViewHolder()
    },
    //ショートフィールド(ボタンあり)
    SHORT_ITEM_BUTTON {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.ShortItemButtonViewHolder()
    },
    //ロングフィールド
    LONG_ITEM {
        // LONG_ITEM and LONG_TIGHT_ITEM share LongItemViewHolder and differ only in this flag:
        // false here, true for LONG_TIGHT_ITEM.
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.LongItemViewHolder(false)
    },
    //ロングタイトルフィールド
    LONG_ITEM_TITLE_ONLY {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.LongTitleViewHolder()
    },
    // ロングフィールド(間を含めない)
    LONG_TIGHT_ITEM {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.LongItemViewHolder(true)
    },
    // スペース
    DIVIDER {
        override fun createViewHolder(): EntryResumeViewHolder = EntryResumeViewHolder.DividerViewHolder()
    },
    // フッター
    FOOTER {
        // The inferred return type here is FooterViewHolder, a narrower type that still satisfies
        // the abstract signature.
        override fun createViewHolder() = EntryResumeViewHolder.FooterViewHolder()
    };

    // ViewHolderを生成する
    abstract fun createViewHolder(): EntryResumeViewHolder
}
