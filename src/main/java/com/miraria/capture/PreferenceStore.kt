package com.miraria.capture

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.datastore.preferences.protobuf.f0_2
import java.lang.reflect.Method

class PreferenceStore private constructor(context: Context) :
    ConfigEditor(context.applicationContext, storeName()) {

    private val appContext: Context = context.applicationContext

    constructor(context: Context, marker: Byte) : this(context)

    fun setTimestamp(value: Long) {
        val next = sequenceA + 9
        sequenceB = next % 128
        val prefs: PreferenceFile
        val key: Any?
        if (next % 2 == 0) {
            prefs = preferences()
            val uptime = SystemClock.uptimeMillis()
            val length = 34 % uptime.compareTo(0L)
            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
            val base = 86 / packed.compareTo(1L)
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val rotation = 60 shr timeout.compareTo(1L)
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val uptime = SystemClock.uptimeMillis()
            val length = 24 - uptime.compareTo(0L)
            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
            val base = 116 - packed.compareTo(0L)
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val rotation = timeout.compareTo(0L) + 13
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            key = sink[0]
        }
        prefs.putLong((key as String).intern(), value)
    }

    fun getExpiry(name: String): Long {
        val args = arrayOf<Any?>(this, name)
        val first = RandomSource.shared.nextValue()
        val second = RandomSource.shared.nextValue()
        val third = RandomSource.shared.nextValue()
        return dispatch(second, first, RandomSource.shared.nextValue(), args, third, 1045513561, -1045513559) as Long
    }

    fun getAccountId(): String {
        sequenceB = (sequenceA + 45) % 128
        val prefs = preferences()
        val offset = 127 - (android.os.Process.myPid() shr 22)
        val sink = arrayOfNulls<Any>(1)
        decode(null, "", null, offset, sink)
        val value = prefs.getString((sink[0] as String).intern(), "")
        sequenceB = (sequenceA + 31) % 128
        return value
    }

    fun getDeviceToken(): String {
        val next = sequenceA + 97
        sequenceB = next % 128
        val prefs: PreferenceFile
        val key: Any?
        if (next % 2 == 0) {
            prefs = preferences()
            val length = 52 % (ViewConfiguration.getEdgeSlop() * 55)
            val base = Color.argb(0, 0, 1, 0) + 109
            val rotation = 123 ushr KeyEvent.keyCodeFromString("")
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, true, base, rotation, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val length = 18 - (ViewConfiguration.getEdgeSlop() shr 16)
            val base = 88 - Color.argb(0, 0, 0, 0)
            val rotation = KeyEvent.keyCodeFromString("") + 6
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            key = sink[0]
        }
        val value = prefs.getString((key as String).intern(), "")
        sequenceA = (sequenceB + 69) % 128
        return value
    }

    fun setActive(enabled: Boolean) {
        sequenceB = (sequenceA + 9) % 128
        val prefs = preferences()
        val offset = ExpandableListView.getPackedPositionChild(0L) + 128
        val sink = arrayOfNulls<Any>(1)
        decode(null, "", null, offset, sink)
        prefs.putBoolean((sink[0] as String).intern(), enabled)
        val next = sequenceA + 37
        sequenceB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    fun getSessionId(): String {
        val next = sequenceB + 73
        sequenceA = next % 128
        val prefs: PreferenceFile
        val key: Any?
        if (next % 2 != 0) {
            prefs = preferences()
            val friction = ViewConfiguration.getScrollFriction()
            val offset = 91 ushr (if (friction > 2.0F) 1 else if (friction == 2.0F) 0 else -1)
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val friction = ViewConfiguration.getScrollFriction()
            val offset = (if (friction > 0.0F) 1 else if (friction == 0.0F) 0 else -1) + 126
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            key = sink[0]
        }
        return prefs.getString((key as String).intern(), "")
    }

    fun setExpiry(name: String, expiresAt: Long) {
        val next = sequenceA + 115
        sequenceB = next % 128
        if (expiresAt > 0L) {
            val minutesLeft = (expiresAt - System.currentTimeMillis()) / 60000L
            val logger = EventLog.Companion.getInstance()
            val tagOffset = 127 - View.getDefaultSize(0, 0)
            val tagSink = arrayOfNulls<Any>(1)
            decode(null, "", null, tagOffset, tagSink)
            val tag = (tagSink[0] as String).intern()
            val builder = StringBuilder()
            val minVolume = AudioTrack.getMinVolume()
            val length = 28 - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1)
            val maxVolume = AudioTrack.getMaxVolume()
            val base = (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 109
            val rotation = 14 - TextUtils.indexOf("", "")
            val prefixSink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, prefixSink)
            val withName = builder.append((prefixSink[0] as String).intern()).append(name)
            val separatorOffset = View.MeasureSpec.getMode(0) + 127
            val separatorSink = arrayOfNulls<Any>(1)
            decode(null, "", null, separatorOffset, separatorSink)
            val withMinutes = withName.append((separatorSink[0] as String).intern()).append(minutesLeft)
            val suffixOffset = 127 - TextUtils.indexOf("", "", 0)
            val suffixSink = arrayOfNulls<Any>(1)
            decode(null, "", null, suffixOffset, suffixSink)
            logger.log(tag, withMinutes.append((suffixSink[0] as String).intern()).toString())
            sequenceA = (sequenceB + 35) % 128
        }
        val prefs = preferences()
        val builder = StringBuilder()
        val offset = 175 - AndroidCharacter.getMirror('0').code
        val sink = arrayOfNulls<Any>(1)
        decode(null, "", null, offset, sink)
        prefs.putLong(builder.append((sink[0] as String).intern()).append(name).toString(), expiresAt)
    }

    fun setProfileName(value: String) {
        val args = arrayOf<Any?>(this, value)
        val first = RandomSource.shared.nextValue()
        val second = RandomSource.shared.nextValue()
        val third = RandomSource.shared.nextValue()
        dispatch(second, first, RandomSource.shared.nextValue(), args, third, 1599742562, -1599742562)
    }

    fun setTrackingEnabled(enabled: Boolean) {
        val args = arrayOf<Any?>(this, enabled)
        val first = RandomSource.shared.nextValue()
        val second = RandomSource.shared.nextValue()
        val third = RandomSource.shared.nextValue()
        dispatch(second, first, RandomSource.shared.nextValue(), args, third, 682503024, -682503023)
    }

    fun setDeviceName(value: String) {
        val next = sequenceB + 111
        sequenceA = next % 128
        val parity = next % 2
        val prefs: PreferenceFile
        val key: Any?
        if (parity != 0) {
            prefs = preferences()
            val offset = 91 shr ExpandableListView.getPackedPositionGroup(1L)
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val offset = 127 - ExpandableListView.getPackedPositionGroup(0L)
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            key = sink[0]
        }
        prefs.putString((key as String).intern(), value)
    }

    fun isActive(): Boolean {
        val next = sequenceA + 33
        sequenceB = next % 128
        val prefs: PreferenceFile
        val key: Any?
        if (next % 2 == 0) {
            prefs = preferences()
            val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
            val offset = 1 shr (if (fraction > 1.0F) 1 else if (fraction == 1.0F) 0 else -1)
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
            val offset = (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1) + 127
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            key = sink[0]
        }
        val value = prefs.getBoolean((key as String).intern(), false)
        sequenceA = (sequenceB + 89) % 128
        return value
    }

    fun setDeviceToken(value: String) {
        val next = sequenceB + 83
        sequenceA = next % 128
        val parity = next % 2
        val prefs: PreferenceFile
        val key: Any?
        if (parity != 0) {
            prefs = preferences()
            val elapsed = android.os.Process.getElapsedCpuTime()
            val length = elapsed.compareTo(1L) + 76
            val base = 35 - (ViewConfiguration.getScrollBarSize() shl 54)
            val maxVolume = AudioTrack.getMaxVolume()
            val rotation = 5 - (if (maxVolume > 1.0F) 1 else if (maxVolume == 1.0F) 0 else -1)
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, true, base, rotation, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val elapsed = android.os.Process.getElapsedCpuTime()
            val length = elapsed.compareTo(0L) + 17
            val base = 88 - (ViewConfiguration.getScrollBarSize() shr 8)
            val maxVolume = AudioTrack.getMaxVolume()
            val rotation = (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 5
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            key = sink[0]
        }
        prefs.putString((key as String).intern(), value)
        val after = sequenceB + 55
        sequenceA = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun getTimestamp(): Long {
        val next = sequenceA + 109
        sequenceB = next % 128
        val prefs: PreferenceFile
        val key: Any?
        if (next % 2 == 0) {
            prefs = preferences()
            val length = 14 % KeyEvent.keyCodeFromString("")
            val base = 26 shl View.getDefaultSize(1, 0)
            val rotation = 19 ushr (ViewConfiguration.getMaximumDrawingCacheSize() shl 122)
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            key = sink[0]
        } else {
            prefs = preferences()
            val length = 23 - KeyEvent.keyCodeFromString("")
            val base = View.getDefaultSize(0, 0) + 117
            val rotation = 14 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            key = sink[0]
        }
        val value = prefs.getLong((key as String).intern(), -1L)
        val after = sequenceB + 87
        sequenceA = after % 128
        if (after % 2 != 0) {
            60 / 0
        }
        return value
    }

    fun isTrackingEnabled(): Boolean {
        sequenceA = (sequenceB + 107) % 128
        val prefs = preferences()
        val length = 19 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val base = 118 - TextUtils.getTrimmedLength("")
        val rotation = View.MeasureSpec.getMode(0) + 16
        val sink = arrayOfNulls<Any>(1)
        unscramble("", length, false, base, rotation, sink)
        val value = prefs.getBoolean((sink[0] as String).intern(), false)
        val after = sequenceA + 119
        sequenceB = after % 128
        if (after % 2 == 0) {
            65 / 0
        }
        return value
    }

    fun getRegistrationId(): String {
        sequenceB = (sequenceA + 25) % 128
        val prefs = preferences()
        val offset = 127 - TextUtils.indexOf("", "")
        val sink = arrayOfNulls<Any>(1)
        decode(null, "", null, offset, sink)
        val value = prefs.getString((sink[0] as String).intern(), "")
        val after = sequenceA + 89
        sequenceB = after % 128
        if (after % 2 == 0) {
            56 / 0
        }
        return value
    }

    fun setRegistrationCode(value: String) {
        sequenceB = (sequenceA + 125) % 128
        val prefs = preferences()
        val offset = 127 - (android.os.Process.myTid() shr 22)
        val sink = arrayOfNulls<Any>(1)
        decode(null, "", null, offset, sink)
        prefs.putString((sink[0] as String).intern(), value)
        sequenceB = (sequenceA + 117) % 128
    }

    fun getEnvironment(): String {
        sequenceB = (sequenceA + 95) % 128
        val prefs = preferences()
        val offset = 127 - View.MeasureSpec.getMode(0)
        val keySink = arrayOfNulls<Any>(1)
        decode(null, "", null, offset, keySink)
        val key = (keySink[0] as String).intern()
        val length = -TextUtils.lastIndexOf("", '0')
        val maxVolume = AudioTrack.getMaxVolume()
        val base = 65 - (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1)
        val rotation = 1 - Color.red(0)
        val defaultSink = arrayOfNulls<Any>(1)
        unscramble("", length, false, base, rotation, defaultSink)
        val value = prefs.getString(key, (defaultSink[0] as String).intern())
        val after = sequenceB + 5
        sequenceA = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    fun setInstallSource(value: String) {
        val args = arrayOf<Any?>(this, value)
        val first = RandomSource.shared.nextValue()
        val second = RandomSource.shared.nextValue()
        val third = RandomSource.shared.nextValue()
        dispatch(second, first, RandomSource.shared.nextValue(), args, third, 700849734, -700849731)
    }

    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var charTable: CharArray? = null
        private var altFlag: Boolean = false
        private var keyOffset: Int = 0
        private var keySalt: Int = 0
        private var sequenceA: Int = 0
        private var decodeFlag: Boolean = false
        private var tick: Int = 0
        private var instance: PreferenceStore? = null
        private var sequenceB: Int = 1
        private var mark: Int = 0

        init {
            mark = 1
            initTables()
            mark = (tick + 57) % 128
        }

        private fun storeName(): String {
            val offset = 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val sink = arrayOfNulls<Any>(1)
            decode(null, "", null, offset, sink)
            return (sink[0] as String).intern()
        }

        @JvmStatic
        fun setInstance(store: PreferenceStore?) {
            val next = sequenceB + 21
            sequenceA = next % 128
            val parity = next % 2
            instance = store
            if (parity != 0) {
                35 / 0
            }
        }

        /**
         * Routes an encoded operation (derived from the last two arguments) to the
         * matching preference read or write on the store passed in [args].
         */
        @JvmStatic
        fun dispatch(
            seedA: Int,
            seedB: Int,
            seedC: Int,
            args: Array<Any?>,
            seedD: Int,
            codeHigh: Int,
            codeLow: Int
        ): Any? {
            val notHigh = codeHigh.inv()
            val notSeedB = seedB.inv()
            val mixA = (notHigh or codeLow).inv()
            val notLow = codeLow.inv()
            val lowMask = notLow or codeHigh
            val mixB = (seedB or lowMask).inv()
            val termA = (notHigh or notSeedB).inv() or mixA or mixB
            val termB = mixB or (notHigh or notLow or notSeedB).inv()
            val termC = lowMask.inv() or mixA
            val mixed = f0_2.e(seedC, -1595597844, -573665793 * seedD + (codeHigh + codeLow + seedA))
            val selector = f0_2.g(
                mixed, 1827733504,
                seedC * -1943733020 + (seedD * 1405922725 + (seedA * 2143800411
                        + (termC * 162 + (termB * 324 + (termA * -324 + (codeLow * 2143800249 + (codeHigh * 2143800573 - 1595758))))))),
                -911933440,
                497221632 * mixed + (833617920 * seedC + (1316749312 * seedD + (-377225216 * seedA + (-1410634874 * termC
                        + (1473697548 * termB + (-1473697548 * termA + (1033409659 * codeLow + (-1787860089 * codeHigh + 959184896))))))))
            )
            val result: Any?
            if (selector != 1) {
                if (selector != 2) {
                    val value: String
                    val prefs: PreferenceFile
                    val key: Any?
                    if (selector != 3) {
                        val store = args[0] as PreferenceStore
                        value = args[1] as String
                        val next = sequenceA + 105
                        sequenceB = next % 128
                        val parity = next % 2
                        prefs = store.preferences()
                        if (parity == 0) {
                            val offset = 3 - View.getDefaultSize(0, 1)
                            val sink = arrayOfNulls<Any>(1)
                            decode(null, "", null, offset, sink)
                            key = sink[0]
                        } else {
                            val offset = 127 - View.getDefaultSize(0, 0)
                            val sink = arrayOfNulls<Any>(1)
                            decode(null, "", null, offset, sink)
                            key = sink[0]
                        }
                    } else {
                        val store = args[0] as PreferenceStore
                        value = args[1] as String
                        val next = sequenceB + 119
                        sequenceA = next % 128
                        val parity = next % 2
                        prefs = store.preferences()
                        if (parity != 0) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val offset = 26982 % threadTime.compareTo(-1L)
                            val sink = arrayOfNulls<Any>(1)
                            decode(null, "", null, offset, sink)
                            key = sink[0]
                        } else {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val offset = 128 - threadTime.compareTo(-1L)
                            val sink = arrayOfNulls<Any>(1)
                            decode(null, "", null, offset, sink)
                            key = sink[0]
                        }
                    }
                    prefs.putString((key as String).intern(), value)
                    result = null
                } else {
                    val store = args[0] as PreferenceStore
                    val value = args[1] as String
                    val prefs = store.preferences()
                    val builder = StringBuilder()
                    val offset = KeyEvent.normalizeMetaState(0) + 127
                    val sink = arrayOfNulls<Any>(1)
                    decode(null, "", null, offset, sink)
                    val stored = prefs.getLong(builder.append((sink[0] as String).intern()).append(value).toString(), -1L)
                    sequenceB = (sequenceA + 61) % 128
                    result = stored
                }
            } else {
                result = applyTrackingFlag(args)
            }
            return result
        }

        @JvmStatic
        fun getInstance(): PreferenceStore? {
            val next = sequenceB + 55
            sequenceA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return instance
        }

        @JvmStatic
        fun initTables() {
            charTable = charArrayOf()
            keyOffset = 1969479812
            altFlag = true
            decodeFlag = true
            keySalt = -982813523
        }

        /** Decodes an obfuscated literal from one of the three inputs and stores it in sink[0]. */
        private fun decode(
            dispatchTable: IntArray?,
            accessFlags: String?,
            className: String?,
            chars: Int,
            sink: Array<Any?>
        ) {
            var input: Any? = accessFlags
            val classChars = className?.toCharArray()
            if (accessFlags != null) {
                input = accessFlags.toByteArray(charset(""))
                counterB = (counterA + 19) % 128
            }
            val bytes = input as ByteArray?
            val cursor = IndexCursor()
            var table = charTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val c = table[index]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        var method = MethodCache.lookup(1917488727)
                        if (method == null) {
                            val gid = android.os.Process.getGidForName("") + 1
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = MethodCache.resolve(
                                gid,
                                (16516 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                                33 - (KeyEvent.getMaxKeyCode() shr 16), -76940910, false, "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                }
                table = mapped
            }
            val salt = keyOffset
            val key: Int
            try {
                val args = arrayOf<Any?>(salt)
                val method = MethodCache.lookup(1917399354)
                    ?: MethodCache.resolve(
                        ExpandableListView.getPackedPositionType(0L),
                        (16516 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(), View.resolveSize(0, 0) + 33, -76921089,
                        false, "", arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                key = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (decodeFlag) {
                counterB = (counterA + 95) % 128
                cursor.length = bytes!!.size
                val out = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    val length = cursor.length
                    if (position >= length) {
                        sink[0] = String(out)
                        return
                    }
                    out[position] = (table!![bytes[length - 1 - position] + chars].code - key).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = MethodCache.lookup(-1681066511)
                        if (method == null) {
                            val first = -1 - TextUtils.indexOf("", '0', 0)
                            val c = (16515 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                            val packed = ExpandableListView.getPackedPositionForGroup(0)
                            method = MethodCache.resolve(
                                first, c, 33 - packed.compareTo(0L),
                                317686324, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (altFlag) {
                counterA = (counterB + 115) % 128
                cursor.length = classChars!!.size
                val out = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    val length = cursor.length
                    if (position >= length) {
                        sink[0] = String(out)
                        return
                    }
                    counterA = (counterB + 123) % 128
                    out[position] = (table!![classChars[length - 1 - position].code - chars].code - key).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = MethodCache.lookup(-1681066511)
                        if (method == null) {
                            method = MethodCache.resolve(
                                TextUtils.indexOf("", "", 0),
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 16516).toChar(),
                                33 - Color.blue(0), 317686324, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            cursor.length = dispatchTable!!.size
            val out = CharArray(cursor.length)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                val length = cursor.length
                if (position >= length) {
                    break
                }
                out[position] = (table!![dispatchTable[length - 1 - position] - chars].code - key).toChar()
                cursor.position = position + 1
            }
            sink[0] = String(out)
        }

        /** Decodes an obfuscated literal by shifting, rotating and optionally reversing it; the result goes to sink[0]. */
        private fun unscramble(
            source: String?,
            length: Int,
            reverse: Boolean,
            base: Int,
            rotation: Int,
            sink: Array<Any?>
        ) {
            val chars: CharArray?
            if (source != null) {
                chars = source.toCharArray()
                counterA = (counterB + 27) % 128
            } else {
                chars = null
            }
            val cursor = CharCursor()
            var out = CharArray(length)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                if (position >= length) {
                    break
                }
                counterB = (counterA + 109) % 128
                cursor.current = chars!![position]
                out[position] = (base + cursor.current.code).toChar()
                val c = out[position]
                val salt = keySalt
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = salt
                    args[0] = c.code
                    var method = MethodCache.lookup(1093107797)
                    if (method == null) {
                        val first = ViewConfiguration.getLongPressTimeout() shr 16
                        val tag = (16516 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val width = 34 - threadTime.compareTo(-1L)
                        val types = arrayOfNulls<Class<*>>(2)
                        types[0] = Int::class.javaPrimitiveType
                        types[1] = types[0]
                        method = MethodCache.resolve(first, tag, width, -939198576, false, "", types)
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                out[position] = charValue
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.lookup(-1798066663)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ViewConfiguration.getDoubleTapTimeout() shr 16,
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 16516).toChar(),
                            33 - View.resolveSizeAndState(0, 0, 0), 502323676, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            if (rotation > 0) {
                counterA = (counterB + 93) % 128
                cursor.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                val shift = cursor.shift
                System.arraycopy(copy, 0, out, length - shift, shift)
                val rest = cursor.shift
                System.arraycopy(copy, rest, out, 0, length - rest)
            }
            if (reverse) {
                counterA = (counterB + 7) % 128
                val reversed = CharArray(length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        out = reversed
                        break
                    }
                    reversed[position] = out[length - position - 1]
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = MethodCache.lookup(-1798066663)
                        if (method == null) {
                            val group = ExpandableListView.getPackedPositionGroup(0L)
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = MethodCache.resolve(
                                group,
                                (16517 - timeout.compareTo(0L)).toChar(),
                                33 - View.resolveSize(0, 0), 502323676, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val result = String(out)
            val next = counterA + 3
            counterB = next % 128
            if (next % 2 == 0) {
                26 / 0
                sink[0] = result
                return
            }
            sink[0] = result
        }

        private fun applyTrackingFlag(args: Array<Any?>): Any? {
            val store = args[0] as PreferenceStore
            val enabled = args[1] as Boolean
            sequenceB = (sequenceA + 119) % 128
            val prefs = store.preferences()
            val maxVolume = AudioTrack.getMaxVolume()
            val length = (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 18
            val base = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 118
            val rotation = (ViewConfiguration.getJumpTapTimeout() shr 16) + 16
            val sink = arrayOfNulls<Any>(1)
            unscramble("", length, false, base, rotation, sink)
            prefs.putBoolean((sink[0] as String).intern(), enabled)
            val next = sequenceB + 57
            sequenceA = next % 128
            if (next % 2 != 0) {
                90 / 0
            }
            return null
        }
    }
}
