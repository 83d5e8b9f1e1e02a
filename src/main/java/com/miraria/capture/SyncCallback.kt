package com.miraria.capture

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.miraria.capture.core.log.Logger
import java.lang.reflect.Method
import java.util.concurrent.Semaphore
import kotlin.jvm.internal.Lambda

internal class SyncCallback(private val semaphore: Semaphore, private val host: CaptureHost, private val listener: CaptureListener) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(traceId: String) {
        callTurn = (callRound + 87) % 128
        runSync(traceId)
        val next = callRound + 41
        callTurn = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun runSync(traceId: String) {
        callRound = (callTurn + 69) % 128
        try {
            if (!semaphore.tryAcquire()) {
                Logger()
                ViewConfiguration.getZoomControlsTimeout()
                return
            }
            callTurn = (callRound + 1) % 128
            val context = host.context
            if (PreferenceStore.getInstance() == null) {
                PreferenceStore.setInstance(PreferenceStore(context, 0x00.toByte()))
            }
            val store = PreferenceStore.getInstance()!!
            val policy = AppConfig.Sync
            val params = arrayOf<Any?>(store, policy.descriptor().prefKey())
            val firstCode = CallCodes.instance.next()
            val secondCode = CallCodes.instance.next()
            val thirdCode = CallCodes.instance.next()
            val nextAllowed = PreferenceStore.call(secondCode, firstCode, CallCodes.instance.next(), params, thirdCode, 1045513561, -1045513559) as Long
            // Only runs once the stored time has been reached
            if (System.currentTimeMillis() >= nextAllowed) {
                callRound = (callTurn + 23) % 128
                val adjustedInterval = ExpiryCalculator.getDelay(host, policy.descriptor().prefKey(), host.sink.windowFor(policy.descriptor()))
                val hiBound = host.sink.intervalFor(policy.descriptor())
                val nextTime: Long
                if (adjustedInterval == 0L) {
                    nextTime = System.currentTimeMillis() + hiBound
                } else {
                    nextTime = adjustedInterval + System.currentTimeMillis()
                }
                val ctxL = host.context
                if (PreferenceStore.getInstance() == null) {
                    PreferenceStore.setInstance(PreferenceStore(ctxL, 0x00.toByte()))
                }
                val s = PreferenceStore.getInstance()!!
                s.putLong(policy.descriptor().prefKey(), nextTime)
                val bundle = arrayOf<Any?>(DeviceInfoProvider.from(host.context).identifier(), traceId)
                val ev = EventCodes.instance.next()
                val rp = EventCodes.instance.next()
                val msg = EventCodes.instance.next()
                EventLogger.call(-1562779987, rp, EventCodes.instance.next(), 1562779991, ev, msg, bundle)
                listener.trigger()
                callRound = (callTurn + 125) % 128
            }
            semaphore.release()
        } catch (e: InterruptedException) {
            val cleaner = CacheCleaner.Holder.instance()
            val messageLength = TextUtils.getOffsetBefore("", 0) + 34
            val message = (decode("", messageLength) as java.lang.String).intern()
            val detailLength = 7 - View.MeasureSpec.getSize(0)
            val detail = (decode("", detailLength) as java.lang.String).intern()
            CacheCleaner.report(cleaner, message, e, detail)
            Logger()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            semaphore.release()
        } catch (e: Exception) {
            val cleaner = CacheCleaner.Holder.instance()
            val messageLength = TextUtils.getCapsMode("", 0, 0) + 29
            val message = (decode("", messageLength) as java.lang.String).intern()
            val detailLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 7
            val detail = (decode("", detailLength) as java.lang.String).intern()
            CacheCleaner.report(cleaner, message, e, detail)
            Logger()
            Color.blue(0)
            semaphore.release()
        }
    }

    companion object {
        private var decodeRound = 0
        private var decodeTurn = 1
        private var callTurn = 1
        private var callRound = 0

        // Keys of the two half-rounds of the string decoder
        private var secondKey: Char = '\u51E4'
        private var firstKey: Char = '\u0EC0'
        private var firstAddend: Char = '\u23B8'
        private var secondAddend: Char = '\uFC44'

        // Decodes the string two chars at a time in 16 rounds; the round step is resolved by reflection
        private fun decode(encoded: String?, length: Int): String {
            val round0 = decodeRound
            decodeTurn = (round0 + 5) % 128
            if (encoded != null) {
                val next = round0 + 1
                decodeTurn = next % 128
                if (next % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
            }
            val log = encoded!!.toCharArray()
            val cfg = IntHolder()
            val net = CharArray(log.size)
            cfg.value = 0
            val key = CharArray(2)

            while (cfg.value < log.size) {
                key[0] = log[cfg.value]
                key[1] = log[cfg.value + 1]
                var klj = 58224
                var failure: Throwable? = null

                for (i in 0..15) {
                    val high = key[1]
                    val low = key[0]
                    val mixed = (low.code + klj) xor ((low.code shl 4) + (firstAddend.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shifted = low.code ushr 5
                    try {
                        val args = arrayOf<Any?>(high.code, mixed, shifted, firstKey.code)
                        var step: Any? = MethodResolver.lookup(-1768946575)
                        if (step == null) {
                            step = MethodResolver.resolve(TextUtils.getOffsetAfter("", 0), (16516 - ExpandableListView.getPackedPositionType(0L)).toChar(), (KeyEvent.getMaxKeyCode() shr 16) + 33, 531854260, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                        }
                        key[1] = (step as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        failure = e
                        break
                    }

                    val sxc = key[0]
                    val mixedNext = (key[1].code + klj) xor ((key[1].code shl 4) + (secondAddend.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shiftedNext = key[1].code ushr 5
                    try {
                        val args = arrayOf<Any?>(sxc.code, mixedNext, shiftedNext, secondKey.code)
                        var step: Any? = MethodResolver.lookup(-1768946575)
                        if (step == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            step = MethodResolver.resolve(Color.blue(0), (TextUtils.lastIndexOf("", '0', 0, 0) + 16517).toChar(), (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 32, 531854260, false, "", arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                        }
                        key[0] = (step as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        failure = e
                        break
                    }

                    klj -= 40503
                }

                if (failure == null) {
                    net[cfg.value] = key[0]
                    net[cfg.value + 1] = key[1]
                    try {
                        // Moves the position on to the next pair
                        var advance: Any? = MethodResolver.lookup(-1133346542)
                        if (advance == null) {
                            advance = MethodResolver.resolve(ViewConfiguration.getJumpTapTimeout() shr 16, (16516 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(), KeyEvent.getModifierMetaStateMask().toByte() + 34, 894564055, false, "", arrayOf<Class<*>>(Object::class.java, Object::class.java))
                        }
                        (advance as Method).invoke(null, cfg, cfg)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    throw failure.cause ?: failure
                }
            }
            return String(net, 0, length)
        }
    }
}
