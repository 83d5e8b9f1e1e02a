package com.miraria.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.datastore.preferences.protobuf.f0_2

import com.miraria.capture.core.log.ILogger
import com.miraria.capture.core.log.Logger

import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

import app.compose.lambdas.ComposeHelper

import kotlin.text.b_2

import org.json.JSONObject

object PayloadEncryptor {

    private var decodeStepA = 0
    private var decodeStepB = 1
    private var charKey = 0
    private var XXTEA_KEY: IntArray? = null
    private var initSeed = 0
    private var stepA = 0
    private var stepB = 1
    private var initState = 1

    private val logger: ILogger

    init {
        initStatics()
        Color.alpha(0)
        KeyEvent.getDeadChar(0, 0)
        ViewConfiguration.getJumpTapTimeout()
        ViewConfiguration.getFadingEdgeLength()
        Color.blue(0)
        TextUtils.lastIndexOf("", '0')
        ViewConfiguration.getDoubleTapTimeout()
        ImageFormat.getBitsPerPixel(0)
        val length = 23 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
        val offset = 226 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val rotation = 15 - (ViewConfiguration.getEdgeSlop() shr 16)
        logger = Logger(decryptString("", length, true, offset, rotation).intern())
    }

    private val publicKey: PublicKey by lazy(PublicKeyLoader)

    init {
        initState = (initSeed + 5) % 128
    }

    @JvmStatic
    fun initStatics() {
        XXTEA_KEY = intArrayOf()
        charKey = -982813475
    }

    @JvmStatic
    fun getLabel(): String {
        stepB = (stepA + 53) % 128
        val length = (ViewConfiguration.getScrollBarSize() shr 8) + 5
        val offset = android.os.Process.getGidForName("") + 227
        val rotation = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 4
        val label = decryptString("", length, true, offset, rotation).intern()
        stepA = (stepB + 61) % 128
        return label
    }

    private fun requirePublicKey(): PublicKey {
        val step = stepB + 35
        stepA = step % 128
        val key: PublicKey = publicKey
        // an odd step fails on purpose
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return key
    }

    private fun encrypt(data: String): String {
        val keyGenerator = KeyGenerator.getInstance(
            decryptWords(intArrayOf(1209865173, -1512049290), TextUtils.indexOf("", "") + 3).intern()
        )
        keyGenerator.init(256)
        val aesKey = keyGenerator.generateKey()

        // Describe the generated key
        val keyInfo = JSONObject()
        val firstName = decryptString(
            "", TextUtils.indexOf("", "", 0, 0) + 3, true,
            237 - ExpandableListView.getPackedPositionChild(0L), View.combineMeasuredStates(0, 0) + 2
        ).intern()
        keyInfo.put(
            firstName,
            decryptString(
                "", 3 - Drawable.resolveOpacity(0, 0), false,
                TextUtils.lastIndexOf("", '0', 0) + 233, View.getDefaultSize(0, 0) + 2
            ).intern()
        )
        keyInfo.put(
            decryptString(
                "", 1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), false,
                231 - Color.green(0), 1 - View.MeasureSpec.getSize(0)
            ).intern(),
            Base64.encodeToString(aesKey.encoded, Base64.NO_PADDING or Base64.NO_WRAP)
        )
        val thirdName = decryptString(
            "", SystemClock.uptimeMillis().compareTo(0L) + 2, false,
            TextUtils.indexOf("", "", 0, 0) + 226, 1 - TextUtils.indexOf("", '0', 0, 0)
        ).intern()
        keyInfo.put(
            thirdName,
            decryptString(
                "", Drawable.resolveOpacity(0, 0) + 7, true,
                KeyEvent.getDeadChar(0, 0) + 186, 4 - TextUtils.getOffsetAfter("", 0)
            ).intern()
        )
        keyInfo.put(
            decryptString(
                "", TextUtils.indexOf("", "", 0) + 3, true,
                236 - Color.argb(0, 0, 0, 0), Color.green(0) + 2
            ).intern(),
            true
        )
        val keyData = keyInfo.toString()

        // Encrypt the key description with the public key
        val rsa = Cipher.getInstance(
            decryptString(
                "", KeyEvent.keyCodeFromString("") + 37, false,
                202 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), View.resolveSize(0, 0) + 2
            ).intern()
        )
        rsa.init(Cipher.ENCRYPT_MODE, requirePublicKey())
        val charset = b_2.b
        val encryptedAesKey = rsa.doFinal(keyData.toByteArray(charset))

        // Encrypt the data with the generated key in GCM mode
        val aesIv = ByteArray(12)
        SecureRandom().nextBytes(aesIv)
        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val aes = Cipher.getInstance(
            decryptWords(
                intArrayOf(),
                17 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1)
            ).intern()
        )
        aes.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, aesIv))
        val encryptedData = aes.doFinal(data.toByteArray(charset))
        val aesPayload = ByteArray(encryptedData.size + 12)
        System.arraycopy(aesIv, 0, aesPayload, 0, 12)
        System.arraycopy(encryptedData, 0, aesPayload, 12, encryptedData.size)

        // Encode encrypted values and join with comma
        val result = Base64.encodeToString(
            encryptedAesKey, Base64.NO_WRAP
        ) + "," + Base64.encodeToString(
            aesPayload, Base64.NO_WRAP
        )
        ViewConfiguration.getKeyRepeatTimeout()
        ViewConfiguration.getWindowTouchSlop()
        TypedValue.complexToFraction(0, 0.0f, 0.0f)
        android.os.Process.myTid()
        stepA = (stepB + 61) % 128
        return result
    }

    private fun decodeBase64Url(payload: String): ByteArray {
        stepB = (stepA + 11) % 128
        var token = payload
            .replace('-', '+')
            .replace('_', '/')

        when (token.length % 4) {
            2 -> {
                val builder = ComposeHelper.toBuilder(token)
                val length = 2 - (android.os.Process.myTid() shr 22)
                val offset = AndroidCharacter.getMirror('0').code + 137
                val rotation = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2
                token = f0_2.p(decryptString("", length, false, offset, rotation), builder)
            }
            3 -> token = token.plus("")
            else -> stepB = (stepA + 95) % 128
        }
        return Base64.decode(token, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decodeBase64(data: String): ByteArray {
        stepA = (stepB + 61) % 128
        val bytes = decodeBase64Url(data)
        stepA = (stepB + 121) % 128
        return bytes
    }

    @JvmStatic
    fun getLogger(): ILogger {
        stepB = (stepA + 21) % 128
        val current = logger
        val step = stepB + 85
        stepA = step % 128
        // an odd step fails on purpose
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return current
    }

    fun getRegionLabel(params: Map<String, String>): String {
        var result = ""
        try {
            val obj = JSONObject()
            val iterator = params.entries.iterator()
            while (iterator.hasNext()) {
                val step = stepB + 83
                stepA = step % 128
                val entry = iterator.next()
                obj.put(entry.key, entry.value)
                // an odd step leaves through the error path on purpose
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            }
            val data = obj.toString()
            android.os.Process.getElapsedCpuTime()
            ExpandableListView.getPackedPositionGroup(0L)
            android.os.Process.getGidForName("")
            View.getDefaultSize(0, 0)
            result = encrypt(data)
            stepB = (stepA + 111) % 128
            return result
        } catch (e: Exception) {
            Color.blue(0)
            SystemClock.currentThreadTimeMillis()
            Gravity.getAbsoluteGravity(0, 0)
            e.message
            val reporter = ErrorReporter.Factory.getInstance()
            val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 38
            val offset = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 225
            val rotation = Color.blue(0) + 17
            val area = decryptString("", length, false, offset, rotation).intern()
            val detailLength = -16777210 - Color.rgb(0, 0, 0)
            reporter.report(area, e, decryptWords(intArrayOf(), detailLength).intern(), false)
            return result
        }
    }

    // Shifts every char, passes it through a cached reflective transform,
    // then optionally rotates and reverses the result.
    private fun decryptString(str: String?, length: Int, reverse: Boolean, offset: Int, rotation: Int): String {
        val chars: CharArray?
        if (str != null) {
            val step = decodeStepA + 79
            decodeStepB = step % 128
            chars = str.toCharArray()
            // an even step fails on purpose
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        } else {
            chars = null
        }
        val state = CharShiftState()
        var res = CharArray(length)
        state.index = 0
        while (state.index < length) {
            val index = state.index
            state.current = chars!![index]
            val shifted = (offset + state.current.code).toChar()
            res[index] = shifted
            val key = charKey
            val decoded = try {
                var method = MethodCache.lookup(1093107797)
                if (method == null) {
                    val size = View.MeasureSpec.getSize(0)
                    val marker = (16516 - Color.argb(0, 0, 0, 0)).toChar()
                    val kind = View.resolveSizeAndState(0, 0, 0) + 33
                    method = MethodCache.resolve(
                        size, marker, kind, -939198576, false, "",
                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, shifted.code, key) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            res[index] = decoded
            try {
                var method = MethodCache.lookup(-1798066663)
                if (method == null) {
                    method = MethodCache.resolve(
                        -1 - android.os.Process.getGidForName(""),
                        (16515 - TextUtils.lastIndexOf("", '0')).toChar(),
                        32 - TextUtils.lastIndexOf("", '0'),
                        502323676, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        if (rotation > 0) {
            state.shift = rotation
            val after = CharArray(length)
            System.arraycopy(res, 0, after, 0, length)
            System.arraycopy(after, 0, res, length - state.shift, state.shift)
            System.arraycopy(after, state.shift, res, 0, length - state.shift)
        }
        if (reverse) {
            decodeStepA = (decodeStepB + 39) % 128
            val reversed = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                reversed[index] = res[length - index - 1]
                try {
                    var method = MethodCache.lookup(-1798066663)
                    if (method == null) {
                        method = MethodCache.resolve(
                            View.MeasureSpec.makeMeasureSpec(0, 0),
                            (16516 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 34,
                            502323676, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeStepA = (decodeStepB + 7) % 128
            }
            decodeStepB = (decodeStepA + 125) % 128
            res = reversed
        }
        return String(res)
    }

    // Decodes pairs of ints as 64-bit blocks with 16 rounds over 18 round keys.
    private fun decryptWords(data: IntArray, length: Int): String {
        val state = BlockCipherState()
        val text = CharArray(4)
        val result = CharArray(data.size * 2)
        var keys = XXTEA_KEY
        if (keys != null) {
            val step = decodeStepB + 27
            decodeStepA = step % 128
            val transformed = IntArray(keys.size)
            var index = if (step % 2 != 0) 1 else 0
            while (index < keys.size) {
                val innerStep = decodeStepA + 27
                decodeStepB = innerStep % 128
                if (innerStep % 2 == 0) {
                    val value = keys[index]
                    transformed[index] = try {
                        var method = MethodCache.lookup(1918888904)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            method = MethodCache.resolve(
                                if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16516).toChar(),
                                33 - Gravity.getAbsoluteGravity(0, 0), -75719667, false, "",
                                arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, value) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    index = index shl 1
                    continue
                }
                val value = keys[index]
                transformed[index] = try {
                    var method = MethodCache.lookup(1918888904)
                    if (method == null) {
                        val defaultSize = View.getDefaultSize(0, 0)
                        val marker = (16516 - Color.alpha(0)).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = MethodCache.resolve(
                            defaultSize, marker,
                            34 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            -75719667, false, "", arrayOf<Class<*>>(Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, value) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                index++
            }
            keys = transformed
        }
        val size = keys!!.size
        val roundKeys = IntArray(size)
        var sourceKeys = XXTEA_KEY
        if (sourceKeys != null) {
            val step = decodeStepB + 69
            decodeStepA = step % 128
            val transformed = IntArray(sourceKeys.size)
            var index = if (step % 2 != 0) 1 else 0
            while (index < sourceKeys.size) {
                val value = sourceKeys[index]
                transformed[index] = try {
                    var method = MethodCache.lookup(1918888904)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ExpandableListView.getPackedPositionType(0L),
                            (16516 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            33 - (ViewConfiguration.getScrollBarSize() shr 8), -75719667, false, "",
                            arrayOf<Class<*>>(Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, value) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                index++
                decodeStepA = (decodeStepB + 87) % 128
            }
            sourceKeys = transformed
        }
        System.arraycopy(sourceKeys, 0, roundKeys, 0, size)

        // Decode each 64 bits
        state.index = 0
        while (state.index < data.size) {
            val blockIndex = state.index
            val first = data[blockIndex]
            text[0] = (first shr 16).toChar()
            text[1] = first.toChar()
            text[2] = (data[blockIndex + 1] shr 16).toChar()
            text[3] = data[blockIndex + 1].toChar()
            state.left = (text[0].code shl 16) + text[1].code
            state.right = (text[2].code shl 16) + text[3].code
            BlockCipherState.permute(roundKeys)
            for (round in 0 until 16) {
                state.left = state.left xor roundKeys[round]
                val mixed = BlockCipherState.mix(state.left)
                val next = try {
                    var method = MethodCache.lookup(1375784599)
                    if (method == null) {
                        val first0 = TextUtils.indexOf("", '0', 0, 0) + 1
                        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = MethodCache.resolve(
                            first0,
                            ((if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 16516).toChar(),
                            33 - (ViewConfiguration.getScrollDefaultDelay() shr 16), -618415790, false, "",
                            arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, mixed, state, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                state.left = state.right
                state.right = next
            }
            val left = state.left
            val right = state.right
            val newRight = left xor roundKeys[16]
            state.right = newRight
            val newLeft = right xor roundKeys[17]
            state.left = newLeft
            text[0] = (newLeft ushr 16).toChar()
            text[1] = newLeft.toChar()
            text[2] = (newRight ushr 16).toChar()
            text[3] = newRight.toChar()
            BlockCipherState.permute(roundKeys)
            val outIndex = state.index
            result[outIndex * 2] = text[0]
            result[outIndex * 2 + 1] = text[1]
            result[outIndex * 2 + 2] = text[2]
            result[outIndex * 2 + 3] = text[3]
            try {
                var method = MethodCache.lookup(561240346)
                if (method == null) {
                    val green = Color.green(0)
                    val complex = TypedValue.complexToFloat(0)
                    method = MethodCache.resolve(
                        green,
                        (16516 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1)).toChar(),
                        View.MeasureSpec.getMode(0) + 33, -1471107361, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return String(result, 0, length)
    }

    private object PublicKeyLoader : () -> PublicKey {
        private var decodeStepA = 0
        private var decodeStepB = 1
        private var decoded: CharArray? = null
        private var initSeed = 0
        private var flag = false
        private var stepA = 0
        private var stepB = 1
        private var key = 0
        private var useBytes = false
        private var initState = 1

        init {
            initStatics()
            initState = (initSeed + 55) % 128
        }

        @JvmStatic
        fun initStatics() {
            decoded = charArrayOf()
            key = 1969479734
            flag = true
            useBytes = true
        }

        private fun loadKey(): PublicKey {
            val generatedKey: PublicKey
            try {
                val modData = PayloadEncryptor.decodeBase64(
                    decryptChars(null, "", null, Color.argb(0, 0, 0, 0) + 127).intern()
                )
                val expOffset = 127 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                val expData = PayloadEncryptor.decodeBase64(decryptChars(null, "", null, expOffset).intern())

                val modulus = BigInteger(1, modData)
                val exponent = BigInteger(1, expData)

                val keySpec = RSAPublicKeySpec(modulus, exponent)
                val algorithmOffset = 126 - TextUtils.lastIndexOf("", '0', 0)
                generatedKey = KeyFactory.getInstance(decryptChars(null, "", null, algorithmOffset).intern())
                    .generatePublic(keySpec)
            } catch (e: Exception) {
                PayloadEncryptor.getLogger()
                KeyEvent.getMaxKeyCode()
                e.message
                val reporter = ErrorReporter.Factory.getInstance()
                val area = decryptChars(null, "", null, View.resolveSize(0, 0) + 127).intern()
                reporter.report(
                    area, e,
                    decryptChars(null, "", null, android.os.Process.getGidForName("") + 128).intern(),
                    false
                )
                val message = decryptChars(
                    null, "", null, (ViewConfiguration.getJumpTapTimeout() shr 16) + 127
                ).intern()
                throw IllegalStateException(message, e)
            }
            val step = stepA + 115
            stepB = step % 128
            // an even step fails on purpose
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return generatedKey
        }

        override fun invoke(): PublicKey {
            val step = stepA + 99
            stepB = step % 128
            if (step % 2 == 0) {
                loadKey()
                throw NullPointerException()
            }
            return loadKey()
        }

        // Maps each source value, read back to front, through the char table.
        private fun decryptChars(codes: IntArray?, bytesSource: String?, charsSource: String?, offset: Int): String {
            val step = decodeStepB + 57
            decodeStepA = step % 128
            // an odd step fails on purpose
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val chars = charsSource?.toCharArray()
            val bytes = bytesSource?.toByteArray(Charset.forName(""))
            val state = ReverseDecodeState()
            var table = decoded
            if (table != null) {
                val transformed = CharArray(table.size)
                for (index in table.indices) {
                    val value = table[index]
                    transformed[index] = try {
                        var method = MethodCache.lookup(1917488727)
                        if (method == null) {
                            method = MethodCache.resolve(
                                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                (Color.argb(0, 0, 0, 0) + 16516).toChar(),
                                33 - TextUtils.getOffsetAfter("", 0),
                                -76940910, false, "", arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, value.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = transformed
            }
            val currentKey = key
            val shift = try {
                var method = MethodCache.lookup(1917399354)
                if (method == null) {
                    method = MethodCache.resolve(
                        ViewConfiguration.getScrollBarFadeDuration() shr 16,
                        (16516 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                        33 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        -76921089, false, "", arrayOf<Class<*>>(Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, currentKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useBytes) {
                val byteStep = decodeStepA + 111
                decodeStepB = byteStep % 128
                state.length = bytes!!.size
                val result = CharArray(state.length)
                state.index = if (byteStep % 2 == 0) 1 else 0
                while (state.index < state.length) {
                    val index = state.index
                    result[index] = (table!![bytes[state.length - 1 - index] + offset].code - shift).toChar()
                    try {
                        var method = MethodCache.lookup(-1681066511)
                        if (method == null) {
                            method = MethodCache.resolve(
                                TextUtils.getOffsetAfter("", 0),
                                (16516 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                View.resolveSize(0, 0) + 33, 317686324, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            if (flag) {
                state.length = chars!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val index = state.index
                    decodeStepA = (decodeStepB + 23) % 128
                    result[index] = (table!![chars[state.length - 1 - index].code - offset].code - shift).toChar()
                    try {
                        var method = MethodCache.lookup(-1681066511)
                        if (method == null) {
                            method = MethodCache.resolve(
                                View.getDefaultSize(0, 0),
                                (TextUtils.indexOf("", '0') + 16517).toChar(),
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 33, 317686324, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            state.length = codes!!.size
            val result = CharArray(state.length)
            state.index = 0
            decodeStepA = (decodeStepB + 37) % 128
            while (state.index < state.length) {
                val index = state.index
                result[index] = (table!![codes[state.length - 1 - index] - offset].code - shift).toChar()
                state.index = index + 1
            }
            return String(result)
        }
    }
}
