/*
 * Collects stand-alone helpers in the companion of an abstract class whose subclasses supply
 * handleResult and handleEvent. The helpers set up view translation animators, divide integers and
 * take base-2 logarithms under a RoundingMode, clamp and offset Compose Constraints, and build a
 * Bundle from typed pairs. Others rebase themes across API levels, check settings and fetch the
 * location through Play services, tint images, interpolate, find a NavController, map a StateFlow
 * and draw a Compose close button. Each helper works on its arguments alone; the only shared state
 * is the reflective rebase method cached on n_2 and the owner stored in a view tag, which
 * setViewOwner writes and findViewOwner reads. getLocation blocks its thread, so it belongs off
 * the main thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handler

import A0.c_2
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.createConstraints
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistryOwner
import androidx.transition.Transition
import androidx.transition.TransitionValues
import app.components.BackButton
import app.components.supportOptions
import app.flow.DerivedStateFlow
import app.input.EventKey
import app.input.ResultKey
import app.location.LocationSettingsFailureListener
import app.logging.Logger
import app.network.NetworkClient
import app.parser.ResponseParser
import app.permissions.PermissionChecker
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.garvatec.uk.common.ui.activity.MainActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Tasks
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import l1.n_2
import retrofit2.Call
import u2.M_2

abstract class NavigationHelper {

    abstract fun handleResult(result: ResultKey): Any?

    abstract fun handleEvent(event: EventKey): Boolean

    companion object {
        @JvmStatic
        fun animateTranslation(
            translatee: View,
            values: TransitionValues,
            oldGlobalX: Int,
            oldGlobalY: Int,
            startX: Float,
            startY: Float,
            targetTranslationX: Float,
            targetTranslationY: Float,
            interpolator: TimeInterpolator,
            transition: Transition,
        ): ObjectAnimator? {
            // Captured before the view is moved, so the listener below receives the view's
            // pre-animation translation.
            val oldTranslationX = translatee.translationX
            val oldTranslationY = translatee.translationY
            // The tag holds an IntArray with a recorded x at index 0 and y at index 1; when
            // present it overrides startX and startY. Example: translation 10, stored x 150 and
            // oldGlobalX 100 give a start translation of 10 + (150 - 100) = 60.
            val old = values.view.getTag(2131362975) as IntArray?
            var startTranslationX = startX
            var startTranslationY = startY
            if (old != null) {
                startTranslationX = oldTranslationX + (old[0] - oldGlobalX)
                startTranslationY = oldTranslationY + (old[1] - oldGlobalY)
            }
            // The view is moved to the start position even when no animator is returned, so it
            // never shows a frame at its old translation.
            translatee.translationX = startTranslationX
            translatee.translationY = startTranslationY
            // Exact float equality means there is nothing to animate, and null tells the caller
            // that no animator is needed.
            if (startTranslationX == targetTranslationX && startTranslationY == targetTranslationY) {
                return null
            }
            val intrinsic = ObjectAnimator.ofPropertyValuesHolder(
                translatee,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslationX, targetTranslationX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslationY, targetTranslationY),
            )
            // One listener is registered on both the transition and the animator so it hears
            // events from each; it gets the moved view, the view from the transition values and
            // the pre-animation translations.
            val positionListener = M_2(translatee, values.view, oldTranslationX, oldTranslationY)
            transition.addListener(positionListener)
            intrinsic.addListener(positionListener)
            intrinsic.interpolator = interpolator
            return intrinsic
        }

        /**
         * Divides two integers and returns an integer result, rounded according to the given rounding mode.
         *
         * @throws ArithmeticException if `mode` is [UNNECESSARY][RoundingMode.UNNECESSARY] and `a` is not an
         * integer multiple of `b`
         */
        @JvmStatic
        fun divideRounded(a: Int, b: Int, mode: RoundingMode): Int {
            // Checked before dividing, with the same message the JVM uses for integer division by
            // zero.
            if (b == 0) {
                throw ArithmeticException("/ by zero")
            }

            // Truncates toward zero; rem is derived from it so that a == b * div + rem holds
            // exactly.
            val div: Int = a / b
            val rem: Int = a - b * div // equal to a % b

            // An exact quotient needs no rounding in any mode, including UNNECESSARY.
            if (rem == 0) {
                return div
            }

            /*
             * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
             * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
             * a / b, and the relationship between the remainder and the divisor.
             *
             * Note that, if a / b is positive, then a / b and a % b have the same sign, while if a / b is
             * negative, then a / b and a % b have opposite signs.
             *
             * These cases are each handled in the code below.
             */
            val signum = 1 or ((a xor b) shr (Int.SIZE_BITS - 1))
            // signum is 1 when a and b share a sign and -1 otherwise, because the arithmetic shift
            // spreads the xor's sign bit across every bit; increment then decides whether div
            // moves one step away from zero.
            val increment: Boolean =
                when (mode) {
                    RoundingMode.UNNECESSARY -> {
                        if ((rem != 0)) {
                            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        }
                        false
                    }
                    RoundingMode.DOWN -> false
                    RoundingMode.UP -> true
                    // Example: a = -7, b = 2 gives div -3, rem -1 and signum -1, so CEILING keeps
                    // -3 while FLOOR returns -4.
                    RoundingMode.CEILING -> signum > 0
                    RoundingMode.FLOOR -> signum < 0
                    RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                        // cmpRemToHalfDivisor has the sign of 2*|rem| - |b| but is computed
                        // without doubling rem, so large remainders cannot overflow. Example: a =
                        // 7, b = 2 gives 1 - (2 - 1) = 0, the exact-half case; HALF_UP returns 4,
                        // HALF_DOWN returns 3, and HALF_EVEN returns 4 because div 3 is odd.
                        val absRem = abs(rem)
                        val cmpRemToHalfDivisor: Int = absRem - (abs(b) - absRem)
                        if (cmpRemToHalfDivisor == 0) {
                            // exactly on the half mark
                            (mode == RoundingMode.HALF_UP || ((mode == RoundingMode.HALF_EVEN) and ((div and 1) != 0)))
                        } else {
                            // Away from the half mark every HALF mode rounds to the nearer
                            // integer, so only the distance decides.
                            cmpRemToHalfDivisor > 0
                        }
                    }
                    else -> {
                        // RoundingMode has no other constants; this branch only completes the
                        // when.
                        throw AssertionError()
                    }
                }
            // Adding signum rather than 1 moves negative quotients away from zero as well, e.g. -3
            // + (-1) = -4.
            return if (increment) div + signum else div
        }

        @JvmStatic
        fun flagToIndex(flag: Int): Int {
            // Maps a single-bit flag to its bit position; for example, 8 returns 3. Values with
            // several bits set, such as 3, and values above 256 reach the exception below.
            return when (flag) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException(
                    "type needs to be >= FIRST and <= LAST, " +
                        "type=$flag",
                )
            }
        }

        /**
         * Returns the base-2 logarithm of `x`, rounded according to `mode`.
         *
         * @throws IllegalArgumentException if `x` is not positive
         * @throws ArithmeticException if `mode` is [UNNECESSARY][RoundingMode.UNNECESSARY] and `x` is not a
         * power of two
         */
        @JvmStatic
        fun log2Rounded(x: Int, mode: RoundingMode): Int {

            /*
             * - If FLOOR or DOWN, we return floor(log2(x)) = 31 - numberOfLeadingZeros(x).
             * - If CEILING or UP, we return ceil(log2(x)) = 32 - numberOfLeadingZeros(x - 1).
             * - If HALF_*, we round up when x lies above sqrt(2) * 2^floor(log2(x)).
             */
            if (x <= 0) {
                // Zero and negative values have no logarithm; rejecting them also keeps x - 1 in
                // the CEILING branch non-negative.
                throw IllegalArgumentException("x ($x) must be > 0")
            }
            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // x and (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one bit is set. Example: 8 passes and returns 3, while 10 throws.
                    if (!(x > 0 && (x and (x - 1)) == 0)) { // x is a power of 2
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    return 31 - Integer.numberOfLeadingZeros(x)
                }
                RoundingMode.DOWN, RoundingMode.FLOOR -> return (31 - Integer.numberOfLeadingZeros(x))
                // Subtracting 1 first keeps exact powers at their own exponent: x = 8 gives 32 -
                // numberOfLeadingZeros(7) = 3, while x = 10 gives 32 - numberOfLeadingZeros(9) =
                // 4.
                RoundingMode.UP, RoundingMode.CEILING -> return (32 - Integer.numberOfLeadingZeros(x - 1))
                RoundingMode.HALF_DOWN, RoundingMode.HALF_EVEN, RoundingMode.HALF_UP -> {
                    val leadingZeros = Integer.numberOfLeadingZeros(x)
                    // Shifting the constant right by x's leading-zero count lines its top bit up
                    // with x's top bit, which gives the threshold for x's power-of-two range.
                    var cmp = MAX_POWER_OF_SQRT2_UNSIGNED ushr leadingZeros
                    var logFloor = 31 - leadingZeros
                    // 1 when cmp < x, 0 otherwise
                    val increment = (cmp - x) ushr 31
                    // The sign bit of cmp - x is set only when x exceeds the threshold, so all
                    // three HALF modes give the same answer here.
                    return (logFloor + increment).toInt()
                }
                else -> throw AssertionError()
            }
        }

        /**
         * The unsigned bit pattern is read through ushr above, and toInt keeps those same bits in
         * a signed Int.
         */
        private const val MAX_POWER_OF_SQRT2_UNSIGNED = 0xB504F333.toInt()

        @JvmStatic
        fun rebaseTheme(theme: Resources.Theme) {
            // API 29 and later expose rebase() publicly, API 23 to 28 reach it through reflection,
            // and earlier versions do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                theme.rebase()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Locking on n_2.a serialises the one-time lookup and the use of the shared cached
                // method across threads.
                synchronized(n_2.a) {
                    // n_2.c records that a lookup was attempted, so getDeclaredMethod runs at most
                    // once even when it fails.
                    if (!n_2.c) {
                        try {
                            val method: Method = Resources.Theme::class.java.getDeclaredMethod("rebase")
                            n_2.b = method
                            method.isAccessible = true
                        } catch (e: NoSuchMethodException) {
                            // Failed to retrieve rebase() method, ignoring...
                            Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e)
                        }

                        // Set after a failed lookup as well, so the failure is not retried on
                        // later calls.
                        n_2.c = true
                    }
                    if (n_2.b != null) {
                        try {
                            n_2.b!!.invoke(theme)
                        } catch (e: IllegalAccessException) {
                            // Failed to invoke rebase() method via reflection, ignoring...
                            Log.i("ResourcesCompat", "Failed to invoke rebase() method via " + "reflection", e)
                            // Clearing the cached method makes later calls skip the reflective
                            // invoke after the first failure.
                            n_2.b = null
                        } catch (e: InvocationTargetException) {
                            Log.i("ResourcesCompat", "Failed to invoke rebase() method via " + "reflection", e)
                            n_2.b = null
                        }
                    }
                }
            }
        }

        // Runs block each time the owner reaches STARTED and cancels it when it drops below.
        @JvmStatic
        suspend fun LifecycleOwner.repeatOnLifecycle(
            block: suspend CoroutineScope.() -> Unit,
        ) {
            // Delegates with a fixed STARTED state; the call suspends until the lifecycle is
            // destroyed.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }

        @JvmStatic
        fun coerceHeight(
            height: Int,
            constraints: Constraints,
        ): Int {
            // coerceIn needs min <= max, which Constraints keep; when the height is unbounded,
            // maxHeight is Constraints.Infinity and only the minimum takes effect.
            return height.coerceIn(constraints.minHeight, constraints.maxHeight)
        }

        @JvmStatic
        fun coerceWidth(
            width: Int,
            constraints: Constraints,
        ): Int {
            // Same clamping as coerceHeight on the horizontal axis; for example, width 500 against
            // 0..300 gives 300.
            return width.coerceIn(constraints.minWidth, constraints.maxWidth)
        }

        /**
         * Executes the call on the IO dispatcher.
         */
        @JvmStatic
        suspend fun executeCallOnIo(
            client: NetworkClient,
            parser: ResponseParser,
            call: Call<*>,
        ): Result<Any?> {
            // withContext suspends the caller while client.execute runs on an IO thread, then
            // hands its Result back unchanged on the caller's dispatcher.
            return withContext(Dispatchers.IO) {
                client.execute(call, parser)
            }
        }

        @JvmStatic
        fun offsetToConstraints(
            prevConstraintsForContainer: Constraints,
            size: IntSize,
        ): IntSize {
            // Clamps each axis on its own. Example: size 500x50 against width 0..300 and height
            // 100..200 yields 300x100.
            return IntSize(
                width = size.width.coerceIn(
                    prevConstraintsForContainer.minWidth,
                    prevConstraintsForContainer.maxWidth,
                ),
                height = size.height.coerceIn(
                    prevConstraintsForContainer.minHeight,
                    prevConstraintsForContainer.maxHeight,
                ),
            )
        }

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
            for ((key, value) in pairs) {
                // Branch order matters: Bundle is tested before Parcelable so nested bundles use
                // putBundle, and all array branches come before the Serializable fallback.
                when (value) {
                    null -> putString(key, null) // Any nullable type will suffice.

                    // Scalars
                    is Boolean -> putBoolean(key, value)
                    is Byte -> putByte(key, value)
                    is Char -> putChar(key, value)
                    is Double -> putDouble(key, value)
                    is Float -> putFloat(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Short -> putShort(key, value)

                    // References
                    is Bundle -> putBundle(key, value)
                    is CharSequence -> putCharSequence(key, value)
                    is Parcelable -> putParcelable(key, value)

                    // Scalar arrays
                    is BooleanArray -> putBooleanArray(key, value)
                    is ByteArray -> putByteArray(key, value)
                    is CharArray -> putCharArray(key, value)
                    is DoubleArray -> putDoubleArray(key, value)
                    is FloatArray -> putFloatArray(key, value)
                    is IntArray -> putIntArray(key, value)
                    is LongArray -> putLongArray(key, value)
                    is ShortArray -> putShortArray(key, value)

                    // Reference arrays
                    is Array<*> -> {
                        // The array's runtime component type decides, not its elements: an
                        // Array<Any> holding only Parcelables fails every check and throws, while
                        // an Array<String> matches the String branch before CharSequence.
                        val componentType = value::class.java.componentType!!
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                putParcelableArray(key, value as Array<Parcelable>)
                            }
                            String::class.java.isAssignableFrom(componentType) -> {
                                putStringArray(key, value as Array<String>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                putCharSequenceArray(key, value as Array<CharSequence>)
                            }
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                // Other serializable element types store the whole array as a
                                // single Serializable value.
                                putSerializable(key, value as Serializable)
                            }
                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\"",
                                )
                            }
                        }
                    }

                    // Last resort. Also we must check this after Array<*> as all arrays are serializable.
                    is Serializable -> putSerializable(key, value)

                    else -> when {
                        // These types arrive here only when they are not Serializable; below the
                        // checked API level they fall through and throw like any other unsupported
                        // value.
                        value is IBinder && Build.VERSION.SDK_INT >= 18 -> {
                            putBinder(key, value)
                        }
                        value is Size && Build.VERSION.SDK_INT >= 21 -> putSize(key, value)
                        value is SizeF && Build.VERSION.SDK_INT >= 21 -> putSizeF(key, value)

                        else -> {
                            val valueType = value::class.java.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value type $valueType for key \"$key\"",
                            )
                        }
                    }
                }
            }
        }

        /**
         * Inclusive on all four bounds, so a size equal to maxWidth or maxHeight counts as
         * contained.
         */
        @JvmStatic
        fun Constraints.containsOffset(offset: IntSize) =
            minWidth <= offset.width && offset.width <= maxWidth && minHeight <= offset.height &&
                offset.height <= maxHeight

        @JvmStatic
        fun Constraints(
            minWidth: Int = 0,
            maxWidth: Int = Int.MAX_VALUE,
            minHeight: Int = 0,
            maxHeight: Int = Int.MAX_VALUE,
        ): Constraints {
            // The checks run in order, so an inverted range is reported before a negative minimum;
            // for example, Constraints(minWidth = 10, maxWidth = 5) fails the first require.
            require(maxWidth >= minWidth) {
                "maxWidth($maxWidth) must be >= than minWidth($minWidth)"
            }
            require(maxHeight >= minHeight) {
                "maxHeight($maxHeight) must be >= than minHeight($minHeight)"
            }
            require(minWidth >= 0 && minHeight >= 0) {
                "minWidth($minWidth) and minHeight($minHeight) must be >= 0"
            }
            return Constraints.createConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        @JvmStatic
        fun Constraints.coerceConstraintsToBounds(other: Constraints): Constraints {
            // Each bound of other is clamped into the receiver's ranges, so the result always fits
            // inside the receiver and keeps min <= max. Example: receiver width 100..200 and other
            // width 0..500 give 100..200, while other width 150..180 stays unchanged.
            return Constraints(
                minWidth = other.minWidth.coerceIn(minWidth, maxWidth),
                maxWidth = other.maxWidth.coerceIn(minWidth, maxWidth),
                minHeight = other.minHeight.coerceIn(minHeight, maxHeight),
                maxHeight = other.maxHeight.coerceIn(minHeight, maxHeight),
            )
        }

        // Walks up the view hierarchy and returns the first owner stored in a view tag.
        @JvmStatic
        fun View.findViewOwner(): SavedStateRegistryOwner? =
            generateSequence(this) { it.parent as? View }
                .mapNotNull { it.getTag(2131363012) as? SavedStateRegistryOwner }
                .firstOrNull()

        @JvmStatic
        fun View.setViewOwner(owner: SavedStateRegistryOwner?) {
            // Uses the same tag key that findViewOwner reads; storing null clears this view's
            // owner, so lookups continue to its ancestors.
            setTag(2131363012, owner)
        }

        @JvmStatic
        fun offsetConstraints(
            offsetX: Int,
            offsetY: Int,
            constraints: Constraints,
        ): Constraints {
            // The offset is added to both bounds of an axis and the sums are clamped at zero, so
            // min never exceeds max. Example: width 50..100 with offsetX -80 becomes 0..20.
            return with(constraints) {
                Constraints(
                    minWidth = (minWidth + offsetX).coerceAtLeast(0),
                    maxWidth = if (hasBoundedWidth) {
                        (maxWidth + offsetX).coerceAtLeast(0)
                    } else {
                        // An unbounded maximum keeps the Infinity marker instead of having the
                        // offset added to it.
                        Constraints.Infinity
                    },
                    minHeight = (minHeight + offsetY).coerceAtLeast(0),
                    maxHeight = if (hasBoundedHeight) {
                        (maxHeight + offsetY).coerceAtLeast(0)
                    } else {
                        Constraints.Infinity
                    },
                )
            }
        }

        @JvmStatic
        fun setImageTintList(view: ImageView, tintList: ColorStateList?) {
            val sdkInt = Build.VERSION.SDK_INT
            view.imageTintList = tintList
            // API 21 does not refresh the drawable after the tint changes.
            if (sdkInt == 21) {
                // Setting the drawable again makes the view apply the new tint; its state is
                // synced first so that a stateful drawable matches the view's current state.
                val drawable = view.drawable
                if (drawable != null && view.imageTintList != null) {
                    if (drawable.isStateful) {
                        drawable.state = view.drawableState
                    }
                    view.setImageDrawable(drawable)
                }
            }
        }

        @JvmStatic
        fun checkLocationSettings(activity: MainActivity) {
            val request = LocationRequest.create()
            request.setPriority(100)
            val builder = LocationSettingsRequest.Builder().addLocationRequest(request).setAlwaysShow(true)
            val task = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
            // Only failure is observed, and the listener receives the activity; a passing check
            // leads to no action here.
            task.addOnFailureListener(LocationSettingsFailureListener(activity))
        }

        // Blocks until the current location (or else the last known one) is available.
        @JvmStatic
        fun getLocation(context: Context, permissionChecker: PermissionChecker): Pair<Double, Double>? {
            // Only the coarse location permission is checked; without it, null is returned before
            // any location request is made.
            if (!permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                Logger.log("Couldn't get current location, permission is not granted", "Mobrofit")
                return null
            }
            val currentLocation = LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(100, CancellationTokenSource().token)
            // Tasks.await blocks the calling thread until the request completes, and Play services
            // rejects it on the main thread, so callers need a background thread.
            val location = Tasks.await(currentLocation)
            if (location != null) {
                return Pair(location.latitude, location.longitude)
            }
            // Fallback when no fresh fix is returned; null results if there is no last known
            // location either. The pair is (latitude, longitude).
            val lastLocation = Tasks.await(LocationServices.getFusedLocationProviderClient(context).lastLocation)
            return if (lastLocation != null) Pair(lastLocation.latitude, lastLocation.longitude) else null
        }

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            // API 28 and later ask LocationManager directly; older versions read the secure
            // location mode setting, where a missing value defaults to 0 and counts as disabled.
            return if (Build.VERSION.SDK_INT >= 28) {
                (context.getSystemService("location") as LocationManager).isLocationEnabled
            } else {
                Settings.Secure.getInt(context.contentResolver, "location_mode", 0) != 0
            }
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // fraction is not clamped: 0 gives start, 1 gives stop, and values outside 0..1
            // extrapolate. Example: start 10, stop 20 and fraction 0.25 give 12.5.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun lerp(start: Int, fraction: Float, stop: Int): Int {
            // The argument order differs from the Float overload. Example: start 10, stop 20 and
            // fraction 0.25 give 2.5, which roundToInt rounds to 3, so the result is 13.
            return ((stop - start).toDouble() * fraction).roundToInt() + start
        }

        /**
         * Delegates to NavHostFragment, which throws IllegalStateException when no NavController
         * is found for this fragment.
         */
        @JvmStatic
        fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

        // Exposes the transformed value both synchronously and as a flow.
        @JvmStatic
        fun <T, R> StateFlow<T>.mapState(transform: (T) -> R) =
            DerivedStateFlow({ transform(value) }, map { transform(it) })

        @JvmStatic
        @Composable
        fun CloseButton(onCloseClicked: () -> Unit, modifier: Modifier = Modifier) {
            // Clipping before clickable keeps the click feedback inside the theme's extraSmall
            // shape; the padding sits inside the clickable box, so the touch area includes the
            // space around the image.
            Box(modifier = modifier.clip(MaterialTheme.shapes.extraSmall).clickable(onClick = onCloseClicked)) {
                Image(
                    painter = painterResource(2131231013),
                    contentDescription = "Close",
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }
}
