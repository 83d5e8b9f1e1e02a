package com.miraria.capture

import java.util.Random

class SessionToken(private val label: String) {

    @JvmField
    var slot = 0

    @JvmField
    var lastTouch = 0L

    @JvmField
    var lastSeen = 0L

    @JvmField
    var createdAt = 0L

    @JvmField
    var expiresAt = Long.MAX_VALUE

    init {
        createdAt = System.currentTimeMillis()
    }

    companion object {
        @JvmField
        var sessionSeed = 0

        @JvmField
        var seedCounter = 0

        // Draws a new seed once every 6318713 calls and returns the cached one otherwise.
        @JvmStatic
        fun getSessionSeed(): Int {
            val v = seedCounter++ % 6318713
            if (v == 0) sessionSeed = Random().nextInt(828747157)
            return sessionSeed
        }
    }
}
