/*
 * Shows message records in a RecyclerView, each row with an unread dot, a title and a date, and
 * opens the detail screen on tap. The adapter keeps the list instance the caller passed in and one
 * shared click listener. Each holder reports its position to that listener, which marks the record
 * read before starting the detail activity.
 */
package com.taltania.app.ui.notification

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.message.MessageList
import com.taltania.app.databinding.ItemMessageRecordsBinding
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.taltania.app.ui.notification.detail.NotificationDetailActivity
import com.taltania.app.utils.TimeUtil
import com.qmuiteam.qmui.kotlin.onClick

class NotificationAdapter(private val context: Context, private val messageList: ArrayList<MessageList.Record>) : RecyclerView.Adapter<NotificationAdapter.MessageRecordsHolder>(){

    /**
     * All holders share this one listener; it gets a position and reads the record from
     * messageList at that index.
     */
    private val onItemClickListener: RecyclerItemListener<Int> = object : RecyclerItemListener<Int> {
        override fun onItemSelected(pos: Int) {
            // Only an unread record is changed and redrawn, so tapping an already read item causes
            // no rebind.
            if(!messageList[pos].isRead){
                messageList[pos].isRead = true
                notifyItemChanged(pos)
            }

            val intent = Intent(context, NotificationDetailActivity::class.java)
            // Only the record id is passed, under the key DATA, not the record itself.
            intent.putExtra("DATA",messageList[pos].id)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageRecordsHolder {
        val itemBinding: ItemMessageRecordsBinding = ItemMessageRecordsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MessageRecordsHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: MessageRecordsHolder, position: Int) = holder.bind(messageList[position],onItemClickListener)

    override fun getItemCount(): Int = messageList.size

    class MessageRecordsHolder(private val itemBinding: ItemMessageRecordsBinding) : RecyclerView.ViewHolder(itemBinding.root){
        fun bind(item: MessageList.Record, recyclerItemListener: RecyclerItemListener<Int>){
            itemBinding.apply {
                // The dot is set both ways because holders are reused for other rows.
                if(item.isRead){
                    vRead.visibility = View.GONE
                }else{
                    vRead.visibility = View.VISIBLE
                }
                tvTitle.text = item.title
                tvTime.text = TimeUtil.getStrTimeTen(item.createTime,"yyyy-MM-dd")

                // Debounced click, 1000 ms between clicks
                rl.onClick(1000L) {
                    // layoutPosition is read at click time, not captured at bind, so it matches
                    // the row's current place.
                    recyclerItemListener.onItemSelected(layoutPosition)
                }
            }
        }
    }
}
