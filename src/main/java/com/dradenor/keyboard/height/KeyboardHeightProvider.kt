/*
 * Contract for a screen to report the soft keyboard's current height as an int.
 */
package com.dradenor.keyboard.height

/** A screen that knows the soft keyboard's current height (the getKeyboardInfo action reads it). */
interface KeyboardHeightProvider {
    fun getKeyboardHeight(): Int
}
