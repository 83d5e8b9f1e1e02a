/*
 * Routes many unrelated callback and helper interfaces through one class by keeping a single
 * untyped `delegate` and casting it to whatever type each method needs. The constructors or the
 * companion factories choose what `delegate` holds, and that choice decides which methods can be
 * called without a ClassCastException. The method groups cover several jobs: protobuf field
 * writing, JSON encoding, measurement-parameter storage, media slot bookkeeping, list-update
 * forwarding, executor lookup and task continuations. Only the slot methods synchronize on the
 * instance. The other methods keep no state of their own apart from what the delegate holds.
 */
package app.handler

import loader.LoadProvider
import loader.LoaderFactory
import loader.ModelLoader
import loader.StreamLoaderFactory
import loader.UriFetcherFactory

import exec.DefaultExecutors
import exec.ExecutorKind

import encoding.ByteEncoding

import events.EventSubscriber

import channel.ChannelBuilder
import channel.ClientStream
import channel.StreamState

import media.MediaCheck
import media.MediaEntry
import media.MediaListener
import media.MediaLog
import media.MediaRequest

import content.ContentQuery

import measurement.ConsentState
import measurement.ConsentStates
import measurement.EventHandler
import measurement.EventLogger
import measurement.MeasurementCore
import measurement.MeasurementFlags

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.datastore.preferences.protobuf.i_2
import androidx.datastore.preferences.protobuf.j0_2
import androidx.datastore.preferences.protobuf.o_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.Y_2

import com.google.android.gms.common.api.internal.g_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.RecaptchaActivity
import com.google.gson.p_2

import install.InstallCallback

import actionbar.ActionBarCallback
import actionbar.ToolbarController

import logging.Logging

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.ExecutorService

import menu.GetStartedToLoginDirections
import ui.support.MenuItemToken

import org.json.JSONObject

import viewcompat.WindowInsetsCompat
import viewcompat.BaseFragment2

import router.RouterFragmentComponent

import text.TextFormatter
import logs.LogTag
import appcheck.AppCheckToken

import resource.ResourceHolder
import source.ValueProvider
import pool.PoolFactory
import callback.ResultCallback
import callback.TaskCallback
import headers.Headers
import trace.Tracer
import enums.EnumOrdinals
import digest.DigestHolder
import analytics.AnalyticsSubscription
import rx.EventEmitter
import callbacks.CallbackAdapter
import json.JsonEncoderConfig
import json.JsonEncoderContext
import transport.ExecutorType
import transport.HttpResponse
import transport.TransportExecutors

class DelegatingHandler : ActionBarCallback, GetStartedToLoginDirections, ResourceHolder, InstallCallback, ValueProvider,
    UriFetcherFactory, LoaderFactory, com.google.android.gms.common.internal.b_2, EventHandler,
    BaseFragment2, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, ContentQuery, com.google.gson.internal.m_2,
    PoolFactory, EventSubscriber, TaskCallback, MediaCheck, MediaListener, ResultCallback, ListUpdateCallback {
    /**
     * The two volatile fields are separate caches. `getInstance` fills only `lazyInstance` and
     * never touches `defaultInstance`.
     */
    companion object {
        @JvmField
        @Volatile
        var defaultInstance: DelegatingHandler? = null

        @JvmField
        @Volatile
        var lazyInstance: DelegatingHandler? = null

        /**
         * Only a string of exactly one character is mapped through `ConsentStates.fromCode`. Null,
         * empty or longer input, such as "ab", falls back to `ConsentState.UNINITIALIZED`.
         */
        @JvmStatic
        fun fromString(s: String?): DelegatingHandler {
            return DelegatingHandler(
                if (!TextUtils.isEmpty(s) && s!!.length <= 1) ConsentStates.fromCode(s[0]) else ConsentState.UNINITIALIZED
            )
        }

        /**
         * The instance is created on the first call, holds a `TransportExecutors` delegate, and is
         * returned again on every later call.
         */
        @JvmStatic
        fun getInstance(): DelegatingHandler {
            if (lazyInstance == null) {
                lazyInstance = DelegatingHandler()
            }
            return lazyInstance!!
        }

        // Decodes the payload of a base64 "data:image" URL.
        @JvmStatic
        fun decodeDataUrl(s: String): ByteArrayInputStream {
            if (!s.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            // The first comma splits the header from the payload. For
            // "data:image/png;base64,<payload>", the header "data:image/png;base64" passes the
            // suffix check, and only the text after the comma is decoded with the default Base64
            // flags.
            val iIndexOf = s.indexOf(',')
            if (iIndexOf == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            if (!s.substring(0, iIndexOf).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            return ByteArrayInputStream(Base64.decode(s.substring(iIndexOf + 1), 0))
        }

        /**
         * Creates a non-hierarchical collection description with `i` rows, `i2` columns and
         * selection mode `i3`, and uses it as the delegate.
         */
        @JvmStatic
        fun obtainCollectionInfo(i: Int, i2: Int, i3: Int): DelegatingHandler {
            return DelegatingHandler(
                AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i3)
            )
        }
    }

    /**
     * Its runtime type must match the cast in whichever method is called. For example, `putField`
     * needs a HashMap, the slot methods need a SparseArray, and the protobuf writers need an
     * `o_2`.
     */
    @JvmField
    var delegate: Any? = null

    constructor() {
        delegate = TransportExecutors()
    }

    /**
     * Code 1 gives the string map used by `putField` and `copyFields`. Code 3 gives the list ["3",
     * "1", "0"] from splitting the version text. Any other code gives a `DefaultExecutors`.
     */
    constructor(i: Int) {
        delegate = when (i) {
            1 -> HashMap<String, String>()
            3 -> "3.1.0".split(".")
            else -> DefaultExecutors()
        }
    }

    constructor(`delegate`: Any?) {
        this.delegate = `delegate`
    }

    /**
     * This constructor leaves `delegate` null, so every method that casts it to a non-null type
     * throws until it is assigned.
     */
    constructor(i: Int, i1: Int)

    /**
     * Does nothing when the holder or its callback is null. A missing error with a missing body
     * reports "Empty body". A missing error with a 2xx status parses the body as a JSONObject, and
     * a parse failure is sent to the failure callback. All other cases reach the final failure
     * call with the response's error.
     */
    fun handleResponse(o1: Any?) {
        val result = o1 as HttpResponse
        val holder = delegate as com.google.gson.internal.e_2?
        if (holder != null) {
            val callback = holder.a as io.privonor.protection.j_2?
            if (callback != null) {
                val body = result.body
                val error = result.error
                if (error == null) {
                    if (body == null) {
                        callback.b(Exception("Empty body"))
                        return
                    }
                    val statusCode = result.statusCode
                    if (statusCode >= 200 && statusCode < 300) {
                        if (callback !is io.privonor.protection.j_2) {
                            callback.a()
                            return
                        }
                        try {
                            callback.c(JSONObject(body))
                            return
                        } catch (e: Exception) {
                            callback.b(e)
                            return
                        }
                    }
                }
                callback.b(error)
            }
        }
    }
    /**
     * Each entry goes through `putField`, so entries with empty keys are skipped and existing keys
     * are overwritten by the incoming values.
     */
    fun copyFields(newFields: DelegatingHandler) {
        for ((key, value) in newFields.delegate as HashMap<String, String>) {
            putField(value, key)
        }
    }
    // Looks for an unused request slot in 1600..1649; clears the registry when all are taken.
    fun findFreeSlot(): Int {
        // The scan runs in ascending order, so the lowest free number is returned. If all 50 slots
        // are taken, the registry is cleared and the recursive call then returns 1600. This method
        // takes no lock of its own and relies on `allocateSlot` holding the monitor.
        for (i in 1600 until 1650) {
            if ((delegate as SparseArray<*>).get(i) == null) {
                return i
            }
        }
        MediaLog.log("Belvedere", "No slot free. Clearing registry.")
        (delegate as SparseArray<*>).clear()
        return findFreeSlot()
    }
    /**
     * Empty keys are ignored, and values are stored as `toString()`, so a null value is stored as
     * the text "null".
     */
    fun putField(o1: Any?, key: String) {
        if (key.isNotEmpty()) {
            (delegate as HashMap<String, String>)[key] = o1.toString()
        }
    }
    override fun get() = delegate
    /**
     * Sorts the caller's list in place with the delegate comparator and returns that same list
     * object, not a copy.
     */
    override fun apply(o1: Any?): Any? {
        val `list` = o1 as MutableList<Any?>
        Collections.sort(`list`, delegate as Comparator<Any?>)
        return `list`
    }
    override fun build(uri: Uri?) = com.bumptech.glide.load.data.a(delegate as ContentResolver, uri, 1)
    override fun onMoved(i: Int, i1: Int) {
        (delegate as Y_2).notifyItemMoved(i, i1)
    }
    override fun o() = throw p_2(delegate as String)
    override fun onChanged(i: Int, i1: Int, o1: Any?) {
        (delegate as Y_2).notifyItemRangeChanged(i, i1, o1)
    }
    /**
     * Identity is checked first, so a null argument matches only when the delegate is also null. A
     * non-null argument otherwise matches by `equals`.
     */
    override fun test(o1: Any?) = o1 === delegate || o1 != null && o1 == delegate
    override fun onRemoved(i: Int, i1: Int) {
        (delegate as Y_2).notifyItemRangeRemoved(i, i1)
    }
    override fun onInserted(i: Int, i1: Int) {
        (delegate as Y_2).notifyItemRangeInserted(i, i1)
    }
    @Throws(IOException::class)
    fun writeFixed64(fieldNumber: Int, value: Long) {
        (delegate as o_2).P(fieldNumber, value)
    }
    /**
     * Ignores its input and always completes immediately with TRUE.
     */
    override fun then(o1: Any?): Task<Any?> {
        val v = o1 as Void?
        return Tasks.forResult<Any?>(java.lang.Boolean.TRUE)
    }
    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        (delegate as o_2).a0(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeEnum(fieldNumber: Int, value: Int) {
        (delegate as o_2).R(fieldNumber, value)
    }
    /**
     * Shares the call used by `writeUInt64`, so the value's bits are written exactly as given.
     */
    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        (delegate as o_2).a0(fieldNumber, value)
    }
    // ZigZag-encodes the value before writing it as an unsigned varint.
    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        (delegate as o_2).a0(fieldNumber, value shr 63 xor (value shl 1))
    }
    @Throws(IOException::class)
    fun writeFloat(fieldNumber: Int, value: Float) {
        (delegate as o_2).N(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }
    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, schema: j0_2, value: Any?) {
        (delegate as o_2).T(fieldNumber, value as androidx.datastore.preferences.protobuf.b_2, schema)
    }
    @Throws(IOException::class)
    fun writeDouble(fieldNumber: Int, value: Double) {
        (delegate as o_2).P(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }
    @Throws(IOException::class)
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        (delegate as o_2).P(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeFixed32(fieldNumber: Int, value: Int) {
        (delegate as o_2).N(fieldNumber, value)
    }
    // Group fields are framed by start (3) and end (4) tags.
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, schema: j0_2, value: Any?) {
        // The schema writes the message body between the two tags. The start tag, body and end tag
        // must stay in this order.
        val output = delegate as o_2
        val message = value as androidx.datastore.preferences.protobuf.b_2
        output.X(fieldNumber, 3)
        schema.i(message, output.c)
        output.X(fieldNumber, 4)
    }
    // ZigZag-encodes the value before writing it as an unsigned varint.
    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (delegate as o_2).Y(fieldNumber, (value shr 31) xor (value shl 1))
    }
    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, value: i_2) {
        (delegate as o_2).L(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        (delegate as o_2).J(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        (delegate as o_2).Y(fieldNumber, value)
    }
    /**
     * Goes through the same call as `writeFixed32`, so both write the same 32-bit pattern.
     */
    @Throws(IOException::class)
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (delegate as o_2).N(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeInt32(fieldNumber: Int, value: Int) {
        (delegate as o_2).R(fieldNumber, value)
    }
    /**
     * A new encoder context is built on each call from the configured encoders and the
     * null-ignoring flag. After the value is added, the context is closed and the underlying JSON
     * writer is flushed, so the output is complete in `writer`.
     */
    @Throws(IOException::class)
    fun writeJson(o1: Any?, writer: Writer) {
        val config = (delegate as JsonEncoderConfig)
        val context = JsonEncoderContext(writer, config.encoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls)
        context.add(o1)
        context.close()
        context.jsonWriter.flush()
    }
    fun toJsonString(o1: Any?): String {
        val writer = StringWriter()
        try {
            writeJson(o1, writer)
        } catch (e: IOException) { }
        return writer.toString()
    }
    override fun onMenuModeChange(o: MenuItemToken?) {
        // When the overflow menu is showing, the panel is closed. Otherwise the panel is opened
        // only if preparing it returns true.
        if ((delegate as ToolbarController).decorToolbar.toolbar.isOverflowMenuShowing()) {
            (delegate as ToolbarController).windowCallback.onPanelClosed(108, o)
        } else if ((delegate as ToolbarController).windowCallback.onPreparePanel(0, null, o)) {
            (delegate as ToolbarController).windowCallback.onMenuOpened(108, o)
        }
    }
    override fun onApplyWindowInsets(
        view: View?,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        (delegate as RouterFragmentComponent).insetLeft = insets.getInsetLeft()
        (delegate as RouterFragmentComponent).insetTop = insets.getInsetTop()
        (delegate as RouterFragmentComponent).insetRight = insets.getInsetRight()
        (delegate as RouterFragmentComponent).updateInsets()
        return insets
    }
    override fun onEvent(
        s: String?,
        s1: String?,
        bundle: Bundle?
    ) {
        // Only calls with an empty origin are accepted. They are logged under origin "auto" with
        // the current time, and any named origin throws.
        if (TextUtils.isEmpty(s)) {
            val logger = delegate as EventLogger
            logger.logEvent("auto", s1, bundle, true, true, System.currentTimeMillis())
        } else {
            throw IllegalStateException("Unexpected call on client side")
        }
    }
    // Stores the origin and parameters as a URI together with the time they were saved.
    fun saveParameters(s: String?, bundle: Bundle) {
        val scheduler = (delegate as MeasurementCore).scheduler
        // The scheduler check and the worker-thread check run before anything else, so calling
        // from another thread fails before any data is stored.
        MeasurementCore.checkScheduler(scheduler)
        scheduler.checkOnWorkerThread()
        if (!(delegate as MeasurementCore).isDisabled()) {
            val uriString: String?
            if (bundle.isEmpty) {
                uriString = null
            } else {
                // For example, a null origin and a bundle {a="1"} produce the string "auto?a=1".
                val path = if (s == null || s.isEmpty()) "auto" else s
                val builder = Uri.Builder()
                builder.path(path)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uriString = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uriString)) {
                // The URI is stored before its timestamp. `hasSavedParameters` looks only at the
                // timestamp.
                val preferences = (delegate as MeasurementCore).preferences
                MeasurementCore.checkPreferences(preferences)
                preferences.savedParams.set(uriString)
                val timePreferences = (delegate as MeasurementCore).preferences
                MeasurementCore.checkPreferences(timePreferences)
                val currentTimeMillis = System.currentTimeMillis()
                timePreferences.savedParamsTime.set(currentTimeMillis)
            }
        }
    }
    fun hasSavedParameters(): Boolean {
        val preferences = (delegate as MeasurementCore).preferences
        MeasurementCore.checkPreferences(preferences)
        // A time of 0 or less means nothing has been saved.
        return preferences.savedParamsTime.get() > 0L
    }
    fun areSavedParametersExpired(): Boolean {
        if (!hasSavedParameters()) {
            return false
        }
        // For example, if the parameters were saved at 1000, the time is now 5000 and the expiry
        // flag is 3000, then the age of 4000 exceeds 3000 and the result is true. Equal values are
        // not expired.
        val currentTimeMillis = System.currentTimeMillis()
        val preferences = (delegate as MeasurementCore).preferences
        MeasurementCore.checkPreferences(preferences)
        return currentTimeMillis - preferences.savedParamsTime.get() >
            (delegate as MeasurementCore).config.getLong(null, MeasurementFlags.PARAMS_EXPIRY)
    }
    fun removeSlot(i: Int) {
        synchronized(this) {
            (delegate as SparseArray<*>).remove(i)
        }
    }
    /**
     * A placeholder entry with -1 times is stored at once, so the slot counts as taken in the next
     * search even before real data arrives.
     */
    fun allocateSlot(): Int {
        synchronized(this) {
            val iFindFreeSlot = findFreeSlot()
            (delegate as SparseArray<MediaEntry>).put(
                iFindFreeSlot,
                MediaEntry(null, null, null, null, null, -1L, -1L, -1L)
            )
            return iFindFreeSlot
        }
    }
    /**
     * The enum's ordinal picks the port: 0 gives 443 and 1 gives 80. Any other value fails with an
     * AssertionError that names it.
     */
    override fun getDefaultPort(): Int {
        val negotiationType = (delegate as ChannelBuilder).negotiationType
        return when (EnumOrdinals.ordinal(negotiationType)) {
            0 -> 443
            1 -> 80
            else -> throw AssertionError(
                "${
                    TextFormatter.nameOf(negotiationType)
                } not handled"
            )
        }
    }
    /**
     * Unknown codes map to an empty message. Codes 6, 7 and 8 are logged as errors, with `o1` cast
     * to a Throwable. Every code, known or not, is passed on to the receiver.
     */
    override fun onResultReceived(i: Int, o1: Any?) {
        val `string`: String = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e(
                "ProfileInstaller",
                `string`,
                o1 as Throwable?
            )
        } else {
            Log.d("ProfileInstaller", `string`)
        }
        (delegate as ProfileInstallReceiver).setResultCode(i)
    }
    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    /**
     * Ignores `operation` and wraps this handler in a new stream loader factory.
     */
    override fun createHelper(operation: LoadProvider): ModelLoader {
        return StreamLoaderFactory(this)
    }
    /**
     * Each call returns a new SHA-256 digest. A platform without the algorithm surfaces as an
     * unchecked exception.
     */
    override fun create(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The outcome is decided entirely by the request's own handler, given the request itself.
     */
    override fun evaluate(): Boolean {
        val request = delegate as MediaRequest
        return request.handler.handle(request)
    }
    /**
     * A null client is skipped, so calling this without a client does nothing.
     */
    override fun close() {
        (delegate as ContentProviderClient?)?.release()
    }
    fun getNamedExecutor(
        namedThreadPool: ExecutorType
    ): ExecutorService {
        // Ordinal 0 selects the main executor and 2 selects the IO executor. Every other ordinal,
        // including 1, selects the default executor.
        return when (namedThreadPool.ordinal) {
            0 -> TransportExecutors.mainExecutor
            2 -> TransportExecutors.ioExecutor
            else -> TransportExecutors.defaultExecutor
        }
    }
    fun getExecutor(executorType: ExecutorKind): ExecutorService {
        return when (executorType.ordinal) {
            0 -> DefaultExecutors.mainExecutor
            2 -> DefaultExecutors.ioExecutor
            else -> DefaultExecutors.defaultExecutor
        }
    }
    override fun onConnected(bundle: Bundle?) {
        (delegate as g_2).onConnected(bundle)
    }
    override fun onConnectionSuspended(i: Int) {
        (delegate as g_2).onConnectionSuspended(i)
    }
    override fun query(
        uri: Uri,
        ss: Array<String>?,
        ss1: Array<String>?
    ): Cursor? {
        // With no client, the method returns null without querying. Otherwise the selection is
        // fixed to "query = ?", and `ss1` supplies its argument.
        val contentProviderClient = delegate as ContentProviderClient?
            ?: return null
        return try {
            contentProviderClient.query(uri, ss, "query = ?", ss1, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }
    /**
     * Always returns false, whatever item is passed.
     */
    override fun onMenuItemSelected(
        o: MenuItemToken?,
        item: MenuItem?
    ): Boolean {
        return false;
    }
    override fun then(
        tokenTask: Task<Any?>
    ): Any? {
        val uri = delegate as Uri
        val logTag: LogTag = RecaptchaActivity.c
        val unionToAdd = uri.buildUpon()
        // On success the token is added as the URI fragment "fac=<token>", even when the result
        // also carries an error that is only logged. On failure the URI is returned without a
        // fragment.
        if (tokenTask.isSuccessful) {
            val result = tokenTask.result as AppCheckToken
            val error = result.error
            if (error != null) Log.w(
                "RecaptchaActivity",
                "Error getting App Check token; using placeholder token instead. Error: " + error.toString()
            )
            unionToAdd.fragment("fac=" + result.token)
        } else Log.e(
            "RecaptchaActivity",
            "Unexpected error getting App Check token: " + tokenTask.exception!!.message
        )
        return unionToAdd.build()
    }
    /**
     * Registers under the name "fiam" and keeps the returned handle on the subscription, so a
     * later call replaces the stored handle.
     */
    override fun subscribe(i: EventEmitter) {
        Logging.info("Subscribing to analytics events.")
        val subscription = delegate as AnalyticsSubscription
        subscription.handle = subscription.connector.register("fiam", CallbackAdapter(i, 25))
    }
    fun writeHeaders(
        headers: Headers,
        payload: ByteArray?
    ) {
        Tracer.begin()
        // The path is "/" plus the full method name. When a payload is given, the stream is
        // switched to GET, and the encoded payload is appended as the query string.
        var path = "/" + (delegate as ClientStream).method.fullMethodName
        if (payload != null) {
            (delegate as ClientStream).useGet = true
            path = path + "?" + ByteEncoding.queryEncoding.encode(payload)
        }
        // Headers are sent while holding the stream state's lock, so they do not interleave with
        // other work guarded by that lock.
        synchronized((delegate as ClientStream).state.lock) {
            StreamState.sendHeaders((delegate as ClientStream).state, headers, path)
        }
    }
}
