/*
 * Encrypts and decrypts byte arrays with a JCE Cipher. encryptPayload hashes 16 SecureRandom bytes
 * into a one-off secret key, encrypts with the instance's fixed IV, and hands key and ciphertext
 * to the delegate to pack. decryptPayload asks the delegate to split them apart again and reverses
 * the step. Algorithm names, the transformation name and the IV come from two companion decoders,
 * decodeString and decodeBlocks, which call helper functions fetched through MethodCache by
 * reflection. The companion's counters and tables are static, so every instance and thread shares
 * them, and initTables must fill the tables before either decoder runs.
 */
package com.miraria.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.datastore.preferences.protobuf.f0_2
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Implements Codec<ByteArray> with encode mapped to decryption and decode mapped to encryption.
 * The delegate owns the byte layout that joins each generated key to its ciphertext.
 */
class CipherTransformer(private val delegate: ByteTransform<ByteArray>) : Codec<ByteArray> {
    /**
     * Built once in init from the cipher's block size and reused for every encryptPayload and
     * decryptPayload call on this instance. Both directions must use the same IV for doFinal to
     * restore the plaintext.
     */
    private val iv: IvParameterSpec

    init {
        // length and b come from platform calls made with empty or zero arguments and become the
        // decodeString inputs for the transformation name.
        val length = TextUtils.getCapsMode("", 0, 0) + 20
        val b = (86 - MotionEvent.axisFromString("")).toByte()
        val os = arrayOfNulls<Any>(1)
        decodeString(length, "", b, os)
        // This Cipher is only used to read blockSize for the IV; each payload call creates its own
        // Cipher.
        val instance = Cipher.getInstance((os[0] as String).intern())
        iv = createIv(instance)
    }

    companion object {
        /**
         * cursorA and cursorB are kept in 0..127 by % 128. The decoders advance them at each step
         * and branch on the parity of their sums.
         */
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        /**
         * Source of the key schedule in decodeBlocks. Once decoded it needs at least 18 entries,
         * because the rounds read keys[0] to keys[15] and then keys[16] and keys[17].
         */
        private var packedWords: IntArray? = null
        /**
         * Mapped through the reflective helper in decodeString to give width, the row stride of
         * charTable.
         */
        private var pivotChar: Char = '\u0000'
        /**
         * phaseOne and phaseTwo are the counters of the payload methods, also kept in 0..127.
         * Their parity selects branches in digest, randomBytes, encode, decode and encryptPayload.
         */
        private var phaseTwo: Int = 0
        private var seedWord: Int = 0
        private var phaseOne: Int = 1
        /**
         * Read by decodeString as rows of width characters, where the entry at a given row and
         * column sits at index row * width + column.
         */
        private var charTable: CharArray? = null
        private var toggle: Int = 0

        /**
         * Runs once when the class loads, so initTables has run before the constructor's first
         * decodeString call. The platform calls after it have their results discarded.
         */
        init {
            toggle = 1
            initTables()
            SystemClock.elapsedRealtimeNanos()
            Gravity.getAbsoluteGravity(0, 0)
            KeyEvent.getDeadChar(0, 0)
            ExpandableListView.getPackedPositionChild(0L)
            TextUtils.getOffsetAfter("", 0)
            ViewConfiguration.getScrollDefaultDelay()
            TextUtils.indexOf("", "")
            Sentinel(0.toByte())
            val next = seedWord + 25
            toggle = next % 128
            if (next % 2 == 0) {
                val unused = 72 / 0
            }
        }

        // Decodes an obfuscated string into os[0] by pair substitution over the character table.
        private fun decodeString(length: Int, s: String?, b: Byte, os: Array<Any?>) {
            // s may be null only when length is 0, because every later read of source uses !!. Any
            // odd length, or any even length of 2 or more, reads it.
            val source = s?.toCharArray()
            val state = CharState()
            // When charTable is set, every table character is mapped through the helper with id
            // 1918710158 into a new array. The stored table is left unchanged, so this mapping is
            // redone on every call.
            var table = charTable
            if (table != null) {
                val tableSize = table.size
                val decodedTable = CharArray(tableSize)
                var index = 0
                while (index < tableSize) {
                    cursorA = (cursorB + 105) % 128
                    val c = table[index]
                    val decodedChar: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        // When lookup yields null, resolve is called with arguments derived from
                        // platform calls and the parameter types of the helper.
                        var method = MethodCache.lookup(1918710158)
                        if (method == null) {
                            val offset = ViewConfiguration.getJumpTapTimeout() shr 16
                            val key = (16516 - Color.green(0)).toChar()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = MethodCache.resolve(offset, key,
                                34 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                                -75610549, false, "", arrayOf<Class<*>>(Int::class.java))
                        }
                        decodedChar = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the InvocationTargetException from Method.invoke so callers see
                        // the helper's own exception. A throwable with no cause is rethrown
                        // unchanged.
                        throw e.cause ?: e
                    }
                    decodedTable[index] = decodedChar
                    index++
                    cursorA = (cursorB + 13) % 128
                }
                table = decodedTable
            }
            // The pivot character, mapped by the same helper, gives width. All later indexes have
            // the form row * width + column, so with width 5 the entry at row 2, column 3 is
            // table[13].
            val pivot = pivotChar
            val width: Int
            try {
                val args = arrayOf<Any?>(pivot.code)
                val method = MethodCache.lookup(1918710158)
                width = (((method ?: MethodCache.resolve(ViewConfiguration.getJumpTapTimeout() shr 16,
                    (KeyEvent.keyCodeFromString("") + 16516).toChar(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 33, -75610549, false, "",
                    arrayOf<Class<*>>(Int::class.java))) as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val output = CharArray(length)
            val limit: Int
            // An odd length leaves one trailing character outside the pair loop. On the odd-parity
            // branch it becomes source[length - 1] minus b, so for length 7 the pairs cover
            // indexes 0 to 5 and index 6 is written here. An even length is consumed entirely as
            // pairs.
            if (length % 2 != 0) {
                val next = cursorA + 47
                cursorB = next % 128
                if (next % 2 == 0) {
                    limit = length + 101
                    output[limit] = (source!![limit].code * b).toChar()
                } else {
                    limit = length - 1
                    output[limit] = (source!![limit].code - b).toChar()
                }
            } else {
                limit = length
            }
            // Pairs are processed only when at least two characters are covered. state.index
            // starts at 0 and steps by 2 until it reaches limit.
            if (limit > 1) {
                cursorB = (cursorA + 115) % 128
                state.index = 0
                while (true) {
                    var position = state.index
                    if (position >= limit) {
                        break
                    }
                    val next = cursorA + 105
                    cursorB = next % 128
                    state.open = source!![position]
                    // Counter parity picks the second member of the pair. On the odd branch it is
                    // source[position + 1], the next character.
                    state.close = if (next % 2 == 0) source[0] else source[position + 1]
                    // Two identical characters bypass the table, and each is shifted down by b;
                    // for example 'z','z' with b = 3 become 'w','w'.
                    if (state.open == state.close) {
                        output[position] = (state.open.code - b).toChar()
                        position++
                        output[position] = (state.close.code - b).toChar()
                    } else {
                        val firstIndex: Int
                        try {
                            // The helper with id -457329562 receives state and width, and its
                            // result is compared with state.depth. Nothing in this method sets
                            // start, secondRow or end, so their values for this pair come from the
                            // helpers that receive state.
                            val args = arrayOf<Any?>(state, state, width, state, state, width, state, state,
                                width, state, state, width, state)
                            var method = MethodCache.lookup(-457329562)
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val offset = 1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                                val key = (16516 - Color.blue(0)).toChar()
                                val size = 33 - (ViewConfiguration.getEdgeSlop() shr 16)
                                val intType = Int::class.java
                                val objectType = Any::class.java
                                val types = arrayOf<Class<*>>(objectType, objectType, intType, objectType, objectType,
                                    intType, objectType, objectType, intType, objectType, objectType, intType, objectType)
                                method = MethodCache.resolve(offset, key, size, 1839121315, false, "", types)
                            }
                            firstIndex = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val depth = state.depth
                        // On a match, the second helper returns the table index of the first
                        // output character directly. The second output character comes from
                        // secondRow and depth.
                        if (firstIndex == depth) {
                            val secondIndex: Int
                            try {
                                val args = arrayOf<Any?>(state, state, width, width, state, state, width, width,
                                    state, width, state)
                                var method = MethodCache.lookup(-2140100115)
                                if (method == null) {
                                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val offset = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val key = (16516
                                            - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar()
                                    val size = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 33
                                    val intType = Int::class.java
                                    val objectType = Any::class.java
                                    val types = arrayOf<Class<*>>(objectType, objectType, intType, intType, objectType,
                                        objectType, intType, intType, objectType, intType, objectType)
                                    method = MethodCache.resolve(offset, key, size, 156491304, false, "", types)
                                }
                                secondIndex = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val pairIndex = state.secondRow * width + state.depth
                            val at = state.index
                            output[at] = table!![secondIndex]
                            output[at + 1] = table[pairIndex]
                        } else {
                            val firstRow = state.start
                            val secondRow = state.secondRow
                            // When both rows are equal, end and depth are passed through f0_2.A
                            // together with width before the lookup. The updated values stay in
                            // state.
                            if (firstRow == secondRow) {
                                state.end = f0_2.A(state.end, width, 1, width)
                                val shiftedEnd = state.end
                                state.depth = f0_2.A(depth, width, 1, width)
                                val shiftedDepth = state.depth
                                val at = state.index
                                output[at] = table!![firstRow * width + shiftedEnd]
                                output[at + 1] = table[secondRow * width + shiftedDepth]
                            } else {
                                // When the rows differ, the outputs are table[firstRow * width +
                                // depth] and table[secondRow * width + end]. With width 5,
                                // firstRow 1, depth 4, secondRow 3 and end 0, that gives indexes 9
                                // and 15.
                                val pairIndex = secondRow * width + state.end
                                val at = state.index
                                output[at] = table!![firstRow * width + depth]
                                output[at + 1] = table[pairIndex]
                            }
                        }
                    }
                    state.index += 2
                }
            }
            // cursorB does not change inside this loop, so the parity of cursorB + 73 is fixed for
            // the whole pass. Either every character is XORed with 0x359a, or only positions 0,
            // 61, 122 and so on are XORed with 0x1042. For example, length 3 on the odd branch
            // touches only position 0.
            var pos = 0
            while (pos < length) {
                val next = cursorB + 73
                cursorA = next % 128
                if (next % 2 != 0) {
                    output[pos] = (output[pos].code xor 0x1042).toChar()
                    pos += 61
                    continue
                }
                output[pos] = (output[pos].code xor 0x359a).toChar()
                pos++
            }
            val result = String(output)
            cursorA = (cursorB + 45) % 128
            // Callers cast os[0] to String and intern it before use.
            os[0] = result
        }

        @JvmStatic
        fun initTables() {
            charTable = charArrayOf()
            pivotChar = '\u26f4'
            packedWords = intArrayOf()
        }

        @Throws(NoSuchAlgorithmException::class)
        private fun digest(bs: ByteArray): ByteArray {
            val next = phaseTwo + 111
            phaseOne = next % 128
            val result: ByteArray
            if (next % 2 == 0) {
                val length = 63 ushr KeyEvent.normalizeMetaState(1)
                val b = (5 ushr KeyEvent.getDeadChar(0, 1)).toByte()
                val os = arrayOfNulls<Any>(1)
                decodeString(length, "", b, os)
                val instance = MessageDigest.getInstance((os[0] as String).intern())
                instance.reset()
                result = instance.digest(bs)
            } else {
                val length = 7 - KeyEvent.normalizeMetaState(0)
                val b = (4 - KeyEvent.getDeadChar(0, 0)).toByte()
                val os = arrayOfNulls<Any>(1)
                decodeString(length, "", b, os)
                val instance = MessageDigest.getInstance((os[0] as String).intern())
                instance.reset()
                result = instance.digest(bs)
            }
            return result
        }

        /**
         * Fills 16 bytes from a new SecureRandom. The result is only passed to digest, so the key
         * is these 16 bytes hashed.
         */
        private fun randomBytes(): ByteArray {
            val bs = ByteArray(16)
            SecureRandom().nextBytes(bs)
            val next = phaseOne + 53
            phaseTwo = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return bs
        }

        /**
         * Copies the first blockSize bytes of the decoded string's UTF-8 encoding into a
         * block-sized array. The string must encode to at least blockSize bytes, or arraycopy
         * throws IndexOutOfBoundsException; with a 16-byte block, any bytes past 16 are dropped.
         */
        private fun createIv(cipher: Cipher): IvParameterSpec {
            val bs = ByteArray(cipher.blockSize)
            val words = intArrayOf()
            val length = 35 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val os = arrayOfNulls<Any>(1)
            decodeBlocks(words, length, os)
            val bytes = (os[0] as String).intern().toByteArray(Charsets.UTF_8)
            System.arraycopy(bytes, 0, bs, 0, cipher.blockSize)
            val spec = IvParameterSpec(bs)
            phaseTwo = (phaseOne + 21) % 128
            return spec
        }

        // Decodes packed words into os[0] with a 16-round Feistel network over the key schedule.
        private fun decodeBlocks(words: IntArray, length: Int, os: Array<Any?>) {
            // state carries the two halves and the position across the reflective helpers. quad
            // holds one block as four 16-bit chars.
            val state = BlockState()
            val quad = CharArray(4)
            // Each input int yields two chars, so output has room for words.size * 2 characters,
            // and length chooses how many of them are returned.
            val output = CharArray(words.size * 2)
            var schedule = packedWords
            // The schedule is re-derived on every call by mapping each packed word through the
            // helper with id 1918888904. On the odd-parity branch index starts at 1, so decoded[0]
            // stays 0.
            if (schedule != null) {
                val next = cursorB + 121
                cursorA = next % 128
                val size: Int
                val decoded: IntArray
                var index: Int
                if (next % 2 != 0) {
                    size = schedule.size
                    decoded = IntArray(size)
                    index = 1
                } else {
                    size = schedule.size
                    decoded = IntArray(size)
                    index = 0
                }
                while (index < size) {
                    cursorA = (cursorB + 35) % 128
                    val word = schedule[index]
                    val decodedWord: Int
                    try {
                        val args = arrayOf<Any?>(word)
                        var method = MethodCache.lookup(1918888904)
                        if (method == null) {
                            method = MethodCache.resolve(TextUtils.getOffsetAfter("", 0),
                                (16516 - View.MeasureSpec.getMode(0)).toChar(),
                                33 - (ViewConfiguration.getFadingEdgeLength() shr 16), -75719667, false, "",
                                arrayOf<Class<*>>(Int::class.java))
                        }
                        decodedWord = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = decodedWord
                    index++
                }
                schedule = decoded
            }
            // If packedWords is null, this !! throws before source is used. Otherwise the decoded
            // schedule contributes only its length, which sets how many decoded source words are
            // copied into keys.
            val scheduleLength = schedule!!.size
            val keys = IntArray(scheduleLength)
            var source = packedWords
            if (source != null) {
                val sourceLength = source.size
                val decodedSource = IntArray(sourceLength)
                for (index in 0 until sourceLength) {
                    val word = source[index]
                    val decodedWord: Int
                    try {
                        val args = arrayOf<Any?>(word)
                        var method = MethodCache.lookup(1918888904)
                        if (method == null) {
                            method = MethodCache.resolve(ViewConfiguration.getDoubleTapTimeout() shr 16,
                                (Process.getGidForName("") + 16517).toChar(),
                                33 - View.combineMeasuredStates(0, 0), -75719667, false, "",
                                arrayOf<Class<*>>(Int::class.java))
                        }
                        decodedWord = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedSource[index] = decodedWord
                }
                source = decodedSource
            }
            System.arraycopy(source, 0, keys, 0, scheduleLength)
            state.position = 0
            // The loop ends once position reaches words.size, and output[0, length) is returned.
            // length must therefore not exceed words.size * 2.
            var counter = cursorB + 21
            while (true) {
                cursorA = counter % 128
                val position = state.position
                if (position >= words.size) {
                    os[0] = String(output, 0, length)
                    return
                }
                cursorA = (cursorB + 63) % 128
                // Two input ints form one block. Each is split into high and low chars and
                // rejoined, so word 0x12345678 gives quad 0x1234, 0x5678 and columnA 0x12345678.
                // Because words[position + 1] is read, position must stay below words.size - 1.
                val word = words[position]
                quad[0] = (word shr 16).toChar()
                quad[1] = word.toChar()
                quad[2] = (words[position + 1] shr 16).toChar()
                quad[3] = words[position + 1].toChar()
                state.columnA = (quad[0].code shl 16) + quad[1].code
                state.columnB = (quad[2].code shl 16) + quad[3].code
                // permuteKeys receives the same keys array before and after each block, so
                // whatever it does to the array carries into the next block.
                BlockState.permuteKeys(keys)
                // Each round XORs the left half with keys[round], passes it through transformWord,
                // and takes the helper's result as the new right half. The old right half becomes
                // the new left half.
                for (round in 0 until 16) {
                    state.columnA = state.columnA xor keys[round]
                    val mixed = BlockState.transformWord(state.columnA)
                    val roundResult: Int
                    try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        var method = MethodCache.lookup(1375784599)
                        if (method == null) {
                            method = MethodCache.resolve(ViewConfiguration.getWindowTouchSlop() shr 8,
                                (TextUtils.indexOf("", "") + 16516).toChar(),
                                33 - (ViewConfiguration.getKeyRepeatDelay() shr 16), -618415790, false, "",
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java))
                        }
                        roundResult = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.columnA = state.columnB
                    state.columnB = roundResult
                }
                // The halves are crossed and XORed with keys[16] and keys[17] after the 16 rounds.
                val left = state.columnA
                val right = state.columnB
                val newRight = left xor keys[16]
                state.columnB = newRight
                val newLeft = right xor keys[17]
                state.columnA = newLeft
                // The new halves are split back into chars with unsigned shifts and written at
                // position * 2, so each pair of input ints yields four output chars.
                quad[0] = (newLeft ushr 16).toChar()
                quad[1] = newLeft.toChar()
                quad[2] = (newRight ushr 16).toChar()
                quad[3] = newRight.toChar()
                BlockState.permuteKeys(keys)
                val at = state.position
                output[at * 2] = quad[0]
                output[at * 2 + 1] = quad[1]
                output[at * 2 + 2] = quad[2]
                output[at * 2 + 3] = quad[3]
                // Nothing else in this loop changes state.position, so progress to the next block
                // depends on the helper with id 561240346, which receives state.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.lookup(561240346)
                    if (method == null) {
                        method = MethodCache.resolve(-1 - MotionEvent.axisFromString(""),
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16516).toChar(),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 33, -1471107361, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                counter = cursorB + 77
            }
        }
    }

    /**
     * encode returns the result of decryptPayload. value is expected in the delegate's
     * key-plus-ciphertext layout, and the plaintext comes back.
     */
    override fun encode(value: ByteArray): ByteArray {
        val next = phaseOne + 25
        phaseTwo = next % 128
        val result: ByteArray
        if (next % 2 != 0) {
            result = decryptPayload(value)
            val unused = 21 / 0
        } else {
            result = decryptPayload(value)
        }
        phaseTwo = (phaseOne + 79) % 128
        return result
    }

    /**
     * decode returns the result of encryptPayload, so its output is the delegate-packed form that
     * encode accepts.
     */
    override fun decode(value: ByteArray): ByteArray {
        phaseTwo = (phaseOne + 5) % 128
        val bs = encryptPayload(value)
        val next = phaseTwo + 125
        phaseOne = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return bs
    }

    // Encrypts with a fresh random key; the delegate packs key and ciphertext together.
    private fun encryptPayload(bs: ByteArray): ByteArray {
        // The key is the digest of 16 fresh random bytes, so each call uses a new key and the same
        // input yields different output.
        val bs1 = digest(randomBytes())
        val length = 3 - TextUtils.indexOf("", "", 0, 0)
        val b = (2 - Process.getGidForName("")).toByte()
        val os = arrayOfNulls<Any>(1)
        // Decodes the key algorithm name for SecretKeySpec. The second decodeString call below
        // decodes the transformation name.
        decodeString(length, "", b, os)
        val algorithm = (os[0] as String).intern()
        val spec = SecretKeySpec(bs1, algorithm)
        val maxVolume = AudioTrack.getMaxVolume()
        val i1 = 21 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val b1 = (View.MeasureSpec.getSize(0) + 87).toByte()
        val os1 = arrayOfNulls<Any>(1)
        decodeString(i1, "", b1, os1)
        // A new Cipher is created for each call and initialised with this instance's IV.
        val instance = Cipher.getInstance((os1[0] as String).intern())
        instance.init(Cipher.ENCRYPT_MODE, spec, iv)
        val bs2 = instance.doFinal(bs)
        val target = delegate
        // convert receives the raw key bytes and the ciphertext, in that order. decryptPayload
        // relies on extractKey and extractPayload to take them apart again.
        val bs3 = target.convert(bs1, bs2)
        val next = phaseOne + 123
        phaseTwo = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return bs3
    }

    // Lets the delegate split key and ciphertext, then decrypts; empty input is returned as is.
    private fun decryptPayload(bs: ByteArray): ByteArray {
        // The counters advance whether or not bs is empty. An empty array is returned as the same
        // reference, without touching the delegate or a Cipher.
        phaseOne = (phaseTwo + 77) % 128
        val empty: Int
        if (bs.isEmpty()) {
            phaseOne = (phaseTwo + 113) % 128
            empty = 1
        } else {
            phaseTwo = (phaseOne + 89) % 128
            empty = 0
        }
        if (empty != 0) {
            return bs
        }
        val current = phaseTwo
        phaseOne = (current + 109) % 128
        phaseOne = (current + 45) % 128
        // The extracted key bytes are used as they are, without hashing, since encryptPayload
        // stored the digest itself.
        val key = delegate.extractKey(bs)
        val payload = delegate.extractPayload(bs)
        val length = 2 - TextUtils.indexOf("", '0', 0)
        val b = (Color.alpha(0) + 3).toByte()
        val os = arrayOfNulls<Any>(1)
        decodeString(length, "", b, os)
        val algorithm = (os[0] as String).intern()
        val spec = SecretKeySpec(key, algorithm)
        val i2 = 20 - Color.alpha(0)
        val b1 = ((Process.myPid() shr 22) + 87).toByte()
        val os1 = arrayOfNulls<Any>(1)
        decodeString(i2, "", b1, os1)
        val instance = Cipher.getInstance((os1[0] as String).intern())
        // Uses the same IV as encryptPayload. Any exception from init or doFinal passes straight
        // to the caller.
        instance.init(Cipher.DECRYPT_MODE, spec, iv)
        return instance.doFinal(payload)
    }

    /**
     * Has only a private no-arg constructor and a public byte constructor that ignores its
     * argument. The companion init creates one and discards it.
     */
    class Sentinel private constructor() {
        constructor(b: Byte) : this()
    }
}
