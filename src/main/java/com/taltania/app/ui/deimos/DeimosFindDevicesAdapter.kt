/*
 * Lists found Deimos devices in a RecyclerView, one row for each bean in the list passed in.
 * onCreateViewHolder inflates a fresh item binding, onBindViewHolder gives the bean at that
 * position to its holder, and the holder writes the shortened node address into a string template.
 */
package com.taltania.app.ui.deimos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.deimos.DeimosBean
import com.taltania.app.databinding.ItemFindDevicesBinding
import com.taltania.app.utils.EllipsizeUtil

/**
 * The list is kept by reference, not copied. The caller must notify the adapter after changing it.
 */
class DeimosFindDevicesAdapter(private val context: Context, private val deimosList: ArrayList<DeimosBean>) :
    RecyclerView.Adapter<DeimosFindDevicesAdapter.DeimosFindDevicesViewHolder>() {


    class DeimosFindDevicesViewHolder(
        private val itemBinding: ItemFindDevicesBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: DeimosBean) {
            // Passes 6 and 4 to EllipsizeUtil.cutOffAddress and puts the result into
            // activity_scan_deimos_1. The string is resolved through the App instance, not the
            // holder's context.
            itemBinding.tvAddress.text =
                App.getInstance().getString(
                    R.string.activity_scan_deimos_1,
                    EllipsizeUtil.cutOffAddress(item.data.node_address, 6, 4)
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeimosFindDevicesViewHolder {
        ItemFindDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                return DeimosFindDevicesViewHolder(it, context)
            }
    }

    override fun onBindViewHolder(holder: DeimosFindDevicesViewHolder, position: Int) {
        val bean = deimosList[position]
        holder.bind(bean)
    }

    override fun getItemCount(): Int {
        return deimosList.size;
    }
}
