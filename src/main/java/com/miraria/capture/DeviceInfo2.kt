package com.miraria.capture

import android.content.Context
import android.content.pm.FeatureInfo
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.CellInfoGsm
import android.telephony.TelephonyManager
import android.view.Display
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.TimeZone

object DeviceInfo2 {

    private var charKeyA: Char = '\u0000'
    private var charKeyB: Char = '\u0000'
    private var charKeyC: Char = '\u0000'
    private var charKeyD: Char = '\u0000'
    private var byteTable: ByteArray? = null
    private var shortTable: ShortArray? = null

    private var xorSeedInt: Int = 0
    private var seedC: Int = 0
    private var seedD: Int = 0

    // Counters that drive the control-flow checks below
    private var tickNext: Int = 0
    private var tickCurrent: Int = 1
    private var counterB: Int = 1
    private var counterC: Int = 0
    private var counterD: Int = 1
    private var counterE: Int = 0

    init {
        initConstants()
        counterE = (counterD + 49) % 128
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        counterB = (counterC + 125) % 128
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.longVersionCode
        }
        @Suppress("DEPRECATION")
        val code = packageInfo.versionCode.toLong()
        val next = counterB + 35
        counterC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return code
    }

    @JvmStatic
    fun getBatteryLevel(context: Context): Int {
        counterC = (counterB + 75) % 128
        var level = -1
        try {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(586432846, 0, 305489366, -59, 109, decoded)
            val bm = context.getSystemService((decoded[0] as String).intern()) as BatteryManager
            level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } catch (e: Exception) {
            // the level stays -1
        }
        counterC = (counterB + 61) % 128
        return level
    }

    @JvmStatic
    val timeZoneId: String
        get() {
            counterC = (counterB + 9) % 128
            val id = TimeZone.getDefault().id
            counterB = (counterC + 121) % 128
            return id
        }

    @JvmStatic
    fun initConstants() {
        xorSeedInt = 1088499917
        seedD = -1645572539
        seedC = 1881150707
        byteTable = byteArrayOf()
        charKeyA = '\u489c'
        charKeyB = '\ud909'
        charKeyC = '\udb3d'
        charKeyD = '\u0d1d'
    }

    /** Decodes an encrypted string and stores it in output[0]. */
    private fun decodeString(xorKey1: Int, xorKey2: Short, xorKey3: Int, xorKey4: Int, xorKey5: Byte, output: Array<Any?>) {
        val decoder = SafeDecoder()
        val result = StringBuilder()
        val keyD = seedD
        var charCount: Int = try {
            val method = MethodCache.lookup(205604116)
                ?: MethodCache.load(0, 16516.toChar(), 33, -2057162031, false, "",
                    arrayOf<Class<*>>(Int::class.java, Int::class.java))
            (method as Method).invoke(null, xorKey4, keyD) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val noCount = if (charCount == -1) 1 else 0
        if (noCount != 0) {
            val next = tickNext + 7
            tickCurrent = next % 128
            var table = byteTable
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            if (table != null) {
                val decodedTable = ByteArray(table.size)
                for (index in table.indices) {
                    tickNext = (tickCurrent + 57) % 128
                    val raw = table[index]
                    decodedTable[index] = try {
                        val method = MethodCache.lookup(1918590994)
                            ?: MethodCache.load(0, 16516.toChar(), 33, -76015657, false, "",
                                arrayOf<Class<*>>(Int::class.java))
                        (method as Method).invoke(null, raw.toInt()) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                tickNext = (tickCurrent + 13) % 128
                table = decodedTable
            }
            charCount = if (table != null) {
                val rawTable = byteTable
                val keyA = xorSeedInt
                val tableIndex = try {
                    val method = MethodCache.lookup(205604116)
                        ?: MethodCache.load(0, 16516.toChar(), 33, -2057162031, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java))
                    (method as Method).invoke(null, xorKey1, keyA) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                ((rawTable!![tableIndex].toLong() xor 0x694E104D9DEA8E7FL).toInt().toByte() +
                        (seedD.toLong() xor 0x694E104D9DEA8E7FL).toInt()).toByte().toInt()
            } else {
                ((shortTable!![xorKey1 + (xorSeedInt.toLong() xor 0x694E104D9DEA8E7FL).toInt()].toLong() xor 0x694E104D9DEA8E7FL).toInt().toShort() +
                        (seedD.toLong() xor 0x694E104D9DEA8E7FL).toInt()).toShort().toInt()
            }
        }
        if (charCount > 0) {
            tickNext = (tickCurrent + 33) % 128
            decoder.wordIndex = xorKey1 + charCount - 2 + (xorSeedInt.toLong() xor 0x694E104D9DEA8E7FL).toInt() + noCount
            val keyC = seedC
            val builder = try {
                val method = MethodCache.lookup(1477309680)
                    ?: MethodCache.load(0, 16516.toChar(), 33, -785480907, false, "",
                        arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java))
                (method as Method).invoke(null, decoder, xorKey3, keyC, result)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (builder as StringBuilder).append(decoder.currentChar)
            decoder.previousChar = decoder.currentChar
            var table = byteTable
            if (table != null) {
                tickNext = (tickCurrent + 3) % 128
                val decodedTable = ByteArray(table.size)
                for (index in table.indices) {
                    tickNext = (tickCurrent + 117) % 128
                    decodedTable[index] = (table[index].toLong() xor 0x694E104D9DEA8E7FL).toInt().toByte()
                }
                table = decodedTable
            }
            val useByteTable = table != null
            decoder.position = 1
            while (decoder.position < charCount) {
                if (useByteTable) {
                    val next = tickNext + 115
                    tickCurrent = next % 128
                    decoder.currentChar = if (next % 2 == 0) {
                        val key = (byteTable!![decoder.wordIndex--].toLong() + 7588020347713785471L).toInt().toByte()
                        (decoder.previousChar.code shl ((key * xorKey2).toByte().toInt() xor xorKey5.toInt())).toChar()
                    } else {
                        val key = (byteTable!![decoder.wordIndex--].toLong() xor 0x694E104D9DEA8E7FL).toInt().toByte()
                        (decoder.previousChar.code + ((key + xorKey2).toByte().toInt() xor xorKey5.toInt())).toChar()
                    }
                } else {
                    val key = (shortTable!![decoder.wordIndex--].toLong() xor 0x694E104D9DEA8E7FL).toInt().toShort()
                    decoder.currentChar = (decoder.previousChar.code + ((key + xorKey2).toShort().toInt() xor xorKey5.toInt())).toChar()
                }
                result.append(decoder.currentChar)
                decoder.previousChar = decoder.currentChar
                decoder.position++
            }
        }
        output[0] = result.toString()
    }

    /** Decodes a block-ciphered string and stores its first [length] chars in output[0]. */
    private fun decodeChars(input: String?, length: Int, output: Array<Any?>) {
        var tick = tickNext
        tickCurrent = (tick + 47) % 128
        val inputChars: CharArray?
        if (input != null) {
            tick += 31
            tickCurrent = tick % 128
            if (tick % 2 == 0) {
                input.toCharArray()
                throw NullPointerException()
            }
            inputChars = input.toCharArray()
            tickCurrent = (tickNext + 77) % 128
        } else {
            inputChars = null
        }
        val cursor = IndexHolder3()
        val result = CharArray(inputChars!!.size)
        cursor.value = 0
        val pairBuf = CharArray(2)
        while (cursor.value < inputChars.size) {
            pairBuf[0] = inputChars[cursor.value]
            pairBuf[1] = inputChars[cursor.value + 1]
            var delta = 58224
            var round = 0
            while (round < 16) {
                val second = pairBuf[1]
                val first = pairBuf[0]
                val mixFirst = (first.code + delta) xor
                        ((first.code shl 4) + (charKeyC.code.toLong() xor 0x42C2F97A51BD9BABL).toInt().toChar().code)
                val shiftedFirst = first.code ushr 5
                val keyD = charKeyD
                val newSecond = try {
                    val method = MethodCache.lookup(-1768946575)
                        ?: MethodCache.load(0, 16516.toChar(), 33, 531854260, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                    (method as Method).invoke(null, second.code, mixFirst, shiftedFirst, keyD.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                pairBuf[1] = newSecond
                val oldFirst = pairBuf[0]
                val mixSecond = (newSecond.code + delta) xor
                        ((newSecond.code shl 4) + (charKeyA.code.toLong() xor 0x42C2F97A51BD9BABL).toInt().toChar().code)
                val shiftedSecond = newSecond.code ushr 5
                val keyB = charKeyB
                val newFirst = try {
                    val method = MethodCache.lookup(-1768946575)
                        ?: MethodCache.load(0, 16516.toChar(), 33, 531854260, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                    (method as Method).invoke(null, oldFirst.code, mixSecond, shiftedSecond, keyB.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                pairBuf[0] = newFirst
                delta -= 40503
                round++
            }
            result[cursor.value] = pairBuf[0]
            result[cursor.value + 1] = pairBuf[1]
            try {
                val method = MethodCache.lookup(-1133346542)
                    ?: MethodCache.load(0, 16516.toChar(), 33, 894564055, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            tickNext = (tickCurrent + 113) % 128
        }
        output[0] = String(result, 0, length)
    }

    @JvmStatic
    fun getNetworkState(context: Context): NetworkState {
        counterC = (counterB + 53) % 128
        val decoded = arrayOfNulls<Any>(1)
        decodeChars("", 12, decoded)
        val cm = context.getSystemService((decoded[0] as String).intern()) as ConnectivityManager
        val defaultType = arrayOfNulls<Any>(1)
        decodeString(586432867, 0, 305489353, -59, -88, defaultType)
        var networkType = (defaultType[0] as String).intern()
        val roaming: Boolean
        val connected: Boolean

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            if (capabilities != null) {
                val typeName = arrayOfNulls<Any>(1)
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    decodeChars("", 6, typeName)
                    networkType = (typeName[0] as String).intern()
                    counterC = (counterB + 45) % 128
                } else {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        counterB = (counterC + 13) % 128
                        decodeString(586432874, 0, 305489355, -59, 8, typeName)
                    } else {
                        decodeString(586432867, 0, 305489353, -59, -88, typeName)
                    }
                    networkType = (typeName[0] as String).intern()
                }
                roaming = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                connected = true
                roaming = false
            }
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null) {
                val typeName = arrayOfNulls<Any>(1)
                @Suppress("DEPRECATION")
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> decodeChars("", 6, typeName)
                    ConnectivityManager.TYPE_WIFI -> decodeString(586432874, 0, 305489355, -59, 8, typeName)
                    else -> decodeString(586432867, 0, 305489353, -59, -88, typeName)
                }
                networkType = (typeName[0] as String).intern()
                @Suppress("DEPRECATION")
                roaming = networkInfo.isRoaming
                @Suppress("DEPRECATION")
                connected = networkInfo.isConnected
            } else {
                connected = true
                roaming = false
            }
        }

        val wifiSignalStrength = try {
            val wifiType = arrayOfNulls<Any>(1)
            decodeString(586432874, 0, 305489355, -59, 8, wifiType)
            if (networkType == (wifiType[0] as String).intern()) {
                val serviceName = arrayOfNulls<Any>(1)
                decodeString(586432878, 0, 305489387, -59, 92, serviceName)
                val wifiManager = context.getSystemService((serviceName[0] as String).intern()) as WifiManager
                @Suppress("DEPRECATION")
                wifiManager.connectionInfo.rssi
            } else {
                val mobileType = arrayOfNulls<Any>(1)
                decodeChars("", 6, mobileType)
                if (networkType == (mobileType[0] as String).intern()) {
                    counterC = (counterB + 27) % 128
                    val serviceName = arrayOfNulls<Any>(1)
                    decodeString(586432882, 0, 305489380, -59, 9, serviceName)
                    val telephonyManager = context.getSystemService((serviceName[0] as String).intern()) as TelephonyManager
                    val cellInfo = telephonyManager.allCellInfo[0] as CellInfoGsm
                    cellInfo.cellSignalStrength.dbm
                } else {
                    -1
                }
            }
        } catch (e: Exception) {
            -1
        }

        return NetworkState(networkType = networkType, isRoaming = roaming, isConnected = connected, wifiSignalStrength = wifiSignalStrength)
    }

    @JvmStatic
    fun getWifiInfo(context: Context): WifiInfo {
        counterC = (counterB + 69) % 128
        var bssid = ""
        val decoded = arrayOfNulls<Any>(1)
        decodeString(586432867, 0, 305489353, -59, -88, decoded)
        var connectionInfo = (decoded[0] as String).intern()
        val serviceName = arrayOfNulls<Any>(1)
        decodeString(586432878, 0, 305489387, -59, 92, serviceName)
        val wm = context.applicationContext.getSystemService((serviceName[0] as String).intern()) as WifiManager?
        var ssid = ""
        if (wm != null) {
            var error: Exception? = null
            var hasConnection = false
            try {
                var stateName: String? = null
                if (wm.wifiState != WifiManager.WIFI_STATE_ENABLED && wm.wifiState != WifiManager.WIFI_STATE_ENABLING) {
                    var disabled = wm.wifiState == WifiManager.WIFI_STATE_DISABLED
                    if (!disabled) {
                        counterC = (counterB + 37) % 128
                        disabled = wm.wifiState == WifiManager.WIFI_STATE_DISABLING
                    }
                    if (disabled) {
                        val state = arrayOfNulls<Any>(1)
                        decodeString(586432887, 0, 305489355, -59, -106, state)
                        stateName = state[0] as String
                    }
                } else {
                    var hasScanResults = false
                    if (wm.scanResults != null) {
                        if (!wm.scanResults.isEmpty()) {
                            counterC = (counterB + 35) % 128
                            hasScanResults = true
                        }
                    }
                    val state = arrayOfNulls<Any>(1)
                    if (hasScanResults) {
                        decodeChars("", 21, state)
                    } else {
                        decodeChars("", 25, state)
                    }
                    stateName = state[0] as String
                }
                if (stateName != null) {
                    connectionInfo = stateName.intern()
                }
                @Suppress("DEPRECATION")
                if (wm.connectionInfo != null) {
                    @Suppress("DEPRECATION")
                    ssid = wm.connectionInfo.ssid ?: ""
                    hasConnection = true
                }
            } catch (e: Exception) {
                ssid = ""
                error = e
            }
            if (hasConnection) {
                try {
                    @Suppress("DEPRECATION")
                    val connectedBssid: String? = wm.connectionInfo.bssid
                    if (connectedBssid != null) {
                        bssid = connectedBssid
                    } else {
                        val next = counterC + 41
                        counterB = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                    }
                } catch (e: Exception) {
                    error = e
                }
            }
            if (error != null) {
                val message = arrayOfNulls<Any>(1)
                decodeChars("", 25, message)
                ErrorLogger.report((message[0] as String).intern(), error)
            }
        }
        return WifiInfo(connectionInfo = connectionInfo, ssid = ssid, bssid = bssid)
    }

    @JvmStatic
    fun getSystemFeatures(context: Context): ArrayList<String> {
        val features = ArrayList<String>()
        val systemFeatures: Array<FeatureInfo> = context.packageManager.systemAvailableFeatures
        val names = ArrayList<String>(systemFeatures.size)
        for (featureInfo in systemFeatures) {
            counterC = (counterB + 115) % 128
            names.add(featureInfo.name)
        }
        features.addAll(names)
        counterB = (counterC + 73) % 128
        return features
    }

    @JvmStatic
    fun isDisplayOn(context: Context): Boolean {
        counterB = (counterC + 5) % 128
        try {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(586432860, 0, 305489368, -59, 52, decoded)
            val dm = context.getSystemService((decoded[0] as String).intern()) as DisplayManager
            val displays = dm.displays
            if (displays.isEmpty()) {
                return false
            }
            if (displays[0].state != Display.STATE_OFF) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        val next = counterB + 85
        counterC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return false
    }
}
