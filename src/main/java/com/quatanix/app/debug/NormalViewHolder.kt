/*
 * Draws a normal debug row with a title, optional content and an optional checkbox; colours and
 * enabled state follow itemEnable.
 */
package com.quatanix.app.debug

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.partner.ai.R

class NormalViewHolder(context: Context, itemView: View) : DebugViewHolder(context, itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.debug_key_title)
    private val contentView: TextView = itemView.findViewById(R.id.debug_key_content)
    private val checkBox= itemView.findViewById(R.id.debug_key_checkbox) as CheckBox

    override fun bind(data: DebugNewItemData?, position: Int) {
        if (data == null) {
            // With null data, the row keeps whatever a previous bind set.
            return
        }
        val isEnable: Boolean = data.itemEnable
        itemView.setEnabled(data.itemEnable)
        checkBox.setEnabled(isEnable)
        if (isEnable) {
            // Enabled rows use c1_2 text, and disabled rows use c1_4.
            titleView.setTextColor(context.getResources().getColor(R.color.c1_2))
            contentView.setTextColor(context.getResources().getColor(R.color.c1_2))
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.c1_4))
            contentView.setTextColor(context.getResources().getColor(R.color.c1_4))
        }
        titleView.text = data.title
        contentView.text = data.content
        // Content is hidden when it is null or empty, so only the title shows.
        contentView.visibility =
            if (TextUtils.isEmpty(data.content)) View.GONE else View.VISIBLE

        checkBox.setVisibility(if (data.showCheckBox) View.VISIBLE else View.GONE)
        checkBox.setChecked(data.checked)
        // The checkbox ignores taps. Its tick comes only from checked on each bind, and the row's
        // click listener handles the tap.
        checkBox.setClickable(false)
    }
}
