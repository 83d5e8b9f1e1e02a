/*
 * Collects top-level helpers for ZIP header parsing over a BufferedSource, HTTPS requests and file
 * downloads, bitmap and icon loading, SHA-256 hashing, service loading, messaging analytics and
 * error reporting. The two ZIP readers share readExtraFields, which hands each extra-field record
 * to a lambda and then skips whatever the lambda left unread, so each reader only consumes the
 * values it needs. readCentralDirectoryEntry yields ZipEntry objects, and buildFileTree turns a
 * list of them into a path-keyed map with parent directories filled in. downloadFile and
 * performHttpsRequest both start from openConnection, which builds the query string and timeouts,
 * then apply headers and write the body through CloseableUtils before connecting.
 */
package app.playtime.util

import analytics.AnalyticsInterop
import app.core2.ApiUtils
import app.base.NavigationHelper
import callable.SchedulerCallable
import checks.ValueChecks
import comparators.ZipPathComparator
import app.core.util.CloseableUtils
import core.FirebaseApp
import database.WorkManagerInstance
import database.WorkTaskRunnable
import entries.KeyedItem
import entries.MergeFunction
import entrypoint.ComponentEntryPoint
import errors.ConsumerException
import errors.ProducerException
import errors.SubscriptionException
import errors.WrappedException
import exceptions.ExceptionMapper
import flags.FlagRegistry
import app.handler.DelegatingHandler
import app.playtime.AppLog
import helpers.ProcessHelper
import messaging.MessageUtils
import metadata.EntryMetadata
import network.ExecutorType
import telemetry.event.HttpResult
import network.RequestError
import telemetry.event.TaskCallback
import telemetry.event.TaskFuture
import ordering.PriorityComparator
import progress.ProgressListener
import request.RequestParams
import scheduler.Scheduler
import streams.BufferedSource
import streams.Path
import tasks.RequestTask
import util.TextBuilder
import app.transport.PathUtils
import transport.PlaytimeCallback
import utils.ArrayUtils
import utils.MapUtils
import zipfs.ZipEntry

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.work.A_2
import androidx.work.B_2

import com.google.firebase.messaging.u_2

import io.privonor.sdk.internal.DatabaseContentProvider
import io.privonor.sdk.internal.IdleDeviceWorker

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream

import javax.net.ssl.HttpsURLConnection

import kotlin.jvm.internal.Ref

@JvmField
var thread: Thread? = null

@JvmField
val sharedState = SharedState()

/**
 * Reads one local file header from the current position and leaves the source just past its extra
 * field. With null metadata it returns null; otherwise it returns a new EntryMetadata that keeps
 * the regular-file, directory and size values from metadata and takes its times from the
 * extended-timestamp extra field. The last-modified time from metadata is kept when that field
 * does not supply one.
 */
fun BufferedSource.readLocalZipEntry(metadata: EntryMetadata?): EntryMetadata? {
    // Ref holders let the readExtraFields lambda assign these values, and last-modified starts
    // from the caller's value so it survives a missing timestamp field.
    val lastModifiedRef = Ref.ObjectRef<Long?>().apply { element = metadata?.lastModifiedAtMillis }
    val lastAccessedRef = Ref.ObjectRef<Long?>()
    val createdRef = Ref.ObjectRef<Long?>()

    // Fails fast unless the first four little-endian bytes equal the local header signature.
    readIntLe().also { sig ->
        if (sig != 0x04034b50) {
            throw IOException("bad zip: expected ${0x04034b50.toHexLiteral()} but was ${sig.toHexLiteral()}")
        }
    }
    // Skips the 2-byte version-needed field of the standard ZIP local header.
    skip(2)
    val flags = readShortLe().toInt() and 0xffff
    // Bit 0 of the general purpose flags marks an encrypted entry in the ZIP format, and such
    // entries are rejected.
    if ((flags and 1) != 0) throw IOException("unsupported zip: general purpose bit flag=${flags.toHexLiteral()}")
    // Skips compression method, DOS time, DOS date, CRC-32 and both sizes: 2 + 2 + 2 + 4 + 4 + 4 =
    // 18 bytes.
    skip(18)
    // Masking with 0xffff turns the signed short into its unsigned value, so a stored length of
    // 40000 stays 40000 instead of going negative.
    val nameLenL = readShortLe().toLong() and 0xffffL
    val extraLen = readShortLe().toInt() and 0xffff
    skip(nameLenL)

    // With no metadata to enrich, the extra field is skipped so the source still ends just after
    // the header.
    if (metadata == null) {
        skip(extraLen.toLong())
        return null
    }

    readExtraFields(extraLen) { id, dataSize ->
        // extended timestamp: a flags byte followed by the times in seconds
        if (id == ZipEntry.EXTENDED_TIMESTAMP_EXTRA_ID) {
            val timeFlags = readByte().toInt() and 0xff
            var remaining = dataSize - 1L
            // Each time is read only when its flag bit is set and at least four bytes remain. For
            // flags 0x07 with dataSize 5, only the modified time is read and the rest is skipped
            // by readExtraFields.
            if ((timeFlags and 1) != 0 && remaining >= 4L) {
                // Multiplying the Int by a Long widens the arithmetic to Long, so seconds become
                // milliseconds without Int overflow.
                lastModifiedRef.element = readIntLe() * 1000L
                remaining -= 4L
            }
            if ((timeFlags and 2) != 0 && remaining >= 4L) {
                lastAccessedRef.element = readIntLe() * 1000L
                remaining -= 4L
            }
            if ((timeFlags and 4) != 0 && remaining >= 4L) {
                // No decrement is needed here because nothing after the created time is read.
                createdRef.element = readIntLe() * 1000L
            }
        }
    }

    // Size is carried over from metadata unchanged, and the third argument is always null.
    return EntryMetadata(
        metadata.regularFile,
        metadata.directory,
        null,
        metadata.size,
        createdRef.element,
        lastModifiedRef.element,
        lastAccessedRef.element
    )
}


/**
 * Nulls indices from start inclusive to end exclusive. When start >= end nothing happens, and an
 * index outside the array throws ArrayIndexOutOfBoundsException.
 */
fun Array<Any?>.clearRange(start: Int, end: Int) {
    for (i in start until end) this[i] = null
}

// converts the bits of the value, read as an unsigned 64-bit number, to a double
fun unsignedToDouble(value: Long): Double {
    // After ushr, the high 53 bits are non-negative, and multiplying by 2048 restores their weight
    // before the low 11 bits are added back. For -1L this gives (2^53 - 1) * 2048 + 2047, which is
    // about 1.8447e19 instead of -1.0.
    return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
}

/**
 * Returns true only for a non-null intent that does not carry the direct-boot receive action and
 * whose extras hold the string "1" under the "google.c.a.e" key. A missing key, a non-string value
 * or any other string gives false.
 */
fun Intent?.isPlaytimeMessage(): Boolean {
    var enabled = false
    // direct boot messages are never counted
    if (this != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != action) {
        val extras = extras
        if (extras != null) {
            enabled = "1" == extras.getString("google.c.a.e")
        }
    }
    return enabled
}

/**
 * Streams the body of a status-200 response into directoryPath/fileName and reports progress after
 * every buffer. Any other status returns the code together with a RequestError built from the
 * error stream. Any exception, including a non-HTTPS connection failing the cast or a failure to
 * create the file, becomes code 701. Both streams and the connection are closed in finally on
 * every path.
 */
fun downloadFile(
    request: u_2,
    directoryPath: String,
    fileName: String,
    listener: ProgressListener?
): HttpResult {
    var connection: HttpsURLConnection? = null
    var input: InputStream? = null
    var output: FileOutputStream? = null
    try {
        connection = openConnection(request) as HttpsURLConnection
        CloseableUtils.applyRequestHeaders(request, connection)
        // Only the connect timeout is shortened to one second, so the read timeout stays at the 60
        // seconds set by openConnection.
        connection.connectTimeout = 1000
        // Headers are applied first because writing a request body implicitly connects, and
        // request properties can no longer be set after that.
        CloseableUtils.writeRequestBody(request, connection)
        connection.connect()
        val responseCode = connection.responseCode
        if (responseCode != 200) {
            return HttpResult(
                responseCode,
                null,
                RequestError(CloseableUtils.readStream(connection.errorStream), responseCode)
            )
        }
        val directory = File(directoryPath)
        if (!directory.exists()) {
            // The result of mkdirs is ignored. If the directory still cannot be created, the
            // FileOutputStream constructor throws and the 701 result is returned.
            directory.mkdirs()
        }
        val fileOutput = FileOutputStream(File(directory, fileName))
        output = fileOutput
        val stream = connection.inputStream
        input = stream
        val buffer = ByteArray(32768)
        // This is -1 when the response has no length header, and it is passed to the listener
        // unchanged.
        val contentLength = connection.contentLength
        var downloaded = 0
        while (true) {
            val read = stream.read(buffer)
            if (read == -1) {
                break
            }
            fileOutput.write(buffer, 0, read)
            downloaded += read
            listener?.onProgress(downloaded, contentLength)
        }
        // A last call reports contentLength for both arguments so the listener sees completion, or
        // -1 twice when the length was unknown. An empty body gets no final call.
        if (listener != null && downloaded > 0) {
            listener.onProgress(contentLength, contentLength)
        }
        fileOutput.flush()
        return HttpResult(responseCode, null, null)
    } catch (e: Exception) {
        return HttpResult(701, null, RequestError(701, "Unable To Download a request", e))
    } finally {
        CloseableUtils.closeQuietly(input)
        CloseableUtils.closeQuietly(output)
        connection?.disconnect()
    }
}

/**
 * Returns the installed app's icon as a bitmap and falls back to a stored image blob only when the
 * package manager throws NameNotFoundException. Null is returned when the name is null, no row
 * matches, the query fails or the blob cannot be decoded.
 */
fun getIconForPackage(context: Context, packageName: String?): Bitmap? {
    try {
        context.packageName
        return drawableToBitmap(context.packageManager.getApplicationIcon(packageName))
    } catch (e: PackageManager.NameNotFoundException) {
        Log.w("Playtime", "getIconForPackage: Could not retrieve icon from installed package", e)
        var bitmap: Bitmap? = null
        var blob: ByteArray? = null
        if (packageName != null) {
            // fall back to the icon stored by the content provider
            var cursor: Cursor? = null
            try {
                // Queries the PartnerAppIcon table for rows with this package name, and only the
                // image_data column of the first row is used.
                cursor = context.contentResolver.query(
                    DatabaseContentProvider.buildTableUri(context, "PartnerAppIcon"),
                    arrayOf("image_data"),
                    "package_name = ?",
                    arrayOf(packageName),
                    null
                )
                if (cursor != null && cursor.moveToNext()) {
                    blob = cursor.getBlob(0)
                }
            } catch (e2: Exception) {
                AppLog.warn("Pokemon", e2)
            } finally {
                cursor?.close()
            }
        }
        if (blob != null) {
            try {
                // decodeByteArray returns null for undecodable data instead of throwing, so bitmap
                // can stay null even without the catch running.
                bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.size)
            } catch (e2: Exception) {
                Log.w("Playtime", "getImage: Could not decode bitmap from byte array", e2)
            }
        }
        return bitmap
    }
}

/**
 * Reuses a BitmapDrawable's own bitmap when it has one. Any other drawable is rendered into a new
 * ARGB_8888 bitmap of its intrinsic size, or into a 1x1 bitmap when either dimension is not
 * positive, such as a color drawable reporting -1.
 */
fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap != null) {
            return drawable.bitmap
        }
    }
    val bitmap: Bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(bitmap)
    // Bounds must match the canvas before draw, otherwise the drawable paints into whatever bounds
    // it had before.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun buildUrl(baseUrl: String, endpoint: String): String {
    return ApiUtils.concat(baseUrl, endpoint)
}

/**
 * Builds a URL from prod stage given string with optional string formatting arguments.
 */
fun buildProdUrl(endpointFormat: String, vararg args: Any?): String {
    // Formatting runs only when arguments are given, so an argument-free endpoint containing % is
    // not parsed as a format string. buildProdUrl("users/%s", 42) becomes users/42 before it is
    // joined to the base.
    val endpoint = if (args.isEmpty()) endpointFormat else String.format(endpointFormat, *args)
    return buildUrl("https://prod.service.example", endpoint)
}

/**
 * Only an exact, case-sensitive "gzip" Content-Encoding is decompressed. Any other value,
 * including null, reads the raw stream.
 */
@Throws(IOException::class)
fun HttpsURLConnection.readResponseBody(): String {
    val contentEncoding = contentEncoding
    return if ("gzip" == contentEncoding) {
        val gzipInputStream = GZIPInputStream(inputStream)
        CloseableUtils.readStream(gzipInputStream)
    } else {
        CloseableUtils.readStream(inputStream)
    }
}


/**
 * Null gives an empty string. Each byte is masked to 0..255 and written as two lowercase hex
 * digits, so -1 becomes "ff" and 10 becomes "0a".
 */
fun ByteArray?.toHexString(): String {
    if (this == null) return ""
    return buildString {
        for (b in this@toHexString) {
            val hex = (b.toInt() and 0xFF).toString(16)
            if (hex.length == 1) append('0')
            append(hex)
        }
    }
}

/**
 * Opens, but does not connect, a URLConnection for the string in request.b, with the map in
 * request.f appended as a query string. It sets 60-second timeouts, enables input and takes
 * caching from request.c. A string not starting with "http" is rejected with code 700 before any
 * network work.
 */
@Throws(RequestError::class, IOException::class)
fun openConnection(request: u_2): URLConnection {
    if (request.b.startsWith("http").not()) {
        val url = request.b
        throw RequestError(
            TextBuilder.createStringBuilder("There is no HOST for the provided url: ").append(url)
                .toString(),
            700,
            0
        )
    }
    //build up URL with query parameters
    val urlBuilder = StringBuilder()
    urlBuilder.append(request.b)
    val params = request.f as Map<*, *>?
    if (params != null && params.isNotEmpty()) {
        var firstParamAppended = false
        // Keys are appended as they are, while values are URL-encoded as UTF-8 in map iteration
        // order, so base B with {a="x y", b="1"} becomes B?a=x+y&b=1. A non-String value fails the
        // cast with ClassCastException, which is not caught here.
        for ((key, value) in params) {
            try {
                // Every JVM must support UTF-8, so the UnsupportedEncodingException branch does
                // not run in practice.
                urlBuilder.append(if (firstParamAppended) "&" else "?")
                urlBuilder.append(
                    String.format(
                        "%s=%s",
                        key,
                        URLEncoder.encode(value as String, "UTF-8")
                    )
                )
                firstParamAppended = true
            } catch (e: UnsupportedEncodingException) {
                Log.e("SdkNetwork", "Unable to encode params")
            }
        }
    }
    //create URL Connection
    val urlConnection = URL(urlBuilder.toString()).openConnection()

    urlConnection.connectTimeout = 60000
    urlConnection.readTimeout = 60000
    urlConnection.doInput = true
    urlConnection.useCaches = request.c
    return urlConnection
}

@Throws(RequestError::class, IOException::class)
fun openConnectionFromParams(requestParams: RequestParams): URLConnection {
    if ((requestParams.url as String).startsWith("http").not()) {
        val url = requestParams.url
        throw RequestError("There is no HOST for the provided url: " + url as String)
    }
    //build up URL with query parameters
    val urlBuilder = StringBuilder()
    urlBuilder.append(requestParams.url as String)
    val params = requestParams.params as Map<*, *>?
    if (params != null && params.isNotEmpty()) {
        var firstParamAppended = false
        for ((key, value) in params) {
            try {
                urlBuilder.append(if (firstParamAppended) "&" else "?")
                urlBuilder.append(
                    String.format(
                        "%s=%s",
                        key, URLEncoder.encode(value as String, "UTF-8")
                    )
                )
                firstParamAppended = true
            } catch (ignored: UnsupportedEncodingException) {
            }
        }
    }
    //create URL Connection
    val urlConnection = URL(urlBuilder.toString()).openConnection()

    urlConnection.connectTimeout = requestParams.connectTimeout
    urlConnection.readTimeout = requestParams.readTimeout
    urlConnection.doInput = true
    urlConnection.useCaches = true
    return urlConnection
}


/**
 * Merges items from every iterator, keyed by name trimmed and lowercased in the default locale, so
 * "Foo " and "foo" share a key. The first item for a key is stored as it is, and later ones are
 * combined with the stored value by MergeFunction. The returned values follow HashMap order, not
 * input order.
 */
fun mergeByKey(vararg iterators: Iterator<KeyedItem>): Collection<KeyedItem> {
    val map = HashMap<String, KeyedItem>()

    for (iterator in iterators) {
        while (iterator.hasNext()) {
            val item = iterator.next()
            val key = item.name.trim().lowercase(Locale.getDefault())

            map.merge(key, item, MergeFunction())
        }
    }

    return map.values
}

/**
 * Does nothing but log outside the main process. Otherwise it builds a request for
 * IdleDeviceWorker through the chained builder calls and enqueues it as unique work named
 * "IdleDeviceWorker", with idleDelay as the second argument. Any exception from building or
 * enqueueing is logged, not rethrown.
 */
fun startIdleDeviceWorker(context: Context, idleDelay: Int) {
    if (ProcessHelper.isMainProcess().not()) {
        AppLog.debug("Playtime", "WorkManager can only be triggered on main process")
        return
    }
    try {

        val periodicWorkRequest =
            A_2(IdleDeviceWorker::class.java).g(1L, TimeUnit.MINUTES).a("IdleDeviceWorker")
                .e(androidx.work.a.LINEAR, 30L, TimeUnit.SECONDS).b() as B_2
        WorkManagerInstance.getInstance(context)
            .enqueueUniqueWork(
                "IdleDeviceWorker",
                idleDelay,
                Collections.singletonList(periodicWorkRequest)
            )
    } catch (e: Exception) {
        AppLog.error("Playtime", e, "Unable to startIdleDeviceWorker")
    }

}

/**
 * Creates the shared DelegatingHandler default on first use. It then submits a WorkTaskRunnable to
 * that handler's NETWORK executor, carrying a TaskFuture around RequestTask, both executor types
 * and a handler wrapping the callback. Exceptions thrown during setup or submission are passed to
 * callback.onError on the calling thread.
 */
fun sendAsync(request: u_2, callback: TaskCallback) {
    try {
        if (DelegatingHandler.defaultInstance == null) {
            DelegatingHandler.defaultInstance = DelegatingHandler(0)
        }
        val handler = DelegatingHandler.defaultInstance
        val requestTask = RequestTask(request, 9)
        val callbackHandler = DelegatingHandler(callback)
        val network = ExecutorType.NETWORK
        val main = ExecutorType.MAIN
        val future = TaskFuture(requestTask)
        AtomicBoolean(false)
        // runs the request on the network executor and reports back on the main one
        handler.executorFor(network)
            .execute(WorkTaskRunnable(handler, future, network, main, callbackHandler, 2))
    } catch (e: Exception) {
        callback.onError(e)
    }
}

/**
 * A missing path or a directory returns an empty array, an I/O error while reading returns null
 * after logging, and otherwise the 32-byte SHA-256 digest is returned. Every Java platform must
 * provide SHA-256, so the declared NoSuchAlgorithmException is not expected.
 */
@Throws(NoSuchAlgorithmException::class)
fun computeSha256(file: File): ByteArray? {
    if (file.exists().not() || file.isDirectory) {
        return ByteArray(0)
    } else {
        var fis: FileInputStream? = null

        val hash: ByteArray
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            fis = file.inputStream()
            val buffer = ByteArray(8192)

            var read: Int
            // The loop ends when read returns 0 or -1. With a non-empty buffer a FileInputStream
            // only returns -1 at end of file, so the whole file is hashed.
            while (fis.read(buffer).also { read = it } > 0) {
                digest.update(buffer, 0, read)
            }

            hash = digest.digest()
        } catch (e: IOException) {
            AppLog.warn("Playtime", e)
            return null
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    AppLog.warn("Playtime", e)
                }
            }

        }

        return hash
    }
}

/**
 * Uses the same exact "gzip" check as readResponseBody, but decodes through
 * TextBuilder.readStreamToString instead of CloseableUtils.readStream.
 */
@Throws(IOException::class)
fun HttpsURLConnection.readBodyString(): String {
    val encoding = contentEncoding
    return if ("gzip" == encoding) {
        val gzipInputStream = GZIPInputStream(inputStream)
        TextBuilder.readStreamToString(gzipInputStream)
    } else {
        TextBuilder.readStreamToString(inputStream)
    }

}

/**
 * Treats the list as ZipEntry objects, sorts a copy with ZipPathComparator and returns a map from
 * canonical path to entry, seeded with a root entry for "/". Each newly added path is recorded in
 * its parent's children, and directory entries are created for missing ancestors. For a lone
 * /a/b/c.txt, entries for /a/b and /a are created, and /a is then added to the root's children.
 */
fun ArrayList<*>.buildFileTree(): LinkedHashMap<Path, ZipEntry> {
    val root = PathUtils.toPath("/", false)
    val rootEntry = ZipEntry(root)
    val pathToEntry: LinkedHashMap<Path, ZipEntry> = MapUtils.linkedMapOf(Pair(root, rootEntry))
    @Suppress("UNCHECKED_CAST")
    for (entry in ArrayUtils.sortedCopy(this, ZipPathComparator(13)) as List<ZipEntry>) {
        // When put replaces an existing value, the linking step is skipped because that path was
        // already attached to its parent.
        if (pathToEntry.put(entry.canonicalPath, entry) == null) {
            var child = entry
            // create the missing parent directories up to the first known one
            while (true) {
                val path = child.canonicalPath
                // parent() returns null at the root, which ends the walk.
                val parentPath = path.parent() ?: break
                val parent = pathToEntry[parentPath]
                // The walk stops at the first ancestor already in the map, so shared prefixes are
                // created only once.
                if (parent != null) {
                    parent.children.add(path)
                    break
                }
                val newParent = ZipEntry(parentPath)
                pathToEntry[parentPath] = newParent
                newParent.children.add(path)
                child = newParent
            }
        }
    }
    return pathToEntry
}

/**
 * Sends the request with its method set from request.a. Any 2xx status reads the body, gunzipping
 * when needed, and other statuses read the error stream. A non-HTTPS connection is rejected inside
 * the try, so it becomes a 702 result like any other Exception. Throwables that are not Exceptions
 * are rethrown after disconnecting.
 */
fun performHttpsRequest(request: u_2): HttpResult {
    var urlConnection: HttpURLConnection? = null
    val result: HttpResult
    try {
        val openedConnection = openConnection(request)
        if (openedConnection !is HttpsURLConnection) {
            throw IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest")
        }
        val connection = openedConnection
        urlConnection = connection
        connection.requestMethod = request.a
        CloseableUtils.applyRequestHeaders(request, connection)
        CloseableUtils.writeRequestBody(request, connection)

        connection.connect()

        val statusCode = connection.responseCode

        if (statusCode in 200..299) {
            val body = connection.readResponseBody()
            result = HttpResult(statusCode, body, null)
        } else {
            val errorBody = CloseableUtils.readStream(connection.errorStream)
            val error = RequestError(errorBody, statusCode)
            result = HttpResult(statusCode, null, error)
        }
    } catch (e: Exception) {
        val error =
            RequestError(702, "HTTP request failed", e)
        urlConnection?.disconnect()
        return HttpResult(702, null, error)
    } catch (e: Throwable) {
        urlConnection?.disconnect()
        throw e
    }
    urlConnection?.disconnect()
    return result
}

/**
 * Calls the callable once and returns its result cast to Scheduler. A null result fails in
 * ValueChecks.requireNonNull, and every throwable, that one included, goes through
 * ExceptionMapper.wrap and the returned throwable is thrown.
 */
fun callScheduler(callable: SchedulerCallable): Scheduler {
    try {
        val result = callable.call()
        ValueChecks.requireNonNull(result, "Scheduler Callable result can't be null")
        return result as Scheduler
    } catch (t: Throwable) {
        throw ExceptionMapper.wrap(t)
    }
}

/**
 * The message is formatted only when the check fails, so the passing path does no formatting.
 */
fun checkState(condition: Boolean, format: String, vararg args: Any?) {
    if (!condition) {
        throw IllegalStateException(String.format(format, *args))
    }
}

/**
 * Copies until read returns -1 and returns the total as a Long, so counts past 2 GiB do not
 * overflow. Neither stream is flushed or closed here.
 */
@Throws(IOException::class)
fun copyStream(source: FileInputStream, sink: OutputStream, bufferSize: Int): Long {
    var totalSize: Long = 0
    val buffer = ByteArray(bufferSize)
    var readBytes: Int = source.read(buffer)
    while (readBytes >= 0) {
        sink.write(buffer,0,readBytes)
        totalSize += readBytes
        readBytes = source.read(buffer)
    }
    return totalSize
}

/**
 * Int.toString(16) keeps a minus sign, so -1 becomes "0x-1" rather than "0xffffffff".
 */
fun Int.toHexLiteral(): String = "0x${this.toString(16)}"

/**
 * Looks up the ComponentEntryPoint for the context, then reads FlagRegistry.EMPTY. More than one
 * flag fails checkState, an empty registry gives true, and otherwise the single flag's value is
 * cast to Boolean and returned.
 */
fun isFragmentContextFixDisabled(context: Context): Boolean {
    NavigationHelper.getEntryPoint(context, ComponentEntryPoint::class.java)
    val flags = FlagRegistry.EMPTY
    checkState(flags.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
    if (flags.isEmpty()) {
        return true
    }
    return flags.flagIterator().next() as Boolean
}


/**
 * When android.app.Application can be loaded through loader, providers are built by reflection
 * from list with public no-argument constructors. Classes that are not subtypes of c1 are dropped,
 * and any other construction failure becomes a ServiceConfigurationError. Otherwise ServiceLoader
 * is used with the given loader. Results that pass v0.accepts are sorted in reverse
 * PriorityComparator order and returned as an unmodifiable list.
 */
fun <T> loadServices(
    c1: Class<T>,
    list: List<Class<*>>,
    loader: ClassLoader,
    v0: PlaytimeCallback
): List<T> {
    val applicationAvailable = try {
        Class.forName("android.app.Application", false, loader)
        true
    } catch (e: Exception) {
        false
    }
    val iterable: Iterable<T> = if (applicationAvailable) {
        list.mapNotNull { providerClass ->
            try {
                providerClass.asSubclass(c1).getConstructor().newInstance()
            } catch (e: ClassCastException) {
                null
            } catch (t: Throwable) {
                throw ServiceConfigurationError(
                    String.format("Provider %s could not be instantiated %s", providerClass.name, t),
                    t
                )
            }
        }
    } else {
        val load: ServiceLoader<T> = ServiceLoader.load(c1, loader)
        // A fresh iterator only probes whether the given loader finds any provider. If it finds
        // none, the default ServiceLoader lookup is used instead.
        if (load.iterator().hasNext()) {
            load
        } else {
            ServiceLoader.load(c1)
        }
    }

    val arrayList = mutableListOf<T>()
    for (obj in iterable) {
        if (v0.accepts(obj)) {
            arrayList.add(obj)
        }
    }
    arrayList.sortWith(Collections.reverseOrder(PriorityComparator(v0, 9)))

    return Collections.unmodifiableList(arrayList)
}


/**
 * Logs an error and stops when no default FirebaseApp exists. Otherwise it copies selected message
 * extras into a new bundle under short keys, parses two of them as integers and logs the bundle
 * under origin "fcm" with the given event name when AnalyticsInterop is available.
 */
fun logMessageEvent(
    event: String,
    intentExtras: Bundle?
) {
    try {
        FirebaseApp.getInstance()
    } catch (e: IllegalStateException) {
        Log.e(
            "FirebaseMessaging",
            "Default FirebaseApp has not been initialized. Skip logging event to GA."
        )
        return
    }
    // Null extras are treated as an empty bundle, so every lookup below simply finds nothing.
    val extras = intentExtras ?: Bundle()
    val bundle = Bundle()
    val collapseKey = extras.getString("google.c.a.c_id")
    if (collapseKey != null) {
        bundle.putString("_nmid", collapseKey)
    }
    val collapseLabel = extras.getString("google.c.a.c_l")
    if (collapseLabel != null) {
        bundle.putString("_nmn", collapseLabel)
    }
    val messageKey = extras.getString("google.c.a.m_l")
    // TextUtils.isEmpty drops empty strings as well as missing ones, unlike the plain null checks
    // above.
    if (!TextUtils.isEmpty(messageKey)) {
        bundle.putString("label", messageKey)
    }
    val messageChannel = extras.getString("google.c.a.m_c")
    if (!TextUtils.isEmpty(messageChannel)) {
        bundle.putString("message_channel", messageChannel)
    }
    val topic = extras.getString("from")
    // Only senders starting with /topics/ are recorded. For from="/topics/news" the whole string
    // is stored, and any other sender adds nothing.
    val topicValue = if (topic != null && topic.startsWith("/topics/")) topic else null
    if (topicValue != null) {
        bundle.putString("_nt", topicValue)
    }
    val composerLabel = extras.getString("google.c.a.ts")
    if (composerLabel != null) {
        try {
            // A value such as "abc", or one outside Int range, is logged and skipped, and the rest
            // of the bundle is still built.
            bundle.putInt("_nmt", composerLabel.toInt())
        } catch (e2: NumberFormatException) {
            Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e2)
        }
    }
    val messageTypeLabel =
        if (extras.containsKey("google.c.a.udt")) extras.getString("google.c.a.udt") else null
    if (messageTypeLabel != null) {
        try {
            bundle.putInt("_ndt", messageTypeLabel.toInt())
        } catch (e3: NumberFormatException) {
            Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e3)
        }
    }
    val gca1 =
        if (MessageUtils.isNotification(extras)) "display" else "data"
    // The display or data kind is added only for the "_nr" and "_nf" events.
    if ("_nr" == event || "_nf" == event) {
        bundle.putString("_nmc", gca1)
    }
    // Level 3 equals Log.DEBUG, so the payload is printed only when debug logging is enabled for
    // this tag.
    if (Log.isLoggable("FirebaseMessaging", 3)) {
        Log.d(
            "FirebaseMessaging",
            "Logging to scion event=" + event + " scionPayload=" + bundle
        )
    }
    val firebaseAnalytics = FirebaseApp.getInstance().get(AnalyticsInterop::class.java)
    if (firebaseAnalytics != null) {
        firebaseAnalytics.logEvent("fcm", event, bundle)
    } else {
        Log.w(
            "FirebaseMessaging",
            "Unable to log event: analytics library is missing"
        )
    }
}

/**
 * Null becomes a NullPointerException. The listed exception types are kept as they are, and any
 * other throwable is wrapped in WrappedException. After the stack trace is printed, the result is
 * passed directly to the current thread's uncaught exception handler instead of being thrown.
 */
fun reportError(error: Throwable?) {
    val t =
        if (error != null) error else NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
    val reported = when(t) {
        is ProducerException -> t

        is ConsumerException -> t
        is IllegalStateException -> t
        is NullPointerException -> t
        is IllegalArgumentException -> t
        is SubscriptionException -> t
        else -> WrappedException(t)
    }
    reported.printStackTrace()
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, reported)
}


/**
 * Reads one central directory record from the current position and returns it as a ZipEntry
 * resolved against "/". Encrypted entries and names containing NUL are rejected. Size, compressed
 * size and offset holding 0xffffffff are replaced from the ZIP64 extra field, which must then be
 * present and long enough.
 */
@Throws(IOException::class)
fun BufferedSource.readCentralDirectoryEntry(): ZipEntry {
    val sig = readIntLe()
    if (sig != 0x02014b50) {
        throw IOException("bad zip: expected ${0x02014b50.toHexLiteral()} but was ${sig.toHexLiteral()}")
    }
    // Skips the version-made-by and version-needed fields, 2 bytes each.
    skip(4)
    val flags = readShortLe().toInt() and 0xffff
    if ((flags and 1) != 0) {
        throw IOException("unsupported zip: general purpose bit flag=${flags.toHexLiteral()}")
    }
    val compressionMethod = readShortLe().toInt() and 0xffff
    val time = readShortLe().toInt() and 0xffff
    val date = readShortLe().toInt() and 0xffff
    // DOS date and time fields
    val lastModifiedAt = if (time == -1)
        null
    else
        GregorianCalendar().apply {
            set(Calendar.MILLISECOND, 0)
            set(
                (date shr 9 and 0x7f) + 1980,
                (date shr 5 and 0x0f) - 1,
                date and 0x1f,
                time shr 11 and 0x1f,
                time shr 5 and 0x3f,
                time and 0x1f shl 1
            )
        }.time.time
    // The CRC-32 is read and discarded.
    readIntLe()
    // These are unsigned 32-bit values masked into Long, so 0xffffffff stays positive and can be
    // recognized as the ZIP64 marker.
    var compressedSize: Long = readIntLe().toLong() and 0xffffffffL
    var size: Long = readIntLe().toLong() and 0xffffffffL
    val nameLen = readShortLe().toInt() and 0xffff
    val extraLen = readShortLe().toInt() and 0xffff
    val dirCommentLen = readShortLe().toInt() and 0xffff
    // Skips the disk number start (2 bytes), internal attributes (2 bytes) and external attributes
    // (4 bytes).
    skip(8)
    var offset: Long = readIntLe().toLong() and 0xffffffffL

    val name = readUtf8(nameLen.toLong())
    if (name.contains('\u0000')) {
        throw IOException("bad zip: filename contains 0x00")
    }
    // Each marked value needs 8 bytes in the ZIP64 extra. With both sizes marked but not the
    // offset, at least 16 bytes are required.
    var requiredZip64ExtraSize = 0L
    if (size == 0xffffffffL) requiredZip64ExtraSize += 8L
    if (compressedSize == 0xffffffffL) requiredZip64ExtraSize += 8L
    if (offset == 0xffffffffL) requiredZip64ExtraSize += 8L
    var foundZip64Extra = false

    readExtraFields(extraLen) { id, dataSize ->
        if (id == ZipEntry.ZIP64_EXTRA_ID) {
            foundZip64Extra = true
            if (requiredZip64ExtraSize > dataSize) {
                throw IOException("bad zip: zip64 extra too short")
            }
            // Only marked values are read, in the fixed order size, compressed size, offset, and
            // unmarked ones keep their 32-bit values.
            if (size == 0xffffffffL) size = readLongLe()
            if (compressedSize == 0xffffffffL) compressedSize = readLongLe()
            if (offset == 0xffffffffL) offset = readLongLe()
        }
    }

    if (requiredZip64ExtraSize > 0 && !foundZip64Extra) {
        throw IOException("bad zip: zip64 extra required but absent")
    }

    // The comment is consumed here so the source ends exactly after this record, and its text
    // becomes the third ZipEntry argument.
    val commentBytesCount = readUtf8(dirCommentLen.toLong())

    // A name ending in "/" marks the entry as a directory.
    return ZipEntry(
        PathUtils.toPath("/", false).resolve(name),
        name.endsWith("/"),
        commentBytesCount,
        compressedSize,
        size,
        compressionMethod,
        lastModifiedAt,
        offset
    )
}


/**
 * Walks size bytes of extra-field records, each a 2-byte id and a 2-byte length followed by data.
 * function is called once per record while the source sits at that record's data. Truncated
 * headers or values throw, unread data is skipped, and a handler that reads past its record
 * throws.
 */
@Throws(IOException::class)
fun BufferedSource.readExtraFields(
    size: Int,
    function: (headerId: Int, dataSize: Long) -> Unit
) {
    var size = size.toLong()
    while (size != 0L) {
        if (size < 4L) {
            throw IOException("bad zip: truncated header in extra field")
        }
        val headerId = readShortLe().toInt() and 0xffff
        val dataSize = readShortLe().toLong() and 0xffffL
        size -= 4L

        if (size < dataSize) {
            throw IOException("bad zip: truncated value in extra field")
        }

        // require loads the whole record into the buffer, so comparing buffer.size before and
        // after the callback measures exactly what the callback consumed.
        require(dataSize)
        val startBytes = buffer.size
        function(headerId, dataSize)
        // bytes of the field that the handler left unread
        val readBytes = buffer.size + dataSize - startBytes
        // For a 9-byte record where the handler reads 5 bytes, buffer.size drops by 5, giving 4
        // bytes left to skip. Reading 10 bytes gives -1 and throws.
        if (readBytes < 0L) {
            throw IOException("unsupported zip: too many bytes processed for $headerId")
        }
        if (readBytes > 0L) {
            buffer.skip(readBytes)
        }

        // The remaining count falls by each record's data size, so the loop ends exactly at zero
        // for a well-formed extra field.
        size -= dataSize
    }
}
