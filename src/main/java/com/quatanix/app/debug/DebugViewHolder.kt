/*
 * Base holder for debug rows. The view must be non-null, and subclasses use context for resources
 * when binding.
 */
package com.quatanix.app.debug

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DebugViewHolder(mContext:Context,view:View?):RecyclerView.ViewHolder(view!!) {


    protected val context =  mContext

    abstract fun bind(data:DebugNewItemData?,position:Int)

}
