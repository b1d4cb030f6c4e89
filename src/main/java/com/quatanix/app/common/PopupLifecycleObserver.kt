/*
 * Binds a KeyboardAdjustPopup to a lifecycle. Resume installs its target-resizing listener, and
 * pause detaches it after one last measurement. Destroy dismisses the popup and then unregisters
 * this observer from the owner, when one is given.
 */
package com.quatanix.app.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal class PopupLifecycleObserver(private val popup: KeyboardAdjustPopup) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        popup.installLayoutListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        popup.detachListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy(owner: LifecycleOwner?) {
        popup.destroy()
        if (owner != null) {
            owner.lifecycle.removeObserver(this)
        }
    }
}
