/*
 * An abstract base whose three untyped fields take different roles depending on the constructor.
 * When built from a Database, it lends out one cached statement at a time, guarded by an
 * AtomicBoolean, and compiles a new statement while that one is taken. Callers pair
 * acquireStatement with releaseStatement. When built from a Context, it keeps one wrapper for each
 * SupportItem in a map. Static helpers tint buttons and backgrounds from hex colour strings.
 */
package ui.support

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import collections.SimpleMap
import diagnostics.Logging
import drawables.ViewFinder
import inapp.config.ConfigHolder
import inapp.model.ButtonModel
import inapp.model.MessageModel
import menus.SupportItem
import persistence.Database
import persistence.sqlite.SqlStatement
import ui.compose.hosting.DialogDismissHandler
import tinting.TintHelper
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class StyledViewHolder {

    /**
     * Holds a Database, a MessageModel or a Context, depending on the constructor used.
     */
    val database: Any?
    var statementInUse: Any? = null
    /**
     * Holds the lazy cached statement or a LayoutInflater, depending on the constructor used.
     */
    var lazyStatement: Any? = null

    constructor(database: Database) {
        this.database = database
        // false means the cached statement is free to lend.
        statementInUse = AtomicBoolean(false)
        lazyStatement = lazy(DialogDismissHandler(this, 12))
    }

    constructor(host: ConfigHolder, inflater: LayoutInflater, message: MessageModel) {
        statementInUse = host
        lazyStatement = inflater
        database = message
    }

    constructor(context: Context) {
        database = context
    }

    open fun getHost(): ConfigHolder = statementInUse as ConfigHolder

    abstract fun getSql(): String

    fun acquireStatement(): SqlStatement {
        (database as Database).assertNotMainThread()
        // Only the caller that changes false to true gets the cached statement. Anyone else gets a
        // separately compiled statement.
        return if ((statementInUse as AtomicBoolean).compareAndSet(false, true)) {
            (lazyStatement as Lazy<*>).value as SqlStatement
        } else {
            compileStatement()
        }
    }

    fun compileStatement(): SqlStatement {
        val s = getSql()
        val db = database as Database
        db.assertNotMainThread()
        // Compiling is refused on the main thread and inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        return db.openHelper.writableDatabase.compileStatement(s)
    }

    fun releaseStatement(statement: SqlStatement) {
        // The check is by reference, so only giving back the cached statement frees it. Releasing
        // any other statement changes nothing.
        if (statement === (lazyStatement as Lazy<*>).value) {
            (statementInUse as AtomicBoolean).set(false)
        }
    }

    fun wrapMenuItem(menuItem: MenuItem): MenuItem {
        if (menuItem is SupportItem) {
            val supportItem = menuItem as SupportItem
            // In the Context constructor this field starts null, so the map is made on first use.
            if (statementInUse == null) {
                statementInUse = SimpleMap()
            }
            // Each SupportItem keeps one wrapper, so repeated calls return the same object.
            val wrapper = (statementInUse as SimpleMap).get(supportItem) as MenuItem?
            if (wrapper == null) {
                val menuItemWrapper = MenuItemWrapper(database as Context, supportItem)
                (statementInUse as SimpleMap).put(supportItem, menuItemWrapper)
                return menuItemWrapper
            }
            return wrapper
        }
        // Items that are not SupportItems are returned unchanged.
        return menuItem
    }

    open fun getClickListener(): View.OnClickListener? = null

    abstract fun getContainer(): ViewGroup

    abstract fun getImageView(): ImageView?

    abstract fun getRootView(): View

    abstract fun createLayoutListener(map: HashMap<*, *>, appCompatView: androidx.appcompat.widget.c_2): ViewTreeObserver.OnGlobalLayoutListener

    companion object {
        @JvmStatic
        fun applyButtonStyle(button: Button, model: ButtonModel) {
            val textColor = model.label.hexColor
            val buttonColor = model.buttonHexColor
            // Only the background colour parse is inside the try. If it fails, the error is logged
            // and the original background stays.
            try {
                val drawable = ViewFinder.wrapDrawable(button.background)
                TintHelper.setTint(drawable, Color.parseColor(buttonColor))
                button.background = drawable
            } catch (e: IllegalArgumentException) {
                Logging.log("Error parsing background color: " + e.toString())
            }
            button.text = model.label.text
            button.setTextColor(Color.parseColor(textColor))
        }

        @JvmStatic
        fun applyBackgroundColor(viewGroup: ViewGroup?, color: String?) {
            // A null view or a null or empty colour does nothing. A colour that cannot be parsed
            // is logged and ignored.
            if (viewGroup != null && !TextUtils.isEmpty(color)) {
                try {
                    viewGroup.setBackgroundColor(Color.parseColor(color))
                } catch (e: IllegalArgumentException) {
                    Logging.log("Error parsing background color: " + e.toString() + " color: " + color)
                }
            }
        }
    }
}
