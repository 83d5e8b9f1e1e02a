/*
 * Aggregates timing samples per string key into a count, total, minimum and maximum, and
 * periodically emits them through AppLogger.logEvent. A call to track goes through recordDefault,
 * which passes a 20-minute window to record. record updates the shared sessions map and calls
 * flush once the window since the last flush has passed and a counter-parity check allows it.
 * flush computes the average, builds a string map, resets the token and calls send. Map keys and
 * the transport's tag are produced by obscure, which writes its output into a one-element array,
 * and several counters are advanced at each step so that their parity decides some branches.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * A singleton, so all fields are shared by every caller; record is the only method that holds the
 * object's lock.
 */
object MetricsCollector {

    // 0x9106b8be3703a88f as a signed long
    private const val KEY_MASK = -0x6ef94741c8fc5771L

    /**
     * These three keys are each XORed with KEY_MASK in obscure's last step, so their values must
     * be set before obscure first runs.
     */
    private var xorKeyLong: Long = 0L
    private var xorKeyInt: Int = 0
    private var xorKeyChar: Char = '\u0000'

    // Control-flow counters; the parity of some of them gates branches below.
    private var flowIndexA = 0
    private var flowIndexB = 1
    private var flowIndexC = 0
    private var flowSeedB = 1
    private var flowCursorA = 0
    private var flowCursorB = 1

    /**
     * Kotlin runs object initializers in textual order, so this block sets the keys before the
     * transport initializer below calls obscure; the platform calls after it have their results
     * discarded.
     */
    init {
        initXorKeys()
        TypedValue.complexToFloat(0)
        AndroidCharacter.getMirror('0')
        Process.myPid()
        TextUtils.indexOf("", "", 0, 0)
        Process.getElapsedCpuTime()
        ViewConfiguration.getScrollBarSize()
        View.resolveSizeAndState(0, 0, 0)
        TextUtils.indexOf("", '0', 0)
    }

    /**
     * Built once per process, with a tag produced by obscure and interned.
     */
    private val transport: ActionCallback = CallerTagLogger(run {
        val seed = (Gravity.getAbsoluteGravity(0, 0) + 47815).toChar()
        val minVolume = AudioTrack.getMinVolume()
        // Maps the sign of the minimum volume to a shift: for example, 0.0f gives 0, a positive
        // value gives 1 and a negative value gives -1.
        val shift = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
        val out = arrayOfNulls<Any>(1)
        obscure("", seed, "\u0000\u0000\u0000\u0000", "", shift, out)
        (out[0] as String).intern()
    })
    /**
     * Holds one token per key passed to track; entries are created on first use and never removed
     * here.
     */
    private val sessions: HashMap<String, SessionToken> = HashMap()

    init {
        flowSeedB = (flowIndexC + 95) % 128
    }

    /**
     * Resets the three keys that obscure combines with KEY_MASK; it is also called from the first
     * init block.
     */
    @JvmStatic
    fun initXorKeys() {
        xorKeyLong = -7996500961243453297L
        xorKeyInt = 922986639
        xorKeyChar = '\ue9a4'
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private fun obscure(source: String?, seed: Char, table: String?, mask: String?, shift: Int, out: Array<Any?>) {
        // On the first call, flowIndexB is 1, so step is 96, which is even; the method continues
        // and sets flowIndexA to 96, while an odd step ends the call with an exception.
        val step = flowIndexB + 95
        flowIndexA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val maskChars: CharArray? = if (mask != null) {
            val chars = mask.toCharArray()
            flowIndexB = (flowIndexA + 91) % 128
            chars
        } else {
            null
        }
        val tableChars: CharArray? = if (table != null) {
            val tableStep = flowIndexA + 123
            flowIndexB = tableStep % 128
            // An even tableStep also throws; on the first call, tableStep is 96 + 123 = 219, which
            // is odd, so the table is used.
            if (tableStep % 2 == 0) {
                table.toCharArray()
                throw NullPointerException()
            }
            table.toCharArray()
        } else {
            null
        }
        val sourceChars: CharArray? = source?.toCharArray()
        val state = CipherState()
        // The mask, table and source must all be non-null, because each is dereferenced with !!
        // and a null one throws here or below.
        val maskLength = maskChars!!.size
        val keyChars = CharArray(maskLength)
        val tableLength = tableChars!!.size
        val tableCopy = CharArray(tableLength)
        System.arraycopy(maskChars, 0, keyChars, 0, maskLength)
        System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
        // Index 0 of the key and index 2 of the table are adjusted in place, so the mask needs at
        // least one char and the table at least three.
        keyChars[0] = (keyChars[0].code xor seed.code).toChar()
        tableCopy[2] = (tableCopy[2].code + shift).toChar()
        val sourceLength = sourceChars!!.size
        val result = CharArray(sourceLength)
        state.index = 0
        // Produces one output char per source char, and state.index is the shared cursor that the
        // reflected helpers read and advance.
        while (state.index < sourceLength) {
            flowIndexB = (flowIndexA + 81) % 128
            val first = try {
                // Each helper Method is looked up by an integer id and resolved only on a cache
                // miss, with arguments computed from platform calls; invoking it with a null
                // receiver calls a static method.
                var method = MethodResolver.cached(-410807247)
                if (method == null) {
                    val offset = ViewConfiguration.getTapTimeout() shr 16
                    val key = (16516 - KeyEvent.normalizeMetaState(0)).toChar()
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = MethodResolver.resolve(
                        offset,
                        key,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 32,
                        1856037876,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                // Rethrows the cause, so the helper's own exception reaches the caller instead of
                // the reflection wrapper.
                throw e.cause ?: e
            }
            val second = try {
                var method = MethodResolver.cached(-199456334)
                if (method == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = MethodResolver.resolve(
                        threadTime.compareTo(-1L) - 1,
                        ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 16516).toChar(),
                        View.combineMeasuredStates(0, 0) + 33,
                        2101345911,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The key index wraps modulo 4, so the mask must be at least four chars long to avoid
            // an out-of-range read.
            val product = keyChars[state.index % 4].code * 32718
            // The first helper's result is used as a table index and must fall within the table's
            // length.
            val tableChar = tableCopy[first]
            try {
                var method = MethodResolver.cached(350735504)
                if (method == null) {
                    val offset = -1 - TextUtils.lastIndexOf("", '0', 0, 0)
                    val key = (TextUtils.lastIndexOf("", '0', 0, 0) + 16517).toChar()
                    val count = Drawable.resolveOpacity(0, 0) + 33
                    method = MethodResolver.resolve(
                        offset,
                        key,
                        count,
                        -1648051371,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, state, product, tableChar.code)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val scaled = keyChars[second].code * 32718
            val swapChar = tableCopy[first]
            val mixedChar = try {
                var method = MethodResolver.cached(633257443)
                if (method == null) {
                    val offset = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                    val cpuTime = Process.getElapsedCpuTime()
                    val key = (16517 - cpuTime.compareTo(0L)).toChar()
                    val count = (ViewConfiguration.getEdgeSlop() shr 16) + 33
                    method = MethodResolver.resolve(
                        offset,
                        key,
                        count,
                        -1398945242,
                        false,
                        "",
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, scaled, swapChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Writing back into the table and key arrays changes what later iterations read, so
            // each output char depends on every earlier one.
            tableCopy[second] = mixedChar
            val current = state.value
            keyChars[second] = current
            val index = state.index
            // Each key is XORed with KEY_MASK before use, and the result is cut to a Char, keeping
            // only its low 16 bits.
            val mixed = (current.code xor sourceChars[index].code).toLong() xor (xorKeyLong xor KEY_MASK)
            result[index] = ((xorKeyInt.toLong() xor KEY_MASK).toInt().toLong() xor mixed
                    xor (xorKeyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
            state.index = index + 1
        }
        // Callers read out[0], cast it to String and intern it.
        out[0] = String(result)
    }

    @Synchronized
    private fun record(s: String, elapsed: Long, windMillis: Long) {
        // The first sample for a key creates its token, so no token needs to be registered in
        // advance.
        var sessionToken: SessionToken? = sessions[s]
        if (sessionToken == null) {
            sessionToken = SessionToken(s)
            sessions[s] = sessionToken
        }
        sessionToken.count++
        sessionToken.total += elapsed
        if (elapsed > sessionToken.max) {
            sessionToken.max = elapsed
        }
        // flush sets min to Long.MAX_VALUE, so the first sample after a flush always becomes the
        // new minimum.
        if (elapsed < sessionToken.min) {
            flowCursorA = (flowCursorB + 109) % 128
            sessionToken.min = elapsed
        }
        val now: Long = System.currentTimeMillis()
        if (sessionToken.count > 0) {
            var step = (flowCursorA + 29) % 128
            flowCursorB = step
            // For example, with lastFlush at 1,000 and a window of 1,200,000, a flush can happen
            // only once now exceeds 1,201,000.
            if (now > sessionToken.lastFlush + windMillis) {
                step += 119
                flowCursorA = step % 128
                // Even when the window has passed, the flush happens only when this step is even;
                // otherwise the totals keep accumulating until a later call.
                if (step % 2 == 0) {
                    flush(s, sessionToken, now)
                }
            }
        }
    }

    /**
     * Called only from record, after count has been incremented, so the division below does not
     * see a zero count.
     */
    private fun flush(s: String, sessionToken: SessionToken, createdAt: Long) {
        // Uses integer division, so a total of 250 over a count of 4 gives an average of 62.
        val average: Long = sessionToken.total / sessionToken.count
        val map = HashMap<String, String>()

        val countSeed = (TextUtils.lastIndexOf("", '0', 0) + 54868).toChar()
        val countShift = -341815547 - Color.argb(0, 0, 0, 0)
        val countKey = arrayOfNulls<Any>(1)
        obscure("", countSeed, "\u0000\u0000\u0000\u0000", "", countShift, countKey)
        // Each of the four entries is keyed by a name from obscure and holds the value as a
        // decimal string.
        map[(countKey[0] as String).intern()] = sessionToken.count.toString()

        val averageSeed = (19264 - Process.getGidForName("")).toChar()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val averageShift = 1 - elapsedRealtime.compareTo(0L)
        val averageKey = arrayOfNulls<Any>(1)
        obscure("", averageSeed, "\u0000\u0000\u0000\u0000", "", averageShift, averageKey)
        map[(averageKey[0] as String).intern()] = average.toString()

        val minSeed = (19695 - KeyEvent.normalizeMetaState(0)).toChar()
        val minShift = TextUtils.indexOf("", '0', 0, 0) + 664875088
        val minKey = arrayOfNulls<Any>(1)
        obscure("", minSeed, "\u0000\u0000\u0000\u0000", "", minShift, minKey)
        map[(minKey[0] as String).intern()] = sessionToken.min.toString()

        val maxSeed = (59579 - KeyEvent.getDeadChar(0, 0)).toChar()
        val maxShift = -2082408291 + TextUtils.indexOf("", "", 0)
        val maxKey = arrayOfNulls<Any>(1)
        obscure("", maxSeed, "\u0000\u0000\u0000\u0000", "", maxShift, maxKey)
        map[(maxKey[0] as String).intern()] = sessionToken.max.toString()

        // The token is reset before send, so a new window starts from createdAt, even if sending
        // throws.
        sessionToken.lastFlush = createdAt
        sessionToken.total = 0L
        sessionToken.count = 0
        sessionToken.min = Long.MAX_VALUE
        sessionToken.max = 0L
        send(s, map)
        flowCursorA = (flowCursorB + 93) % 128
    }

    private fun send(s: String, map: HashMap<String, String>) {
        flowCursorA = (flowCursorB + 65) % 128
        // Both decoded values are computed but not used.
        val firstSeed = (-1 - Process.getGidForName("")).toChar()
        val firstShift = 941287325 - (ViewConfiguration.getTouchSlop() shr 8)
        obscure("", firstSeed, "\u0000\u0000\u0000\u0000", "", firstShift, arrayOfNulls<Any>(1))
        val secondSeed = ((Process.myTid() shr 22) + 57931).toChar()
        val length = PointF.length(0.0f, 0.0f)
        val secondShift = -18341506 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
        obscure("", secondSeed, "\u0000\u0000\u0000\u0000", "", secondShift, arrayOfNulls<Any>(1))
        // onStart runs on the transport before the event is logged.
        transport.onStart()
        AppLogger.logEvent(s, map)
        flowCursorB = (flowCursorA + 95) % 128
    }

    fun track(s: String, elapsed: Long) {
        // The parity is taken before recording, so the sample is stored first, and the exception
        // below is thrown after it when the step is even.
        val step = flowCursorA + 121
        flowCursorB = step % 128
        val parity = step % 2
        recordDefault(s, elapsed)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun recordDefault(s: String, elapsed: Long) {
        flowCursorA = (flowCursorB + 81) % 128
        // The window is 20 minutes, which is 1,200,000 milliseconds.
        record(s, elapsed, TimeUnit.MINUTES.toMillis(20L))
        flowCursorB = (flowCursorA + 25) % 128
    }
}
