// Stand-in for the capture SDK's public accessibility service (the SDK's own class is not in the tree):
// it hands Android's callbacks to the app's overrides.
package com.miraria.capture

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

abstract class EMAccService : AccessibilityService() {

    abstract fun onConnectedService()

    abstract fun onEvent(event: AccessibilityEvent?)

    abstract fun onServiceInterrupt()

    abstract fun onDestroyService()

    override fun onServiceConnected() {
        super.onServiceConnected()
        onConnectedService()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) = onEvent(event)

    override fun onInterrupt() = onServiceInterrupt()

    override fun onDestroy() {
        onDestroyService()
        super.onDestroy()
    }
}
