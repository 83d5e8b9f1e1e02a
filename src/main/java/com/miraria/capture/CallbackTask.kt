package com.miraria.capture

/**
 * The callback receives a String result.
 */
abstract class CallbackTask(host: CaptureHost,
                            key: CaptureKey,
                            @JvmField val callback: (String) -> Unit) : BaseTask(key, host)
