package com.miraria.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.concurrent.Semaphore

class CaptureWorker(host: CaptureHost, private val scheduler: CaptureListener, semaphore: Semaphore) : AbstractTimedTask(host, AppConfig.Sync.descriptor(), SyncCallback(semaphore, host, scheduler)) {
    override fun buildRequest(): Scheduler {
        return scheduler
    }

    class Job(contextSource: ContextSource) : BaseWorker(contextSource, AppConfig.Sync.descriptor().id(), (decode("", AndroidCharacter.getMirror('0').code - 44) as java.lang.String).intern()) {
        companion object {
            private var decodeRound = 0
            private var decodeTurn = 1

            // Keys of the two half-rounds of the string decoder
            private var secondAddend: Char = '\uB0BA'
            private var secondKey: Char = '\u5777'
            private var firstAddend: Char = '\u5112'
            private var firstKey: Char = '\u1CD0'

            // Decodes the string two chars at a time in 16 rounds; the round step is resolved by reflection
            private fun decode(encoded: String?, length: Int): String {
                if (encoded != null) {
                    decodeTurn = (decodeRound + 7) % 128
                }
                val chars = encoded!!.toCharArray()
                val position = IntHolder()
                val decoded = CharArray(chars.size)
                position.value = 0
                val block = CharArray(2)

                while (position.value < chars.size) {
                    decodeRound = (decodeTurn + 71) % 128
                    block[0] = chars[position.value]
                    block[1] = chars[position.value + 1]
                    var sum = 58224
                    var failure: Throwable? = null
                    var round = 0
                    while (round < 16) {
                        val high = block[1]
                        val low = block[0]
                        val mixed = (low.code + sum) xor ((low.code shl 4) + (firstAddend.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                        val shifted = low.code ushr 5
                        try {
                            val args = arrayOf<Any?>(high.code, mixed, shifted, firstKey.code)
                            var step: Any? = MethodResolver.lookup(-1768946575)
                            if (step == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                step = MethodResolver.resolve((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1, (16515 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(), 34 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1), 531854260, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                            }
                            block[1] = (step as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            failure = e
                            break
                        }
                        val next = block[0]
                        val mixedNext = (block[1].code + sum) xor ((block[1].code shl 4) + (secondAddend.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                        val shiftedNext = block[1].code ushr 5
                        try {
                            val args = arrayOf<Any?>(next.code, mixedNext, shiftedNext, secondKey.code)
                            var step: Any? = MethodResolver.lookup(-1768946575)
                            if (step == null) {
                                step = MethodResolver.resolve(ExpandableListView.getPackedPositionGroup(0L), (16516 - (Process.myTid() shr 22)).toChar(), 33 - (ViewConfiguration.getScrollDefaultDelay() shr 16), 531854260, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                            }
                            block[0] = (step as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            failure = e
                            break
                        }
                        sum -= 40503
                        round++
                    }
                    if (failure == null) {
                        decoded[position.value] = block[0]
                        decoded[position.value + 1] = block[1]
                        try {
                            // Moves the position on to the next pair
                            var advance: Any? = MethodResolver.lookup(-1133346542)
                            if (advance == null) {
                                advance = MethodResolver.resolve(View.getDefaultSize(0, 0), (16516 - Color.alpha(0)).toChar(), 32 - ImageFormat.getBitsPerPixel(0), 894564055, false, "", arrayOf<Class<*>>(Object::class.java, Object::class.java))
                            }
                            (advance as Method).invoke(null, position, position)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    if (failure != null) {
                        throw failure.cause ?: failure
                    }
                }
                return String(decoded, 0, length)
            }
        }
    }
}
