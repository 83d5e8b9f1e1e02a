/*
 * Buffers events for one url in the shared item list of an EventBatch, keeps a file-backed
 * EncodedStore of earlier events, and merges the stored events back in when the queue starts or a
 * result is requested. Adding one or many events appends under the batch lock and then hands the
 * batch and its list to EventBatch.dispatch with freshly drawn ids from IdSource.shared. On start,
 * stored and in-memory items are merged and dispatched, the batch is saved through the BatchStore,
 * and a second dispatch with an empty list follows; stop resets the store and also dispatches an
 * empty list. Locks are taken on batch, cache and store, and the log texts and map key are built
 * at runtime by the companion helpers.
 */
package com.miraria.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.text.w_2

/**
 * The path names the backing file, while source and url are passed unchanged into every EventBatch
 * this queue builds and url also appears in log messages.
 */
open class EventQueue(path: String, private val source: ContextSource, private val url: String) :
    TaskHandler {

    /**
     * Whether the store file has a non-zero length is the test for whether earlier events exist to
     * merge.
     */
    private val store = EncodedStore(path, StoreCodec(JsonSerializer()))
    /**
     * loadBatch and stop lock on this BatchStore so loading and resetting cannot interleave.
     */
    private val cache = BatchStore(store)
    /**
     * Starts with an empty item list; every method here that changes that list holds the lock on
     * batch.
     */
    private val batch = EventBatch(source, url, listOf())

    final override fun start() {
        logBatch()
    }

    /**
     * Keeps the last '/' in the result, so an absolute path ending in "/q/events" gives "/events";
     * an absolute path always contains at least one '/'.
     */
    final override fun getName(): String {
        val name: String = store.file.absolutePath
        return name.substring(name.lastIndexOf('/'))
    }

    /**
     * Three ids are drawn before the call and a fourth inside the argument list, so the fourth is
     * drawn last but passed before the second and third.
     */
    override fun setListener(event: Event2) {
        synchronized(batch) {
            batch.getItems().also {
                it.add(event)
            }.let {
                val first = IdSource.shared.nextId()
                val second = IdSource.shared.nextId()
                val third = IdSource.shared.nextId()
                EventBatch.dispatch(
                    first, arrayOf<Any?>(batch, it), -281558696, 281558697, IdSource.shared.nextId(), second, third
                )
            }
        }
    }

    /**
     * Follows the same append-then-dispatch order as the single-event path, with addAll for the
     * collection.
     */
    final override fun setCallback(events: EventCollection) {
        synchronized(batch) {
            batch.getItems().also {
                it.addAll(events)
            }.let {
                val first = IdSource.shared.nextId()
                val second = IdSource.shared.nextId()
                val third = IdSource.shared.nextId()
                EventBatch.dispatch(
                    first, arrayOf<Any?>(batch, it), -281558696, 281558697, IdSource.shared.nextId(), second, third
                )
            }
        }
    }

    /**
     * Holds the cache lock for the whole load; when the loaded payload's source map is empty, a
     * copy of the live batch's map plus one entry whose value comes from buildKey is written into
     * it, and the payload is returned whether or not it changed.
     */
    private fun loadBatch(): EventBatch = synchronized(cache) {
        val payload = cache.loadPayload()
        if (payload.toSourceMap().isEmpty()) {
            val map = batch.toSourceMap()
            map[decodeShifted(
                "", Color.argb(0, 0, 0, 0) + 3, false, 241 - android.os.Process.getGidForName(""),
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 2
            ).intern()] = buildKey()
            payload.replaceMap(map)
        }
        payload
    }

    /**
     * Passes the file name from getName and a built string to w_2.R.
     */
    private fun buildKey(): String = try {
        w_2.R(
            getName(),
            decodeShifted(
                "", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1, false,
                226 - TextUtils.indexOf("", '0'), -TextUtils.indexOf("", '0')
            ).intern()
        )
    } catch (t: Throwable) {
        // Any Throwable is reported through the CacheCleaner holder together with two built
        // strings, and an empty string is returned so loadBatch can still write its map entry.
        val maker = CacheCleaner.Holder.get()
        CacheCleaner.report(
            maker,
            decodeShifted(
                "", (ViewConfiguration.getTapTimeout() shr 16) + 38, true,
                TextUtils.lastIndexOf("", '0') + 232, 35 - KeyEvent.getDeadChar(0, 0)
            ).intern(),
            t,
            decodeIndexed(null, "", null, TextUtils.indexOf("", '0') + 128).intern()
        )
        ""
    }

    /**
     * Called from start; callers of loadBatch here nest the cache lock inside the batch lock.
     */
    private fun logBatch() {
        synchronized(batch) {
            val items = batch.getItems()
            if (store.file.length() > 0L) {
                // This local shadows the store field only inside this if block; the store.file
                // read further down refers to the field again.
                val store = loadBatch()
                val maker = CacheCleaner.Holder.get()
                // The item count is read before the merge, so 3 stored and 2 in-memory items log
                // as 3 and 2 while the list then holds 5.
                maker.log(
                    decodeIndexed(null, "", null, 127 - (ViewConfiguration.getLongPressTimeout() shr 16)).intern(),
                    decodeIndexed(null, "", null, 127 - Color.alpha(0)).intern() + url +
                        decodeIndexed(null, "", null, View.resolveSizeAndState(0, 0, 0) + 127).intern() +
                        store.getItems().size +
                        decodeShifted(
                            "", 18 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), false,
                            222 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                            TextUtils.indexOf("", '0', 0, 0) + 18
                        ).intern() +
                        items.size
                )
                items.addAll(store.getItems())
            }

            // Runs even when nothing was stored, as long as events were already added in memory.
            if (items.isNotEmpty()) {
                val first = IdSource.shared.nextId()
                val second = IdSource.shared.nextId()
                val third = IdSource.shared.nextId()
                EventBatch.dispatch(
                    first, arrayOf<Any?>(batch, items), -281558696, 281558697, IdSource.shared.nextId(), second, third
                )
                // Saving happens after the dispatch that carries the merged list, so the saved
                // batch reflects the list as it stands after that call.
                cache.savePayload(batch)
                val maker = CacheCleaner.Holder.get()
                maker.log(
                    decodeIndexed(
                        null, "", null, 127 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    ).intern(),
                    url + decodeShifted(
                        "", KeyEvent.getDeadChar(0, 0) + 10, false, 214 - TextUtils.indexOf("", '0', 0),
                        TextUtils.indexOf("", '0') + 10
                    ).intern() + items.size +
                        decodeIndexed(null, "", null, TextUtils.indexOf("", "", 0) + 127).intern() +
                        store.file.absolutePath
                )
                // A second dispatch with a new empty list follows the save and the log.
                val emptyFirst = IdSource.shared.nextId()
                val emptySecond = IdSource.shared.nextId()
                val emptyThird = IdSource.shared.nextId()
                EventBatch.dispatch(
                    emptyFirst, arrayOf<Any?>(batch, arrayListOf<Event2>()), -281558696, 281558697,
                    IdSource.shared.nextId(), emptySecond, emptyThird
                )
            }
        }
    }

    /**
     * The cache and store locks are released before the batch lock is taken, so this method never
     * holds batch together with cache and cannot deadlock against logBatch or getResult, which
     * take batch first.
     */
    override fun stop() {
        synchronized(cache) {
            synchronized(store) {
                store.reset()
                val maker = CacheCleaner.Holder.get()
                maker.log(
                    decodeIndexed(null, "", null, 127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern(),
                    decodeShifted(
                        "", android.os.Process.getElapsedCpuTime().compareTo(0L) + 7, true,
                        AndroidCharacter.getMirror('0').code + 174, 6 - SystemClock.uptimeMillis().compareTo(0L)
                    ).intern() + url +
                        decodeIndexed(null, "", null, ExpandableListView.getPackedPositionChild(0L) + 128).intern() +
                        store.file.absolutePath
                )
            }
        }
        // Dispatches an empty list under the batch lock, in the same argument order as the other
        // dispatch calls.
        synchronized(batch) {
            val first = IdSource.shared.nextId()
            val second = IdSource.shared.nextId()
            val third = IdSource.shared.nextId()
            EventBatch.dispatch(
                first, arrayOf<Any?>(batch, arrayListOf<Event2>()), -281558696, 281558697,
                IdSource.shared.nextId(), second, third
            )
        }
    }

    /**
     * Stored items are appended to the list returned by getItems whenever the store file is
     * non-empty, and that same list is then wrapped in a new EventBatch with this queue's source
     * and url.
     */
    override fun getResult(): EventBatch = synchronized(batch) {
        batch.getItems().also {
            if (store.file.length() > 0L) {
                it += loadBatch().getItems()
            }
        }.let {
            EventBatch(source, url, it)
        }
    }

    /**
     * Reads the item count without taking the batch lock.
     */
    final override fun size(): Int = batch.getItems().size

    /**
     * Holds the mutable state the two string helpers read: a char table, an int fed to a resolved
     * method, two flags choosing the input form, and a per-char key.
     */
    private companion object {
        /**
         * When non-null, each char of this table is mapped through a resolved method into a local
         * copy before any lookup.
         */
        private var encodedChars: CharArray? = charArrayOf()
        /**
         * Passed through a resolved method to produce the delta subtracted from every output char.
         */
        private var keyOffset = 1969479776
        private var useReverseOrder = true
        /**
         * Checked before useReverseOrder, so while this is true only the byte-array branch runs;
         * the int-array branch runs only when both flags are false.
         */
        private var useByteOrder = true
        /**
         * Passed with every char to the per-char method in decodeShifted.
         */
        private var batchTag = -982813659

        // Maps every input code through the char table, reading the input from its end.
        private fun decodeIndexed(codes: IntArray?, encodedBytes: String?, encodedText: String?, offset: Int): String {
            // Both the text and byte forms are converted up front, but only the branch selected by
            // the flags dereferences its array with !!.
            val text = encodedText?.toCharArray()
            val bytes = encodedBytes?.toByteArray(charset(""))
            // In the byte and text branches the cursor index is advanced only by the resolved
            // method that receives the cursor, while the int-array branch increments it directly.
            val cursor = IndexHolder2()
            var table = encodedChars
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (i in 0 until length) {
                    val c = table[i]
                    mapped[i] = try {
                        // Uses the cached Method for this id if present, otherwise resolves it,
                        // and invokes it statically with a null receiver.
                        val method = MethodResolver.cached(1917488727) ?: MethodResolver.resolve(
                            -1 - TextUtils.lastIndexOf("", '0', 0),
                            (SystemClock.elapsedRealtimeNanos().compareTo(0L) + 16515).toChar(),
                            33 - (ViewConfiguration.getTapTimeout() shr 16), -76940910, false, "",
                            arrayOf<Class<*>>(Int::class.java)
                        )
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the reflective wrapper so callers see the
                        // exception raised inside the invoked method.
                        throw e.cause ?: e
                    }
                }
                // Only the local reference is replaced; encodedChars itself keeps its earlier
                // contents.
                table = mapped
            }
            val key = keyOffset
            val delta = try {
                val method = MethodResolver.cached(1917399354) ?: MethodResolver.resolve(
                    ViewConfiguration.getPressedStateDuration() shr 16,
                    ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16516).toChar(),
                    33 - KeyEvent.keyCodeFromString(""), -76921089, false, "",
                    arrayOf<Class<*>>(Int::class.java)
                )
                (method as Method).invoke(null, key) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useByteOrder) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val index = cursor.index
                    val length = cursor.length
                    // Output position i reads input position length-1-i; with offset 10 and a byte
                    // of 2, table[12] is read and delta subtracted from its code, and because
                    // Kotlin bytes are signed a negative byte lowers the index.
                    result[index] = (table!![bytes[length - 1 - index] + offset].code - delta).toChar()
                    try {
                        val method = MethodResolver.cached(-1681066511) ?: MethodResolver.resolve(
                            Color.red(0), (16564 - AndroidCharacter.getMirror('0').code).toChar(),
                            33 - KeyEvent.normalizeMetaState(0), 317686324, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            if (useReverseOrder) {
                cursor.length = text!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val index = cursor.index
                    val length = cursor.length
                    // This branch subtracts offset from the char code instead of adding it to a
                    // byte value.
                    result[index] = (table!![text[length - 1 - index].code - offset].code - delta).toChar()
                    try {
                        val method = MethodResolver.cached(-1681066511) ?: run {
                            val offsetBefore = TextUtils.getOffsetBefore("", 0)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            MethodResolver.resolve(
                                offsetBefore,
                                ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 16516)
                                    .toChar(),
                                threadTime.compareTo(-1L) + 32, 317686324, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                val index = cursor.index
                val length = cursor.length
                // Int codes are indexed like the text branch, with offset subtracted before the
                // table lookup.
                result[index] = (table!![codes[length - 1 - index] - offset].code - delta).toChar()
                cursor.index = index + 1
            }
            return String(result)
        }

        // Shifts and maps every char, then rotates the result and optionally reverses it.
        private fun decodeShifted(encoded: String, length: Int, reverse: Boolean, base: Int, rotation: Int): String {
            val text = encoded.toCharArray()
            val cursor = CharCursor2()
            var result = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // The current input char is stored on the cursor before the resolved methods run,
                // and length must not exceed the input's size.
                cursor.current = text[index]
                // Each output char starts as base plus the input code and is then replaced by the
                // resolved method's result for that code and batchTag.
                val c = (base + text[index].code).toChar()
                result[index] = c
                val key = batchTag
                result[index] = try {
                    val method = MethodResolver.cached(1093107797) ?: MethodResolver.resolve(
                        KeyEvent.getMaxKeyCode() shr 16,
                        (16517 - SystemClock.elapsedRealtime().compareTo(0L)).toChar(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 34, -939198576, false, "",
                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                    (method as Method).invoke(null, c.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This call receives the cursor twice and is the only step in this loop that moves
                // its index forward.
                try {
                    val method = MethodResolver.cached(-1798066663) ?: MethodResolver.resolve(
                        Color.argb(0, 0, 0, 0),
                        (ExpandableListView.getPackedPositionGroup(0L) + 16516).toChar(),
                        32 - TextUtils.indexOf("", '0'), 502323676, false, "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Performs a left rotation by the given amount: for length 5, rotation 2 turns "abcde"
            // into "cdeab"; the rotation must not exceed length or arraycopy throws.
            if (rotation > 0) {
                cursor.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - cursor.shift, cursor.shift)
                System.arraycopy(copy, cursor.shift, result, 0, length - cursor.shift)
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc", and the loop again relies
            // on the resolved method to advance the cursor.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    reversed[index] = result[length - index - 1]
                    try {
                        val method = MethodResolver.cached(-1798066663) ?: MethodResolver.resolve(
                            -1 - TextUtils.lastIndexOf("", '0', 0, 0),
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 16516).toChar(),
                            TextUtils.indexOf("", "", 0) + 33, 502323676, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            return String(result)
        }
    }

}
