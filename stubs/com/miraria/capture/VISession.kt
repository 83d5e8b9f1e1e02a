// Stand-in for the capture SDK's public voice interaction session (the SDK's own class is not in the tree).
package com.miraria.capture

import android.service.voice.VoiceInteractionSession

open class VISession(service: VISessionService) : VoiceInteractionSession(service)
