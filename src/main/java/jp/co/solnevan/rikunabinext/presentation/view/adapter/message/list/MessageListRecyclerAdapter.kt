/*
 * Shows the message thread list. updateList stores the latest dto and bottom-navigation flag and
 * rebinds everything, and getItemCount reads the row count from that dto. Each bound row shows the
 * thread's company, latest message and its date, and forwards a tap to the fragment's callback.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.list

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto
import jp.co.solnevan.rikunabinext.fragment.message.list.MessageListFragment

/**
 * メッセージ一覧 (スレッド一覧) のアダプター
 */
class MessageListRecyclerAdapter(private val fragment: MessageListFragment) :
    RecyclerView.Adapter<MessageListRecyclerAdapter.ViewHolder>() {

    /** 表示中のスレッド一覧 */
    var threadListDto: MessageThreadListDto? = null
        private set

    /** 最後の行の下にボトムナビゲーション分の余白を空けるか */
    private var hasBottomNavigation = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unreadView: View = view.findViewById(R.id.message_list_item_unread)
        val companyView: TextView = view.findViewById(R.id.message_list_item_company)
        val titleView: TextView = view.findViewById(R.id.message_list_item_title)
        val messageView: TextView = view.findViewById(R.id.message_list_item_message)
        val dateView: TextView = view.findViewById(R.id.message_list_item_date)
        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        val bottomSpace: View = view.findViewById(R.id.message_list_item_bottom_space)
    }

    /**
     * 一覧を差し替える。null は空の一覧として扱う
     */
    fun updateList(dto: MessageThreadListDto?, hasBottomNavigation: Boolean) {
        threadListDto = dto
        this.hasBottomNavigation = hasBottomNavigation
        // Rebinds all rows, which also moves the bottom space to the new last row.
        notifyDataSetChanged()
    }

    /**
     * A null dto or a null thread list counts as zero rows.
     */
    override fun getItemCount(): Int = threadListDto?.messageThreadInfoList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_list_item_thread, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because binding only happens for positions below getItemCount, which is
        // zero without a dto.
        val info = threadListDto!!.messageThreadInfoList[position]
        // INVISIBLE keeps the mark's space, so read and unread rows line up.
        holder.unreadView.visibility = if (info.unreadFlag) View.VISIBLE else View.INVISIBLE
        holder.companyView.text = info.companyInfo.officialCompanyName
        holder.titleView.text = info.latestMessageInfo.title
        holder.messageView.text = info.latestMessageInfo.message
        holder.dateView.text = DateFormat.format("yyyy/MM/dd", info.latestMessageInfo.date)
        // With 5 threads and the flag set, only position 4 shows the space.
        holder.bottomSpace.visibility =
            if (hasBottomNavigation && position == itemCount - 1) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so a moved row reports its current
            // position, which can be RecyclerView.NO_POSITION once the row is gone; info is the
            // thread bound earlier.
            fragment.callback?.onThreadSelected(holder.bindingAdapterPosition, info)
        }
    }
}
