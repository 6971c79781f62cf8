/*
 * Defines the data that each resume row carries, as a sealed set of components. Each component
 * implements small interfaces for the parts it supplies: a title as text or as an id, a message as
 * text or as an id, an icon, or a button listener. Code can read a part through its interface
 * without knowing which component holds it. In the shown code, titleId receives R.string ids.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

sealed class EntryResumeComponent {

    //タイトル取得
    interface TitleInterface {
        val title: String
    }
    interface TitleIdInterface {
        val titleId: Int
    }
    interface MessageInterface {
        val message: String
    }
    interface MessageIdInterface {
        val messageId: Int
    }
    interface IconInterface {
        val icon: Int
    }
    /**
     * Because this extends MessageIdInterface, any button component must also supply a messageId.
     */
    interface ButtonInterface : MessageIdInterface {
        val onItemClickListener: EntryResumeAdapter.OnItemClickListener
    }

    /**
     * One shared instance with no data, used by the divider and footer rows.
     */
    object BlankEntryResumeComponent : EntryResumeComponent()

    class TitleIdComponent(override val titleId: Int) : EntryResumeComponent(), TitleIdInterface

    //タイトルメッセージセット
    class TitleIdAndMessageComponent(
            override val titleId: Int,
            override val message: String) : EntryResumeComponent(), TitleIdInterface, MessageInterface

    class TitleIdAndMessageIdComponent(
            override val titleId: Int,
            override val messageId: Int) : EntryResumeComponent(), TitleIdInterface, MessageIdInterface

    class TitleAndMessageComponent(
            override val title: String,
            override val message: String) : EntryResumeComponent(), TitleInterface, MessageInterface

    class TitleIdAndButtonComponent(
            override val titleId: Int,
            override val messageId: Int,
            override val onItemClickListener: EntryResumeAdapter.OnItemClickListener) : EntryResumeComponent(), TitleIdInterface, ButtonInterface

    /**
     * createCategoryTitleItems passes its icon argument here unchanged.
     */
    class TitleIdAndIconComponent(
            override val titleId: Int,
            override val icon: Int) : EntryResumeComponent(), TitleIdInterface, IconInterface
}
