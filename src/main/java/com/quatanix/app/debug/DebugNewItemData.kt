package com.quatanix.app.debug

/**
 * Data for one debug row. A non-zero number makes it a normal row, and click receives the item and
 * its position.
 */
data class DebugNewItemData(
    var title: String?,
    var content: String? = null,
    val showCheckBox: Boolean = false,
    val number: Int = 0,
    var checked: Boolean = false,
    val itemEnable: Boolean = true,
    private val isLoad:Boolean = false,
    val click:((DebugNewItemData,Int) -> Unit)? = null,
    private val type:Int =0,
    val width:Int = 4

)
