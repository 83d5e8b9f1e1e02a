package com.miraria.capture

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException

class DeviceInfoCollector {

    private val executor: ExecutorService = Executors.newFixedThreadPool(1)
    private val dispatcher: ReportSink = CallerLogger()

    companion object {
        private var opIndexB = 0
        private var opIndexA = 1
        private var stateCounter = 1
        private var stateSnapshot = 0
        private var xorKey: Long = -2740245542157617011L
        private var charBuffer = CharArray(0)
        private var baseOffset: Long = -1272120014779975065L

        // Decodes an encoded string with reflectively resolved helpers; the result is stored in out[0].
        private fun decodeString(text: String, key: Int, out: Array<Any?>) {
            val i = opIndexA + 41
            opIndexB = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val chars = text.toCharArray()
            val cursor = KeyCursor()
            cursor.key = key
            val length = chars.size
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < chars.size) {
                val index = cursor.index
                val c = chars[index]
                val value = try {
                    var method: Any? = MethodCache.find(1148129654)
                    if (method == null) {
                        method = MethodCache.load(
                            View.combineMeasuredStates(0, 0),
                            ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16516).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 33, -850630989, false, "",
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, cursor, cursor) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = value xor (xorKey xor 0xd6a8d53a6153aef0uL.toLong())
                try {
                    var method: Any? = MethodCache.find(-1980639986)
                    if (method == null) {
                        method = MethodCache.load(
                            ViewConfiguration.getScrollBarSize() shr 8,
                            (16517 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 33, 13804235, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            cursor.index = 0
            while (cursor.index < chars.size) {
                val index = cursor.index
                val i1 = opIndexB + 37
                opIndexA = i1 % 128
                if (i1 % 2 == 0) {
                    result[index] = values[index].toInt().toChar()
                    try {
                        var method: Any? = MethodCache.find(-1980639986)
                        if (method == null) {
                            method = MethodCache.load(
                                SystemClock.uptimeMillis().compareTo(0L) - 1,
                                (TextUtils.indexOf("", '0', 0) + 16517).toChar(),
                                33 - (KeyEvent.getMaxKeyCode() shr 16), 13804235, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val unused = 6 / 0
                } else {
                    result[index] = values[index].toInt().toChar()
                    try {
                        var method: Any? = MethodCache.find(-1980639986)
                        if (method == null) {
                            method = MethodCache.load(
                                Color.argb(0, 0, 0, 0),
                                (ExpandableListView.getPackedPositionGroup(0L) + 16516).toChar(),
                                33 - (Process.myTid() shr 22), 13804235, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            out[0] = String(result)
        }

        // Decodes `length` characters of charBuffer starting at `offset`; the result is stored in out[0].
        private fun decodeChars(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            val cursor = IndexCursor()
            val values = LongArray(length)
            cursor.index = 0
            opIndexA = (opIndexB + 51) % 128
            while (cursor.index < length) {
                val index = cursor.index
                val i2 = opIndexA + 11
                opIndexB = i2 % 128
                if (i2 % 2 != 0) {
                    val c1 = charBuffer[offset + index]
                    val l = try {
                        var method: Any? = MethodCache.find(1918382457)
                        if (method == null) {
                            method = MethodCache.load(
                                Process.getGidForName("") + 1,
                                (SystemClock.elapsedRealtime().compareTo(0L) + 16515).toChar(),
                                34 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                                -75807044, false, "", arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, c1.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val value = try {
                        var method: Any? = MethodCache.find(-61746036)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getDoubleTapTimeout() shr 16,
                                ((Process.myTid() shr 22) + 16516).toChar(),
                                -16777183 - Color.rgb(0, 0, 0), 1970447177, false, "",
                                arrayOf<Class<*>>(
                                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                                )
                            )
                        }
                        (method as Method).invoke(null, l, index.toLong(), baseOffset, seed.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = value
                    try {
                        var method: Any? = MethodCache.find(-44979699)
                        if (method == null) {
                            method = MethodCache.load(
                                AudioTrack.getMinVolume().compareTo(0.0f),
                                (16516 - KeyEvent.keyCodeFromString("")).toChar(),
                                33 - KeyEvent.keyCodeFromString(""), 1953684936, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val c1 = charBuffer[offset + index]
                    val l = try {
                        var method: Any? = MethodCache.find(1918382457)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                                ((ViewConfiguration.getTouchSlop() shr 8) + 16516).toChar(),
                                34 - AudioTrack.getMaxVolume().compareTo(0.0f),
                                -75807044, false, "", arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, c1.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val value = try {
                        var method: Any? = MethodCache.find(-61746036)
                        if (method == null) {
                            method = MethodCache.load(
                                Process.getGidForName("") + 1,
                                (16516 - Color.red(0)).toChar(),
                                33 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), 1970447177, false, "",
                                arrayOf<Class<*>>(
                                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                                )
                            )
                        }
                        (method as Method).invoke(null, l, index.toLong(), baseOffset, seed.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = value
                    try {
                        var method: Any? = MethodCache.find(-44979699)
                        if (method == null) {
                            method = MethodCache.load(
                                TextUtils.indexOf("", "", 0),
                                (16516 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                                SystemClock.elapsedRealtime().compareTo(0L) + 32, 1953684936, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val result = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                result[index] = values[index].toInt().toChar()
                try {
                    var method: Any? = MethodCache.find(-44979699)
                    if (method == null) {
                        method = MethodCache.load(
                            KeyEvent.getDeadChar(0, 0),
                            (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 16517).toChar(),
                            81 - AndroidCharacter.getMirror('0').code, 1953684936, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                opIndexB = (opIndexA + 69) % 128
            }
            out[0] = String(result)
        }
    }

    @Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
    fun fetchInfo(context: Context): HashMap<String, *> {
        stateSnapshot = (stateCounter + 29) % 128
        val future = executor.submit(Callable {
            stateCounter = (stateSnapshot + 39) % 128
            val map = buildInfoMap(context)
            val i = stateSnapshot + 25
            stateCounter = i % 128
            if (i % 2 == 0) {
                val unused = 53 / 0
            }
            map
        })
        val map = future.get()
        val i = stateSnapshot + 37
        stateCounter = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return map
    }

    private fun buildInfoMap(context: Context): HashMap<String, *> {
        val currentTimeMillis = System.currentTimeMillis()
        val networkState = Widget2And3Registry.getNetworkState(context)
        val wifiInfo = Widget2And3Registry.getWifiInfo(context)
        val map = HashMap<String, Any?>()
        try {
            val clientIdKey = arrayOfNulls<Any>(1)
            decodeString("", 3607 - (ViewConfiguration.getScrollDefaultDelay() shr 16), clientIdKey)
            map[(clientIdKey[0] as String).intern()] = Widget2And3Registry.getClientId(context)

            val installIdKey = arrayOfNulls<Any>(1)
            decodeChars(
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 36468).toChar(),
                Color.red(0),
                KeyEvent.getModifierMetaStateMask().toByte() + 7,
                installIdKey
            )
            map[(installIdKey[0] as String).intern()] = Widget2And3Registry.getInstallId(context)

            val networkTypeKey = arrayOfNulls<Any>(1)
            decodeChars(
                Drawable.resolveOpacity(0, 0).toChar(),
                TypedValue.complexToFloat(0).compareTo(0.0f) + 6,
                2 - TextUtils.indexOf("", "", 0),
                networkTypeKey
            )
            map[(networkTypeKey[0] as String).intern()] = networkState.typeName()

            val levelKey = arrayOfNulls<Any>(1)
            decodeChars(
                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                TextUtils.getOffsetAfter("", 0) + 8,
                3 - (ViewConfiguration.getScrollBarSize() shr 8),
                levelKey
            )
            map[(levelKey[0] as String).intern()] = networkState.level

            val ssidKey = arrayOfNulls<Any>(1)
            decodeChars(
                (AudioTrack.getMaxVolume().compareTo(0.0f) + 21814).toChar(),
                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 10,
                7 - TextUtils.getTrimmedLength(""),
                ssidKey
            )
            map[(ssidKey[0] as String).intern()] = wifiInfo.ssid()

            val startTimeKey = arrayOfNulls<Any>(1)
            decodeChars(
                (Process.myPid() shr 22).toChar(),
                18 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 10,
                startTimeKey
            )
            map[(startTimeKey[0] as String).intern()] = currentTimeMillis

            val bssidKey = arrayOfNulls<Any>(1)
            decodeChars(
                (Color.rgb(0, 0, 0) + 16777216).toChar(),
                28 - View.combineMeasuredStates(0, 0),
                (ViewConfiguration.getTapTimeout() shr 16) + 4,
                bssidKey
            )
            map[(bssidKey[0] as String).intern()] = wifiInfo.bssid()

            val rssiKey = arrayOfNulls<Any>(1)
            decodeString("", ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 41579, rssiKey)
            map[(rssiKey[0] as String).intern()] = wifiInfo.rssi()

            val timeZoneKey = arrayOfNulls<Any>(1)
            decodeString("", Color.green(0) + 13397, timeZoneKey)
            map[(timeZoneKey[0] as String).intern()] = Widget2And3Registry.getTimeZoneId()

            val subtypeKey = arrayOfNulls<Any>(1)
            decodeChars(
                (View.MeasureSpec.getSize(0) + 40562).toChar(),
                32 - KeyEvent.getDeadChar(0, 0),
                7 - KeyEvent.keyCodeFromString(""),
                subtypeKey
            )
            map[(subtypeKey[0] as String).intern()] = networkState.subtypeName()

            val versionCodeKey = arrayOfNulls<Any>(1)
            decodeString("", 64661 - KeyEvent.normalizeMetaState(0), versionCodeKey)
            map[(versionCodeKey[0] as String).intern()] = Widget2And3Registry.getVersionCode(context)

            val featuresKey = arrayOfNulls<Any>(1)
            decodeString("", View.combineMeasuredStates(0, 0) + 25229, featuresKey)
            map[(featuresKey[0] as String).intern()] = Widget2And3Registry.getSystemFeatures(context)

            val timestampKey = arrayOfNulls<Any>(1)
            decodeChars(
                ((ViewConfiguration.getTapTimeout() shr 16) + 10188).toChar(),
                40 - SystemClock.uptimeMillis().compareTo(0L),
                (ViewConfiguration.getScrollBarSize() shr 8) + 8,
                timestampKey
            )
            map[(timestampKey[0] as String).intern()] = System.currentTimeMillis()

            val connectionKey = arrayOfNulls<Any>(1)
            decodeString("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 29221, connectionKey)
            val key = (connectionKey[0] as String).intern()
            val value: String
            if (!networkState.isConnected()) {
                val disconnectedValue = arrayOfNulls<Any>(1)
                decodeString("", 11411 - TextUtils.getTrimmedLength(""), disconnectedValue)
                value = disconnectedValue[0] as String
            } else {
                stateSnapshot = (stateCounter + 125) % 128
                val connectedValue = arrayOfNulls<Any>(1)
                decodeChars(
                    Color.alpha(0).toChar(),
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 47,
                    View.resolveSize(0, 0) + 9,
                    connectedValue
                )
                value = connectedValue[0] as String
            }
            map[key] = value.intern()
            stateCounter = (stateSnapshot + 1) % 128
            return map
        } catch (throwable: Throwable) {
            val messageOut = arrayOfNulls<Any>(1)
            decodeString("", 27191 - ((Process.getThreadPriority(0) + 20) shr 6), messageOut)
            ErrorReporter.report((messageOut[0] as String).intern(), throwable)
            val flushOut = arrayOfNulls<Any>(1)
            decodeString("", 2833 - View.getDefaultSize(0, 0), flushOut)
            dispatcher.flush()
            return map
        }
    }
}
