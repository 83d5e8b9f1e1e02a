/*
 * Keeps a parameter map and a list of JsonBackedMap items as entries of this HashMap, under keys
 * computed at run time by decodeString, and gives the whole map as JSON text through getLabel.
 * Besides the empty constructor, instances come from a ParamStore (kept so toSourceMap can re-read
 * it), from a plain map, or from JSON text through fromJson. The companion's static tables and
 * flags feed decodeString and decodeKey, and its init block sets them before any key is computed.
 * Every character helper is fetched through MethodCache and called reflectively inside unwrapping.
 */
package com.miraria.capture

import java.lang.reflect.Method
import org.json.JSONException
import org.json.JSONObject

class JsonParamMap : HashMap<String, Any>, Labeled {
    /**
     * Set only by the ParamStore constructor; when it and sourceKey are both non-null, toSourceMap
     * re-reads the store.
     */
    private var source: ParamStore? = null
    private var sourceKey: String? = null

    constructor() : super()

    /**
     * Creates a JsonParamMap from a ParamStore with a specific source key.
     * The items list is provided directly.
     */
    constructor(source: ParamStore, sourceKey: String, items: List<JsonBackedMap>) : this() {
        this.source = source
        this.sourceKey = sourceKey

        // The store's map goes through loadMap first, which may stamp it, and then the given items
        // are stored.
        loadMap(source.paramsFor(sourceKey))
        items(items)
    }

    /**
     * Creates a JsonParamMap from a generic Map.
     * Does not set source/sourceKey.
     */
    constructor(map: MutableMap<String, Any>) : this() {
        // Leaves source and sourceKey null, so toSourceMap returns the stored map instead of
        // re-reading a store.
        loadMap(map)
    }

    /**
     * Returns a copy of the stored items list, or an empty list if none is set.
     */
    fun getItems(): ArrayList<JsonBackedMap> {
        val list = ArrayList<JsonBackedMap>()
        // The unchecked cast assumes the entry was stored by items; a missing entry gives an empty
        // list.
        if (get(decodeString(null, "", null, 127).intern()) != null) {
            // Only the list is copied, so the JsonBackedMap elements are shared with the stored
            // list.
            list.addAll(get(decodeString(null, "", null, 127).intern()) as List<JsonBackedMap>)
        }
        return list
    }

    /**
     * Sets the items list and returns this for chaining.
     */
    fun items(list: List<JsonBackedMap>): JsonParamMap {
        // The list is stored by reference and replaces any earlier entry.
        this.put(decodeString(null, "", null, 127).intern(), list)
        return this
    }

    /**
     * Stores the given map and stamps it with the current time if it has no timestamp yet.
     */
    fun loadMap(other: MutableMap<String, Any>): JsonParamMap {
        // The caller's map itself is stored, not a copy, so the timestamp added below is also seen
        // by the caller.
        this.put(decodeString(null, "", null, 127).intern(), other)
        // The stamp is written only when the key is absent, so loading the same map again keeps
        // its first stamp; the value is epoch milliseconds as a decimal string.
        if (!other.containsKey(decodeString(null, "", null, 127).intern())) {
            other.put(decodeString(null, "", null, 127).intern(), System.currentTimeMillis().toString())
        }
        return this
    }

    /**
     * Convert back to a HashMap view of the underlying source.
     * Always returns a non-null HashMap; with a source set it is the current version of the data.
     **/
    fun toSourceMap(): HashMap<String, Any> {
        // A new HashMap is built from the store on each call, so edits to the result do not reach
        // the store.
        if (source != null && sourceKey != null)  return HashMap<String, Any>(source!!.paramsFor(sourceKey!!)) // Pull latest from source
        if (get(decodeString(null, "", null, 127).intern()) != null) // Fallback: return current internal JSON map if present
            // This returns the stored map itself, so edits to the result change this object.
            return get(decodeString(null, "", null, 127).intern()) as HashMap<String, Any>
        else
            return HashMap<String, Any>() // Final fallback: empty map
    }

    override fun getLabel(): String {
        // JSONObject wraps every entry, so both the stored map and the items list appear in the
        // text.
        return JSONObject(this).toString()
    }

    companion object {
        private var charTable: CharArray? = null
        /**
         * decodeString passes this through a helper and subtracts the result from each looked-up
         * char.
         */
        private var tableSeed = 0
        private var decodeChars = false
        /**
         * decodeBytes wins when set; otherwise decodeChars false selects the int codes and true
         * selects the chars.
         */
        private var decodeBytes = false
        /**
         * The source of decodeKey's slices; initTables leaves it unchanged.
         */
        private var keyTable: CharArray? = charArrayOf()

        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            // Resets charTable, tableSeed and both mode flags; being @JvmStatic, it can also be
            // called from Java.
            charTable = charArrayOf()
            tableSeed = 1969480032
            decodeChars = true
            decodeBytes = true
        }

        /**
         * Parses a JSON string into a JsonParamMap with its items list.
         */
        fun fromJson(json: String): JsonParamMap {
            val jsonObject = JSONObject(json)
            // JSONObject.get throws JSONException when the key is absent, and the cast needs a
            // JSON object; toMap copies only its top level.
            val map = toMap(jsonObject.get(decodeKey("", intArrayOf(), true).intern()) as JSONObject)
            // The items entry is turned back into text and parsed again.
            val items = JsonBackedList.fromJson(jsonObject.get(decodeKey("", intArrayOf(), true).intern()).toString())
            // This goes through loadMap, so the parsed map gets a timestamp if it lacks one.
            val result = JsonParamMap(map)
            result.items(items)
            return result
        }

        @Throws(JSONException::class)
        private fun toMap(json: JSONObject): MutableMap<String, Any> {
            // Nested objects and arrays stay as org.json values; JSONObject.NULL is a non-null
            // object, so the !! checks pass for it.
            val map: MutableMap<String, Any> = HashMap()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.get(key)
                map[key!!] = value!!
            }
            return map
        }

        // Rethrows the cause of a failed reflective call, or the failure itself.
        private inline fun <T> unwrapping(block: () -> T): T {
            try {
                return block()
            } catch (e: Throwable) {
                // Method.invoke wraps a callee's failure in InvocationTargetException, and
                // rethrowing the cause shows the original; errors with no cause pass through
                // unchanged.
                throw e.cause ?: e
            }
        }

        // Moves the cursor on by one through a reflectively loaded helper.
        private fun advanceCursor(cursor: CipherCursor) {
            unwrapping {
                // The cache is tried first, and load runs only when it misses; decodeString's
                // loops end only if this call changes cursor.index.
                val method = MethodCache.cached(-1681066511)
                    ?: MethodCache.load(0, 16516.toChar(), 33, 317686324, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                (method as Method).invoke(null, cursor, cursor)
            }
        }

        /**
         * Decodes an encoded string through the char table, reading the input backwards
         * from the bytes, the int codes or the chars depending on the table mode.
         */
        private fun decodeString(codes: IntArray?, bytesText: String?, charsText: String?, offset: Int): String {
            // Only the input picked by the mode flags is read, and the others may be null.
            val chars = charsText?.toCharArray()
            val bytes = if (bytesText != null) (bytesText as java.lang.String).getBytes("") else null
            val cursor = CipherCursor()
            val original = charTable
            var table = original
            if (original != null) {
                // A fresh mapped array is built on each call, so charTable is never modified.
                val mapped = CharArray(original.size)
                for (i in original.indices) {
                    mapped[i] = unwrapping {
                        val method = MethodCache.cached(1917488727)
                            ?: MethodCache.load(0, 16516.toChar(), 33, -76940910, false, "",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                        (method as Method).invoke(null, original[i].code) as Char
                    }
                }
                table = mapped
            }
            val seed = unwrapping {
                val method = MethodCache.cached(1917399354)
                    ?: MethodCache.load(0, 16516.toChar(), 33, -76921089, false, "",
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                (method as Method).invoke(null, tableSeed) as Int
            }
            if (decodeBytes) {
                cursor.limit = bytes!!.size
                val out = CharArray(cursor.limit)
                cursor.index = 0
                while (cursor.index < cursor.limit) {
                    // Input is read back to front: with limit 3, out[0] takes bytes[2]. Bytes are
                    // signed, so with offset 127 a byte of -127 reads table[0].
                    out[cursor.index] = table!![bytes[cursor.limit - 1 - cursor.index] + offset] - seed
                    advanceCursor(cursor)
                }
                return String(out)
            }
            if (!decodeChars) {
                // Reached only when both decodeBytes and decodeChars are false.
                cursor.limit = codes!!.size
                val out = CharArray(cursor.limit)
                cursor.index = 0
                while (cursor.index < cursor.limit) {
                    // This branch subtracts the offset and steps the index directly, not through
                    // advanceCursor.
                    out[cursor.index] = table!![codes[cursor.limit - 1 - cursor.index] - offset] - seed
                    cursor.index++
                }
                return String(out)
            }
            cursor.limit = chars!!.size
            val out = CharArray(cursor.limit)
            cursor.index = 0
            while (cursor.index < cursor.limit) {
                out[cursor.index] = table!![chars[cursor.limit - 1 - cursor.index].code - offset] - seed
                advanceCursor(cursor)
            }
            return String(out)
        }

        /**
         * Decodes a key from a slice of the key table: optional per-char mixing driven by the
         * bytes, then rotation, reversal and a shift given by the parameters.
         */
        private fun decodeKey(bytesText: String?, params: IntArray, reverse: Boolean): String {
            // params needs at least four values, in the order start, length, shift, rotation, and
            // start + length must lie within the key table.
            val bytes = if (bytesText != null) (bytesText as java.lang.String).getBytes("") else null
            val position = CipherIndex()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            val original = keyTable
            var table = original
            if (original != null) {
                val mapped = CharArray(original.size)
                for (i in original.indices) {
                    mapped[i] = unwrapping {
                        val method = MethodCache.cached(1918948486)
                            ?: MethodCache.load(0, 16516.toChar(), 33, -79453373, false, "",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                        (method as Method).invoke(null, original[i].code) as Char
                    }
                }
                table = mapped
            }
            var out = CharArray(length)
            System.arraycopy(table!!, start, out, 0, length)
            if (bytes != null) {
                val mixed = CharArray(length)
                position.index = 0
                // Each char is combined with the previous output char, so one changed position
                // affects every later one; the first char is combined with code 0.
                var previous = '\u0000'
                while (position.index < length) {
                    val index = position.index
                    val current = out[index]
                    // A byte of exactly 1 picks the first helper and any other value picks the
                    // second; bytes must hold at least length entries.
                    if (bytes[index].toInt() == 1) {
                        mixed[index] = unwrapping {
                            val method = MethodCache.cached(1520761124)
                                ?: MethodCache.load(0, 16516.toChar(), 33, -746090783, false, "",
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        }
                    } else {
                        mixed[index] = unwrapping {
                            val method = MethodCache.cached(-47301075)
                                ?: MethodCache.load(0, 16516.toChar(), 33, 1947027944, false, "",
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        }
                    }
                    // This takes the combined value, not the raw char.
                    previous = mixed[position.index]
                    // This helper must advance position.index, or the loop never ends.
                    unwrapping {
                        val method = MethodCache.cached(-592699668)
                            ?: MethodCache.load(0, 16516.toChar(), 33, 1435461929, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        (method as Method).invoke(null, position, position)
                    }
                }
                out = mixed
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                // Left rotation: with length 5 and rotation 2, abcde becomes cdeab; rotation must
                // not exceed length.
                val rest = length - rotation
                System.arraycopy(copy, 0, out, rest, rotation)
                System.arraycopy(copy, rotation, out, 0, rest)
            }
            // Reversal runs after rotation, so cdeab becomes baedc; changing this order changes
            // the result.
            if (reverse) {
                val reversed = CharArray(length)
                position.index = 0
                while (position.index < length) {
                    reversed[position.index] = out[length - position.index - 1]
                    position.index++
                }
                out = reversed
            }
            if (shift > 0) {
                position.index = 0
                while (position.index < length) {
                    // Each code drops by shift; for example, 'd' with shift 3 gives 'a'.
                    out[position.index] = out[position.index] - shift
                    position.index++
                }
            }
            return String(out)
        }
    }
}
