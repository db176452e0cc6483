/*
 * Shows a list of TaskBean rows in a RecyclerView. Each holder fills in the name, description,
 * reward, cover and an optional countdown for its item. It sends clicks on its two controls to one
 * shared listener, tagged "task" or "nft", so the listener can tell which control was pressed.
 */
package com.taltania.app.fragment.compute

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.databinding.ItemTaskListBinding
import com.taltania.app.ui.base.listeners.RecyclerItemClickBtnListener
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.TimeUtil
import com.qmuiteam.qmui.kotlin.onClick
import java.util.ArrayList

class TaskListAdapter(private val context: Context, private val chainList: ArrayList<TaskBean>) :
    RecyclerView.Adapter<TaskListAdapter.TaskListHolder>() {

    /**
     * This is lateinit and onBindViewHolder reads it. Call setOnItemClickListener before the first
     * bind, or binding throws.
     */
    private lateinit var onItemClickListener: RecyclerItemClickBtnListener<TaskBean>

    fun setOnItemClickListener(itemClickListener: RecyclerItemClickBtnListener<TaskBean>) {
        this.onItemClickListener = itemClickListener;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListHolder {
        val itemBinding = ItemTaskListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets the adapter's context, not parent.context, and uses it for image
        // loading.
        return TaskListHolder(context, itemBinding)
    }

    override fun onBindViewHolder(holder: TaskListHolder, position: Int) {
        val bean = chainList[position];
        holder.bind(bean, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return chainList.size
    }

    class TaskListHolder(private val context: Context, private val itemBinding: ItemTaskListBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: TaskBean, recyclerItemListener: RecyclerItemClickBtnListener<TaskBean>) {
            itemBinding.tvName.text = item.name
            itemBinding.tvDesc.text = item.description
            itemBinding.tvAmount.text = "${item.oortReward} OORT"

            // If the remaining time is positive, the timer shows and counts down. If it is zero or
            // negative, the timer is hidden.
            val time = TimeUtil.getComputeTaskLongTime(item.endDate)
            // Holders are reused, so both branches set visibility explicitly. Otherwise a row
            // reused from a task with a running timer would keep showing it.
            if(time > 0) {
                itemBinding.ivTimer.visibility = View.VISIBLE
                itemBinding.cdv.visibility = View.VISIBLE
                itemBinding.cdv.start(time)
                // When the countdown reaches zero, the icon and countdown view are hidden, so the
                // row looks the same as a task that had already ended.
                itemBinding.cdv.setOnCountdownEndListener {
                    itemBinding.ivTimer.visibility = View.GONE
                    itemBinding.cdv.visibility = View.GONE
                }
            } else {
                itemBinding.ivTimer.visibility = View.GONE
                itemBinding.cdv.visibility = View.GONE
            }


            ImageLoader.loadDefaultImage(context, item.coverImage,itemBinding.ivCover)

            // The click handlers are set again on each bind, so they refer to the item now shown,
            // not the one the holder showed before it was reused.
            itemBinding.btnStart.onClick {
                recyclerItemListener.onItemSelected(item, "task")
            }

            itemBinding.llViewNft.onClick {
                recyclerItemListener.onItemSelected(item, "nft")
            }
        }


    }

}
