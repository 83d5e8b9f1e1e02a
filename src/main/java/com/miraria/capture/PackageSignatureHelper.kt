/*
 * Reads two facts about an installed package from PackageManager: the subject name of its first
 * signing certificate and its installer package name. Both public methods pick the platform API by
 * SDK level. When data is missing or a call fails, they return a string that decode produces from
 * one fixed encoded literal. decode passes each char through statically invoked methods from
 * MethodCache that share a DecoderState, then combines each result with decodeKey. The counters
 * are shared by all methods and advanced modulo 128, and rotationIndex decides which signer array
 * is read when a package has multiple signers.
 */
package com.miraria.capture

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Build
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import compat.SigningInfoCompat
import java.io.ByteArrayInputStream
import java.lang.reflect.Method
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import utils.ArrayHelper

object PackageSignatureHelper {
    private var decodeCounter = 0
    private var decodeCounterNext = 1
    private var stepBase = 0
    /**
     * Set by initDecodeKey from init, before any decode runs; it is combined with a fixed mask
     * into every decoded value, so changing it changes every decoded string.
     */
    private var decodeKey = 0L
    private var seedBase = 1
    private var rotationIndex = 1
    private var rotationSlot = 0

    init {
        initDecodeKey()
        // Evaluates once to (1 + 17) % 128 = 18.
        rotationSlot = (seedBase + 17) % 128
    }

    /**
     * Returns the subject name of the first signing certificate of [packageName],
     * or a fallback value when it cannot be read.
     */
    @JvmStatic
    fun getSignatureHash(context: Context, packageName: String): String {
        try {
            var signatures: Array<Signature>? = null
            // Below API 28 the legacy GET_SIGNATURES flag is used; from 28 on, signingInfo is read
            // and may be null, which leaves signatures null and falls through to the fallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                val pInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                signatures = pInfo.signatures
            } else {
                val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo
                if (signingInfo != null) {
                    // A single signer reads the certificate history array; with several signers,
                    // the parity of rotationIndex + 39 picks the branch, e.g. rotationIndex 1
                    // gives 40, which is even, so apkContentsSigners is read.
                    if (!signingInfo.hasMultipleSigners()) {
                        signatures = signingInfo.signingCertificateHistory
                    } else {
                        val step = rotationIndex + 39
                        stepBase = step % 128
                        if (step % 2 == 0) {
                            signatures = signingInfo.apkContentsSigners
                        } else {
                            SigningInfoCompat.readSigners(signingInfo)
                            throw NullPointerException()
                        }
                    }
                }
            }
            if (signatures != null) {
                rotationIndex = (stepBase + 25) % 128
                // Only one element is parsed; a null result from ArrayHelper.firstOrNull reaches
                // the fallback below.
                val sig = ArrayHelper.firstOrNull(signatures)
                if (sig != null) {
                    return getCertSubject(sig)
                }
            }
            val maxVolume = AudioTrack.getMaxVolume()
            // The key is 35590 plus the sign of the maximum volume, so a positive value gives
            // 35591, the same key the catch path uses.
            val key = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 35590
            val out = arrayOfNulls<Any>(1)
            decode("\u24fe\uafe2\u32ee\u85f0\u08f8\u93df\u66cf", key, out)
            // intern() returns the canonical instance, so repeated fallbacks share one String
            // object.
            val result = (out[0] as String).intern()
            stepBase = (rotationIndex + 59) % 128
            return result
        } catch (e: Exception) {
            val out = arrayOfNulls<Any>(1)
            decode("\u24fe\uafe2\u32ee\u85f0\u08f8\u93df\u66cf", 35591 - View.MeasureSpec.getSize(0), out)
            return (out[0] as String).intern()
        }
    }

    private fun getCertSubject(signature: Signature): String {
        var name: String?
        try {
            val typeOut = arrayOfNulls<Any>(1)
            // TextUtils.lastIndexOf on an empty string yields -1, making the key 59281; the
            // decoded text is the certificate type passed to CertificateFactory.getInstance.
            decode("\u24d3\uc334\ueb9c\u9208\ubaf6", 59280 - TextUtils.lastIndexOf("", '0', 0), typeOut)
            val factory = CertificateFactory.getInstance((typeOut[0] as String).intern())
            // The raw signature bytes are parsed as a certificate; a parse error or a failed cast
            // lands in the catch below.
            val cert = factory.generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate

            // subjectDN.name is the distinguished name as text; a null value is replaced by the
            // fallback string.
            name = cert.subjectDN.name
            if (name == null) {
                val out = arrayOfNulls<Any>(1)
                decode("\u24fe\uafe2\u32ee\u85f0\u08f8\u93df\u66cf", 35591 - TextUtils.getTrimmedLength(""), out)
                name = (out[0] as String).intern()
                rotationIndex = (stepBase + 107) % 128
            }
        } catch (e: Exception) {
            val out = arrayOfNulls<Any>(1)
            // Shifting the key repeat delay right by 16 gives 0 for any delay under 65536 ms,
            // which makes the key 35591.
            decode("\u24fe\uafe2\u32ee\u85f0\u08f8\u93df\u66cf", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 35591, out)
            return (out[0] as String).intern()
        }
        rotationIndex = (stepBase + 117) % 128
        // name is non-null here because both branches above assign a non-null value.
        return name!!
    }

    @JvmStatic
    fun initDecodeKey() {
        decodeKey = 1718187848740997755L
    }

    // Decodes an obfuscated string through reflectively resolved helper methods and stores it in out[0].
    private fun decode(encoded: String?, key: Int, out: Array<Any?>) {
        val chars: CharArray?
        if (encoded != null) {
            val step = decodeCounter + 91
            decodeCounterNext = step % 128
            if (step % 2 == 0) {
                chars = encoded.toCharArray()
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val unused = 19 / 0
            } else {
                chars = encoded.toCharArray()
            }
        } else {
            chars = null
        }
        // A null encoded string fails here with NullPointerException.
        val source = chars!!
        val state = DecoderState()
        state.seed = key
        // values holds one Long per input char; the first pass fills it, and the second pass
        // narrows each entry to a char.
        val length = source.size
        val values = LongArray(length)
        state.index = 0
        while (state.index < source.size) {
            val index = state.index
            // The parity of decodeCounter + 1 selects the branch; with decodeCounter at 0, step is
            // 1, which is odd, so the else branch runs.
            val step = decodeCounter + 1
            decodeCounterNext = step % 128
            if (step % 2 == 0) {
                val c = source[index]
                val value = try {
                    // The Method is looked up under a fixed id and built through MethodCache.load
                    // only when none is returned; it is then invoked with a null receiver, as a
                    // static method, taking the char code and the shared state.
                    var method = MethodCache.get(1148129654)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = MethodCache.load(
                            if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                            (16515 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            33 - (ViewConfiguration.getJumpTapTimeout() shr 16), -850630989, false, "e",
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception in InvocationTargetException, so its
                    // cause is rethrown to keep the original exception type.
                    throw e.cause ?: e
                }
                values[index] = value + (decodeKey and 0xd6a8d53a6153aef0uL.toLong())
                try {
                    var method = MethodCache.get(-1980639986)
                    if (method == null) {
                        val measuredStates = View.combineMeasuredStates(0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = MethodCache.load(
                            measuredStates,
                            (16517 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                            33 - Color.green(0), 13804235, false, "d",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                val c = source[index]
                val value = try {
                    var method = MethodCache.get(1148129654)
                    if (method == null) {
                        method = MethodCache.load(
                            TextUtils.getTrimmedLength(""),
                            (16515 - TextUtils.lastIndexOf("", '0')).toChar(),
                            TextUtils.indexOf("", '0', 0, 0) + 34, -850630989, false, "e",
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The helper's result is XORed with decodeKey XOR a fixed mask; applying the same
                // XOR again reverses it.
                values[index] = value xor (decodeKey xor 0xd6a8d53a6153aef0uL.toLong())
                try {
                    var method = MethodCache.get(-1980639986)
                    if (method == null) {
                        method = MethodCache.load(
                            ExpandableListView.getPackedPositionGroup(0L),
                            (16515 - ImageFormat.getBitsPerPixel(0)).toChar(),
                            33 - (ViewConfiguration.getTouchSlop() shr 8), 13804235, false, "d",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // The second pass cuts each value to its low 16 bits via toInt().toChar(), e.g. 0x10041
        // becomes 0x0041.
        val decoded = CharArray(length)
        state.index = 0
        while (state.index < source.size) {
            val index = state.index
            // The index is reset to 0 so the same advance call walks the array a second time.
            decodeCounterNext = (decodeCounter + 37) % 128
            decoded[index] = values[index].toInt().toChar()
            try {
                var method = MethodCache.get(-1980639986)
                if (method == null) {
                    method = MethodCache.load(
                        ViewConfiguration.getTapTimeout() shr 16,
                        (16515 - TextUtils.lastIndexOf("", '0')).toChar(),
                        33 - (ViewConfiguration.getTouchSlop() shr 8), 13804235, false, "d",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The result is stored in out[0] rather than returned; every caller casts it to String.
        out[0] = String(decoded)
    }

    /**
     * Returns the installer package name of [packageName], or a fallback value when it is
     * unknown or the package cannot be found.
     */
    @JvmStatic
    fun getInstallerPackageName2(context: Context, packageName: String): String {
        try {
            val installerPackageName: String?
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                installerPackageName = context.packageManager.getInstallerPackageName(packageName)
            } else {
                val source = context.packageManager.getInstallSourceInfo(packageName)
                installerPackageName = source.installingPackageName
                stepBase = (rotationIndex + 95) % 128
            }
            // Null and empty are both treated as unknown and mapped to the fallback.
            if (installerPackageName != null && installerPackageName.isNotEmpty()) {
                return installerPackageName
            }
            stepBase = (rotationIndex + 105) % 128
            val out = arrayOfNulls<Any>(1)
            decode("\u24fe\uafe2\u32ee\u85f0\u08f8\u93df\u66cf", 35591 - Color.alpha(0), out)
            return (out[0] as String).intern()
        } catch (e: PackageManager.NameNotFoundException) {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // convertQuartSecToDecDegrees(0) returns 0.0, so the sign term is 0 and the key is
            // 35591.
            val key = 35591 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            decode("\u24fe\uafe2\u32ee\u85f0\u08f8\u93df\u66cf", key, out)
            return (out[0] as String).intern()
        }
    }
}
