/*
 * Wraps a single value and, depending on the integer kind chosen by the constructor, acts as one
 * of many unrelated callbacks: a consent-status map, a preferences store reset after a backup
 * restore, a content-provider query and data source, an object pool, a crash-handling hook, an
 * options builder, a loader factory, an insets listener, and handlers for pager, navigation, menu,
 * event, token and telemetry callbacks. Each method casts value to the type it expects, so a
 * method works only on a holder built for that role. A wrong pairing fails with
 * ClassCastException. For kind 19, toString writes the consent map as text and the companion
 * parser reads that text back into a new holder.
 */
package app.holder

import accessibility.ViewCommand
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.widget.J1_2
import androidx.appcompat.widget.R0_2
import androidx.appcompat.widget.r0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.auth.internal.GenericIdpActivity
import compat.ContextHelper
import components.ComponentHook
import config.Options
import coordinator.ChildLayoutParams
import crash.CrashController
import crash.TaskUtil
import crash.UncaughtExceptionTask
import database.CrashSettings
import events.EventHook
import fonts.ProviderQuery
import insets.InsetsControllerApi30
import insets.InsetsControllerImpl
import insets.InsetsListener
import insets.ViewState
import insets.WindowInsetsState
import loader.BytesConverter
import loader.DelegatingLoader
import loader.FetcherFactory
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceIdLoader
import measurement.ConsentSource
import measurement.ConsentType
import measurement.EventLogger
import measurement.EventService
import measurement.ServiceHub
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PendingAction
import menu.ShownMenu
import navigation.ActivityDestination
import navigation.DestinationGraph
import navigation.NavigationController
import navigation.NavigationOptions
import pager.PagerAccessibility
import pool.PooledItem
import token.TokenResult
import telemetry.TelemetryClient
import telemetry.TelemetryService
import util.CharTable
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.Queue
import java.util.concurrent.TimeoutException

// kind selects the role this holder plays; the type of value depends on it.
open class TaggedHolder(@JvmField val value: Any?, @JvmField var kind: Int) : r0_2, J1_2, R0_2, InsetsListener,
    ViewCommand, EventHook, ProviderQuery, BytesConverter, LoaderFactory, FetcherFactory, v_2, EventLogger,
    ComponentHook, Continuation<Any?, Uri> {

    constructor(l2: ServiceHub) : this(l2, 20)
    /**
     * Kind 29 holds the preferences file; the restore check runs at construction time, so stale
     * restored state is cleared before any caller reads it.
     */
    constructor(context: Context) : this(context.getSharedPreferences("com.google.android.gms.appid", 0), 29) {
        clearStateIfRestored(context)
    }
    /**
     * Kind 5; the unstable client is null when no provider matches the uri, which is why query2
     * and close test value for null.
     */
    constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri), 5)
    /**
     * Kind 6 picks the controller implementation by API level, using the API 30 class only where
     * WindowInsetsController exists.
     */
    constructor(view: View) : this(kind = 6, value = if (Build.VERSION.SDK_INT >= 30) InsetsControllerApi30(view).also {
        it.view = view
    } else {
        InsetsControllerImpl(view)
    })

    /**
     * Wraps an already obtained controller, so no view is attached to the API 30 implementation.
     */
    constructor(controller: WindowInsetsController) : this(kind = 6, value = InsetsControllerApi30(null).also {
        it.controller = controller
    })

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 11)
    constructor(view: MaterialButtonToggleGroup) : this(value = view, kind = 22)
    /**
     * Kind 24; setAccessible is called once here so later reflective reads and writes on a
     * non-public field do not throw IllegalAccessException.
     */
    constructor(view: Field) : this(value = view, kind = 24) {
        view.setAccessible(true)
    }
    constructor(field: Field, unused: Int) : this(field)
    /**
     * The entries are copied into a fresh EnumMap, so later changes through putStatus or
     * setStatusFromCode do not reach the caller's map.
     */
    constructor(unusedMap: EnumMap<ConsentType, ConsentSource>) : this(EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also { it.putAll(unusedMap) }, 19)
    /**
     * Chooses the empty value for the kind: 19 gets an empty consent map, 28 gets a new Options,
     * and any other kind gets an empty ArrayDeque used as the pool queue in recycle.
     */
    constructor(kind: Int) : this(
        if (kind != 19) {
            if (kind != 28) {
                val channel = CharTable.chars
                ArrayDeque<Any>(0)
            } else Options()
        } else EnumMap<ConsentType, ConsentSource>(ConsentType::class.java),
        kind
    )

    /**
     * Matches convert, which turns raw bytes into an InputStream.
     */
    final override fun getDataClass(): Class<*> = InputStream::class.java

    /**
     * Codes -30, -10 and 30 map to their own sources, and both -20 and 0 map to API; any other
     * code, such as 10, stores UNSET, so the type is overwritten rather than left untouched.
     */
    fun setStatusFromCode(type: ConsentType?, code: Int) {
        var status = ConsentSource.UNSET
        when (code) {
            -30 -> status = ConsentSource.TCF
            -20 -> status = ConsentSource.API
            -10 -> status = ConsentSource.MANIFEST
            0 -> status = ConsentSource.API
            30 -> status = ConsentSource.INITIALIZATION
        }
        (value as EnumMap<ConsentType?, ConsentSource>)[type] = status
    }


    fun putStatus(type: ConsentType?, status: ConsentSource) {
        (value as EnumMap<ConsentType?, ConsentSource>).put(type, status)
    }

    /**
     * Returns true only when the hub has no id and its logger accepts level 3; with a non-empty id
     * the logger is never consulted.
     */
    fun isDebugWithoutId(): Boolean {
        if (TextUtils.isEmpty((value as ServiceHub).id)) {
            val logger = (value as ServiceHub).logger
            ServiceHub.checkInitialized(logger)
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    /**
     * For kind 19 the text is "1" followed by one code character per consent type in declaration
     * order, with missing entries written as UNSET; with two types holding X and Y it is "1" +
     * X.code + Y.code.
     */
    final override fun toString(): String {
        when (kind) {
            19 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    var status = (value as EnumMap<ConsentType, ConsentSource>).get(type)
                    if (status == null) {
                        status = ConsentSource.UNSET
                    }

                    builder.append(status.code)
                }

                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * commit writes synchronously, so the cleared state is on disk before the method returns; the
     * monitor is shared with the emptiness check in clearStateIfRestored.
     */
    @Synchronized
    fun clearPrefs() {
        (value as SharedPreferences).edit().clear().commit()
    }

    /**
     * The marker file lives in the no-backup directory, which Android excludes from backup; after
     * a restore the preferences come back but the marker does not, so a newly created marker with
     * non-empty preferences means the state was restored.
     */
    fun clearStateIfRestored(mgr: Context) {
        val noBackupFilesDir = ContextHelper.getNoBackupFilesDir(mgr)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // Once the marker exists the check is skipped on every later construction.
        if (file.exists()) {
            return
        }

        try {
            if (file.createNewFile()) {
                val empty = synchronized(this) {
                    (value as SharedPreferences).all.isEmpty()
                }
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state")
                    clearPrefs()
                }
            }
        } catch (e: IOException) {
            // When creation fails the preferences are kept and the marker is still missing, so the
            // check runs again on the next construction.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
            }
        }
    }


    /**
     * References are nulled before the item goes back to the queue so pooled entries do not keep
     * earlier objects reachable; the method is synchronized because several callers may share one
     * pool.
     */
    @Synchronized
    fun recycle(item: PooledItem) {
        item.first = null
        item.second = null
        (value as Queue<Any>).offer(item)
    }

    /**
     * Runs under the controller's monitor, so uncaught exceptions from different threads are
     * handled one after another; the calling thread blocks in TaskUtil.await until the submitted
     * task finishes.
     */
    fun handleUncaughtException(settings: CrashSettings?, thread: Thread, throwable: Throwable?) {
        val controller = value as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"$throwable\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }

            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.worker.submitTask(
                UncaughtExceptionTask(controller, currentTimeMillis, throwable, thread, settings)
            )

            // Both timeouts and other failures are only logged, so the handler returns normally
            // even when reporting fails.
            try {
                TaskUtil.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * This setter and the ones below store into the Options created for kind 28; passing null sets
     * the field to null.
     */
    fun setFlagJ(flag: Boolean?) {
        (value as Options).flagJ = flag
    }

    fun setFlagK(flag: Boolean?) {
        (value as Options).flagK = flag
    }


    fun setFlagI(flag: Boolean?) {
        (value as Options).flagI = flag
    }

    fun setCountC(count: Int?) {
        (value as Options).countC = count
    }

    fun setCountD(count: Int?) {
        (value as Options).countD = count
    }

    fun setScaleA(scale: Float?) {
        (value as Options).scaleA = scale
    }

    fun setScaleB(scale: Float?) {
        (value as Options).scaleB = scale
    }

    fun setCountF(count: Int?) {
        (value as Options).countF = count
    }

    fun setCountE(count: Int?) {
        (value as Options).countE = count
    }

    fun setCountH(count: Int?) {
        (value as Options).countH = count
    }

    fun setCountG(count: Int?) {
        (value as Options).countG = count
    }

    /**
     * Kind 15 loads by resource id by delegating to the registry's Uri-to-InputStream loader;
     * every other kind wraps this holder in a DelegatingLoader.
     */
    final override fun build(registry: LoaderRegistry): Loader {
        when (kind) {
            15 -> {
                return ResourceIdLoader(
                    value as Resources,
                    registry.forTypes(Uri::class.java, InputStream::class.java)
                )
            }
            else -> return DelegatingLoader(this)
        }
    }

    /**
     * Runs the query with the "query = ?" selection and the given arguments; a missing provider
     * client or a RemoteException both yield null instead of a cursor.
     */
    final override fun query2(unused: Uri, query: Array<String>, args: Array<String>): Cursor? {
        var cursor: Cursor? = null
        val myValue = value
        when (myValue) {
            null -> return null
            else -> {
                try {
                    return (value as ContentProviderClient).query(unused, query, QUERY_FIELD, args, null, null)
                } catch (e: RemoteException) {
                    Log.w("FontsProvider", "Unable to query the content provider", e)
                    return cursor
                }
            }
        }
    }

    final override fun convert(bs: ByteArray): Any {
        return ByteArrayInputStream(bs)
    }

    final override fun openDataFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Builds the data fetcher from the held ContentResolver for the given uri.
        return com.bumptech.glide.load.data.a(value as ContentResolver, uri, 0)
    }

    /**
     * Targets the page before the current one and moves only when the pager's L is set; it returns
     * true either way, so the action is reported as handled.
     */
    final override fun onPrevious(view: View): Boolean {
        val viewPager = view as ViewPager2
        val accessibility = value as PagerAccessibility
        val item = viewPager.getCurrentItem() - 1
        val pager = accessibility.pager
        if (pager.L) {
            pager.c(item, true)
        }
        return true
    }

    final override fun onApplyWindowInsets(view: View?, insets: WindowInsetsState): WindowInsetsState {
        var result = insets
        val layout = value as CoordinatorLayout

        // Work is done only when the insets differ from those last stored in I, so repeated
        // identical dispatches do not trigger a relayout.
        if (!java.util.Objects.equals(layout.I, result)) {
            layout.I = result
            // A positive top inset sets J; for example top 24 gives J true and drawing stays
            // enabled, while top 0 with no background makes the layout skip drawing.
            val drawBackground = (result.top() > 0)
            layout.J = drawBackground
            val z = !drawBackground && layout.background == null
            layout.setWillNotDraw(z)
            // Children that fit system windows and have a behavior get the insets in child order,
            // each receiving the result of the previous one, and the loop stops once a behavior
            // consumes them.
            if (!result.impl.isConsumed()) {
                val childCount: Int = layout.childCount
                for (i in 0 until childCount) {
                    val child: View = layout.getChildAt(i)
                    val viewMap = ViewState.map
                    if (child.fitsSystemWindows) {
                        val behavior = (child.getLayoutParams() as ChildLayoutParams).behavior
                        if (behavior != null) {
                            result = behavior.onApplyWindowInsets(layout, child, result)
                            if (result.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return result

    }

    /**
     * Returns whether navigation to the item's id succeeded; an IllegalArgumentException from
     * navigate makes it return false.
     */
    final override fun f(item: MenuItem): Boolean {
        val controller = value as NavigationController
        val graph = controller.graphHolder().graph
        val itemId = item.getItemId()
        var selected = true
        val enterAnim: Int
        val exitAnim: Int
        val popEnterAnim: Int
        val popExitAnim: Int
        // Activity destinations and other destinations use different animation resource sets.
        if (graph.findNode(itemId, true) is ActivityDestination) {
            enterAnim = 2130772019
            exitAnim = 2130772020
            popEnterAnim = 2130772021
            popExitAnim = 2130772022
        } else {
            enterAnim = 2130837538
            exitAnim = 2130837539
            popEnterAnim = 2130837540
            popExitAnim = 2130837541
        }

        val popUpToId: Int
        // When the order bits 0x30000 are clear, for example order 5, the back stack is popped up
        // to the leaf start destination, found by descending through nested graphs by start id; an
        // order such as 0x10000 keeps the stack with popUpToId -1.
        if ((item.getOrder() and 0x30000) == 0) {
            var destination = controller.currentDestination()
            while (destination is DestinationGraph) {
                destination = destination.findNode(destination.startId, true)
            }
            popUpToId = destination!!.id
        } else {
            popUpToId = -1
        }

        val options = NavigationOptions(
            true, false, popUpToId, false, false,
            enterAnim, exitAnim, popEnterAnim, popExitAnim
        )
        try {
            controller.navigate(item.getItemId(), null, options)
        } catch (e: IllegalArgumentException) {
            selected = false
        }
        return selected
    }

    /**
     * Cancels only the callbacks that h posted with this menu as the token.
     */
    final override fun c(menu: MenuModel, item: MenuItem?) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Clears all pending callbacks, finds the menu among the shown menus and posts a PendingAction
     * 200 ms later tagged with the menu, so c can cancel it; with the menu at index 1 of 3 the
     * action gets the menu at index 2, and for the last menu it gets null.
     */
    final override fun h(menu: MenuModel, entry: MenuEntry) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(null)

        var index = -1
        val size: Int = (value as CascadingPopup).shownMenus.size
        for (i in 0 until size) {
            if (menu === ((value as CascadingPopup).shownMenus.get(i) as ShownMenu).menu) {
                index = i
                break
            }
        }
        // A menu that is not currently shown posts nothing.
        if (index == -1) {
            return
        }

        var nextItem: ShownMenu? = null
        val nextIndex = index + 1
        if ((value as CascadingPopup).shownMenus.size > nextIndex) {
            nextItem = (value as CascadingPopup).shownMenus.get(nextIndex) as ShownMenu
        }
        val action = PendingAction(this, nextItem, entry, menu, 0)
        val token = SystemClock.uptimeMillis() + 200L
        (value as CascadingPopup).handler.postAtTime(action, menu, token)
    }

    /**
     * With an empty app id the event is dropped, with a warning only when a hub exists; otherwise
     * a PendingAction with kind 7 carrying the id, name and bundle runs on the service's
     * scheduler.
     */
    final override fun logEvent(appId: String?, params: String?, undefined: Bundle?) {
        if (TextUtils.isEmpty(appId)) {
            val hub = (value as EventService).hub
            if (hub != null) {
                val logger = hub.logger
                ServiceHub.checkInitialized(logger)
                logger.warningLog.log("AppId not known when logging event", params)
                return
            }
        } else {
            (value as EventService).scheduler().execute(
                PendingAction(this, appId, params, undefined, 7)
            )
        }
    }

    /**
     * A successful task puts "fac=" plus its token into the uri fragment, replacing any existing
     * fragment, even when the result also carries an error; a failed task leaves the uri unchanged
     * and only logs.
     */
    final override fun then(task: Task<Any?>): Uri {
        val uri = value as Uri
        val idpState = GenericIdpActivity.c
        val builder = uri.buildUpon()

        if (task.isSuccessful()) {
            val result = task.getResult() as TokenResult
            val error = result.error
            if (error != null) {
                Log.w(
                    "GenericIdpActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + error.toString()
                )
            }

            builder.fragment("fac=" + result.token)
        } else {
            Log.e(
                "GenericIdpActivity",
                "Unexpected error getting App Check token: ${task.exception?.message}"
            )
        }

        return builder.build()
    }

    /**
     * Writes data into a parcel from the service via zac and passes it to zad with code 1, then
     * completes the source with null.
     */
    final override fun accept(client: Any?, completion: Any?) {
        val telemetryClient = client as TelemetryClient
        val source = completion as TaskCompletionSource<Any?>
        val service: zaa = telemetryClient.getService() as TelemetryService
        val data = value as com.google.android.gms.common.internal.y_2
        val parcel = service.zaa()
        zac.zac(parcel, data)
        service.zad(1, parcel)
        source.setResult(null)
    }

    /**
     * Releases the provider client acquired by the kind 5 constructor; a null client means nothing
     * was acquired.
     */
    final override fun close() {

        if (value != null) {
            (value as ContentProviderClient).release()


        }
    }


    companion object {
        private const val QUERY_FIELD = "query = ?"

        // Parses the form written by toString(): "1" followed by one source code per consent type.
        @JvmStatic
        fun tryStartActivity(encoded: String): TaggedHolder {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // Input that does not start with '1' or is shorter than the number of consent types
            // yields a holder with an empty map.
            if (encoded.length >= ConsentType.values().size && encoded[0] == '1') {
                var index = 1
                for (type in ConsentType.values()) {
                    val code = encoded[index]
                    index++
                    var status = ConsentSource.UNSET
                    // A code character matching no source is read as UNSET.
                    for (candidate in ConsentSource.values()) {
                        if (candidate.code == code) {
                            status = candidate
                            break
                        }
                    }
                    map.put(type, status)
                }
                return TaggedHolder(map)
            }
            return TaggedHolder(19)
        }
    }

}
