// Stand-in for the capture SDK's public voice interaction service (the SDK's own class is not in the tree):
// it hands Android's ready and shutdown callbacks to the app's overrides.
package com.miraria.capture

import android.service.voice.VoiceInteractionService

open class EMInnerVisService : VoiceInteractionService() {

    open fun onServiceReady() {}

    open fun onServiceDestroy() {}

    override fun onReady() {
        super.onReady()
        onServiceReady()
    }

    override fun onShutdown() {
        onServiceDestroy()
        super.onShutdown()
    }
}
