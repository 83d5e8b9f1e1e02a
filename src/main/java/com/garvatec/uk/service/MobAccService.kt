package com.garvatec.uk.service

import accessibility.AccessibilityStatus
import android.view.accessibility.AccessibilityEvent
import com.miraria.capture.EMAccService
import common.Logger

class MobAccService : EMAccService() {
    // region EMAccService

    override fun onConnectedService() {
        Logger.log(this, "onConnectedService")
        // Reports the connection so accessibility status checks see the service as running.
        AccessibilityStatus.onServiceConnected(this)
    }

    /**
     * Events, interruption and destruction are deliberately ignored here.
     */
    override fun onEvent(event: AccessibilityEvent?) {}

    override fun onServiceInterrupt() {}

    override fun onDestroyService() {}

    // endregion EMAccService
}
