/*
 * RecyclerView adapter for a debug list of DebugNewItemData rows. getItemViewType picks a normal
 * row when number is non-zero and a title row otherwise, and createItemViewHolder inflates the
 * matching holder. bindItem then attaches the click callback and enabled state before the holder
 * draws the row. setItems replaces the list without notifying, so refresh must be called after it.
 */
package com.quatanix.app.debug

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.partner.ai.R

class DebugItemAdapter(mContext:Context):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context =  mContext


    private val items = ArrayList<DebugNewItemData>()


    fun setItems(list: List<DebugNewItemData>?) {
        items.clear()
        items.addAll(list!!)
    }

    fun refresh(){
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(group:ViewGroup,i:Int): RecyclerView.ViewHolder {
        return  createItemViewHolder(group,i)
    }

    override fun onBindViewHolder(holder:RecyclerView.ViewHolder,i:Int) {
        bindItem(holder as DebugViewHolder , i)
    }

    fun createItemViewHolder(parent:ViewGroup, viewType:Int): DebugViewHolder {
        val viewHolder: DebugViewHolder
        // Any type other than type_normal gets a title holder.
        if (viewType == type_normal) {
            viewHolder = NormalViewHolder(
                context,
                View.inflate(context, R.layout.debug_item_normal_layout, null)
            )
        } else {
            viewHolder = TitleViewHolder(
                context,
                View.inflate(context, R.layout.debug_item_title_layout, null)
            )
        }
        return viewHolder
    }


    fun bindItem(holder: DebugViewHolder, i: Int) {
        val item = items.get(i)
        // The listener captures the item and position at bind time and passes them to the item's
        // click callback; a null click does nothing.
        holder.itemView.setOnClickListener { v -> onItemClick(item,i,v) }
        holder.itemView.setEnabled(item.itemEnable)
        holder.bind(item, i)
    }

    private fun onItemClick(
        debugItemData: DebugNewItemData,
        i: Int,
        view: View
    ) {
        debugItemData.click?.invoke(debugItemData,i);
    }


    override fun getItemViewType(i:Int):Int {
        // For example, number 3 gives type_normal (1), while the default number 0 gives type_title
        // (0).
        if(items[i].number != 0){
            return type_normal
        }
        return type_title
    }


    companion object {

        private val type_normal = 1

        private val type_title = 0
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
