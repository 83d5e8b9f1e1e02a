/*
 * Gathers stateless helpers used across the app: fragment navigation with shared animation presets
 * and argument bundles, a writer for a length-prefixed Parcel field format, text, font and
 * geometry utilities, device and sign-in helpers, reflection for calling composables by name, and
 * expanded composables for a text field, a lazy grid, pinnable items, selection containers and
 * survey cards. The Parcel writers work in pairs: writeObjectHeaderStart reserves a size word and
 * returns where the payload starts, and writeObjectHeaderEnd must get that value after the payload
 * is written to patch the size in. Each composable opens a restart group and registers a lambda
 * that re-invokes it when the group recomposes. All of them except LazyLayoutPinnableItem first
 * fold per-parameter change bits and skip their body when nothing changed. SelectionContainer
 * delegates to ControlledSelectionContainer, and SurveyCard composes PopularBadge.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")
@file:OptIn(InternalComposeApi::class)

package app.base

import adapters.Adaptable
import adapters.Adapter
import adapters.DisposeLambda
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.SpecialEffectsController
import basics.CallbackLambda
import basics.ItemProviderLambda
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.ui.text.AnnotatedString
import com.garvatec.uk.R
import com.garvatec.uk.common.models.StartScreen
import com.garvatec.uk.common.ui.fragment.LegalUrl
import com.garvatec.uk.shopping.models.ShoppingCommon
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.firebase_auth_api.zzags
import compose.CardContentLambda
import compose.ComposeHelpers
import compose.DecaySpecs
import config.ConfigKey
import configvalues.ConfigValues
import crash.CrashReporter
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential as FacebookCredential
import com.google.firebase.auth.GithubAuthCredential as GithubCredential
import com.google.firebase.auth.GoogleAuthCredential as GoogleCredential
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential as PlayGamesCredential
import com.google.firebase.auth.TwitterAuthCredential as TwitterCredential
import decoration.DecorationBox
import device.DeviceInfo
import device.DeviceProfile
import device.DeviceUtils
import dagger.hilt.EntryPoints
import androidx.emoji2.text.EmojiCompat
import errors.MissingContextException
import firsttime.FirstTimeArgs
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.graphics.Brush
import graphics.Colors
import androidx.compose.ui.graphics.SolidColor
import grid.ContentLambda
import grid.ItemProviderReference
import androidx.compose.foundation.lazy.grid.LazyGridBeyondBoundsState
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import grid.LazyGridMeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import grid.LazyGridRestartLambda
import grid.LazyGridSemanticState
import grid.LazyGridParts
import androidx.compose.ui.platform.LocalGraphicsContext
import grid.effectModifier
import grid.isVertical
import androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import input.VisualTransformations
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.interaction.MutableInteractionSource
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.BreakIterator
import kotlin.coroutines.EmptyCoroutineContext
import lambdas.IntervalContentLambda
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.runtime.derivedStateOf
import legal.LegalUrlArgs
import logging.Logger
import material.MaterialText
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import node.NodeProperties
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.clip
import support.runComposable
import androidx.compose.ui.text.ParagraphIntrinsics
import pinnable.ComposableRestartLambda
import pinnable.ContainerRestartLambda
import pinnable.PinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList as PinnedItemList
import androidx.compose.ui.platform.ClipboardManager
import platform.CompositionLocals
import androidx.compose.ui.platform.TextToolbar
import reflection.PropertyGetter
import remoteconfig.ConfigHolder
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import runtime.ComposerCompanion
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller as CoroutineScopeHolder
import runtime.Effects
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.structuralEqualityPolicy
import saveable.Saveables
import androidx.compose.foundation.text.selection.Selection
import selection.SelectionContainerRestartLambda
import selection.SelectionDisposeLambda
import selection.SelectionLambdas
import selection.SelectionLocals
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl as SelectionRegistrar
import androidx.compose.foundation.layout.BoxScopeInstance
import shapes.AppShapes
import androidx.compose.runtime.mutableStateOf
import shoppingnav.ShoppingArgs
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInClient as SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import androidx.compose.runtime.snapshots.Snapshot
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import support.ComposeSupport
import surveyinfo.PopularBadgeRestartLambda
import surveyinfo.SurveyInfoArgs
import surveyui.UiSurvey
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import textfield.BasicTextFieldRestartLambda
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import textfield.SelectionStateLambda
import textfield.TextFieldDecorations
import textfield.TextLayoutCallbacks
import theme.AppColors
import theme.ThemeLocals
import theme.ThemeShapes
import theme.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.ModifierCompanion
import compose.modifierMaterializerOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import util.Util
import androidx.compose.runtime.Composable

/**
 * Holds no fields, so every function depends only on its arguments and on the platform or library
 * singletons it reads.
 */
object NavigationHelper {

    /**
     * The message is dropped unless the platform log level for this tag allows DEBUG, which by
     * default it does not.
     */
    fun logHeadlessDebug(msg: String) {
        if (Log.isLoggable("FIAM.Headless", Log.DEBUG)) {
            Log.d("FIAM.Headless", msg)
        }
    }

    /**
     * Same gate at INFO level, which the platform's default level already allows.
     */
    fun logHeadlessInfo(msg: String) {
        if (Log.isLoggable("FIAM.Headless", Log.INFO)) {
            Log.i("FIAM.Headless", msg)
        }
    }

    /**
     * Warnings skip the level check and are always written.
     */
    fun logHeadlessWarning(msg: String) {
        Log.w("FIAM.Headless", msg)
    }

    /**
     * Follows the graph's Up behaviour from the controller hosting this fragment; the boolean
     * result saying whether anything happened is discarded.
     */
    fun navigateUp(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }

    /** Leaves the fragment's screen: back to the destination under it on the back stack. */
    fun leave(fragment: Fragment) {
        // The returned boolean is discarded, so popping an empty back stack does nothing and
        // reports nothing.
        NavHostFragment.findNavController(fragment).popBackStack()
    }

    /** The navigation controller of the app's main graph, which hosts the fragment. */
    fun getRoot(fragment: Fragment): androidx.navigation.NavController = NavHostFragment.findNavController(fragment)

    /** Shows an error with its [title] and [message] in a dialog the user closes. */
    fun showError(fragment: Fragment, message: String, title: String) {
        // The OK button has no listener, so pressing it only dismisses the dialog; requireContext
        // throws if the fragment is not attached.
        androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun setOnBackPressedDispatcherOwner(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
        // Stores the owner as a view tag under this id so that code looking up the back-press
        // dispatcher owner from this view can find it.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
    }

    /** Field header: the field id in the low 16 bits, the payload size in the high 16 bits. */
    fun writeHeader(parcel: Parcel, fieldId: Int, writeSize: Int) {
        // Example: field 3 with a 4-byte payload writes 3 or (4 shl 16) = 262147. Callers in this
        // object only pass sizes 0, 4 and 8; payloads of unknown length go through
        // writeObjectHeaderStart instead.
        parcel.writeInt(fieldId or (writeSize shl 16))
    }

    /** Writes a header with a placeholder size that [writeObjectHeaderEnd] patches later. */
    fun writeObjectHeaderStart(fieldId: Int, parcel: Parcel): Int {
        // The upper 16 bits are all ones here in place of a size; the real size goes in the
        // separate int written next.
        val objectEnd = fieldId or -0x10000
        return parcel.run {
            writeInt(objectEnd)
            writeInt(0)
            // Returns the position just after the placeholder, which is where the payload begins;
            // the caller keeps it for writeObjectHeaderEnd.
            dataPosition()
        }
    }

    fun writeObjectHeaderEnd(startPosition: Int, parcel: Parcel) {
        // Example: a header begun at 100 gives startPosition 108 with the placeholder at 104; a
        // payload ending at 140 stores 32 there.
        val end = parcel.dataPosition()
        // Steps back over the four-byte placeholder that writeObjectHeaderStart left just before
        // the payload.
        parcel.setDataPosition(startPosition - 4)
        parcel.writeInt(end - startPosition)
        // Returning the cursor to the end lets the next field append after the payload instead of
        // overwriting it.
        parcel.setDataPosition(end)
    }

    fun writeBooleanOptional(
        parcel: Parcel,
        fieldId: Int,
        value: Boolean?
    ) {
        // A null value writes nothing, so the field is absent from the parcel rather than present
        // with a default.
        if (value == null) return

        writeHeader(parcel, fieldId, 4)
        // Booleans take a full int, 1 for true and 0 for false, matching the 4-byte size in the
        // header.
        parcel.writeInt(if (value) 1 else 0)
    }

    fun writeDoubleOptional(
        parcel: Parcel,
        fieldId: Int,
        value: Double?
    ) {
        if (value == null) return

        // Doubles occupy 8 bytes, hence the size given in the header; longs below use the same
        // size.
        writeHeader(parcel, fieldId, 8)
        parcel.writeDouble(value)
    }

    fun writeIntOptional(
        parcel: Parcel,
        fieldId: Int,
        value: Int?
    ) {
        // Like the other scalar writers, null omits the field entirely instead of writing a zero.
        if (value == null) return

        writeHeader(parcel, fieldId, 4)
        parcel.writeInt(value)
    }

    fun writeLongOptional(
        parcel: Parcel,
        fieldId: Int,
        value: Long?
    ) {
        if (value == null) return

        writeHeader(parcel, fieldId, 8)
        parcel.writeLong(value)
    }

    fun writeStringOptional(
        parcel: Parcel,
        fieldId: Int,
        string: String?,
        mayNull: Boolean
    ) {
        // Null handling depends on mayNull: true writes a header with size 0 so the field is
        // present but empty, false leaves the field out.
        if (string == null) {
            if (mayNull) writeHeader(parcel, fieldId, 0)
            return
        }
        // A string's encoded length is not known before writing, so the long header is used and
        // its size patched afterwards.
        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        parcel.writeString(string)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeStringListOptional(
        parcel: Parcel,
        fieldId: Int,
        list: List<String>?
    ) {
        // Unlike the string writer there is no mayNull choice: a null list always omits the field.
        if (list == null) return

        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        parcel.writeStringList(list)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeBinderOptional(
        parcel: Parcel,
        fieldId: Int,
        binder: IBinder?
    ) {
        // A null binder always omits the field.
        if (binder == null) return

        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        parcel.writeStrongBinder(binder)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeByteArrayOptional(
        parcel: Parcel,
        fieldId: Int,
        byteArray: ByteArray?,
        mayNull: Boolean
    ) {
        if (byteArray == null) {
            if (mayNull) writeHeader(parcel, fieldId, 0)
            return
        }
        // Parcel.writeByteArray puts the array length before the bytes; the patched header size
        // covers both.
        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        parcel.writeByteArray(byteArray)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeIntArrayOptional(
        parcel: Parcel,
        fieldId: Int,
        intArray: IntArray?,
        mayNull: Boolean
    ) {
        // Same null rule as the string and byte-array writers.
        if (intArray == null) {
            if (mayNull) writeHeader(parcel, fieldId, 0)
            return
        }
        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        parcel.writeIntArray(intArray)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeParcelableOptional(
        parcel: Parcel,
        fieldId: Int,
        parcelable: Parcelable?,
        flags: Int,
        mayNull: Boolean
    ) {
        if (parcelable == null) {
            if (mayNull) writeHeader(parcel, fieldId, 0)
            return
        }
        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        // The parcelable writes itself inline inside the field with the caller's flags; its length
        // is measured afterwards.
        parcelable.writeToParcel(parcel, flags)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeParcelableListOptional(
        parcel: Parcel,
        fieldId: Int,
        list: List<Parcelable?>?,
        mayNull: Boolean
    ) {
        if (list == null) {
            if (mayNull) writeHeader(parcel, fieldId, 0)
            return
        }
        // Payload layout: the element count, then for each element either a single 0 for null or a
        // length int followed by the element's own bytes.
        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        val size = list.size
        parcel.writeInt(size)
        repeat(size) { i ->
            val parcelable = list[i]
            if (parcelable == null) {
                // A null entry is a bare 0 with no body after it.
                parcel.writeInt(0)
            } else {
                val varPos = parcel.dataPosition()
                // The 1 is only a placeholder; it is overwritten below with the element's byte
                // length, so a non-null element of length n reads back as n followed by n bytes.
                parcel.writeInt(1)
                val contentPos = parcel.dataPosition()
                // This writer takes no flags parameter, so every element is written with flags 0.
                parcelable.writeToParcel(parcel, 0)
                val end = parcel.dataPosition()
                // Jumps back to the placeholder and stores the length measured from just after it.
                // Example: placeholder at 200 and content from 204 to 236 stores 32, then the
                // cursor returns to 236.
                parcel.setDataPosition(varPos)
                parcel.writeInt(end - contentPos)
                parcel.setDataPosition(end)
            }
        }
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeParcelableArrayOptional(
        parcel: Parcel,
        fieldId: Int,
        array: Array<Parcelable?>?,
        flags: Int
    ) {
        // Same element layout as writeParcelableListOptional, but a null array always omits the
        // field and the elements receive the caller's flags.
        if (array == null) return

        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        val size = array.size
        parcel.writeInt(size)
        repeat(size) { i ->
            val parcelable = array[i]
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                val varPos = parcel.dataPosition()
                parcel.writeInt(1)
                val contentPos = parcel.dataPosition()
                parcelable.writeToParcel(parcel, flags)
                val end = parcel.dataPosition()
                parcel.setDataPosition(varPos)
                parcel.writeInt(end - contentPos)
                parcel.setDataPosition(end)
            }
        }
        writeObjectHeaderEnd(headerStart, parcel)
    }

    fun writeBundleOptional(
        parcel: Parcel,
        fieldId: Int,
        bundle: Bundle?,
        mayNull: Boolean
    ) {
        // Same null rule as the other mayNull writers: a size-0 header when mayNull is true,
        // nothing otherwise.
        if (bundle == null) {
            if (mayNull) writeHeader(parcel, fieldId, 0)
            return
        }
        val headerStart = writeObjectHeaderStart(fieldId, parcel)
        parcel.writeBundle(bundle)
        writeObjectHeaderEnd(headerStart, parcel)
    }

    /** The viewport size is packed as width in the high and height in the low 32 bits. */
    fun getMainAxisSize(layoutInfo: LazyGridLayoutInfo, orientation: Orientation): Int {
        // The cast requires the measure result of a lazy grid; any other LazyGridLayoutInfo
        // implementation throws ClassCastException here.
        val measureResult = layoutInfo as LazyGridMeasureResult
        val size =
            if (orientation == Orientation.Vertical) {
                measureResult.viewportSize.height
            } else {
                measureResult.viewportSize.width
            }
        return size
    }

    fun navigateToPrivacyScreen(fragment: Fragment) {
        // The options are built directly: not single-top, no state restore, a pop-up-to
        // destination in the third argument that is neither inclusive nor saved, and -1 for all
        // four animations, so no transition animation is set.
        val navOptions = NavOptions(false, false, 2131362455, false, false, -1, -1, -1, -1)
        SharedExtensions.navigateWithOptions(fragment, R.id.privacyFragment, navOptions)
    }

    fun navigateToFirstTime(fragment: Fragment, isFirstTime: Boolean) {
        // The map is passed through FirstTimeArgs and read back from its arguments, so the bundle
        // is filled from that object rather than from the parameter directly.
        val map = HashMap<Any?, Any?>()
        map["isFirstTime"] = isFirstTime
        val args = FirstTimeArgs(map)
        val bundle = Bundle()
        val arguments = args.arguments
        // The false fallback applies only when the key is absent; since it was just stored, the
        // bundle carries the caller's value.
        bundle.putBoolean(
            "isFirstTime",
            if (arguments.containsKey("isFirstTime")) arguments["isFirstTime"] as Boolean else false
        )
        // Uses the forward slide animations, after which the FIRST_TIME lambda may adjust the
        // builder further.
        SharedExtensions.navigateWithArgs(
            fragment,
            R.id.firstTimeFragment,
            bundle,
            buildForwardNavOptions(NavOptionsLambdas.FIRST_TIME)
        )
    }

    fun navigateToSurveyInfo(fragment: BaseFragment, surveyInfo: SurveyUiInfo) {
        // This lambda runs on the builder after the forward animations are set, so it can override
        // them or add pop behaviour.
        val also = NavOptionsLambdas.SURVEY_INFO
        val map = HashMap<Any?, Any?>()
        map["surveyInfo"] = surveyInfo
        val args = SurveyInfoArgs(map)
        val bundle = Bundle()
        val arguments = args.arguments
        // The value goes in as Parcelable when SurveyUiInfo implements Parcelable or the value is
        // null, otherwise as Serializable; a type that is neither throws
        // UnsupportedOperationException, but only for a non-null value.
        if (arguments.containsKey("surveyInfo")) {
            val info = arguments["surveyInfo"] as SurveyUiInfo?
            if (!Parcelable::class.java.isAssignableFrom(SurveyUiInfo::class.java) && info != null) {
                if (!Serializable::class.java.isAssignableFrom(SurveyUiInfo::class.java)) {
                    throw UnsupportedOperationException(
                        SurveyUiInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("surveyInfo", Serializable::class.java.cast(info))
            } else {
                bundle.putParcelable("surveyInfo", Parcelable::class.java.cast(info))
            }
        }
        // The destination is addressed by a raw resource id and opened with the forward slide
        // options.
        SharedExtensions.navigateWithArgs(fragment, 2131362537, bundle, buildForwardNavOptions(also))
    }

    fun navigateToShopping(fragment: Fragment, shoppingCommonInfo: ShoppingCommon) {
        val map = HashMap<Any?, Any?>()
        // The non-null parameter is still checked at runtime, which catches null passed from Java
        // callers.
        if (shoppingCommonInfo == null) {
            throw IllegalArgumentException("Argument \"shoppingCommon\" is marked as non-null but was passed a null value.")
        }
        map["shoppingCommon"] = shoppingCommonInfo
        val args = ShoppingArgs(map)
        val bundle = Bundle()
        val arguments = args.arguments
        // Same Parcelable-or-Serializable choice as in navigateToSurveyInfo, for ShoppingCommon.
        if (arguments.containsKey("shoppingCommon")) {
            val common = arguments["shoppingCommon"] as ShoppingCommon?
            if (!Parcelable::class.java.isAssignableFrom(ShoppingCommon::class.java) && common != null) {
                if (!Serializable::class.java.isAssignableFrom(ShoppingCommon::class.java)) {
                    throw UnsupportedOperationException(
                        ShoppingCommon::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("shoppingCommon", Serializable::class.java.cast(common))
            } else {
                bundle.putParcelable("shoppingCommon", Parcelable::class.java.cast(common))
            }
        }
        // Navigation is skipped when this destination is already current, so calling twice does
        // not push the same screen twice; no NavOptions are given, so no animations or pop
        // behaviour are set.
        if (!SharedExtensions.isCurrentDestination(fragment, 2131362531)) {
            NavHostFragment.findNavController(fragment).navigate(2131362531, bundle, null)
        }
    }

    fun navigateToLegalUrl(fragment: BaseFragment, legalUrl: LegalUrl) {
        val also = NavOptionsLambdas.LEGAL_URL
        // The controller is looked up before the argument check, so a fragment with no navigation
        // host throws before the null check runs.
        val navController = NavHostFragment.findNavController(fragment)
        val map = HashMap<Any?, Any?>()
        if (legalUrl == null) {
            throw IllegalArgumentException("Argument \"legalUrl\" is marked as non-null but was passed a null value.")
        }
        map["legalUrl"] = legalUrl
        val args = LegalUrlArgs(map)
        val bundle = Bundle()
        val arguments = args.arguments
        // Same Parcelable-or-Serializable choice as above, for LegalUrl.
        if (arguments.containsKey("legalUrl")) {
            val url = arguments["legalUrl"] as LegalUrl?
            if (!Parcelable::class.java.isAssignableFrom(LegalUrl::class.java) && url != null) {
                if (!Serializable::class.java.isAssignableFrom(LegalUrl::class.java)) {
                    throw UnsupportedOperationException(
                        LegalUrl::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("legalUrl", Serializable::class.java.cast(url))
            } else {
                bundle.putParcelable("legalUrl", Parcelable::class.java.cast(url))
            }
        }
        // Unlike navigateToShopping there is no current-destination check, so each call pushes
        // another entry.
        navController.navigate(2131361816, bundle, buildForwardNavOptions(also))
    }

    fun openSupportEmail(fragment: BaseFragment, subject: String, body: String) {
        val context = fragment.context
        // A detached fragment has no context; the failure is logged and recorded with the crash
        // reporter instead of being thrown.
        if (context == null) {
            val error = MissingContextException()
            Logger.error("Failed to open support email: $error")
            CrashReporter.getInstance().recordException(error)
            return
        }
        val recipients = arrayOf(context.getString(2132018034))
        // SENDTO with a bare mailto: URI restricts the handlers to email apps; the recipient goes
        // in EXTRA_EMAIL as an array, the form that extra expects.
        val intent = Intent("android.intent.action.SENDTO")
        intent.data = Uri.parse("mailto:")
        intent.putExtra("android.intent.extra.SUBJECT", subject)
        intent.putExtra("android.intent.extra.TEXT", body)
        intent.putExtra("android.intent.extra.EMAIL", recipients)
        // Always shows a chooser titled from a string resource instead of launching a single
        // handler directly.
        context.startActivity(Intent.createChooser(intent, context.getString(2132018038)))
    }

    /**
     * Fades are set for all four transitions first and also runs afterwards, so the callback can
     * override any of them or add pop and launch options.
     */
    fun buildNavOptions(also: (NavOptionsBuilder) -> Unit): NavOptions {
        val builder = NavOptionsBuilder()
        builder.anim {
        enter = R.anim.fade_in
        exit = R.anim.fade_out
        popEnter = R.anim.fade_in
        popExit = R.anim.fade_out
        }
        also.invoke(builder)
        return builder.build()
    }

    /**
     * Forward counterpart of buildNavOptions: slide resources replace the fades, and also still
     * runs last so it can override them.
     */
    fun buildForwardNavOptions(also: (NavOptionsBuilder) -> Unit): NavOptions {
        val builder = NavOptionsBuilder()
        builder.anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_hold
        popEnter = R.anim.slide_hold
        popExit = R.anim.slide_out_right
        }
        also.invoke(builder)
        return builder.build()
    }

    /**
     * Options of a screen opened on top of the current one (the forward slide animations), with
     * [configure] run on the builder afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    fun createSecondaryStyle(configure: Function1<*, *>): NavOptions =
        buildForwardNavOptions { (configure as (Any?) -> Any?).invoke(it) }

    fun isBottomNavDestination(destinationId: Int?): Boolean {
        // Null never matches. These are the same four ids that getStartDestinationId can return.
        return destinationId == 2131362515 ||
            destinationId == 2131362538 ||
            destinationId == 2131362529 ||
            destinationId == 2131361807
    }

    fun getStartDestinationId(configHolder: ConfigHolder): Int {
        val key = ConfigKey.START_SCREEN
        val value = ConfigValues.getString(configHolder.config, key)
        // Matching is on the exact, case-sensitive enum name; an absent or unknown value falls
        // back to HOME. Example: "surveys" would not match SURVEYS and yields HOME.
        val startScreen = StartScreen.values().firstOrNull { it.name == value } ?: StartScreen.HOME
        // The when is exhaustive over StartScreen, so a new constant will not build without a
        // branch here.
        return when (startScreen) {
            StartScreen.HOME -> 2131362515
            StartScreen.SURVEYS -> 2131362538
            StartScreen.REWARDS -> 2131362529
            StartScreen.SHOPPING -> 2131361807
        }
    }

    fun isCompleted(status: SurveyCompletionStatus): Boolean {
        // Exactly two statuses count as completed; every other status returns false.
        return status == SurveyCompletionStatus.SUCCESS || status == SurveyCompletionStatus.CHOOSE_REWARD
    }

    /**
     * Returns a fresh state on each call; nothing here remembers it across recompositions.
     */
    fun createSpacer(spacerLength: Float): MutableFloatState = mutableFloatStateOf(spacerLength)

    fun stringResource(resId: Int, composer: Composer): String {
        return SharedExtensions.resources(composer).getString(resId)
    }

    /** Loads and formats a string resource. */
    fun formattedStringResource(id: Int, formatArgs: Array<Any?>, composer: Composer): String {
        // The arguments are spread into getString, which formats the resource string with them.
        return SharedExtensions.resources(composer).getString(id, *formatArgs)
    }

    /**
     * Applies fake bold and italic to a platform typeface when the font does not provide the requested
     * weight or style itself.
     */
    fun resolveFontTypeface(
        fontSynthesis: Int,
        typeface: Any?,
        font: Font,
        fontWeight: FontWeight,
        fontStyle: Int
    ): Any? {
        // Anything that is not a Typeface, including null, is returned unchanged.
        if (typeface !is Typeface) return typeface

        // Weight is faked only when synthesis value 1 or 2 permits it, the font's weight differs
        // from the request, the request is W600 or heavier and the font is lighter than 600.
        // Example: W700 from a W400 resource font synthesizes; W500, or W700 from a W600 font,
        // does not.
        val needSynthesizeWeight =
            (fontSynthesis == 1 || fontSynthesis == 2) &&
                (font as ResourceFont).weight != fontWeight &&
                fontWeight.compareTo(FontWeight.W600) >= 0 &&
                font.weight.weight < FontWeight.W600.weight
        // Style is faked when synthesis value 1 or 3 permits it and the requested style value
        // differs from the font's.
        val needSynthesizeStyle =
            (fontSynthesis == 1 || fontSynthesis == 3) &&
                fontStyle != (font as ResourceFont).style.value

        if (!needSynthesizeStyle && !needSynthesizeWeight) return typeface

        // Before API 28 Typeface.create only takes the four style flags, so any synthesized weight
        // becomes plain bold regardless of the exact weight asked for.
        return if (Build.VERSION.SDK_INT < 28) {
            // Italic is applied only when style synthesis is needed and style value 1 is
            // requested; otherwise the style part stays normal.
            val italic = needSynthesizeStyle && fontStyle == 1
            val style = when {
                italic && needSynthesizeWeight -> Typeface.BOLD_ITALIC
                needSynthesizeWeight -> Typeface.BOLD
                italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
            Typeface.create(typeface, style)
        } else {
            // From API 28 an exact weight can be passed: the requested one when synthesizing, else
            // the font's own; italic likewise comes from the request or from the font.
            val weight = (if (needSynthesizeWeight) fontWeight else (font as ResourceFont).weight).weight
            val isItalic =
                if (needSynthesizeStyle) {
                    fontStyle == 1
                } else {
                    (font as ResourceFont).style.value == 1
                }
            Typeface.create(typeface, weight, isItalic)
        }
    }

    fun createStyledText(
        text: String,
        style: TextStyle,
        constraints: Long,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        spanStyles: List<AnnotatedString.Range<SpanStyle>>,
        maxLines: Int,
        defaults: Int
    ): Paragraph {
        // Bit 0x20 of defaults drops the span styles, so the paragraph is laid out with the base
        // style only.
        val spans = if ((defaults and 0x20) != 0) emptyList() else spanStyles
        val placeholders = emptyList<AnnotatedString.Range<Placeholder>>()
        // No placeholders are used, and overflow is always Clip, so text beyond maxLines is cut
        // rather than ellipsized.
        return Paragraph(
            ParagraphIntrinsics(text, style, spans, placeholders, density, fontFamilyResolver),
            Constraints(constraints),
            maxLines,
            TextOverflow.Clip
        )
    }

    fun isInsideEllipse(x: Float, y: Float, centerX: Float, centerY: Float, cornerRadius: Long): Boolean {
        val dx = x - centerX
        val dy = y - centerY
        // Radii are unpacked in the layout cornerRadius produces: x from the high 32 bits, y from
        // the low 32 bits.
        val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
        val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
        // Ellipse test (dx/rx)^2 + (dy/ry)^2 <= 1. Example: radii 10 and 5 with the point offset
        // by 6 and 3 gives 0.36 + 0.36 = 0.72, so it is inside. A zero radius on either axis
        // divides by zero, yielding Infinity or NaN, and the test returns false.
        return dy * dy / (radiusY * radiusY) + dx * dx / (radiusX * radiusX) <= 1.0f
    }

    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        // Fraction 0 gives start and 1 gives stop; it is not clamped, so 1.5 extrapolates.
        // Example: start 0, stop 8, fraction 0.25 gives 2.
        return fraction * stop + (1.0f - fraction) * start
    }

    /** Packs x into the high and y into the low 32 bits. */
    fun cornerRadius(x: Float, y: Float): Long {
        val xBits = x.toRawBits().toLong()
        // y's bits are masked because toLong sign-extends a negative bit pattern, and that
        // extension would overwrite x in the upper half; x needs no mask because the shift
        // discards its extension.
        return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
    }

    fun interleave(first: String, second: String): String {
        val difference = first.length - second.length
        // first must be exactly as long as second or one character longer; any other difference
        // throws.
        if (difference < 0 || difference > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val length = first.length
        val capacity = second.length + length
        val builder = StringBuilder(capacity)
        // Example: "abc" and "xy" give "axbycz"; with equal lengths the characters simply
        // alternate to the end.
        for (index in 0 until first.length) {
            builder.append(first[index])
            if (second.length > index) {
                builder.append(second[index])
            }
        }
        return builder.toString()
    }

    fun toAdapter(source: Adaptable): Adapter = Adapter(source, 0)

    fun granularityToString(granularity: Int): String {
        // Any other value throws IllegalArgumentException with no message.
        return when (granularity) {
            0 -> "GRANULARITY_PERMISSION_LEVEL"
            1 -> "GRANULARITY_COARSE"
            2 -> "GRANULARITY_FINE"
            else -> throw IllegalArgumentException()
        }
    }

    fun getViewState(view: View): SpecialEffectsController.Operation.State {
        val alpha = view.alpha
        var state = SpecialEffectsController.Operation.State.INVISIBLE
        // A VISIBLE view at alpha 0 is reported as INVISIBLE; otherwise the platform visibility
        // decides, with 0 VISIBLE, 4 INVISIBLE and 8 GONE.
        if (alpha != 0.0f || view.visibility != 0) {
            val visibility = view.visibility
            if (visibility != 0) {
                if (visibility != 4) {
                    if (visibility != 8) {
                        // Any visibility other than the three platform values is rejected.
                        throw IllegalArgumentException("Unknown visibility $visibility")
                    }
                    state = SpecialEffectsController.Operation.State.GONE
                }
            } else {
                state = SpecialEffectsController.Operation.State.VISIBLE
            }
        }
        return state
    }

    fun collectDeviceInfo(context: Context): DeviceInfo {
        val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        var packageInfo: PackageInfo? = null
        // Registering with a null receiver only returns the current sticky battery broadcast, or
        // null, and leaves no receiver registered.
        val intent = context.registerReceiver(null, filter)
        val status = if (intent != null) intent.getIntExtra("status", -1) else -1
        // Status 2 and 5 are BatteryManager's CHARGING and FULL, so a full battery still on power
        // counts as charging.
        val isCharging = status == 2 || status == 5
        // Percentage from level and scale. Example: level 45 of scale 100 gives 45.0. With no
        // broadcast both fall back to -1, so the result is (-1 * 100) / -1 = 100.0; a scale of 0
        // gives Infinity or NaN from the double division.
        val batteryLevel =
            ((if (intent != null) intent.getIntExtra("level", -1) else -1) * 100).toDouble() /
                (if (intent != null) intent.getIntExtra("scale", -1) else -1)
        val deviceType = DeviceUtils.getDeviceType(context)
        val packageName = context.packageName
        // A failed package lookup is swallowed, and packageInfo stays null in the returned
        // DeviceInfo.
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
        }
        val applicationLabel = context.packageManager.getApplicationLabel(context.applicationInfo)
        val isRooted = DeviceUtils.isRooted()
        val profile = DeviceProfile.Companion.create(context)
        val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        val screenSize = DeviceUtils.getScreenSize(context)
        return DeviceInfo(
            profile,
            batteryLevel,
            screenSize,
            isCharging,
            deviceType,
            isRooted,
            androidId,
            packageName,
            applicationLabel,
            packageInfo
        )
    }

    fun buildAuthRequest(credential: AuthCredential, tenantId: String?): zzags {
        Util.checkNotNull(credential)
        // Credential types are tested in a fixed order by class assignability, so a subclass takes
        // the first branch its supertype matches.
        if (GoogleCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val googleCredential = credential as GoogleCredential
            val idToken = googleCredential.idToken
            val accessToken = googleCredential.accessToken
            // In every branch the provider string is the third argument and tenantId the seventh;
            // only the Google and OAuth branches fill the first, an ID token.
            return zzags(idToken, accessToken, "google.com", null, null, null, tenantId, null, null)
        }
        if (FacebookCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val accessToken = (credential as FacebookCredential).accessToken
            return zzags(null, accessToken, "facebook.com", null, null, null, tenantId, null, null)
        }
        if (TwitterCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val twitterCredential = credential as TwitterCredential
            val secret = twitterCredential.secret
            val token = twitterCredential.token
            // Among the fixed types only the Twitter credential passes a secret together with its
            // token.
            return zzags(null, token, "twitter.com", null, secret, null, tenantId, null, null)
        }
        if (GithubCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val token = (credential as GithubCredential).token
            return zzags(null, token, "github.com", null, null, null, tenantId, null, null)
        }
        if (PlayGamesCredential::class.java.isAssignableFrom(credential.javaClass)) {
            val serverAuthCode = (credential as PlayGamesCredential).serverAuthCode
            // Play Games sends only a server auth code, in the sixth argument, with no token.
            return zzags(null, null, "playgames.google.com", null, null, serverAuthCode, tenantId, null, null)
        }
        // A credential of none of the listed types must be an OAuthCredential, or
        // IllegalArgumentException is thrown.
        if (!OAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
            throw IllegalArgumentException("Unsupported credential type.")
        }
        val oauthCredential = credential as OAuthCredential
        // An OAuth credential that already holds a request is returned as is, and the tenantId
        // argument is not applied to it; otherwise one is built from its fields, including the
        // pending token and raw nonce.
        var request = oauthCredential.cachedRequest
        if (request == null) {
            val pendingToken = oauthCredential.pendingToken
            val rawNonce = oauthCredential.rawNonce
            val idToken = oauthCredential.idToken
            val accessToken = oauthCredential.accessToken
            val provider = oauthCredential.provider
            val secret = oauthCredential.secret
            request = zzags(idToken, accessToken, provider, null, secret, null, tenantId, pendingToken, rawNonce)
        }
        return request
    }

    fun findFollowingBreak(offset: Int, text: String): Int {
        // The emoji path is used only when EmojiCompat is configured and its data has finished
        // loading; otherwise BreakIterator alone measures the text.
        val configured = EmojiCompat.isConfigured()
        var result: Int? = null
        var emojiSupport: EmojiCompat? = null
        if (configured) {
            val instance = EmojiCompat.get()
            if (instance.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                emojiSupport = instance
            }
        }
        if (emojiSupport != null) {
            val end = emojiSupport.getEmojiEnd(text, offset)
            // getEmojiEnd returns -1 when offset is not inside an emoji, which sends the search on
            // to BreakIterator.
            if (end != -1) {
                result = end
            }
        }
        if (result != null) {
            return result
        }
        // A character BreakIterator steps over user-perceived characters; following returns
        // BreakIterator.DONE (-1) when no boundary lies after offset.
        val characterInstance = BreakIterator.getCharacterInstance()
        characterInstance.setText(text)
        return characterInstance.following(offset)
    }

    fun findPrecedingBreak(offset: Int, text: String): Int {
        val configured = EmojiCompat.isConfigured()
        var result: Int? = null
        var emojiSupport: EmojiCompat? = null
        if (configured) {
            val instance = EmojiCompat.get()
            if (instance.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                emojiSupport = instance
            }
        }
        if (emojiSupport != null) {
            // The search starts at the character before offset so an emoji ending exactly at
            // offset is found; at offset 0 it stays at 0.
            val searchStart = Math.max(0, offset - 1)
            val start = emojiSupport.getEmojiStart(text, searchStart)
            if (start != -1) {
                result = start
            }
        }
        if (result != null) {
            return result
        }
        val characterInstance = BreakIterator.getCharacterInstance()
        characterInstance.setText(text)
        // preceding returns BreakIterator.DONE (-1) when no boundary lies before offset.
        return characterInstance.preceding(offset)
    }

    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any? {
        // Starts from the application context and, when that is not an Application itself, follows
        // baseContext through wrappers until one is found.
        val applicationContext = context.applicationContext
        val application: Application
        if (applicationContext is Application) {
            application = applicationContext
        } else {
            var current: Context? = applicationContext
            do {
                // A context in the chain that is neither an Application nor a ContextWrapper ends
                // the search with IllegalStateException.
                if (current !is ContextWrapper) {
                    throw IllegalStateException("Could not find an Application in the given context: $applicationContext")
                }
                current = current.baseContext
            } while (current !is Application)
            application = current as Application
        }
        // Hilt's EntryPoints.get returns the component as the requested entry point type; callers
        // cast the result.
        return EntryPoints.get(application, entryPoint)
    }

    fun createTestSurvey(defaults: Int, surveyId: String, isDemographic: Boolean, isShort: Boolean): Survey {
        // Bit 1 of defaults forces a non-demographic survey, bit 2 forces normal length, and bit 4
        // replaces the id with "survey_id".
        val demographic = if ((defaults and 1) != 0) false else isDemographic
        val shortSurvey = if ((defaults and 2) == 0) isShort else false
        val id = if ((defaults and 4) != 0) "survey_id" else surveyId
        // The fourth value is random between 0 and 24 on every call, so two calls never have to
        // agree; the sixth is 35 for a short survey and 70 otherwise.
        return Survey(
            id,
            "Survey name",
            "Test survey provider",
            (Math.random() * 25).toInt(),
            70,
            if (shortSurvey) 35 else 70,
            3.5,
            "test type",
            60,
            demographic
        )
    }

    fun getSignInClient(context: Context, options: GoogleSignInOptions): SignInClient {
        Util.checkNotNull(options)
        val api = Auth.GOOGLE_SIGN_IN_API
        val exceptionMapper = ApiExceptionMapper()
        val mainLooper = Looper.getMainLooper()
        // The client GoogleSignIn builds runs [api] with this mapper on the main looper.
        return GoogleSignIn.getClient(context, options)
    }

    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val store = context.applicationContext
        // Read under the application context's monitor, the same lock any other code
        // synchronizing on it takes.
        synchronized(store) {
            return GoogleSignIn.getLastSignedInAccount(store)
        }
    }

    @Throws(NoSuchMethodException::class)
    fun findCompatibleMethod(methods: Array<Method>, name: String, vararg parameterTypes: Class<*>): Method {
        // Accepts the exact name or the name followed by '-' and any suffix, then needs the same
        // parameter count and, position by position, the same Kotlin class or an assignable Java
        // type. Comparing Kotlin classes lets boxed argument types such as Integer match int
        // parameters. The first match in array order wins; none throws NoSuchMethodException.
        return methods.firstOrNull { method ->
            (name == method.name || method.name.startsWith("$name-", false)) && run {
                val actualTypes = method.parameterTypes
                val expectedTypes = parameterTypes.copyOf()
                actualTypes.size == expectedTypes.size &&
                    actualTypes.mapIndexed { index, type ->
                        type.kotlin == expectedTypes[index].kotlin || type.isAssignableFrom(expectedTypes[index])
                    }.all { it }
            }
        } ?: throw NoSuchMethodException("$name not found")
    }

    fun findComposableMethod(clazz: Class<*>, name: String, vararg args: Any?): Method? {
        // Null arguments add no type, so each null shortens the signature the exact search looks
        // for by one parameter.
        val argumentTypes = args.mapNotNull { it?.javaClass }.toTypedArray()
        return try {
            // One "changed" int parameter per ten regular parameters, at least one
            val changedParamsCount = if (argumentTypes.isEmpty()) 1 else Math.ceil(argumentTypes.size / 10.0).toInt()
            // Example: 12 arguments need ceil(12 / 10) = 2 changed ints, and 0 arguments still
            // need 1. The searched signature is the argument types, then Composer, then those
            // ints.
            val changedParamTypes = (0 until changedParamsCount).map { Integer.TYPE }.toTypedArray()
            findCompatibleMethod(
                clazz.declaredMethods,
                name,
                *argumentTypes,
                Composer::class.java,
                *changedParamTypes
            )
        } catch (e: ReflectiveOperationException) {
            // When no exact signature matches, the first declared method with a matching name is
            // taken regardless of its parameters, or null if there is none.
            try {
                clazz.declaredMethods.find { it.name == name || it.name.startsWith("$name-", false) }
            } catch (ignored: ReflectiveOperationException) {
                null
            }
        }
    }

    fun invokeComposable(className: String, methodName: String, composer: Composer, vararg args: Any?) {
        try {
            // An unknown class name throws ClassNotFoundException, which is logged below and
            // rethrown.
            val composableClass = Class.forName(className)
            val method = findComposableMethod(composableClass, methodName, *args)
                ?: throw NoSuchMethodException("Composable $className.$methodName not found")
            // Access checks are turned off so private composables can be invoked too.
            method.isAccessible = true
            if (java.lang.reflect.Modifier.isStatic(method.modifiers)) {
                invokeComposableMethod(method, null, composer, *args)
            } else {
                // Instance methods need a public no-argument constructor, and a new instance is
                // created on every call.
                invokeComposableMethod(method, composableClass.getConstructor().newInstance(), composer, *args)
            }
        } catch (e: Exception) {
            // The log entry carries no throwable; the exception itself is rethrown unchanged to
            // the caller.
            Log.w("PreviewLogger", "Failed to invoke Composable Method '$className.$methodName'", null)
            throw e
        }
    }

    /**
     * Calls a compiled composable: the regular arguments, then the composer, then the "changed"
     * bit masks and finally the default-argument masks.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeComposableMethod(method: Method, instance: Any?, composer: Composer, vararg args: Any?) {
        val parameterTypes = method.parameterTypes
        // Every parameter before the last Composer parameter is treated as a regular argument.
        val composerIndex = parameterTypes.indexOfLast { it == Composer::class.java }
        val changedParamsCount =
            if (composerIndex != 0) {
                // One changed int per ten slots, with the receiver of an instance method counted
                // as a slot. Example: a static method with 3 regular parameters has composerIndex
                // 3 and needs 1 changed int; with 15 it needs 2.
                Math.ceil(((if (instance != null) 1 else 0) + composerIndex) / 10.0).toInt()
            } else {
                // With no regular parameters one changed int is still expected.
                1
            }
        val changedStartIndex = composerIndex + 1
        val defaultStartIndex = changedParamsCount + changedStartIndex
        val totalParams = method.parameterTypes.size
        val defaultParamsCount =
            if (totalParams != defaultStartIndex) Math.ceil(composerIndex / 31.0).toInt() else 0
        // Any other layout, such as extra trailing parameters, fails here with
        // IllegalStateException before anything is invoked.
        check(defaultStartIndex + defaultParamsCount == totalParams) { "params don't add up to total params" }
        val arguments = Array<Any?>(totalParams) { index ->
            when {
                // Regular slots with no supplied argument get the zero value of their primitive
                // type, or null for reference types, because invoke rejects null for a primitive
                // parameter.
                index in 0 until composerIndex ->
                    if (index in 0..args.lastIndex) {
                        args[index]
                    } else {
                        when (method.parameterTypes[index].name) {
                            "double" -> 0.0
                            "int" -> 0
                            "byte" -> 0.toByte()
                            "char" -> '\u0000'
                            "long" -> 0L
                            "boolean" -> false
                            "float" -> 0.0f
                            "short" -> 0.toShort()
                            else -> null
                        }
                    }
                index == composerIndex -> composer
                // Every changed int is 0, so no slot claims to know whether its argument changed.
                index in changedStartIndex until defaultStartIndex -> 0
                // Each default mask is 2097151, which has its low 21 bits set.
                index in defaultStartIndex until totalParams -> 2097151
                else -> error("Unexpected index")
            }
        }
        // Anything the composable throws reaches the caller wrapped in InvocationTargetException.
        method.invoke(instance, *arguments)
    }

    fun BasicTextField(
        value: TextFieldValue,
        onValueChange: Function1<*, *>,
        modifier: Modifier,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextStyle,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: VisualTransformation,
        onTextLayout: Function1<*, *>,
        interactionSource: MutableInteractionSource,
        cursorBrush: Brush,
        decorationBox: DecorationBox,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // The composer is driven directly; every start call below needs its matching end in the
        // same order, or the group structure of the composition no longer lines up.
        val composerImpl = composer
        composerImpl.startRestartGroup(1804514146)
        var dirty: Int
        // dirty packs three bits per parameter above a low force bit: 2 means unchanged, 4
        // changed, and 6 is set for defaulted parameters, whose passed value is ignored. A slot
        // the caller already filled in changed is kept as is. Example: value not defaulted,
        // changed 0 and composer.changed(value) true gives dirty 4.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changed(value)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            // Function parameters use changedInstance, which compares by identity instead of
            // equals.
            dirty = dirty or (if (composerImpl.changedInstance(onValueChange)) 32 else 16)
        }
        val modifierDefault = defaults and 4
        if (modifierDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
        }
        val enabledDefault = defaults and 8
        if (enabledDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(enabled)) 2048 else 1024)
        }
        val readOnlyDefault = defaults and 0x10
        if (readOnlyDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.changed(readOnly)) 16384 else 8192)
        }
        val textStyleDefault = defaults and 0x20
        if (textStyleDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.changed(textStyle)) 131072 else 65536)
        }
        val keyboardOptionsDefault = defaults and 0x40
        if (keyboardOptionsDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.changed(keyboardOptions)) 1048576 else 524288)
        }
        val keyboardActionsDefault = defaults and 0x80
        if (keyboardActionsDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0x1c00000) == 0) {
            dirty = dirty or (if (composerImpl.changed(keyboardActions)) 8388608 else 4194304)
        }
        val singleLineDefault = defaults and 0x100
        if (singleLineDefault != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0xe000000) == 0) {
            dirty = dirty or (if (composerImpl.changed(singleLine)) 67108864 else 33554432)
        }
        // maxLines always fills its slot, reading as unchanged when defaulted, because its default
        // depends on singleLine and is worked out below.
        if ((changed and 0x70000000) == 0) {
            dirty = dirty or
                (if ((defaults and 0x200) == 0 && composerImpl.changed(maxLines)) 536870912 else 268435456)
        }
        val minLinesDefault = defaults and 0x400
        // dirty1 is a second mask for the parameters from minLines onward, again starting at bit
        // 1.
        var dirty1: Int
        if (minLinesDefault != 0) {
            dirty1 = changed1 or 6
        } else if ((changed1 and 0xe) == 0) {
            dirty1 = changed1 or (if (composerImpl.changed(minLines)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        val visualTransformationDefault = defaults and 0x800
        if (visualTransformationDefault != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x70) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changed(visualTransformation)) 32 else 16)
        }
        val onTextLayoutDefault = defaults and 0x1000
        if (onTextLayoutDefault != 0) {
            dirty1 = dirty1 or 0x180
        } else if ((changed1 and 0x380) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(onTextLayout)) 256 else 128)
        }
        val interactionSourceDefault = defaults and 0x2000
        if (interactionSourceDefault != 0) {
            dirty1 = dirty1 or 0xc00
        } else if ((changed1 and 0x1c00) == 0) {
            // The branches are written the other way round from the rest, but the result is the
            // same: 2048 when changed, 1024 when not.
            dirty1 = dirty1 or (if (!composerImpl.changed(interactionSource)) 1024 else 2048)
        }
        val cursorBrushDefault = defaults and 0x4000
        if (cursorBrushDefault != 0) {
            dirty1 = dirty1 or 0x6000
        } else if ((changed1 and 0xe000) == 0) {
            dirty1 = dirty1 or (if (!composerImpl.changed(cursorBrush)) 8192 else 16384)
        }
        val decorationBoxDefault = defaults and 0x8000
        if (decorationBoxDefault != 0) {
            dirty1 = dirty1 or 0x30000
        } else if ((changed1 and 0x70000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(decorationBox)) 131072 else 65536)
        }
        var modifierValue: Modifier
        var enabledValue = enabled
        var readOnlyValue = readOnly
        var textStyleValue: TextStyle
        var keyboardOptionsValue: KeyboardOptions
        var keyboardActionsValue: KeyboardActions
        var singleLineValue = singleLine
        var maxLinesValue = maxLines
        var minLinesValue = minLines
        var visualTransformationValue: VisualTransformation
        var onTextLayoutValue: Function1<*, *>
        var interactionSourceValue: MutableInteractionSource
        var cursorBrushValue: Brush
        var decorationBoxValue: DecorationBox
        // Skips only when every slot in both masks reads unchanged with the force bit clear and
        // the composer allows skipping; each mask keeps the low and high bit of every slot.
        // Example: 306783378 is 0x12492492, the value 2 in all ten slots of the first mask, and
        // 74898 is 2 in six slots of the second.
        if ((dirty and 0x5b6db6db) == 306783378 && (0x5b6db and dirty1) == 74898 && composerImpl.skipping()) {
            composerImpl.skipToGroupEnd()
            // On a skip the caller's arguments are kept as they are, so the restart lambda below
            // re-invokes with them.
            modifierValue = modifier
            textStyleValue = textStyle
            keyboardOptionsValue = keyboardOptions
            keyboardActionsValue = keyboardActions
            visualTransformationValue = visualTransformation
            onTextLayoutValue = onTextLayout
            interactionSourceValue = interactionSource
            cursorBrushValue = cursorBrush
            decorationBoxValue = decorationBox
        } else {
            composerImpl.startDefaults()
            // With the low bit of changed set and the defaults group still valid, the defaults
            // group is skipped and the arguments are used exactly as passed.
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd()
                if ((defaults and 0x200) != 0) {
                    // Clears the maxLines slot, bits 28 to 30, since its value is derived from
                    // singleLine rather than simply passed along.
                    dirty = dirty and -0x70000001
                }
                modifierValue = modifier
                textStyleValue = textStyle
                keyboardOptionsValue = keyboardOptions
                keyboardActionsValue = keyboardActions
                visualTransformationValue = visualTransformation
                onTextLayoutValue = onTextLayout
                interactionSourceValue = interactionSource
                cursorBrushValue = cursorBrush
                decorationBoxValue = decorationBox
            } else {
                modifierValue = if (modifierDefault != 0) ModifierCompanion.INSTANCE else modifier
                if (enabledDefault != 0) {
                    enabledValue = true
                }
                if (readOnlyDefault != 0) {
                    readOnlyValue = false
                }
                textStyleValue = if (textStyleDefault != 0) TextStyle.Default else textStyle
                keyboardOptionsValue = if (keyboardOptionsDefault != 0) KeyboardOptions.Default else keyboardOptions
                keyboardActionsValue = if (keyboardActionsDefault != 0) KeyboardActions.Default else keyboardActions
                if (singleLineDefault != 0) {
                    singleLineValue = false
                }
                if ((defaults and 0x200) != 0) {
                    // The default maxLines follows singleLine: 1 when single-line, Int.MAX_VALUE
                    // otherwise.
                    maxLinesValue = if (singleLineValue) 1 else Int.MAX_VALUE
                    dirty = dirty and -0x70000001
                }
                if (minLinesDefault != 0) {
                    minLinesValue = 1
                }
                visualTransformationValue =
                    if (visualTransformationDefault != 0) VisualTransformations.NONE else visualTransformation
                onTextLayoutValue = if (onTextLayoutDefault != 0) TextLayoutCallbacks.NONE else onTextLayout
                if (interactionSourceDefault != 0) {
                    // A defaulted interaction source is remembered, so the same instance survives
                    // recompositions at this position instead of a new one each time.
                    composerImpl.startReplaceableGroup(-492369756)
                    var rememberedSource = composerImpl.rememberedValue()
                    if (rememberedSource === ComposerCompanion.EMPTY) {
                        rememberedSource = MutableInteractionSource()
                        composerImpl.updateRememberedValue(rememberedSource)
                    }
                    composerImpl.end(false)
                    interactionSourceValue = rememberedSource as MutableInteractionSource
                } else {
                    interactionSourceValue = interactionSource
                }
                cursorBrushValue = if (cursorBrushDefault != 0) SolidColor(Colors.BLACK) else cursorBrush
                decorationBoxValue = if (decorationBoxDefault != 0) TextFieldDecorations.DEFAULT else decorationBox
            }
            composerImpl.endDefaults()
            val imeOptions = ImeOptions(
                singleLineValue,
                keyboardOptionsValue.capitalization,
                keyboardOptionsValue.autoCorrect,
                keyboardOptionsValue.keyboardType,
                keyboardOptionsValue.imeAction
            )
            // singleLine overrides the line bounds: both become 1 and soft wrapping is off,
            // whatever maxLines and minLines hold.
            val softWrap = !singleLineValue
            val resolvedMinLines = if (singleLineValue) 1 else minLinesValue
            val resolvedMaxLines = if (singleLineValue) 1 else maxLinesValue
            composerImpl.startReplaceableGroup(623737120)
            // The wrapper around onValueChange is rebuilt when either the value or the callback
            // changes; the non-short-circuit or makes both changed calls run every time, keeping
            // the remembered slots in step.
            val callbackInvalid = composerImpl.changed(value) or composerImpl.changedInstance(onValueChange)
            var rememberedCallback = composerImpl.rememberedValue()
            if (callbackInvalid || rememberedCallback === ComposerCompanion.EMPTY) {
                rememberedCallback = CallbackLambda(8, value, onValueChange)
                composerImpl.updateRememberedValue(rememberedCallback)
            }
            val valueChangeCallback = rememberedCallback as Function1<*, *>
            composerImpl.end(false)
            // Shifting dirty1 left by 9 moves its slots three positions up so
            // visualTransformation, onTextLayout, interactionSource and cursorBrush land where the
            // first mask passed on expects them.
            val shiftedDirty1 = dirty1 shl 9
            // The two masks forward change bits this function already computed for the arguments
            // it passes through, so the callee need not compare those again.
            ComposeSupport.coreTextField(
                value,
                valueChangeCallback,
                modifierValue,
                textStyleValue,
                visualTransformationValue,
                onTextLayoutValue,
                interactionSourceValue,
                cursorBrushValue,
                softWrap,
                resolvedMaxLines,
                resolvedMinLines,
                imeOptions,
                keyboardActionsValue,
                enabledValue,
                readOnlyValue,
                decorationBoxValue,
                composerImpl,
                (dirty and 0xe) or (dirty and 0x380) or ((dirty shr 6) and 0x1c00) or (shiftedDirty1 and 0xe000) or
                    (shiftedDirty1 and 0x70000) or (0x380000 and shiftedDirty1) or (shiftedDirty1 and 0x1c00000),
                (dirty and 0xe000) or (((dirty shr 15) and 0x380) or (dirty and 0x1c00)) or (dirty1 and 0x70000),
                0
            )
        }
        // A null scope needs no restart lambda; otherwise the lambda re-invokes this function with
        // the resolved values and the original changed and defaults masks.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = BasicTextFieldRestartLambda(
                value,
                onValueChange,
                modifierValue,
                enabledValue,
                readOnlyValue,
                textStyleValue,
                keyboardOptionsValue,
                keyboardActionsValue,
                singleLineValue,
                maxLinesValue,
                minLinesValue,
                visualTransformationValue,
                onTextLayoutValue,
                interactionSourceValue,
                cursorBrushValue,
                decorationBoxValue,
                changed,
                changed1,
                defaults
            )
        }
    }

    fun LazyGrid(
        modifier: Modifier,
        state: LazyGridState,
        slots: LazyGridSlotsProvider,
        contentPadding: PaddingValues,
        reverseLayout: Boolean,
        isVertical: Boolean,
        flingBehavior: FlingBehavior,
        userScrollEnabled: Boolean,
        verticalArrangement: Arrangement.Vertical,
        horizontalArrangement: Arrangement.Horizontal,
        content: Function1<*, *>,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(-649686062)
        val modifierDefault = defaults and 1
        var modifierValue = modifier
        var dirty: Int
        // Change bits follow the same three-bits-per-parameter scheme as BasicTextField.
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = changed or (if (composerImpl.changed(modifier)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(state)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changed(slots)) 256 else 128)
        }
        val paddingDefault = defaults and 8
        var padding = contentPadding
        if (paddingDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changed(contentPadding)) 2048 else 1024)
        }
        val reverseDefault = 0x10 and defaults
        var reverse = reverseLayout
        if (reverseDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.changed(reverseLayout)) 16384 else 8192)
        }
        if ((0x20 and defaults) != 0) {
            dirty = dirty or 196608
        } else if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(isVertical)) 131072 else 65536)
        }
        var fling = flingBehavior
        // flingBehavior always fills its slot, reading as unchanged when defaulted, because its
        // default is a remembered object built below rather than a constant.
        if ((0x380000 and changed) == 0) {
            dirty = dirty or
                (if ((defaults and 0x40) == 0 && composerImpl.changed(flingBehavior)) 1048576 else 524288)
        }
        if ((0x80 and defaults) != 0) {
            dirty = dirty or 0xc00000
        } else if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(userScrollEnabled)) 8388608 else 4194304)
        }
        if ((0x100 and defaults) != 0) {
            dirty = dirty or 100663296
        } else if ((0xe000000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(verticalArrangement)) 67108864 else 33554432)
        }
        if ((defaults and 0x200) != 0) {
            dirty = dirty or 805306368
        } else if ((0x70000000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(horizontalArrangement)) 536870912 else 268435456)
        }
        // content is the only parameter in the second mask.
        val dirty1 =
            if ((0x400 and defaults) != 0) {
                changed1 or 6
            } else if ((changed1 and 0xe) == 0) {
                changed1 or (if (composerImpl.changedInstance(content)) 4 else 2)
            } else {
                changed1
            }
        // (dirty1 and 0xb) == 2 checks that the content slot reads unchanged with the force bit
        // clear.
        if ((0x5b6db6db and dirty) == 306783378 && (dirty1 and 0xb) == 2 && composerImpl.skipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startDefaults()
            val empty = ComposerCompanion.EMPTY
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    modifierValue = ModifierCompanion.INSTANCE
                }
                if (paddingDefault != 0) {
                    val zero = 0f
                    padding = PaddingValuesImpl(zero, zero, zero, zero)
                }
                reverse = if (reverseDefault != 0) false else reverse
                // A defaulted fling behaviour is rebuilt only when the remembered decay spec
                // changes; otherwise the same instance is reused.
                if ((defaults and 0x40) != 0) {
                    composerImpl.startReplaceableGroup(1107739818)
                    val decaySpec = DecaySpecs.rememberSplineBasedDecay(composerImpl)
                    composerImpl.startReplaceableGroup(1157296644)
                    val decayChanged = composerImpl.changed(decaySpec)
                    var rememberedFling = composerImpl.rememberedValue()
                    if (decayChanged || rememberedFling === empty) {
                        rememberedFling = DefaultFlingBehavior(decaySpec)
                        composerImpl.updateRememberedValue(rememberedFling)
                    }
                    composerImpl.end(false)
                    fling = rememberedFling as DefaultFlingBehavior
                    composerImpl.end(false)
                }
            }
            composerImpl.endDefaults()
            val overscrollEffect = runComposable(composerImpl) { rememberOverscrollEffect() }
            composerImpl.startReplaceableGroup(-1898306282)
            // rememberUpdatedState keeps one State whose value is always the latest content, so
            // the derived states below see new content without being recreated.
            val latestContent = runComposable(composerImpl) { rememberUpdatedState(content) }
            composerImpl.startReplaceableGroup(1157296644)
            val stateChanged = composerImpl.changed(state)
            var rememberedProvider = composerImpl.rememberedValue()
            // The item-provider chain is rebuilt only when state changes. Both derived states use
            // referential equality, so they notify readers only when a new object is produced, not
            // when an equal one is.
            if (stateChanged || rememberedProvider === empty) {
                val policy = referentialEqualityPolicy<Any?>()
                val intervalContentState = derivedStateOf(policy, IntervalContentLambda(latestContent, 1))
                val itemProviderState =
                    derivedStateOf(policy, ItemProviderLambda(1, intervalContentState, state))
                rememberedProvider = ItemProviderReference(
                    itemProviderState,
                    State::class.java,
                    "value",
                    "getValue()Ljava/lang/Object;",
                    0
                )
                composerImpl.updateRememberedValue(rememberedProvider)
            }
            composerImpl.end(false)
            val itemProvider = rememberedProvider as PropertyGetter
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(-1247008005)
            val reverseKey: Any = reverse
            composerImpl.startReplaceableGroup(511388516)
            val stateChangedForSemantics = composerImpl.changed(state)
            // Semantics state is keyed on both reverse and state; the non-short-circuit or makes
            // both changed calls run so each keeps its remembered slot.
            val semanticsInvalid = composerImpl.changed(reverseKey) or stateChangedForSemantics
            var rememberedSemantics = composerImpl.rememberedValue()
            if (semanticsInvalid || rememberedSemantics === empty) {
                rememberedSemantics = LazyGridSemanticState(state)
                composerImpl.updateRememberedValue(rememberedSemantics)
            }
            composerImpl.end(false)
            val semanticState = rememberedSemantics as LazyGridSemanticState
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(773894976)
            composerImpl.startReplaceableGroup(-492369756)
            var rememberedScope = composerImpl.rememberedValue()
            // The coroutine scope is created only on first composition and reused afterwards; the
            // holder is what the composer stores.
            if (rememberedScope === empty) {
                val compositionScope = Effects.createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl)
                val scopeHolder = CoroutineScopeHolder(compositionScope)
                composerImpl.updateRememberedValue(scopeHolder)
                rememberedScope = scopeHolder
            }
            composerImpl.end(false)
            val coroutineScope = (rememberedScope as CoroutineScopeHolder).coroutineScope
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(-2068958445)
            val keys = arrayOf<Any?>(
                state,
                slots,
                padding,
                reverse,
                isVertical,
                horizontalArrangement,
                verticalArrangement
            )
            composerImpl.startReplaceableGroup(-568225417)
            var policyInvalid = false
            // All seven keys are compared on every pass without stopping at the first change, so
            // each key's stored value stays current.
            for (index in 0 until 7) {
                policyInvalid = policyInvalid or composerImpl.changed(keys[index])
            }
            var rememberedPolicy = composerImpl.rememberedValue()
            if (policyInvalid || rememberedPolicy === empty) {
                val newPolicy = LazyGridMeasurePolicy(
                    isVertical,
                    padding,
                    reverse,
                    itemProvider,
                    slots,
                    state,
                    verticalArrangement,
                    horizontalArrangement,
                    coroutineScope
                )
                // The graphics context is read only when a new policy is created; a change of
                // LocalGraphicsContext alone does not replace the policy.
                newPolicy.graphicsContext = composerImpl.consume(LocalGraphicsContext)
                composerImpl.updateRememberedValue(newPolicy)
                rememberedPolicy = newPolicy
            }
            composerImpl.end(false)
            val measurePolicy = rememberedPolicy as Function2<*, *, *>
            composerImpl.end(false)
            // The state's orientation is reassigned on every composition, not only when the policy
            // is rebuilt.
            state.isVertical = isVertical
            val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
            // Modifier order: the caller's modifier, then the state's remeasurement and
            // await-layout modifiers, then semantics, then clipping along the scroll axis.
            val scrollModifier = LazyGridParts.clipScrollableContainer(
                LazyGridParts.lazyLayoutSemantics(
                    modifierValue.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                    itemProvider,
                    semanticState,
                    orientation,
                    userScrollEnabled,
                    reverse,
                    composerImpl
                ),
                orientation
            )
            composerImpl.startReplaceableGroup(2004349821)
            composerImpl.startReplaceableGroup(1157296644)
            val beyondBoundsChanged = composerImpl.changed(state)
            var rememberedBeyondBounds = composerImpl.rememberedValue()
            if (beyondBoundsChanged || rememberedBeyondBounds === empty) {
                rememberedBeyondBounds = LazyGridBeyondBoundsState(state)
                composerImpl.updateRememberedValue(rememberedBeyondBounds)
            }
            composerImpl.end(false)
            val beyondBoundsState = rememberedBeyondBounds as LazyGridBeyondBoundsState
            composerImpl.end(false)
            val localLayoutDirection = CompositionLocals.LOCAL_LAYOUT_DIRECTION
            val layoutDirection = composerImpl.consume(localLayoutDirection) as LayoutDirection
            // The remaining modifiers add beyond-bounds layout, the overscroll effect and
            // scrolling; the layout itself gets the item provider, the prefetch state and the
            // remembered measure policy.
            SharedExtensions.lazyLayout(
                itemProvider,
                Util.scrollable(
                    Util.lazyLayoutBeyondBounds(
                        scrollModifier,
                        beyondBoundsState,
                        state.beyondBoundsInfo,
                        reverse,
                        layoutDirection,
                        orientation,
                        userScrollEnabled,
                        composerImpl
                    ).then(overscrollEffect.effectModifier()),
                    state,
                    orientation,
                    overscrollEffect,
                    userScrollEnabled,
                    if ((composerImpl.consume(localLayoutDirection) as LayoutDirection) == LayoutDirection.Rtl &&
                        orientation != Orientation.Vertical
                    ) {
                        // The flag passed to scrollable is reverse for horizontal grids in
                        // right-to-left layouts and !reverse in every other case. Example: an
                        // unreversed vertical grid passes true, an unreversed horizontal grid in
                        // RTL passes false.
                        reverse
                    } else {
                        !reverse
                    },
                    fling,
                    state.internalInteractionSource
                ),
                state.prefetchState,
                measurePolicy,
                composerImpl,
                0,
                0
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart lambda carries the resolved modifier, padding, reverse and fling values,
            // not the raw arguments.
            scope.block = LazyGridRestartLambda(
                modifierValue,
                state,
                slots,
                padding,
                reverse,
                isVertical,
                fling,
                userScrollEnabled,
                verticalArrangement,
                horizontalArrangement,
                content,
                changed,
                changed1,
                defaults
            )
        }
    }

    fun LazyLayoutPinnableItem(
        key: Any?,
        index: Int,
        pinnedItemList: PinnedItemList,
        content: Function2<*, *, *>,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(-2079116560)
        composerImpl.startReplaceableGroup(511388516)
        // A new pinnable item is made when the key or the pinned list changes; the
        // non-short-circuit or keeps both changed calls running.
        val itemInvalid = composerImpl.changed(key) or composerImpl.changed(pinnedItemList)
        var rememberedItem = composerImpl.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        if (itemInvalid || rememberedItem === empty) {
            rememberedItem = PinnableItem(key, pinnedItemList)
            composerImpl.updateRememberedValue(rememberedItem)
        }
        composerImpl.end(false)
        val pinnableItem = rememberedItem as PinnableItem
        val indexState = pinnableItem.indexState
        val pinnedHandleState = pinnableItem.pinnedHandleState
        val parentContainerState = pinnableItem.parentContainerState
        // The index is written on every composition, so the same item object follows its content
        // when it moves in the list.
        indexState.intValue = index
        val localPinnableContainer = LocalPinnableContainer
        val parentContainer = composerImpl.consume(localPinnableContainer) as PinnableItem?
        val snapshot = Snapshot.createNonObservableSnapshot()
        try {
            // While this non-observable snapshot is current, reading parentContainerState is not
            // recorded, so this composition does not subscribe to it.
            val previousSnapshot = snapshot.makeCurrent()
            try {
                // Identity comparison: only a different container instance triggers the update.
                if (parentContainer !== parentContainerState.value as PinnableItem?) {
                    parentContainerState.value = parentContainer
                    // Only a pinned item has a handle to move; an unpinned one just records its
                    // new parent.
                    if (pinnableItem.pinsCountState.intValue > 0) {
                        // Move the pin from the old parent container to the new one
                        val pinnedHandle = pinnedHandleState.value as PinnableItem?
                        pinnedHandle?.release()
                        parentContainer?.pin()
                        pinnedHandleState.value = parentContainer
                    }
                }
            } finally {
                // restoreCurrent must run even if the body throws, and the snapshot is disposed
                // after that; the nested finally blocks keep this order.
                snapshot.restoreCurrent(previousSnapshot)
            }
        } finally {
            snapshot.dispose()
        }
        composerImpl.startReplaceableGroup(-913235405)
        val itemChanged = composerImpl.changed(pinnableItem)
        var rememberedEffect = composerImpl.rememberedValue()
        // The dispose lambda is rebuilt when the item changes and is passed to a disposable effect
        // keyed on that item.
        if (itemChanged || rememberedEffect === empty) {
            rememberedEffect = DisposeLambda(pinnableItem, 14)
            composerImpl.updateRememberedValue(rememberedEffect)
        }
        val disposeEffect = rememberedEffect as Function1<*, *>
        composerImpl.end(false)
        Effects.disposableEffect(pinnableItem, disposeEffect, composerImpl)
        // The content sees this item as LocalPinnableContainer, so nested pinnable items read it
        // as their parent container.
        runComposable(composerImpl) {
            CompositionLocalProvider(localPinnableContainer.provides(pinnableItem),
            content as @Composable () -> Unit
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = ComposableRestartLambda(key, index, pinnedItemList, content, changed, 1)
        }
    }

    fun ControlledSelectionContainer(
        modifier: Modifier,
        selection: Selection?,
        onSelectionChange: Function1<*, *>,
        content: Function2<*, *, *>,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(2078139907)
        val modifierDefault = defaults and 1
        var modifierValue = modifier
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(selection)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(onSelectionChange)) 256 else 128)
        }
        if ((defaults and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
        }
        // 0x16db keeps the force bit and four slots; 1170, which is 0x492, means all four
        // parameters read unchanged.
        if ((dirty and 0x16db) == 1170 && composerImpl.skipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                modifierValue = ModifierCompanion.INSTANCE
            }
            // The registrar has no inputs and is saved with SelectionRegistrar.Saver, so it is
            // created once and restored from saved state afterwards.
            val registrar = Saveables.rememberSaveable(
                arrayOf<Any?>(),
                SelectionRegistrar.Saver,
                SelectionLambdas.CREATE_REGISTRAR,
                composerImpl,
                4
            ) as SelectionRegistrar
            composerImpl.startReplaceableGroup(-492369756)
            var rememberedManager = composerImpl.rememberedValue()
            // The manager is created once per position and bound to the registrar from that first
            // composition.
            if (rememberedManager === ComposerCompanion.EMPTY) {
                rememberedManager = SelectionManager(registrar)
                composerImpl.updateRememberedValue(rememberedManager)
            }
            composerImpl.end(false)
            val manager = rememberedManager as SelectionManager
            // Haptics, clipboard, toolbar, change callback and selection are reassigned on every
            // composition, so the manager always uses the current composition locals and caller
            // inputs.
            manager.hapticFeedBack = composerImpl.consume(CompositionLocals.LOCAL_HAPTIC_FEEDBACK) as HapticFeedback
            val clipboardManager = composerImpl.consume(CompositionLocals.LOCAL_CLIPBOARD_MANAGER) as ClipboardManager
            manager.onCopyHandler = { clipboardManager.setText(it) }
            manager.textToolbar = composerImpl.consume(CompositionLocals.LOCAL_TEXT_TOOLBAR) as TextToolbar
            // The caller's onSelectionChange is wrapped together with the manager before it is
            // assigned.
            manager.onSelectionChange = CallbackLambda(13, manager, onSelectionChange)
            // The selection always comes from the caller, so the container shows whatever
            // selection it is given.
            manager.selection = selection
            composerImpl.startReplaceableGroup(605522716)
            val registrarContent = ComposeSupport.composableLambda(
                    composerImpl,
                    935424596,
                    ContentLambda(modifierValue, manager, content, 2)
                )
            // Content below reads the registrar through LOCAL_SELECTION_REGISTRAR.
            runComposable(composerImpl) {
                CompositionLocalProvider(SelectionLocals.LOCAL_SELECTION_REGISTRAR.provides(registrar), registrarContent as @Composable () -> Unit)
            }
            composerImpl.end(false)
            // The effect is keyed on the manager, so it restarts only if a different manager is
            // remembered.
            Effects.disposableEffect(manager, SelectionDisposeLambda(manager, 0), composerImpl)
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = ContainerRestartLambda(
                modifierValue,
                selection,
                onSelectionChange,
                content,
                changed,
                defaults,
                1,
                0
            )
        }
    }

    fun SelectionContainer(
        modifier: Modifier,
        content: Function2<*, *, *>,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(-1075498320)
        val modifierDefault = defaults and 1
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
        }
        val modifierValue: Modifier
        // 0x5b keeps the force bit and two slots; 18, which is 0x12, means modifier and content
        // both read unchanged.
        if ((dirty and 0x5b) == 18 && composerImpl.skipping()) {
            composerImpl.skipToGroupEnd()
            modifierValue = modifier
        } else {
            modifierValue = if (modifierDefault != 0) ModifierCompanion.INSTANCE else modifier
            composerImpl.startReplaceableGroup(-492369756)
            var rememberedState = composerImpl.rememberedValue()
            val empty = ComposerCompanion.EMPTY
            if (rememberedState === empty) {
                // The selection starts as null and lives in remembered state, so this container
                // manages its own selection.
                rememberedState = mutableStateOf<Any?>(null, structuralEqualityPolicy())
                composerImpl.updateRememberedValue(rememberedState)
            }
            composerImpl.end(false)
            val selectionState = rememberedState as MutableState<Any?>
            val selection = selectionState.value as Selection?
            composerImpl.startReplaceableGroup(-861885378)
            val stateChanged = composerImpl.changed(selectionState)
            var rememberedCallback = composerImpl.rememberedValue()
            if (stateChanged || rememberedCallback === empty) {
                rememberedCallback = SelectionStateLambda(selectionState, 1)
                composerImpl.updateRememberedValue(rememberedCallback)
            }
            val onSelectionChange = rememberedCallback as Function1<*, *>
            composerImpl.end(false)
            // Passes the current state value as the selection and a remembered callback that
            // writes into the state. (dirty shl 6) and 0x1c00 moves content's slot from second to
            // fourth place, matching content's position there, while the selection and callback
            // slots stay 0.
            ControlledSelectionContainer(
                modifierValue,
                selection,
                onSelectionChange,
                content,
                composerImpl,
                (dirty and 0xe) or ((dirty shl 6) and 0x1c00),
                0
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = SelectionContainerRestartLambda(modifierValue, content, changed, defaults, 0)
        }
    }

    fun PopularBadge(modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
        var modifierValue = modifier
        val composerImpl = composer
        composerImpl.startRestartGroup(-3471893)
        val modifierDefault = defaults and 1
        val dirty =
            if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
        // 0xb keeps the force bit and the modifier slot; 2 means the modifier reads unchanged.
        if ((dirty and 0xb) == 2 && composerImpl.skipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                modifierValue = ModifierCompanion.INSTANCE
            }
            runComposable(composerImpl) {
            // The image has an empty content description, fills the given width and is clipped to
            // the badge shape.
            Image(
                painterResource(2131231143),
                "",
                Util.fillMaxWidth(modifierValue, 1.0f).clip(AppShapes.BADGE)
            )
            }
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = PopularBadgeRestartLambda(modifierValue, changed, defaults, 1)
        }
    }

    fun SurveyCard(
        modifier: Modifier,
        uiSurvey: UiSurvey,
        onClick: Function0<*>,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val onClickHandler = onClick
        val composerImpl = composer
        composerImpl.startRestartGroup(385451529)
        val modifierDefault = defaults and 1
        var modifierValue = modifier
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(uiSurvey)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
        }
        // 0x2db keeps the force bit and three slots; 146, which is 0x92, means modifier, uiSurvey
        // and onClick all read unchanged.
        if ((dirty and 0x2db) == 146 && composerImpl.skipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            val companion = ModifierCompanion.INSTANCE
            if (modifierDefault != 0) {
                modifierValue = companion
            }
            val survey = uiSurvey.survey
            composerImpl.startReplaceableGroup(733328855)
            // The card sits in a Box written out inline, with a top-start measure policy that does
            // not pass minimum constraints on to children.
            val measurePolicy = runComposable(composerImpl) { rememberBoxMeasurePolicy(Alignment.TopStart, false) }
            composerImpl.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentCompositionLocalMap()
            val factory = NodeProperties.CONSTRUCTOR
            val materializer = modifierMaterializerOf(modifierValue)
            if (composerImpl.applier !is Applier<*>) {
                Util.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            // A node is created on first insertion; otherwise the node already at this position is
            // reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            // Measure policy and composition locals are set through Updater on every pass;
            // Updater.set only writes when inserting or when the value differs.
            Updater<ComposeUiNode>(composerImpl).set(measurePolicy, NodeProperties.SET_MEASURE_POLICY)
            Updater<ComposeUiNode>(composerImpl).set(localMap, NodeProperties.SET_COMPOSITION_LOCALS)
            val setCompositeKeyHash = NodeProperties.SET_COMPOSITE_KEY_HASH
            // The key hash is written only on insertion or when it differs from the remembered
            // value.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(
                    compositeKeyHash,
                    composerImpl,
                    compositeKeyHash,
                    setCompositeKeyHash
                )
            }
            ComposeHelpers.materializeModifier(
                0,
                materializer,
                SkippableUpdater(composerImpl),
                composerImpl,
                2058660585
            )
            val boxScope = BoxScopeInstance
            val padding = 8f
            // The third value is 8 only for the first card and 0 for every later one, so only the
            // top card gets extra space above.
            val cardModifier = Util.padding(
                companion,
                padding,
                if (uiSurvey.isFirst()) padding else 0f,
                padding,
                0.0f,
                8
            )
            val elevation = 0f
            val containerColor = ComposeSupport.colorResource(uiSurvey.backgroundColorRes, composerImpl)
            // A card that is not clickable gets no click handler at all rather than one that
            // ignores clicks.
            val clickHandler = if (uiSurvey.isClickable) onClickHandler else null
            // Demographics surveys get a 5-unit border in the demographics colour; others get
            // none.
            val border =
                if (survey.isDemographicsSurvey()) {
                    Util.border(5f, AppColors.DEMOGRAPHICS)
                } else {
                    null
                }
            Util.card(
                cardModifier,
                null,
                containerColor,
                0L,
                border,
                elevation,
                clickHandler,
                ComposeSupport.composableLambda(composerImpl, -610681907, CardContentLambda(12, survey, uiSurvey)),
                composerImpl,
                12779520,
                10
            )
            composerImpl.startReplaceableGroup(-620177538)
            // The badge fills the card width and is aligned to the box's top end with small
            // insets.
            if (survey.isPopular) {
                PopularBadge(
                    Util.padding(
                        with(boxScope) { Util.fillMaxWidth(companion, 1.0f).align(Alignment.TopEnd) },
                        0.0f,
                        2f,
                        3f,
                        0.0f,
                        9
                    ),
                    composerImpl,
                    0,
                    0
                )
            }
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(-620169530)
            // Demographics surveys also show a label from a string resource in the theme's
            // labelSmall style on a demographics-coloured background.
            if (survey.isDemographicsSurvey()) {
                val label = stringResource(2132017418, composerImpl)
                composerImpl.startReplaceableGroup(780484897)
                val typography = composerImpl.consume(ThemeLocals.LOCAL_TYPOGRAPHY) as Typography
                composerImpl.end(false)
                val labelStyle = typography.labelSmall
                MaterialText.text(
                    label,
                    Util.padding(
                        Util.background(
                            Util.padding(companion, 24f, 1f, 0.0f, 0.0f, 12),
                            AppColors.DEMOGRAPHICS,
                            ThemeShapes.small
                        ),
                        padding,
                        2f
                    ),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelStyle,
                    composerImpl,
                    0,
                    0,
                    65532
                )
            }
            // Closes the box node; the end calls here must mirror the start calls above in reverse
            // order.
            ComposeHelpers.endNode(composerImpl, false, false, true, false)
            composerImpl.end(false)
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart lambda carries the resolved modifier with the original uiSurvey, onClick
            // and masks.
            scope.block = ComposableRestartLambda(modifierValue, uiSurvey, onClick, changed, defaults, 9)
        }
    }
}
