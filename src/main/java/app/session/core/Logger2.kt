/*
 * Sends the app's log messages to android.util.Log under a caller-given tag, or DEFAULT_TAG when
 * none is given. Each log level has one base method (info, debug, f, warn, error) that makes the
 * Log call, and the other names at that level forward to it, so a change to a base method changes
 * all of its aliases. @JvmOverloads gives Java callers a one-argument form of each tagged method.
 * The trailing members only forward to BirthdayDate parsing and to CollectionKit, which writes the
 * collection kit's preference file.
 */
package app.session.core

import android.content.Context
import android.util.Log
import app.core.BirthdayDate

/**
 * The app's logger: message first, tag second (default [DEFAULT_TAG]). The same object is imported
 * under several names (logging.Logger, app.core.Logger, logging.AppLogger, L3.Logger ...), each a
 * typealias of this one.
 */
object Logger2 {

    /**
     * The tag used whenever a caller passes none, here and in the String.e extension's default.
     */
    const val DEFAULT_TAG = "Mobrofit"

    /**
     * The base of the info level: logInfo, log and logWithTag all end in this Log.i call.
     */
    @JvmStatic @JvmOverloads
    fun info(msg: String, tag: String = DEFAULT_TAG) {
        Log.i(tag, msg)
    }

    @JvmStatic @JvmOverloads
    fun logInfo(msg: String, tag: String = DEFAULT_TAG) = info(msg, tag)

    /**
     * The base of the debug level: d, logDebug and logd end in this Log.d call.
     */
    @JvmStatic @JvmOverloads
    fun debug(msg: String, tag: String = DEFAULT_TAG) {
        Log.d(tag, msg)
    }

    @JvmStatic @JvmOverloads
    fun d(msg: String, tag: String = DEFAULT_TAG) = debug(msg, tag)

    fun d(tag: String = DEFAULT_TAG, msg: () -> String) = debug(msg(), tag)

    @JvmStatic @JvmOverloads
    fun logDebug(msg: String, tag: String = DEFAULT_TAG) = debug(msg, tag)

    @JvmStatic @JvmOverloads
    fun logd(msg: String, tag: String = DEFAULT_TAG) = debug(msg, tag)

    @JvmStatic @JvmOverloads
    fun e(msg: String, tag: String = DEFAULT_TAG) = debug(msg, tag)

    fun e(tag: String = DEFAULT_TAG, msg: () -> String) = debug(msg(), tag)

    /**
     * Logs at verbose level; trace and logValue forward here.
     */
    @JvmStatic @JvmOverloads
    fun f(msg: String, tag: String = DEFAULT_TAG) {
        Log.v(tag, msg)
    }

    @JvmStatic @JvmOverloads
    fun trace(msg: String, tag: String = DEFAULT_TAG) = f(msg, tag)

    @JvmStatic @JvmOverloads
    fun logValue(msg: String, tag: String = DEFAULT_TAG) = f(msg, tag)

    @JvmStatic @JvmOverloads
    fun log(message: String, tag: String = DEFAULT_TAG) = info(message, tag)

    @JvmStatic @JvmOverloads
    fun logWithTag(message: String, tag: String = DEFAULT_TAG) = info(message, tag)

    /**
     * The base of the warn level: warning(msg, tag) and w end here.
     */
    @JvmStatic @JvmOverloads
    fun warn(msg: String, tag: String = DEFAULT_TAG) {
        Log.w(tag, msg)
    }

    @JvmStatic @JvmOverloads
    fun warning(msg: String, tag: String = DEFAULT_TAG) = warn(msg, tag)

    /**
     * Takes no tag, so the message always goes under DEFAULT_TAG, and Log prints the throwable's
     * stack trace after it.
     */
    @JvmStatic
    fun warning(msg: String, t: Throwable?) {
        Log.w(DEFAULT_TAG, msg, t)
    }

    @JvmStatic @JvmOverloads
    fun w(msg: String, tag: String = DEFAULT_TAG) = warn(msg, tag)

    @JvmStatic @JvmOverloads
    fun error(msg: String, tag: String = DEFAULT_TAG) {
        Log.e(tag, msg)
    }

    @JvmStatic @JvmOverloads
    fun error(msg: String, t: Throwable?, tag: String = DEFAULT_TAG) {
        Log.e(tag, msg, t)
    }

    @JvmStatic @JvmOverloads
    fun loge(msg: String, tag: String = DEFAULT_TAG) = error(msg, tag)

    @JvmStatic @JvmOverloads
    fun logError(message: String, tag: String = DEFAULT_TAG) = error(message, tag)

    @JvmStatic @JvmOverloads
    fun logError(message: String, t: Throwable?, tag: String = DEFAULT_TAG) = error(message, t, tag)

    // Members of other helpers that callers reach through the logger's name.

    /** A stored "yyyy-MM-dd" birthday, or null (BirthdayDate.parseOrNull). */
    @JvmStatic
    fun parseDate(text: String?): BirthdayDate? = BirthdayDate.parseOrNull(text)

    /** A "yyyy-MM-dd" birthday from the server; throws on a malformed one (BirthdayDate.parse). */
    @JvmStatic
    fun parseBirthday(text: String?): BirthdayDate =
        BirthdayDate.parse(text ?: throw IllegalArgumentException("Missing birthday"))

    /**
     * Each of these three only forwards to the same-named CollectionKit method, which writes the
     * kit's preference file.
     */
    @JvmStatic
    fun stopCollectionKit(context: Context) = CollectionKit.stop(context)

    @JvmStatic
    fun setCid(context: Context, cid: String?) = CollectionKit.setCid(context, cid)

    @JvmStatic
    fun setUserId(context: Context, uid: String?) = CollectionKit.setUserId(context, uid)
}
