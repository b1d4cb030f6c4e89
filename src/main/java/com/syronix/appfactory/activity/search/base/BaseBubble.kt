/*
 * Holds one bubble's geometry (bounds, path, offsets), its label and a private enabled flag, and
 * makes it Parcelable. Only the offsets, label and flag go into a parcel, so a copy read back
 * starts with an empty RectF and Path.
 */
package com.syronix.appfactory.activity.search.base

import android.graphics.Path
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

open class BaseBubble : Parcelable {
    @JvmField
    var bounds: RectF = RectF()
    @JvmField
    var path: Path = Path()
    @JvmField
    var offsetX: Float = 0f
    @JvmField
    var offsetY: Float = 0f
    @JvmField
    var label: String = ""
    private var enabled: Boolean = false

    constructor()

    /**
     * Reads in exactly the order writeToParcel writes: two floats, one string, then one byte where
     * any non-zero value means enabled. Changing either side alone misaligns every later field.
     */
    protected constructor(`in`: Parcel) {
        offsetX = `in`.readFloat()
        offsetY = `in`.readFloat()
        label = `in`.readString().toString()
        enabled = `in`.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(offsetX)
        dest.writeFloat(offsetY)
        dest.writeString(label)
        dest.writeByte((if (enabled) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: BubbleCreator = BubbleCreator()
    }

    class BubbleCreator : Parcelable.Creator<BaseBubble> {
        override fun createFromParcel(parcel: Parcel): BaseBubble {
            return BaseBubble(parcel)
        }

        override fun newArray(size: Int): Array<BaseBubble?> {
            return arrayOfNulls<BaseBubble>(size)
        }
    }
}
