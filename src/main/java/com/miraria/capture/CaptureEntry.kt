/*
 * Holds one capture record keyed by a required URL, with a label, a description, start and end
 * times, enabled, hidden and active flags, and an optional tag and origin. Private writeObject and
 * readObject hooks stream the ten fields in one fixed order, while equals, hashCode and entryMap
 * read the same fields. Every instance shares the companion's static counters, which most methods
 * advance and whose parity picks branches. Map keys and default texts come from two private decode
 * routines that find helper methods through MethodCache and rely on keys the companion's init
 * sets.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.util.HashMap

/**
 * Every parameter but the two times and the enabled flag may be null, except url: a null url
 * throws instead of producing an entry.
 */
class CaptureEntry(
    url: String?,
    label: String?,
    description: String?,
    startTime: Long,
    endTime: Long,
    enabled: Boolean,
    tag: String?,
    origin: String?
) : Serializable {
    /**
     * Never null after construction or a successful readObject, so getUrl and hashCode use it
     * without checks.
     */
    private var url: String
    private var label: String
    private var description: String
    private var startTime: Long
    private var endTime: Long
    private var enabled: Boolean
    /**
     * Starts false and has no setter here; only readObject changes it.
     */
    private var hidden: Boolean
    /**
     * Starts true; setActive and readObject are the only writers here.
     */
    private var active: Boolean
    private var tag: String?
    private var origin: String?

    init {
        // A null url is rejected before any field is set, with a message text produced by
        // decodeChars; Color.rgb(0, 0, 0) is opaque black, -16777216, so the length passed is 26.
        if (url == null) {
            val messageOut = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), -16777190 - Color.rgb(0, 0, 0), messageOut)
            // intern returns the pooled instance of the decoded text, so equal messages share one
            // String.
            val message = (messageOut[0] as String).intern()
            throw NullPointerException(message)
        }
        this.url = url
        // Null label and description become empty strings, which keeps equals, hashCode and
        // getLabel free of null cases.
        this.label = label ?: ""
        this.description = description ?: ""
        this.startTime = startTime
        this.endTime = endTime
        this.enabled = enabled
        this.hidden = false
        this.active = true
        this.tag = tag
        // A null origin is replaced by a decoded default text; View.MeasureSpec.getSize(0) is 0,
        // so its length argument is 7. Tag, by contrast, stays null.
        this.origin = if (origin == null) {
            val originOut = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), 7 - View.MeasureSpec.getSize(0), originOut)
            (originOut[0] as String).intern()
        } else origin
    }

    /**
     * Returns the stored tag, null when none was given; it also stores counterA plus 87, modulo
     * 128, into counterB.
     */
    fun getTag(): String? {
        val step = counterA + 87
        counterB = step % 128
        val tag: String?
        if (step % 2 == 0) {
            tag = this.tag
            val junk = 92 / 0
        } else {
            tag = this.tag
        }
        return tag
    }

    /**
     * The only setter shown; the active flag feeds hashCode, entryMap and serialization.
     */
    fun setActive(active: Boolean) {
        val step = counterA + 103
        counterB = step % 128
        val parity = step % 2
        this.active = active
        if (parity == 0) {
            val junk = 26 / 0
        }
    }

    /**
     * Checks no parity, so it has a single path: it advances counterA from counterB and then
     * counterB from the new counterA. Example: counterB 100 gives counterA 21, then counterB 114.
     */
    fun getLabel(): String {
        val step = (counterB + 49) % 128
        counterA = step
        val label = this.label
        counterB = (step + 93) % 128
        return label
    }

    /**
     * Returns the url, which the constructor keeps non-null; counterB gets counterA plus 75,
     * modulo 128, and counterA then gets that value plus 95, modulo 128.
     */
    fun getUrl(): String {
        val step = counterA + 75
        var next = step % 128
        counterB = next
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val url = this.url
        next += 95
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return url
    }

    /**
     * Returns the origin, which holds the decoded default when the constructor got null, and can
     * be null only after readObject restored a null.
     */
    fun getOrigin(): String? {
        var current = counterA
        val step = current + 5
        counterB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val origin = this.origin
        current += 45
        counterB = current % 128
        return origin
    }

    /**
     * Java serialization calls this private hook by reflection instead of writing fields itself;
     * it writes exactly the ten fields in this order, and readObject must read them back in the
     * same order and with the same types.
     */
    private fun writeObject(objectOutputStream: ObjectOutputStream) {
        counterB = (counterA + 107) % 128
        objectOutputStream.writeObject(this.url)
        objectOutputStream.writeObject(this.label)
        objectOutputStream.writeObject(this.description)
        objectOutputStream.writeLong(this.startTime)
        objectOutputStream.writeLong(this.endTime)
        objectOutputStream.writeBoolean(this.enabled)
        objectOutputStream.writeBoolean(this.hidden)
        objectOutputStream.writeBoolean(this.active)
        objectOutputStream.writeObject(this.tag)
        objectOutputStream.writeObject(this.origin)
        val step = counterA + 29
        counterB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Mirrors writeObject field by field; label and description are cast to non-null String, so a
     * stream holding null there fails the cast, while tag and origin accept null. The constructor
     * does not run, so no defaults are applied here.
     */
    private fun readObject(objectInputStream: ObjectInputStream) {
        counterA = (counterB + 3) % 128
        this.url = objectInputStream.readObject() as String
        this.label = objectInputStream.readObject() as String
        this.description = objectInputStream.readObject() as String
        this.startTime = objectInputStream.readLong()
        this.endTime = objectInputStream.readLong()
        this.enabled = objectInputStream.readBoolean()
        this.hidden = objectInputStream.readBoolean()
        this.active = objectInputStream.readBoolean()
        this.tag = objectInputStream.readObject() as String?
        this.origin = objectInputStream.readObject() as String?
        counterA = (counterB + 111) % 128
    }

    /**
     * Requires the exact same runtime class, so subclass instances never compare equal; it
     * compares the times and flags before the strings and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && CaptureEntry::class.java == other.javaClass) {
            val entry = other as CaptureEntry
            if (this.startTime != entry.startTime) {
                val step = counterB + 63
                counterA = step % 128
                return false
            }
            if (this.endTime != entry.endTime) {
                return false
            }
            if (this.enabled != entry.enabled) {
                return false
            }
            if (this.hidden != entry.hidden) {
                return false
            }
            counterB = (counterA + 3) % 128
            if (this.url != entry.url) {
                counterA = (counterB + 1) % 128
                return false
            }
            // Tags match when both are null or both hold equal text; one null and one not is
            // unequal.
            val tag = this.tag
            if (tag != null) {
                val step = counterA + 113
                counterB = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                if (tag != entry.tag) {
                    counterA = (counterB + 87) % 128
                    return false
                }
            } else if (entry.tag != null) {
                return false
            }
            // Origin follows the same null rule as tag.
            val origin = this.origin
            if (origin != null) {
                val step = counterA + 77
                counterB = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                if (origin != entry.origin) {
                    counterB = (counterA + 111) % 128
                    return false
                }
            } else if (entry.origin != null) {
                return false
            }
            // Label and description are compared last, and both must be equal for true.
            if (this.label == entry.label) {
                val step = counterB + 93
                counterA = step % 128
                val parity = step % 2
                val sameDescription = this.description == entry.description
                if (parity != 0) {
                    val junk = 33 / 0
                }
                if (!sameDescription) {
                    return false
                }
                return true
            }
            return false
        }
        return false
    }

    /**
     * Builds a new HashMap on each read with ten entries, one per field, whose keys are decoded at
     * run time and interned; callers get a fresh map, so changing it does not touch the entry. Tag
     * and origin values may be null, which HashMap allows.
     */
    val entryMap: Map<String, Any?>
        get() {
            val hashMap = HashMap<String, Any?>()
            val labelKey = arrayOfNulls<Any>(1)
            // Each key length is a small constant adjusted by a platform call with fixed input;
            // View.MeasureSpec.getMode(0) is 0, so this key is decoded with length 9.
            decodeChars(intArrayOf(), View.MeasureSpec.getMode(0) + 9, labelKey)
            hashMap[(labelKey[0] as String).intern()] = label
            val urlKey = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(1261598336, -848348136), 2 - MotionEvent.axisFromString(""), urlKey)
            hashMap[(urlKey[0] as String).intern()] = url
            val descriptionKey = arrayOfNulls<Any>(1)
            decodeString("", -MotionEvent.axisFromString(""), descriptionKey)
            hashMap[(descriptionKey[0] as String).intern()] = description
            val hiddenKey = arrayOfNulls<Any>(1)
            // The tap timeout is a count of milliseconds far below 65536, so shifting it right by
            // 16 gives 0 and the length is 1.
            decodeString("", 1 - (ViewConfiguration.getTapTimeout() shr 16), hiddenKey)
            hashMap[(hiddenKey[0] as String).intern()] = hidden
            val startTimeKey = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), 6 - KeyEvent.normalizeMetaState(0), startTimeKey)
            hashMap[(startTimeKey[0] as String).intern()] = startTime
            // The sign of the maximum AudioTrack volume, 1 for any positive value, becomes the
            // length for the next key.
            val maxVolume = AudioTrack.getMaxVolume()
            val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            val endTimeKey = arrayOfNulls<Any>(1)
            decodeString("", volumeSign, endTimeKey)
            hashMap[(endTimeKey[0] as String).intern()] = endTime
            val enabledKey = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), 6 - (ViewConfiguration.getDoubleTapTimeout() shr 16), enabledKey)
            hashMap[(enabledKey[0] as String).intern()] = enabled
            val activeKey = arrayOfNulls<Any>(1)
            // Color.alpha(0) is 0, so the length here is 2.
            decodeChars(intArrayOf(-1756948186, 1556854197), 2 - Color.alpha(0), activeKey)
            val activeName = (activeKey[0] as String).intern()
            // The active flag is stored as 1 or 0, not as a Boolean.
            val activeFlag: Int
            if (active) {
                counterB = (counterA + 45) % 128
                activeFlag = 1
            } else {
                counterB = (counterA + 35) % 128
                activeFlag = 0
            }
            hashMap[activeName] = activeFlag
            val tagKey = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), 6 - android.os.Process.getGidForName(""), tagKey)
            hashMap[(tagKey[0] as String).intern()] = tag
            val originKey = arrayOfNulls<Any>(1)
            // TextUtils.getTrimmedLength of an empty string is 0, giving length 1.
            decodeString("", 1 - TextUtils.getTrimmedLength(""), originKey)
            hashMap[(originKey[0] as String).intern()] = origin
            return hashMap
        }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, in the order url, label,
     * description, tag, origin, the two times, then the three flags; a null tag or origin adds 0,
     * and each flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        counterA = (counterB + 19) % 128
        var result = url.hashCode()
        val labelStep = counterB + 107
        counterA = labelStep % 128
        val labelHash = label.hashCode()
        if (labelStep % 2 != 0) {
            val junk = 24 / 0
        }
        result = result * 31 + labelHash
        val descriptionStep = counterA + 79
        counterB = descriptionStep % 128
        if (descriptionStep % 2 == 0) {
            throw NullPointerException()
        }
        result = result * 31 + description.hashCode()
        result = result * 31 + (tag?.hashCode() ?: 0)
        var originHash = 0
        val origin = this.origin
        if (origin != null) {
            val originStep = counterA + 65
            counterB = originStep % 128
            if (originStep % 2 == 0) {
                val junk = 84 / 0
            }
            originHash = origin.hashCode()
        }
        result = result * 31 + originHash
        // Folds the 64-bit time into 32 bits by xoring its high half onto its low half; for
        // 0x100000001 the xor is 0x100000000, whose low 32 bits are 0.
        result = result * 31 + (startTime xor (startTime ushr 32)).toInt()
        result = result * 31 + (endTime xor (endTime ushr 32)).toInt()
        result = result * 31 + (if (enabled) 1 else 0)
        result = result * 31 + (if (hidden) 1 else 0)
        result = result * 31 + (if (active) 1 else 0)
        return result
    }

    /**
     * All state here is static, so every CaptureEntry and both decode routines share it.
     */
    companion object {
        // Counters that only steer the scrambled control flow; some parities divide by zero or throw.
        private var cipherCounterA = 0
        private var cipherCounterB = 1
        /**
         * Advanced by the instance methods; cipherCounterA and cipherCounterB serve the decode
         * routines, and initSeed and initCounter are used only by the companion's init.
         */
        private var counterA = 0
        private var counterB = 1
        private var initSeed = 1
        private var initCounter = 0

        /**
         * Set only by initKeys; both decode routines read it, and decodeChars fails on a null
         * table.
         */
        private var keyTable: IntArray? = null
        /**
         * Key for decodeString, passed to its helper directly and, xored with a constant, to
         * StringState.seed.
         */
        private var charKey = 0L

        /**
         * Runs once when the class loads, before any constructor, so the constructor's decode
         * calls already see the keys.
         */
        init {
            initKeys()
            initCounter = (initSeed + 121) % 128
        }

        /**
         * Public, so it can be called again; each call sets the table and key back to the same
         * values.
         */
        @JvmStatic
        fun initKeys() {
            keyTable = intArrayOf()
            charKey = -6538787267745342677L
        }

        // Decodes a block-enciphered string of the given length into result[0].
        private fun decodeChars(data: IntArray, length: Int, result: Array<Any?>) {
            // Failures inside reflective calls are unwrapped to their cause.
            try {
                // Works as a Feistel cipher over 64-bit blocks: two Ints of data are split into
                // four chars and joined into a left half and a right half (columnA). Sixteen
                // rounds xor the left half with a round key and mix it, then a looked-up helper
                // computes the new half before the halves swap. A final xor with keys 16 and 17
                // ends each block. Each block yields four chars, so out holds twice as many chars
                // as data has Ints.
                val state = BlockState()
                val block = CharArray(4)
                val out = CharArray(data.size * 2)
                // Before use, every entry of the key table is passed through one helper method
                // from MethodCache, which is loaded only when find returns null.
                var keys = keyTable
                if (keys != null) {
                    val size = keys.size
                    val mapped = IntArray(size)
                    var index = 0
                    while (index < size) {
                        val step = cipherCounterA + 15
                        cipherCounterB = step % 128
                        if (step % 2 == 0) {
                            val key = keys[index]
                            var method = MethodCache.find(1918888904)
                            if (method == null) {
                                method = MethodCache.load(
                                    KeyEvent.getModifierMetaStateMask().toByte() + 1,
                                    (16516 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                                    33 - TextUtils.getOffsetBefore("", 0), -75719667, false, "",
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            mapped[index] = (method as Method).invoke(null, key) as Int
                            index /= 0
                            continue
                        }
                        val key = keys[index]
                        var method = MethodCache.find(1918888904)
                        if (method == null) {
                            method = MethodCache.load(
                                TextUtils.indexOf("", ""),
                                (16516 - Drawable.resolveOpacity(0, 0)).toChar(),
                                TextUtils.indexOf("", "", 0, 0) + 33, -75719667, false, "",
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        mapped[index] = (method as Method).invoke(null, key) as Int
                        index++
                    }
                    keys = mapped
                }
                // Requires keyTable to be set; a null table fails here.
                val keyCount = keys!!.size
                val roundKeys = IntArray(keyCount)
                // The table is mapped a second time into a separate array, and its first keyCount
                // values become the round keys.
                var sourceKeys = keyTable
                if (sourceKeys != null) {
                    cipherCounterB = (cipherCounterA + 55) % 128
                    val size = sourceKeys.size
                    val mapped = IntArray(size)
                    var index = 0
                    while (index < size) {
                        val step = cipherCounterA + 41
                        cipherCounterB = step % 128
                        if (step % 2 == 0) {
                            val key = sourceKeys[index]
                            var method = MethodCache.find(1918888904)
                            if (method == null) {
                                method = MethodCache.load(
                                    Color.green(0),
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 16516).toChar(),
                                    33 - Color.blue(0), -75719667, false, "",
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            mapped[index] = (method as Method).invoke(null, key) as Int
                            continue
                        }
                        val key = sourceKeys[index]
                        var method = MethodCache.find(1918888904)
                        if (method == null) {
                            val first = -16777216 - Color.rgb(0, 0, 0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = MethodCache.load(
                                first,
                                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 16515).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 33, -75719667, false, "",
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        mapped[index] = (method as Method).invoke(null, key) as Int
                        index++
                    }
                    sourceKeys = mapped
                }
                System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
                state.position = 0
                cipherCounterA = (cipherCounterB + 49) % 128
                // Each pass reads the Ints at position and position + 1, so data must hold an even
                // count.
                while (state.position < data.size) {
                    cipherCounterA = (cipherCounterB + 31) % 128
                    val position = state.position
                    val first = data[position]
                    block[0] = (first shr 16).toChar()
                    block[1] = first.toChar()
                    block[2] = (data[position + 1] shr 16).toChar()
                    block[3] = data[position + 1].toChar()
                    state.left = (block[0].code shl 16) + block[1].code
                    state.columnA = (block[2].code shl 16) + block[3].code
                    // The round keys are reversed before the rounds and reversed back afterwards,
                    // so every block starts from the same order; without the second reverse,
                    // alternate blocks would use the wrong order.
                    BlockState.reverse(roundKeys)
                    // The rounds read roundKeys[0] to roundKeys[15], and the finish reads [16] and
                    // [17], so the table needs at least 18 keys whenever data is non-empty.
                    for (round in 0 until 16) {
                        state.left = state.left xor roundKeys[round]
                        val mixed = BlockState.mix(state.left)
                        var method = MethodCache.find(1375784599)
                        if (method == null) {
                            method = MethodCache.load(
                                ViewConfiguration.getJumpTapTimeout() shr 16,
                                (16516 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                                33 - (ViewConfiguration.getKeyRepeatDelay() shr 16), -618415790, false, "",
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                            )
                        }
                        // The helper receives the state and the mixed value and returns the new
                        // right half; the old right half becomes the left.
                        val next = (method as Method).invoke(null, state, mixed, state, state) as Int
                        state.left = state.columnA
                        state.columnA = next
                    }
                    val left = state.left
                    val right = state.columnA
                    // The last swap is undone here: the final left half, xored with key 16,
                    // becomes the right output, and the final right half, xored with key 17,
                    // becomes the left.
                    val newRight = left xor roundKeys[16]
                    state.columnA = newRight
                    val newLeft = right xor roundKeys[17]
                    state.left = newLeft
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (newRight ushr 16).toChar()
                    block[3] = newRight.toChar()
                    BlockState.reverse(roundKeys)
                    val outPosition = state.position
                    // The four chars go to out at twice the block's position, matching two chars
                    // per input Int.
                    out[outPosition * 2] = block[0]
                    out[outPosition * 2 + 1] = block[1]
                    out[outPosition * 2 + 2] = block[2]
                    out[outPosition * 2 + 3] = block[3]
                    // The position is moved on by a helper method invoked with the state, not by
                    // this loop.
                    var advance = MethodCache.find(561240346)
                    if (advance == null) {
                        val first = TextUtils.indexOf("", '0', 0, 0) + 1
                        val second = (ExpandableListView.getPackedPositionType(0L) + 16516).toChar()
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        advance = MethodCache.load(
                            first, second, (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 32,
                            -1471107361, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, state, state)
                }
                // Only the first length chars are kept, which drops any trailing chars of the last
                // block; a length larger than out's size throws.
                result[0] = String(out, 0, length)
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so the
                // cause is rethrown to surface the helper's own error; an exception without a
                // cause is rethrown as it is.
                throw e.cause ?: e
            }
        }

        // Decodes a character-enciphered string into result[0].
        private fun decodeString(text: String?, length: Int, result: Array<Any?>) {
            // Failures inside reflective calls are unwrapped to their cause.
            try {
                // Turns the text into chars, lets StringState.seed build a working array from
                // them, the key and the length, then rewrites each char from index 4 on with a
                // helper method; the first four chars serve only as xor inputs and are left out of
                // the result.
                val chars: CharArray?
                if (text != null) {
                    cipherCounterB = (cipherCounterA + 91) % 128
                    chars = text.toCharArray()
                } else {
                    chars = null
                }
                val state = StringState()
                val decoded = StringState.seed(charKey xor 0x7266fc8deddb8898L, chars, length)
                state.position = 4
                while (state.position < decoded.size) {
                    val position = state.position
                    val offset = position - 4
                    state.offset = offset
                    // Each char is xored with one of the first four chars, chosen cyclically; at
                    // position 9 that is decoded[1], and the offset passed is 5.
                    val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                    val key = charKey
                    var method = MethodCache.find(699054856)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val first = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                        val second = (16516 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val third = 34 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)
                        method = MethodCache.load(
                            first, second, third, -1601581875, false, "",
                            arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java)
                        )
                    }
                    // The helper gets the xored char, its offset from the start of the text and
                    // charKey, and returns the decoded char.
                    decoded[position] = (method as Method).invoke(null, mixed, offset.toLong(), key) as Char
                    var advance = MethodCache.find(-1374419941)
                    if (advance == null) {
                        advance = MethodCache.load(
                            Color.red(0), ((KeyEvent.getMaxKeyCode() shr 16) + 16516).toChar(),
                            33 - Color.blue(0), 657945566, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, state, state)
                }
                // The result starts after the four leading chars, so a seeded array of length n
                // yields n - 4 chars.
                val decodedText = String(decoded, 4, decoded.size - 4)
                val step = cipherCounterA + 25
                cipherCounterB = step % 128
                if (step % 2 == 0) {
                    val junk = 40 / 0
                }
                result[0] = decodedText
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Keeps a cached value of the runtime's maximum heap size in public static fields.
     */
    class MemoryInfo {
        companion object {
            @JvmField
            var maxMemory = 0

            /**
             * Public and mutable, so other code that sets it to a multiple of 7340786 forces the
             * next call to re-read.
             */
            @JvmField
            var readCount = 0

            // Re-reads the runtime's maximum heap size once every 7340786 calls; otherwise returns the cached value.
            @JvmStatic
            fun readMaxMemory(): Int {
                // The remainder is taken before the increment, so the first call, with readCount
                // 0, reads the runtime, and the next 7340785 calls return the cache.
                val count = readCount
                val remainder = count % 7340786
                readCount = count + 1
                if (remainder != 0) {
                    return maxMemory
                }
                // Runtime.maxMemory returns a Long, and toInt keeps only its low 32 bits; with no
                // heap limit it reports Long.MAX_VALUE, which becomes -1.
                maxMemory = Runtime.getRuntime().maxMemory().toInt()
                return maxMemory
            }
        }
    }
}
