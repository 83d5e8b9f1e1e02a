package com.miraria.capture

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.datastore.preferences.protobuf.IndexMath
import java.lang.reflect.Method
import pc.ArrayUtils

object StringDecoder6 {
    private var flowIndexA = 0
    private var flowIndexB = 1
    private var encodedChars: CharArray? = null
    private var seedValue = 0
    private var encodedInts: IntArray? = null
    private var rotationIndex = 0
    private var phaseIndex = 1
    private var marker: Char = 0.toChar()
    private var stateMarker = 1

    init {
        initStaticArrays()
    }

    private val errorLogger = StackTraceLogger()

    init {
        stateMarker = (seedValue + 11) % 128
    }

    // Pair-wise table substitution of src, followed by a fixed XOR mask; the result goes to otA[0].
    private fun decodeString(start: Int, src: String?, decoderKey: Byte, otA: Array<Any?>) {
        val entry = flowIndexB + 109
        flowIndexA = entry % 128
        if (entry % 2 != 0) {
            throw NullPointerException()
        }
        val chars = src?.toCharArray()
        val readState = ReadState()
        var mappedTable = encodedChars
        if (mappedTable != null) {
            val mapped = CharArray(mappedTable.size)
            for (i in mappedTable.indices) {
                val ch = mappedTable[i]
                mapped[i] = try {
                    var method = MethodCache.cachedMethod(1918710158)
                    if (method == null) {
                        method = MethodCache.resolveMethod(
                            ViewConfiguration.getScrollBarFadeDuration() shr 16,
                            (16515 - ImageFormat.getBitsPerPixel(0)).toChar(),
                            33 - View.MeasureSpec.getMode(0), -75610549, false, "",
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, ch.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            flowIndexA = (flowIndexB + 79) % 128
            mappedTable = mapped
        }

        val marker1 = try {
            val method = MethodCache.cachedMethod(1918710158)
            ((method ?: MethodCache.resolveMethod(
                ViewConfiguration.getKeyRepeatDelay() shr 16,
                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 16516).toChar(),
                32 - TextUtils.lastIndexOf("", '0'), -75610549, false, "",
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            )) as Method).invoke(null, marker.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val repairedChars = CharArray(start)
        val pairEnd: Int
        if (start % 2 != 0) {
            flowIndexA = (flowIndexB + 61) % 128
            pairEnd = start - 1
            repairedChars[pairEnd] = (chars!![pairEnd].code - decoderKey).toChar()
        } else {
            pairEnd = start
        }

        if (pairEnd > 1) {
            readState.cursor = 0
            while (readState.cursor < pairEnd) {
                val cursor = readState.cursor
                val flow = flowIndexB + 23
                flowIndexA = flow % 128
                val evenPair = if (flow % 2 != 0) {
                    readState.open = chars!![cursor]
                    readState.close = chars[cursor shr 1]
                    readState.open == readState.close
                } else {
                    readState.open = chars!![cursor]
                    readState.close = chars[cursor + 1]
                    readState.open == readState.close
                }

                if (evenPair) {
                    repairedChars[cursor] = (readState.open.code - decoderKey).toChar()
                    repairedChars[cursor + 1] = (readState.close.code - decoderKey).toChar()
                } else {
                    val column = try {
                        var method = MethodCache.cachedMethod(-457329562)
                        if (method == null) {
                            val intType = Int::class.javaPrimitiveType!!
                            val objectType = Any::class.java
                            method = MethodCache.resolveMethod(
                                ViewConfiguration.getDoubleTapTimeout() shr 16,
                                (16515 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                33 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                1839121315, false, "",
                                arrayOf<Class<*>>(
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                            )
                        }
                        (method as Method).invoke(
                            null, readState, readState, marker1.code, readState, readState, marker1.code,
                            readState, readState, marker1.code, readState, readState, marker1.code, readState
                        ) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val secondColumn = readState.secondColumn
                    if (column == secondColumn) {
                        val firstIndex = try {
                            var method = MethodCache.cachedMethod(-2140100115)
                            if (method == null) {
                                val deadChar = KeyEvent.getDeadChar(0, 0)
                                val seed = (16516 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                                val size = KeyEvent.getModifierMetaStateMask().toByte() + 34
                                val intType = Int::class.javaPrimitiveType!!
                                val objectType = Any::class.java
                                method = MethodCache.resolveMethod(
                                    deadChar, seed, size, 156491304, false, "",
                                    arrayOf<Class<*>>(
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                )
                            }
                            (method as Method).invoke(
                                null, readState, readState, marker1.code, marker1.code, readState, readState,
                                marker1.code, marker1.code, readState, marker1.code, readState
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondIndex = readState.secondRow * marker1.code + readState.secondColumn
                        repairedChars[readState.cursor] = mappedTable!![firstIndex]
                        repairedChars[readState.cursor + 1] = mappedTable[secondIndex]
                    } else {
                        val firstRow = readState.firstRow
                        val secondRow = readState.secondRow
                        if (firstRow == secondRow) {
                            val sameRowFlow = (flowIndexB + 79) % 128
                            flowIndexA = sameRowFlow
                            readState.firstColumn =
                                IndexMath.wrapOffset(readState.firstColumn, marker1.code, 1, marker1.code)
                            readState.secondColumn =
                                IndexMath.wrapOffset(secondColumn, marker1.code, 1, marker1.code)
                            repairedChars[readState.cursor] =
                                mappedTable!![firstRow * marker1.code + readState.firstColumn]
                            repairedChars[readState.cursor + 1] =
                                mappedTable[secondRow * marker1.code + readState.secondColumn]
                            flowIndexB = (sameRowFlow + 67) % 128
                        } else {
                            val secondIndex = secondRow * marker1.code + readState.firstColumn
                            repairedChars[readState.cursor] = mappedTable!![firstRow * marker1.code + secondColumn]
                            repairedChars[readState.cursor + 1] = mappedTable[secondIndex]
                            flowIndexB = (flowIndexA + 75) % 128
                        }
                    }
                }

                readState.cursor += 2
            }
        }

        for (i in 0 until start) {
            repairedChars[i] = (repairedChars[i].code xor 0x359a).toChar()
        }
        otA[0] = String(repairedChars)
    }

    // Block decoding of 32-bit word pairs with a 16-round key schedule; the result goes to otA[0].
    private fun decodeIntString(input: IntArray, start: Int, otA: Array<Any?>) {
        val aesUtil = AesUtil()
        val decodedBuffer = CharArray(4)
        val chars = CharArray(input.size * 2)

        var keys = encodedInts
        if (keys != null) {
            val mapped = IntArray(keys.size)
            for (i in keys.indices) {
                val key = keys[i]
                mapped[i] = try {
                    var method = MethodCache.cachedMethod(1918888904)
                    if (method == null) {
                        val priority = (Process.getThreadPriority(0) + 20) shr 6
                        val cpuTime = Process.getElapsedCpuTime()
                        method = MethodCache.resolveMethod(
                            priority,
                            ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 16515).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 33, -75719667, false, "",
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, key) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            keys = mapped
        }
        val length = keys!!.size
        val mappedKeys = IntArray(length)

        var mappedData = encodedInts
        if (mappedData != null) {
            val mapped = IntArray(mappedData.size)
            for (i in mappedData.indices) {
                flowIndexB = (flowIndexA + 19) % 128
                val key = mappedData[i]
                mapped[i] = try {
                    var method = MethodCache.cachedMethod(1918888904)
                    if (method == null) {
                        val timeout = ViewConfiguration.getKeyRepeatTimeout() shr 16
                        val seed = (16516 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = MethodCache.resolveMethod(
                            timeout, seed,
                            33 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            -75719667, false, "", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, key) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            mappedData = mapped
        }
        System.arraycopy(mappedData, 0, mappedKeys, 0, length)
        aesUtil.columnB = 0

        while (aesUtil.columnB < input.size) {
            decodedBuffer[0] = (input[aesUtil.columnB] shr 16).toChar()
            decodedBuffer[1] = input[aesUtil.columnB].toChar()
            decodedBuffer[2] = (input[aesUtil.columnB + 1] shr 16).toChar()
            decodedBuffer[3] = input[aesUtil.columnB + 1].toChar()

            aesUtil.columnC = (decodedBuffer[0].code shl 16) + decodedBuffer[1].code
            aesUtil.columnA = (decodedBuffer[2].code shl 16) + decodedBuffer[3].code

            AesUtil.reverse(mappedKeys)

            var idx = 0
            while (idx < 16) {
                flowIndexB = (flowIndexA + 17) % 128
                aesUtil.columnC = aesUtil.columnC xor mappedKeys[idx]
                val ttable = AesUtil.transformWord(aesUtil.columnC)
                val roundResult = try {
                    var method = MethodCache.cachedMethod(1375784599)
                    if (method == null) {
                        val objectType = Any::class.java
                        method = MethodCache.resolveMethod(
                            ViewConfiguration.getScrollBarSize() shr 8,
                            (TextUtils.getOffsetBefore("", 0) + 16516).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 33, -618415790, false, "",
                            arrayOf<Class<*>>(objectType, Int::class.javaPrimitiveType!!, objectType, objectType)
                        )
                    }
                    (method as Method).invoke(null, aesUtil, ttable, aesUtil, aesUtil) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                aesUtil.columnC = aesUtil.columnA
                aesUtil.columnA = roundResult

                idx += 1
                flowIndexB = (flowIndexA + 45) % 128
            }

            val left = aesUtil.columnC
            val right = aesUtil.columnA
            val newRight = left xor mappedKeys[16]
            aesUtil.columnA = newRight
            val newLeft = mappedKeys[17] xor right
            aesUtil.columnC = newLeft
            decodedBuffer[0] = (newLeft ushr 16).toChar()
            decodedBuffer[1] = newLeft.toChar()
            decodedBuffer[2] = (newRight ushr 16).toChar()
            decodedBuffer[3] = newRight.toChar()

            AesUtil.reverse(mappedKeys)

            val rowBase = aesUtil.columnB * 2
            chars[rowBase] = decodedBuffer[0]
            chars[rowBase + 1] = decodedBuffer[1]
            chars[rowBase + 2] = decodedBuffer[2]
            chars[rowBase + 3] = decodedBuffer[3]

            // Advances to the next word pair.
            try {
                var method = MethodCache.cachedMethod(561240346)
                if (method == null) {
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    method = MethodCache.resolveMethod(
                        -1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                        (16515 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        TextUtils.indexOf("", "") + 33, -1471107361, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, aesUtil, aesUtil)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        otA[0] = String(chars, 0, start)
    }

    fun getInstalledPackages(packageManager: PackageManager): List<PackageInfo>? {
        phaseIndex = (rotationIndex + 51) % 128

        try {
            val packages = packageManager.getInstalledPackages(0)
            if (packages.size > 0) {
                phaseIndex = (rotationIndex + 53) % 128
                return packages
            }
        } catch (ex: Throwable) {
            val exMsg = ex.message
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val start = 51 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
            val elapsed = SystemClock.elapsedRealtimeNanos()
            val key = ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 106).toByte()
            val otA = arrayOfNulls<Any>(1)
            decodeString(start, "", key, otA)
            val msg = otA[0] as String
            errorLogger.onPause()
        }

        return collectPackageInfos(packageManager, 0)
    }

    private fun collectPackageInfos(packageManager: PackageManager, start: Int): List<PackageInfo>? {
        val shellSession = ShellSession()
        var commandResult: List<String>? = null
        try {
            shellSession.open()
        } catch (e: Throwable) {
            val start1 = 44 - (KeyEvent.getMaxKeyCode() shr 16)
            val otA = arrayOfNulls<Any>(1)
            decodeIntString(intArrayOf(), start1, otA)
            val msg = otA[0] as String
            errorLogger.onStop()
            return null
        }

        try {
            val otA = arrayOfNulls<Any>(1)
            decodeIntString(intArrayOf(), Color.argb(0, 0, 0, 0) + 16, otA)
            commandResult = shellSession.sendCommand((otA[0] as String).intern())
            rotationIndex = (phaseIndex + 93) % 128
        } catch (ex: Exception) {
            val exMsg = ex.message
            val otA = arrayOfNulls<Any>(1)
            decodeString(
                TextUtils.getTrimmedLength("") + 55, "",
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 112).toByte(), otA
            )
            val msg = otA[0] as String
            errorLogger.onPause()
        }

        shellSession.close()

        val packages = ArrayList<PackageInfo>()
        val output = commandResult
        if (output != null) {
            rotationIndex = (phaseIndex + 93) % 128
            for (line in output) {
                phaseIndex = (rotationIndex + 7) % 128
                // Each line has the form "prefix:packageName".
                val packageName = line.substring(line.indexOf(':') + 1)
                try {
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)!!
                    packages.add(packageInfo)
                } catch (err: PackageManager.NameNotFoundException) {
                    val otA1 = arrayOfNulls<Any>(1)
                    decodeString(
                        TextUtils.indexOf("", "", 0, 0) + 76, "",
                        (86 - (ViewConfiguration.getTapTimeout() shr 16)).toByte(), otA1
                    )
                    val lineMsg = otA1[0] as String
                    val otA2 = arrayOfNulls<Any>(1)
                    decodeString(View.getDefaultSize(0, 0) + 2, "", (Color.rgb(0, 0, 0) + 16777303).toByte(), otA2)
                    val nameMsg = otA2[0] as String
                    errorLogger.logStop()
                }
            }
        }

        return packages
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun queryActivityPackages(context: Context): List<PackageInfo> {
        val pkgMap = HashMap<String, PackageInfo>()

        val otA = arrayOfNulls<Any>(1)
        decodeIntString(intArrayOf(), TextUtils.indexOf("", "") + 26, otA)
        val intent = Intent((otA[0] as String).intern())
        val activities = context.packageManager.queryIntentActivities(intent, 0)

        for (resolveInfo in activities) {
            val activityInfo = resolveInfo.activityInfo
            val activityPackageName = activityInfo.packageName

            if (activityInfo != null) {
                rotationIndex = (phaseIndex + 27) % 128
                if (activityPackageName != null) {
                    if (!pkgMap.containsKey(activityPackageName)) {
                        rotationIndex = (phaseIndex + 15) % 128
                        val pkgInfo = context.packageManager.getPackageInfo(activityPackageName, 0)
                        pkgMap[activityPackageName] = pkgInfo
                    }
                    continue
                }
            }
            rotationIndex = (phaseIndex + 57) % 128
        }

        return ArrayUtils.toList(pkgMap.values)
    }

    fun initStaticArrays() {
        encodedChars = charArrayOf()
        marker = '\u26f7'
        encodedInts = intArrayOf()
    }
}
