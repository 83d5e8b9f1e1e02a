package com.miraria.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import `j$`.util.Objects
import java.lang.reflect.Method
import java.util.Random

internal class ReflectionKeys : AbstractExtractor<Any?>() {
    override fun getName(): String {
        val step = stateA + 121
        stateB = step % 128
        val decoded = if (step % 2 == 0) {
            decodeWithIndexShuffle("", intArrayOf(), true)
        } else {
            decodeWithIndexShuffle("", intArrayOf(), false)
        }
        return decoded.intern()
    }

    override fun getParamType(): Class<*> {
        stateB = (stateA + 101) % 128
        val step = stateB + 75
        stateA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return Any::class.java
    }

    override fun onProcess(
        data: Map<Any?, Any?>,
        items: List<ConfigItem>,
        context: RequestContext,
        targetKey: String,
        params: Array<out Any?>
    ): Boolean {
        if (params.size != 4) {
            val log = logger
            decodeWithIndexShuffle("", intArrayOf(), true)
            log.report()
            return false
        }
        val sourceKey = params[0]
        if (sourceKey !is String) {
            val log = logger
            decodeWithIndexShuffle("", intArrayOf(), true)
            log.report()
            return false
        }
        val payload = data as MutableMap<Any?, Any?>
        val value = MapOps.getNested(payload, targetKey, params[1])
        if (value == null) {
            val log = logger
            val packed = ExpandableListView.getPackedPositionForGroup(0)
            decodeWithRandomPairShuffle("", (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 57)
            log.report()
            return false
        }
        val mode = params[2]
        if (mode !is String) {
            val log = logger
            decodeWithRandomPairShuffle("", 65 - (ViewConfiguration.getJumpTapTimeout() shr 16))
            log.report()
            return false
        }
        val pairs = CollectionUtils.toStringPairs(params[3])
        if (pairs.isEmpty()) {
            val log = logger
            val uptime = SystemClock.elapsedRealtime()
            decodeWithRandomPairShuffle("", 62 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1))
            log.report()
            return false
        }
        val entries = buildEntries(pairs, payload, targetKey)
        if (entries == null) {
            stateA = (stateB + 101) % 128
            return false
        }
        return when (sourceKey) {
            decodeWithRandomPairShuffle("", TextUtils.indexOf("", "", 0, 0) + 2).intern() -> {
                val list = if (value is List<*>) convertToListOfStringMap(value) else null
                if (list == null) return true
                val step = stateB + 121
                stateA = step % 128
                if (step % 2 != 0) {
                    list.iterator()
                    throw NullPointerException()
                }
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val next = stateA + 1
                    stateB = next % 128
                    if (next % 2 == 0) {
                        iterator.next()
                        entries.iterator()
                        throw NullPointerException()
                    }
                    val map = iterator.next()
                    for (entry in entries) {
                        val origin = map[entry.key] as String?
                        if (origin != null) {
                            val replacement = entry.params[origin] as String?
                            if (replacement != null) {
                                map[entry.key] = replacement
                            }
                        }
                    }
                }
                MapOps.setNested(payload, targetKey, mode, list)
                true
            }

            decodeWithRandomPairShuffle("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2).intern() -> {
                if (value !is String || entries.size != 1) {
                    return false
                }
                val mapped = entries[0].params[value] as String?
                MapOps.setNested(payload, targetKey, mode, mapped ?: value)
                true
            }

            else -> {
                val log = logger
                decodeWithIndexShuffle("", intArrayOf(), false).intern()
                Objects.toString(sourceKey)
                decodeWithRandomPairShuffle("", 13 - TextUtils.indexOf("", '0', 0)).intern()
                log.report()
                false
            }
        }
    }

    // Copies a list of maps, giving up when an element or an entry is not a string map.
    private fun convertToListOfStringMap(candidate: List<*>): List<MutableMap<Any?, Any?>>? {
        val items = ArrayList<MutableMap<Any?, Any?>>()
        for (element in candidate) {
            if (element !is Map<*, *>) return null
            val item = HashMap<Any?, Any?>()
            val iterator = element.entries.iterator()
            while (iterator.hasNext()) {
                stateB = (stateA + 107) % 128
                val (key, value) = iterator.next()
                if (value !is String || key !is String) return null
                val step = stateB + 89
                stateA = step % 128
                val parity = step % 2
                item[key] = value
                if (parity != 0) {
                    throw NullPointerException()
                }
            }
            items.add(item)
        }
        return items
    }

    private fun buildEntries(
        stringPairs: List<Pair<String, String>>,
        payload: Map<Any?, Any?>,
        str: String
    ): List<NamedValue>? {
        val entries = ArrayList<NamedValue>()
        val iterator = stringPairs.iterator()
        stateA = (stateB + 103) % 128
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            val raw = MapOps.getNested(payload, str, value)
            if (raw is HashMap<*, *>) {
                val params = try {
                    raw as HashMap<Any?, Any?>
                } catch (e: ClassCastException) {
                    val log = logger
                    decodeWithIndexShuffle("", intArrayOf(), false)
                    log.report()
                    return null
                }
                stateA = (stateB + 103) % 128
                entries.add(NamedValue(key, value, params))
                stateA = (stateB + 85) % 128
                continue
            }
            val log = logger
            decodeWithRandomPairShuffle("", ExpandableListView.getPackedPositionGroup(0L) + 42)
            decodeWithIndexShuffle("", intArrayOf(), true)
            log.report()
            return null
        }
        stateB = (stateA + 7) % 128
        return entries
    }

    class SeedGenerator private constructor() {
        companion object {
            @JvmField
            var callCount: Int = 0

            @JvmField
            var nextCached: Int = 0

            @JvmStatic
            fun nextRandom(): Int {
                if (callCount++ % 7006914 != 0) return nextCached
                nextCached = Random().nextInt(1723181840)
                return nextCached
            }
        }
    }

    companion object {
        private var decodeStateA = 0
        private var decodeStateB = 1
        private var roundKey4 = '\u0000'
        private var roundKey1 = '\u0000'
        private var stateA = 0
        private var roundKey3 = '\u0000'
        private var stateB = 0
        private var stateC = 0
        private var cipherTable: CharArray? = null
        private var roundKey2 = '\u0000'
        private var stateD = 0

        init {
            stateD = 1
            stateB = 1
            initKeys()
            stateD = (stateC + 17) % 128
        }

        @JvmStatic
        fun initKeys() {
            cipherTable = charArrayOf()
            roundKey3 = '\ud82a'
            roundKey4 = '\ud94e'
            roundKey1 = '\ub65c'
            roundKey2 = '\ua2a9'
        }

        // Decodes a string from the cipher table; layout holds offset, length, shift and rotation.
        private fun decodeWithIndexShuffle(encoded: String?, layout: IntArray, reverse: Boolean): String {
            val parity = decodeStateB + 121
            decodeStateA = parity % 128
            if (parity % 2 != 0) {
                throw NullPointerException()
            }
            val mask = encoded?.toByteArray(charset(""))
            val cursor = CharIndex()
            val offset = layout[0]
            val length = layout[1]
            val shift = layout[2]
            val rotation = layout[3]
            var table = cipherTable
            if (table != null) {
                val size = table.size
                val decrypted = CharArray(size)
                var index = 0
                while (index < size) {
                    val step = decodeStateA + 37
                    decodeStateB = step % 128
                    if (step % 2 == 0) {
                        val source = table[index]
                        decrypted[index] = try {
                            var method = MethodCache.lookup(1918948486)
                            if (method == null) {
                                val probe = PointF.length(0.0f, 0.0f)
                                method = MethodCache.resolve(
                                    if (probe > 0.0f) 1 else if (probe == 0.0f) 0 else -1,
                                    (16516 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                    Color.alpha(0) + 33,
                                    -79453373, false, "",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, source.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        index = index shl 1
                        continue
                    }
                    val source = table[index]
                    decrypted[index] = try {
                        var method = MethodCache.lookup(1918948486)
                        if (method == null) {
                            val volume = AudioTrack.getMinVolume()
                            method = MethodCache.resolve(
                                if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1,
                                (16516 - View.MeasureSpec.getSize(0)).toChar(),
                                33 - Color.alpha(0),
                                -79453373, false, "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, source.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    index++
                }
                table = decrypted
            }
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            if (mask != null) {
                val output = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        chars = output
                        break
                    }
                    if (mask[position].toInt() == 1) {
                        val current = chars[position]
                        output[position] = try {
                            var method = MethodCache.lookup(1520761124)
                            if (method == null) {
                                val flag = ViewConfiguration.getScrollBarSize() shr 8
                                val marker = (TextUtils.lastIndexOf("", '0', 0, 0) + 16517).toChar()
                                val width = 33 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                method = MethodCache.resolve(
                                    flag, marker, width, -746090783, false, "",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current = chars[position]
                        output[position] = try {
                            var method = MethodCache.lookup(-47301075)
                            if (method == null) {
                                val flag = -16777216 - Color.rgb(0, 0, 0)
                                val marker = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 16516).toChar()
                                val width = (ViewConfiguration.getWindowTouchSlop() shr 8) + 33
                                method = MethodCache.resolve(
                                    flag, marker, width, 1947027944, false, "",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodeStateA = (decodeStateB + 53) % 128
                    }
                    previous = output[cursor.position]
                    try {
                        var method = MethodCache.lookup(-592699668)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            method = MethodCache.resolve(
                                1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                (TextUtils.indexOf("", '0', 0, 0) + 16517).toChar(),
                                33 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                1435461929, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val base = decodeStateB
                val step = base + 21
                decodeStateA = step % 128
                val reversed = CharArray(length)
                cursor.position = 0
                decodeStateA = (base + 93) % 128
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        break
                    }
                    decodeStateB = (decodeStateA + 21) % 128
                    reversed[position] = chars[length - position - 1]
                    cursor.position = position + 1
                }
                chars = reversed
            }
            if (shift > 0) {
                var next = 0
                while (true) {
                    cursor.position = next
                    val position = cursor.position
                    if (position >= length) {
                        break
                    }
                    chars[position] = chars[position] - layout[2]
                    next = position + 1
                }
            }
            return String(chars)
        }

        // Decodes a string two characters at a time with sixteen keyed rounds.
        private fun decodeWithRandomPairShuffle(encoded: String?, length: Int): String {
            val input: CharArray?
            if (encoded != null) {
                val step = decodeStateA + 107
                decodeStateB = step % 128
                if (step % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                input = encoded.toCharArray()
            } else {
                input = null
            }
            val cursor = BlockIndex()
            val decoded = CharArray(input!!.size)
            cursor.position = 0
            val block = CharArray(2)
            while (true) {
                val position = cursor.position
                if (position >= input.size) {
                    break
                }
                val step = decodeStateA + 17
                decodeStateB = step % 128
                if (step % 2 == 0) {
                    block[1] = input[position]
                    block[0] = input[position shr 1]
                } else {
                    block[0] = input[position]
                    block[1] = input[position + 1]
                }
                var sum = 58224
                var round = 0
                while (round < 16) {
                    decodeStateB = (decodeStateA + 53) % 128
                    val right = block[1]
                    val left = block[0]
                    val mixed = (left.code + sum) xor
                        ((left.code shl 4) + (roundKey1.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val key = roundKey2
                    block[1] = try {
                        var method = MethodCache.lookup(-1768946575)
                        if (method == null) {
                            val keyCode = KeyEvent.keyCodeFromString("")
                            val uptime = SystemClock.elapsedRealtime()
                            val marker = ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 16515).toChar()
                            val friction = ViewConfiguration.getScrollFriction()
                            val width = (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 32
                            val intType = Int::class.javaPrimitiveType
                            method = MethodCache.resolve(
                                keyCode, marker, width, 531854260, false, "",
                                arrayOf<Class<*>?>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, right.code, mixed, shifted, key.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val updated = block[1]
                    val other = block[0]
                    val mixedBack = (updated.code + sum) xor
                        ((updated.code shl 4) + (roundKey3.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shiftedBack = updated.code ushr 5
                    val keyBack = roundKey4
                    block[0] = try {
                        var method = MethodCache.lookup(-1768946575)
                        if (method == null) {
                            val timeout = ViewConfiguration.getZoomControlsTimeout()
                            val flag = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) - 1
                            val marker = (16515 - MotionEvent.axisFromString("")).toChar()
                            val width = 33 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                            val intType = Int::class.javaPrimitiveType
                            method = MethodCache.resolve(
                                flag, marker, width, 531854260, false, "",
                                arrayOf<Class<*>?>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, other.code, mixedBack, shiftedBack, keyBack.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                    round++
                }
                val index = cursor.position
                decoded[index] = block[0]
                decoded[index + 1] = block[1]
                try {
                    var method = MethodCache.lookup(-1133346542)
                    if (method == null) {
                        method = MethodCache.resolve(
                            View.MeasureSpec.getSize(0),
                            (16516 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                            33 - (ViewConfiguration.getScrollBarSize() shr 8),
                            894564055, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(decoded, 0, length)
        }
    }
}
