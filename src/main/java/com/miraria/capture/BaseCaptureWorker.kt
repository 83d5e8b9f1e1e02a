/*
 * Base class for a capture worker. At construction it takes the application context, gets a config
 * from the subclass, opens storage, builds preferences with keys split from the config's key list,
 * and wraps a default data source in a reporter. Subclasses supply the config, data sources,
 * modules and the work itself. updateIfNeeded compares the stored build version with the
 * configured one and, when they differ, update reads settings, deletes files of the old data
 * version, runs a migration and records the new build version. Two companion counters are shared
 * by every instance, most methods rewrite them, and their parity picks between branches.
 */
package com.miraria.capture

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.datastore.preferences.protobuf.f0_2
import com.miraria.capture.core.log.Logger
import java.io.File
import java.lang.reflect.Method

/**
 * The constructor calls the abstract createConfig and createSource, so both run before any
 * subclass property initializer; overrides must not read subclass fields that are set in the
 * subclass's own init.
 */
abstract class BaseCaptureWorker(context: Context) {
    companion object {
        /**
         * decodeSeed and decodeState are read and written only by decodeString; charKey is passed
         * as the second int to the per-character transform there.
         */
        private var decodeSeed: Int = 0
        private var decodeState: Int = 1
        private var charKey: Int = -982813544
        /**
         * branchState and branchCounter start at 1 and 0, and every later write is a non-negative
         * sum taken % 128, so both always stay within 0..127. The parity of such a sum chooses the
         * branch at each check.
         */
        private var branchState: Int = 1
        private var branchCounter: Int = 0

        /**
         * Both parity branches call createSource with an empty argument array, so the returned
         * source is the same either way; only branchState differs.
         */
        private fun newSource(worker: BaseCaptureWorker): DataSource {
            val step = branchCounter + 85
            branchState = step % 128
            val source = if (step % 2 == 0) worker.createSource(arrayOf()) else worker.createSource(arrayOf())
            branchState = (branchCounter + 31) % 128
            return source
        }

        /**
         * args[0] must be a BaseCaptureWorker. The method reads the stored settings bytes and
         * parses them as UTF-8 JSON; the parsed object is not kept. It returns null when the read
         * fails or the parse throws.
         */
        private fun loadSettings(args: Array<Any?>): Any? {
            val worker = args[0] as BaseCaptureWorker
            val step = branchState + 105
            branchCounter = step % 128
            val result: FileResult
            if (step % 2 != 0) {
                result = worker.storage.readSettings()
                val success = result.isSuccess()
                val crash = 38 / 0
                if (!success) {
                    return null
                }
            } else {
                result = worker.storage.readSettings()
                if (!result.isSuccess()) {
                    return null
                }
            }
            try {
                // The cast sits inside the try, so a success value that is not a ByteArray raises
                // a ClassCastException, which the catch turns into a null return just like
                // malformed JSON.
                SettingsJson(String(result.getValue() as ByteArray, Charsets.UTF_8))
            } catch (e: Exception) {
                // The logger and the error values are read here but not used, so a parse failure
                // is not reported anywhere from this method.
                val logger = worker.logger
                android.os.Process.getElapsedCpuTime()
                ViewConfiguration.getWindowTouchSlop()
                AudioTrack.getMaxVolume()
                e.message
                result.getError()
                return null
            }
            val nextStep = branchState + 23
            branchCounter = nextStep % 128
            if (nextStep % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        // Opaque dispatcher: derives a selector from the arguments and runs one of two branches.
        @JvmStatic
        fun dispatch(salt: Int, seed: Int, args: Array<Any?>, mix: Int, mask: Int, selector: Int, check: Int): Any? {
            // By De Morgan, selectorOnly is selector and not mask, and neither is bits clear in
            // both check and mask.
            val notSelector = selector.inv()
            val selectorOnly = (notSelector or mask).inv()
            val neither = (check or mask).inv()
            val notCheck = check.inv()
            val notMask = mask.inv()
            // The third term is check and mask and not selector. For example, with selector=0b01,
            // check=0b10 and mask=0b00, weightLow is 0b01 or ...11100 = ...11101, because both
            // selectorOnly and neither contribute bits.
            val weightLow = selectorOnly or neither or (notCheck or notMask or selector).inv()
            // weightHigh adds selector-and-not-check bits to the two shared terms. weightMix is
            // the bits set in neither mask nor selector, plus check without mask, plus selector
            // and mask without check.
            val weightHigh = (notSelector or check).inv() or selectorOnly or neither
            val weightMix = (mask or selector).inv() or (notCheck or mask).inv() or (notSelector or notMask or check).inv()
            val hashed = f0_2.e(salt, 458392769, 1880080305 * seed + (selector + check + mix))
            val result: Any?
            if (f0_2.g(hashed, -1109000192,
                    salt * -1160779685 + (seed * -161570901 + (mix * 319678491
                    + (weightMix * 207 + (weightHigh * -414 + (weightLow * 207 + (check * 319678284 + (selector * 319678698 - 2002258816))))))),
                    -1432485888,
                    68288512 * hashed + (-973078528 * salt + (1711276032 * seed + (1174405120 * mix + (-407831203 * weightMix
                    + (815662406 * weightHigh + (weightLow * -407831203 + (1582236324 * check + (766573918 * selector + Int.MIN_VALUE)))))))))
                    != 1) {
                // This branch returns a Boolean: true when the stored build version differs from
                // the configured one, false when they match. Callers that cast the result to
                // Boolean depend on this branch; the others ignore the result.
                val worker = args[0] as BaseCaptureWorker
                branchState = (branchCounter + 93) % 128
                result = if (worker.getPreferences().getBuildVersion() != worker.config.getBuildVersion()) {
                    branchCounter = (branchState + 47) % 128
                    true
                } else {
                    false
                }
            } else {
                // This branch runs loadSettings, which returns null or throws, so its result is
                // never a Boolean.
                result = loadSettings(args)
            }
            return result
        }

        // Decodes an encoded string and stores it in result[0].
        private fun decodeString(text: String?, length: Int, reverse: Boolean, offset: Int, rotation: Int, result: Array<Any?>) {
            val chars: CharArray?
            if (text != null) {
                decodeState = (decodeSeed + 117) % 128
                chars = text.toCharArray()
            } else {
                chars = null
            }
            val state = DecoderState()
            var output = CharArray(length)
            state.index = 0
            // This code never increments state.index itself. The loop relies on the reflective
            // call that is given state to move the index forward; it ends once the index reaches
            // length.
            while (true) {
                val index = state.index
                if (index >= length) {
                    // Left rotation via a copy. With length 5, rotation 2 and output "abcde", the
                    // first arraycopy puts "ab" at positions 3..4, the second puts "cde" at 0..2,
                    // and the result is "cdeab".
                    if (rotation > 0) {
                        state.shift = rotation
                        val copy = CharArray(length)
                        System.arraycopy(output, 0, copy, 0, length)
                        System.arraycopy(copy, 0, output, length - state.shift, state.shift)
                        System.arraycopy(copy, state.shift, output, 0, length - state.shift)
                    }
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.index = 0
                        while (true) {
                            val position = state.index
                            if (position >= length) {
                                output = reversed
                                break
                            }
                            val step = decodeSeed + 21
                            decodeState = step % 128
                            if (step % 2 == 0) {
                                reversed[position] = output[length - position]
                                try {
                                    val advanceArgs = arrayOf<Any?>(state, state)
                                    var advance: Any? = MethodCache.get(-1798066663)
                                    if (advance == null) {
                                        val timeout = ViewConfiguration.getLongPressTimeout() shr 16
                                        val marker = (16516 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
                                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                                        advance = MethodCache.resolve(timeout, marker,
                                            (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 33,
                                            502323676, false, "o", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                                    }
                                    (advance as Method).invoke(null, *advanceArgs)
                                } catch (e: Throwable) {
                                    // Reflective invoke wraps failures in
                                    // InvocationTargetException, so the cause is rethrown to let
                                    // callers see the original error; a throwable without a cause
                                    // is rethrown unchanged.
                                    throw e.cause ?: e
                                }
                            } else {
                                // Standard mirror index: position 0 takes the last character and
                                // position length-1 takes the first.
                                reversed[position] = output[length - position - 1]
                                try {
                                    val advanceArgs = arrayOf<Any?>(state, state)
                                    var advance: Any? = MethodCache.get(-1798066663)
                                    if (advance == null) {
                                        advance = MethodCache.resolve(ViewConfiguration.getLongPressTimeout() shr 16,
                                            (16516 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                            Drawable.resolveOpacity(0, 0) + 33, 502323676, false, "o",
                                            arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                                    }
                                    (advance as Method).invoke(null, *advanceArgs)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            }
                        }
                    }
                    val decoded = String(output)
                    decodeState = (decodeSeed + 13) % 128
                    // The decoded string is returned through result[0] because the function itself
                    // returns Unit.
                    result[0] = decoded
                    return
                }
                // state.current keeps the raw input character between the shift and the transform
                // call.
                state.current = chars!![index]
                val shifted = (offset + state.current.code).toChar()
                output[index] = shifted
                val key = charKey
                val decodedChar = try {
                    val callArgs = arrayOfNulls<Any>(2)
                    callArgs[1] = key
                    callArgs[0] = shifted.code
                    var transform: Any? = MethodCache.get(1093107797)
                    if (transform == null) {
                        val scale = TypedValue.complexToFloat(0)
                        val sign = if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1
                        val marker = (16515 - TextUtils.indexOf("", '0')).toChar()
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val width = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 34
                        val paramTypes = arrayOfNulls<Class<*>>(2)
                        paramTypes[0] = Int::class.javaPrimitiveType
                        paramTypes[1] = paramTypes[0]
                        transform = MethodCache.resolve(sign, marker, width, -939198576, false, "k", paramTypes)
                    }
                    (transform as Method).invoke(null, *callArgs) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                output[index] = decodedChar
                try {
                    val advanceArgs = arrayOf<Any?>(state, state)
                    var advance: Any? = MethodCache.get(-1798066663)
                    if (advance == null) {
                        advance = MethodCache.resolve(ExpandableListView.getPackedPositionGroup(0L),
                            (Gravity.getAbsoluteGravity(0, 0) + 16516).toChar(),
                            32 - ExpandableListView.getPackedPositionChild(0L), 502323676, false, "o",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                    }
                    (advance as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    private val appContext: Context
    private val logger: Logger
    private val config: CaptureConfig
    private val storage: CaptureStorage
    private val preferences: CapturePreferences
    private val reporter: CaptureReporter

    /**
     * Order matters here. config must exist before storage and preferences are built from it. The
     * keys must be set on CapturePreferences before the preferences field is assigned. The
     * reporter comes last because getPreferences() reads that field.
     */
    init {
        appContext = context.applicationContext
        logger = Logger()
        config = loadConfig()
        storage = CaptureStorage.create(context, config)
        val newPreferences = CapturePreferences(context, config.getPreferencesName())
        // Every whitespace character is removed, not just the ends, so tokens produced by the
        // split carry no padding.
        val compactKeys = config.getKeyList().filterNot { it.isWhitespace() }
        // Color.red(0) is 0, so count is 1 and a single-character delimiter is decoded.
        val count = 1 - Color.red(0)
        val offset = Drawable.resolveOpacity(0, 0) + 101
        val friction = ViewConfiguration.getScrollFriction()
        val rotation = if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1
        val delimiters = arrayOfNulls<String>(1)
        val decoded = arrayOfNulls<Any>(1)
        decodeString("\u0000", count, true, offset, rotation, decoded)
        delimiters[0] = (decoded[0] as String).intern()
        // The key list is split on the decoded delimiter, and the resulting list replaces the keys
        // held statically by CapturePreferences for all instances.
        val keys = compactKeys.split(*delimiters.requireNoNulls())
        CapturePreferences.setKeys(keys)
        preferences = newPreferences
        reporter = CaptureReporter(context, config, createDefaultSource(), getPreferences())
    }

    /**
     * A file is added once for each prefix it matches, so the result can hold duplicates.
     * filePrefixes() is rebuilt for every directory entry. listFiles() must return a non-null
     * array, so the storage directory has to exist and be readable.
     */
    private fun findOutdatedFiles(): List<File> {
        val files = ArrayList<File>()
        val directory: String = storage.directory
        val entries: Array<File> = File(directory).listFiles()
        val count = entries.size
        branchState = (branchCounter + 43) % 128
        for (index in 0 until count) {
            branchState = (branchCounter + 31) % 128
            val file = entries[index]
            for (prefix in filePrefixes()) {
                val name: String = file.name
                // The match is case-sensitive and needs the underscore. For example, a prefix "p"
                // matches "p_log" but neither "p" nor "plog".
                if (name.startsWith("${prefix}_", false)) {
                    files.add(file)
                }
            }
        }
        return files
    }

    fun getLogger(): Logger {
        val counter = branchCounter
        val current = logger
        val step = counter + 23
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return current
    }

    fun getStorage(): CaptureStorage {
        val counter = branchCounter
        val current = storage
        val step = counter + 23
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return current
    }

    /**
     * createConfig is the subclass hook. It is called from the constructor through this method,
     * before the subclass is fully initialized.
     */
    private fun loadConfig(): CaptureConfig {
        val step = branchState + 19
        branchCounter = step % 128
        val result: CaptureConfig
        if (step % 2 != 0) {
            result = createConfig()
            val crash = 84 / 0
        } else {
            result = createConfig()
        }
        return result
    }

    /**
     * Builds the reporter's source through newSource, which calls the subclass's createSource with
     * no arguments.
     */
    private fun createDefaultSource(): DataSource {
        branchCounter = (branchState + 123) % 128
        val source = newSource(this)
        val step = branchCounter + 19
        branchState = step % 128
        if (step % 2 == 0) {
            val crash = 69 / 0
        }
        return source
    }

    /**
     * The four Counters.next() values are taken in a fixed order and passed as mask, mix, seed and
     * salt. The selector and check constants are the same ones updateIfNeeded uses for the
     * build-version check.
     */
    private fun isBuildChanged(): Boolean {
        val args = arrayOf<Any?>(this)
        val first = Counters.next()
        val second = Counters.next()
        val third = Counters.next()
        return dispatch(Counters.next(), third, args, second, first, -418041670, 418041670) as Boolean
    }

    /**
     * Prefixes are built from the stored (old) data version, so deletion must finish before
     * setDataVersion records the new one. Once recorded, later calls skip the block until the
     * configured version changes again.
     */
    private fun clearOutdatedFiles() {
        if (getPreferences().getDataVersion() != config.getDataVersion()) {
            val step = branchCounter + 47
            branchState = step % 128
            if (step % 2 == 0) {
                findOutdatedFiles().iterator()
                throw NullPointerException()
            }
            val iterator = findOutdatedFiles().iterator()
            while (iterator.hasNext()) {
                val nextStep = branchCounter + 109
                branchState = nextStep % 128
                if (nextStep % 2 == 0) {
                    iterator.next().delete()
                    throw NullPointerException()
                }
                // File.delete() returns false on failure and the result is ignored, so an
                // undeletable file stays and the data version is still updated.
                iterator.next().delete()
            }
            getPreferences().setDataVersion(config.getDataVersion())
        }
        branchState = (branchCounter + 121) % 128
    }

    /**
     * Uses the same constants as the first dispatch in update, and discards the result.
     */
    private fun applySettings() {
        val args = arrayOf<Any?>(this)
        val first = Counters.next()
        val second = Counters.next()
        val third = Counters.next()
        dispatch(Counters.next(), third, args, second, first, 390119045, -390119044)
    }

    /**
     * Returns one prefix per module, in module order, built from the stored data version and that
     * module's descriptor id; no modules gives an empty list.
     */
    private fun filePrefixes(): List<String> {
        val prefixes = ArrayList<String>()
        val iterator = getModules().iterator()
        while (iterator.hasNext()) {
            branchCounter = (branchState + 27) % 128
            val module = iterator.next()
            val dataVersion = getPreferences().getDataVersion()
            val moduleId = module.descriptor.getId()
            prefixes.add(FileNames.prefix(dataVersion, moduleId))
        }
        branchState = (branchCounter + 15) % 128
        return prefixes
    }

    /**
     * Returns the application context taken in the constructor, not the context that was passed
     * in.
     */
    fun getContext(): Context {
        val step = branchState + 115
        branchCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return appContext
    }

    abstract fun createSource(args: Array<String>): DataSource

    abstract fun execute()

    /**
     * The base implementation only advances the shared counters; the platform getters' results are
     * discarded.
     */
    open fun prepare() {
        branchCounter = (branchState + 87) % 128
        ViewConfiguration.getMaximumFlingVelocity()
        KeyEvent.normalizeMetaState(0)
        android.os.Process.getElapsedCpuTime()
        val step = branchCounter + 119
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    abstract fun createConfig(): CaptureConfig

    /**
     * Runs update only when the build-version dispatch returns true, meaning the stored and
     * configured build versions differ.
     */
    open fun updateIfNeeded() {
        val step = branchState + 5
        branchCounter = step % 128
        if (step % 2 == 0) {
            val args = arrayOf<Any?>(this)
            val first = Counters.next()
            val second = Counters.next()
            val third = Counters.next()
            if (dispatch(Counters.next(), third, args, second, first, -418041670, 418041670) as Boolean) {
                update()
                branchState = (branchCounter + 71) % 128
            }
            return
        }
        val args = arrayOf<Any?>(this)
        val first = Counters.next()
        val second = Counters.next()
        val third = Counters.next()
        dispatch(Counters.next(), third, args, second, first, -418041670, 418041670) as Boolean
        throw NullPointerException()
    }

    /**
     * The build version is recorded last. If settings loading, file cleanup or migration throws,
     * the old build version stays stored, so the next updateIfNeeded sees a mismatch and runs
     * update again.
     */
    open fun update() {
        val args = arrayOf<Any?>(this)
        val first = Counters.next()
        val second = Counters.next()
        val third = Counters.next()
        dispatch(Counters.next(), third, args, second, first, 390119045, -390119044)
        clearOutdatedFiles()
        // The migration runs with the last version the preferences report, before this update
        // writes the new build version.
        VersionMigration(appContext, getPreferences().getLastVersion()).run()
        getPreferences().setBuildVersion(config.getBuildVersion())
        branchState = (branchCounter + 93) % 128
    }

    abstract fun getModules(): List<CaptureModule>

    fun getConfig(): CaptureConfig {
        branchCounter = (branchState + 17) % 128
        val counter = branchCounter
        val current = config
        val step = counter + 77
        branchState = step % 128
        if (step % 2 == 0) {
            val crash = 95 / 0
        }
        return current
    }

    /**
     * The method is open and used throughout, including the constructor and the version checks, so
     * an override changes which preferences the reporter, file cleanup and build comparison all
     * see.
     */
    open fun getPreferences(): CapturePreferences {
        branchState = (branchCounter + 117) % 128
        val counter = branchState
        val current = preferences
        val step = counter + 67
        branchCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return current
    }
}
