package app.core

import app.session.core.Logger2

/** The app logger as read under this name: e(tag, msg) takes the tag first, error/info the message first. */
object LogTags {

    /** The logger's level and marker, read by callers before logging. */
    @JvmStatic
    val level: Int = android.util.Log.DEBUG

    @JvmStatic
    val marker: String = Logger2.DEFAULT_TAG

    @JvmStatic
    fun e(tag: String, msg: String) = Logger2.e(msg, tag)

    @JvmStatic @JvmOverloads
    fun error(msg: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.error(msg, tag)

    @JvmStatic @JvmOverloads
    fun info(msg: String, tag: String = Logger2.DEFAULT_TAG) = Logger2.info(msg, tag)
}
