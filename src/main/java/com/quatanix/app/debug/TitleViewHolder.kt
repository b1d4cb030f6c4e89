/*
 * Shows only the title of a section row; a null item or null title clears the text.
 */
package com.quatanix.app.debug

import android.content.Context
import android.view.View
import android.widget.TextView
import com.partner.ai.R

class TitleViewHolder(context: Context, itemView: View) : DebugViewHolder(context, itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.debug_key_title)

    override fun bind(data: DebugNewItemData?, position: Int) {
        titleView.text = data?.title
    }

}
