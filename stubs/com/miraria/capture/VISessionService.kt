// Stand-in for the capture SDK's public voice interaction session service base (the SDK's own class is not
// in the tree): a new session is the one the subclass builds for this service.
package com.miraria.capture

import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import android.service.voice.VoiceInteractionSessionService

abstract class VISessionService : VoiceInteractionSessionService() {

    abstract fun getVISession(service: VISessionService): VISession

    override fun onNewSession(args: Bundle?): VoiceInteractionSession = getVISession(this)
}
