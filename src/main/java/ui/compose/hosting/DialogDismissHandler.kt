/*
 * Bundles many unrelated zero-argument actions into one Function0: the constructor stores a target
 * object and an integer kind, and invoke() casts the target to the type that kind expects and runs
 * the matching action. Some actions build objects such as system services, text helpers,
 * navigators, database helpers and decoded images. Others run side effects such as clearing
 * references, tracking analytics or updating fragments. The only shared state used is the file
 * registry guarded by FileDataStore.activeFilesLock. Each kind must be paired with a target of its
 * expected type, or the cast fails at call time.
 */
package ui.compose.hosting

import analytics.AnalyticsEvent
import analytics.AnalyticsEvents
import analytics.AnalyticsTracking
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import animation.ProgressState
import bitmapconfig.BitmapConfigs
import branching.UnmatchedBranchException
import bufferio.BufferedSources
import bytestream.ColorSpaceOptions
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.RewardsFragment
import com.garvatec.uk.home.ui.gws.GwsCompletionFragment
import com.garvatec.uk.home.ui.gws.GwsUsagePermissionFragment
import com.garvatec.uk.legal.WebViewFragment
import com.garvatec.uk.login.ui.LoginWelcomeFragment
import com.garvatec.uk.shopping.models.Advertiser
import combine.CombinedSlot
import datastore.FileDataStore
import dbref.DatabaseRef
import deferred.DeferredValue
import deviceinfo.LocaleInfoSource
import deviceinfo.NetworkServices
import deviceinfo.StringInfoSource
import dimension.Dimensions
import exif.ExifReader
import favorites.AdvertiserList
import geometry.PackedSize
import imagedecode.BitmapDecodeTask
import imagedecode.DecodePaints
import imagedecode.DecodeResult
import imagedecode.ErrorTrackingSource
import imagedecode.ExifInputStream
import imagedecode.ExifMimeTypes
import imagedecode.ExifTransform
import imagedecode.ResourceMetadata
import imageloader.ImageLoaderCore
import imagerequest.RequestService
import java.io.File
import kotlinx.coroutines.flow.Flow
import legalargs.WebViewArgs
import navigation.GraphInflater
import navigation.NavigationController
import navigation.NavigationStack
import paragraph.PlatformTextParagraph
import popup.PopupLayout
import reporting.ReportingScreen
import rewards.RewardsReloadBlock
import rounding.Rounding
import scopes.FragmentScopes
import screens.ScreenActions
import shaderspan.ShaderSpanState
import sqlite.DatabaseOpenHelper
import sqlite.OpenHelperConfig
import targetsize.TargetSize
import telephony.PhoneServices
import textinput.ImeAccess
import textinput.TextInputHost
import textlayout.LineLayoutInfo
import textlayout.StaticTextLayout
import wordbreak.WordSegmenter

/** Zero-argument callback whose action is chosen by [kind]; returns the action's value, or [Unit]. */
class DialogDismissHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * Dispatches on kind alone, so a given instance always takes the same branch. Branches that
     * only cause side effects return Unit so every branch yields a value. Any kind outside 0 to
     * 28, including a negative one, falls through to the last branch, which casts the target to
     * LoginWelcomeFragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as ReleasableNode).reference = null
            Unit
        }

        1 -> {
            ((target as kotlin.jvm.internal.C_2).a as Function0<*>).invoke()
            Unit
        }

        2 -> {
            // Builds a new segmenter on each call, using the locale of the paragraph's text paint
            // and the text already laid out. A later change to either is only seen on the next
            // invocation.
            val textParagraph = target as PlatformTextParagraph
            val textLocale =
                textParagraph.intrinsics.textPaint.getTextLocale()
            val text = textParagraph.textLayout.layout.getText()
            WordSegmenter(
                textLocale,
                text,
            )
        }

        3 -> {
            // Wraps the target's current layout; every invocation returns a new LineLayoutInfo.
            val layout = (target as StaticTextLayout).layout
            LineLayoutInfo(layout)
        }

        4 -> {
            // Looks up the input method service through the view's context. The hard cast fails if
            // the service is missing or is of another type, unlike kind 24, which uses a safe
            // cast.
            val systemService =
                (target as ImeAccess).view.getContext()
                    .getSystemService("input_method")
            systemService as InputMethodManager
        }

        5 -> {
            val view = (target as TextInputHost).view
            // Passing false marks the connection as not a full editor for the view.
            BaseInputConnection(
                view,
                false,
            )
        }

        6 -> {
            // Yields a shader sized to the packed size, or null. Every read of sizeState re-reads
            // the state's value, so all three reads below must agree.
            val span = target as ShaderSpanState
            // No shader while the size is unspecified or empty.
            if ((span.sizeState.value as PackedSize).packed == PackedSize.UNSPECIFIED || PackedSize.isEmpty(
                    (span.sizeState.value as PackedSize).packed,
                )
            ) {
                null
            } else {
                span.brush.createShader(
                    (span.sizeState.value as PackedSize).packed,
                )
            }
        }

        7 -> {
            val popup = target as PopupLayout
            // True only when both the parent coordinates and the content size are known; either
            // one missing gives false.
            PopupLayout.parentCoordinatesOf(popup) != null && popup.popupContentSize != null
        }

        8 -> {
            // Calls produceFile on every invocation, then claims the file's absolute path in a
            // process-wide set.
            val file =
                (target as FileDataStore).produceFile.invoke()
            val absolutePath =
                file.getAbsolutePath()
            // Checking and adding under one lock makes the claim atomic. Two stores racing on the
            // same path cannot both pass the contains test. The second one gets the
            // IllegalStateException from error().
            synchronized(FileDataStore.activeFilesLock) {
                if (!FileDataStore.activeFiles.contains(absolutePath)) {
                    FileDataStore.activeFiles.add(absolutePath)
                    file
                } else {
                    error(
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).",
                    )
                }
            }
        }

        9 -> {
            (target as androidx.lifecycle.j_2).n = null
            Unit
        }

        10 -> {
            androidx.lifecycle.t0_2.e(
                target as androidx.lifecycle.I0_2,
            )
        }

        11 -> {
            // Each call creates a new inflater bound to the controller's current context and
            // navigator provider.
            val controller = target as NavigationController
            val context = controller.context
            val navigatorProvider = controller.navigatorProvider
            GraphInflater(
                context,
                navigatorProvider,
            )
        }

        12 -> {
            (target as DeferredValue).create()
        }

        13 -> {
            val config = target as OpenHelperConfig
            // The no-backup directory is used only on API 23 or later, with a non-null name and
            // the flag set. Then the name is resolved to an absolute path inside
            // getNoBackupFilesDir(). In every other case the name is passed as given, so a null
            // name reaches DatabaseOpenHelper unchanged.
            val helper: SQLiteOpenHelper = if (Build.VERSION.SDK_INT >= 23 && config.name != null && config.useNoBackupDirectory) {
                val context = config.context
                val noBackupFilesDir =
                    context.getNoBackupFilesDir()
                val file = File(
                    noBackupFilesDir,
                    config.name,
                )
                val absolutePath =
                    file.getAbsolutePath()
                val dbRef = DatabaseRef(null, 8)
                DatabaseOpenHelper(
                    config.context,
                    absolutePath,
                    dbRef,
                    config.callback,
                    config.allowDataLossOnRecovery,
                )
            } else {
                val dbRef = DatabaseRef(null, 8)
                DatabaseOpenHelper(
                    config.context,
                    config.name,
                    dbRef,
                    config.callback,
                    config.allowDataLossOnRecovery,
                )
            }
            // Applied after construction in both branches, so the write-ahead logging setting does
            // not depend on which directory was chosen.
            helper.setWriteAheadLoggingEnabled(
                config.writeAheadLoggingEnabled,
            )
            helper
        }

        14 -> {
            val flows = target as Array<Flow<*>>
            // Returns one empty slot per input flow; an empty array of flows gives an empty array
            // of slots.
            arrayOfNulls<CombinedSlot>(flows.size)
        }

        15 -> {
            (target as ImageLoaderCore).service.value as RequestService
        }

        16 -> {
            val task = target as BitmapDecodeTask
            val options = BitmapFactory.Options()
            val source = task.source
            // The wrapper records any exception the underlying source throws. After each pass the
            // code checks errorTracking.exception and rethrows it. A read failure therefore
            // surfaces as itself, not as missing bounds or a null bitmap.
            val errorTracking = ErrorTrackingSource(
                source.source(),
            )
            val buffered = BufferedSources.buffer(
                errorTracking,
            )
            // First pass reads only the bounds and MIME type.
            options.inJustDecodeBounds = true
            // Decodes from a peek() of the buffer, so the bytes read for bounds are not consumed
            // and the full decode below still starts at the first byte.
            BitmapFactory.decodeStream(
                buffered.peek().inputStream(),
                null,
                options,
            )
            val boundsError = errorTracking.exception
            if (boundsError != null) {
                throw boundsError
            }
            options.inJustDecodeBounds = false
            val outMimeType = options.outMimeType
            // Policy ordinal 0 ignores EXIF, and ordinal 1 reads it only for MIME types listed in
            // ExifMimeTypes.supported. Ordinal 2 always reads it. Orientations 2, 4, 5 and 7 mark
            // the image as mirrored. Orientation 6, for example, gives 90 degrees and no flip.
            // Orientation 4 gives 180 degrees plus a flip.
            val transform = when (task.exifPolicy.ordinal) {
                0 -> ExifTransform.NONE
                1 -> {
                    if (outMimeType != null && ExifMimeTypes.supported.contains(
                            outMimeType,
                        )
                    ) {
                        // Also read from a peek, leaving the main buffer intact for the real
                        // decode.
                        val exifStream = buffered.peek().inputStream()
                        val exifInput = ExifInputStream(
                            exifStream,
                        )
                        val exif = ExifReader(
                            exifInput,
                        )
                        val orientation = exif.orientation()
                        val mirrored = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                        val degrees =
                            when (exif.orientation()) {
                                3 -> 180
                                4 -> 180
                                5 -> 270
                                8 -> 270
                                6 -> 90
                                7 -> 90
                                else -> 0
                            }
                        ExifTransform(
                            degrees,
                            mirrored,
                        )
                    } else {
                        ExifTransform.NONE
                    }
                }

                2 -> {
                    val exifStream = buffered.peek().inputStream()
                    val exifInput = ExifInputStream(
                        exifStream,
                    )
                    val exif = ExifReader(
                        exifInput,
                    )
                    val orientation = exif.orientation()
                    val mirrored = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees =
                        when (exif.orientation()) {
                            3 -> 180
                            4 -> 180
                            5 -> 270
                            8 -> 270
                            6 -> 90
                            7 -> 90
                            else -> 0
                        }
                    ExifTransform(
                        degrees,
                        mirrored,
                    )
                }

                else -> throw UnmatchedBranchException(0)
            }
            // A failure while reading EXIF data is thrown here, before any pixels are decoded.
            val exifError = errorTracking.exception
            if (exifError != null) {
                throw exifError
            }
            // Decodes immutable; the rotated or flipped copy further down is a new bitmap, so the
            // decoded one never needs to be written.
            options.inMutable = false
            val requestOptions = task.requestOptions
            if (Build.VERSION.SDK_INT >= 26) {
                requestOptions.colorSpace?.let {
                    ColorSpaceOptions.setPreferredColorSpace(
                        options,
                        it,
                    )
                }
            }
            options.inPremultiplied = requestOptions.premultipliedAlpha
            var config = requestOptions.config
            val rotationDegrees = transform.rotation
            val flipped = transform.flipped
            // Rotation 0 with no flip counts as untransformed. If a transform will be applied and
            // no config was given, or the config is hardware, ARGB_8888 is used. That gives the
            // decoded bitmap a software config, which the Canvas copy below can read from and draw
            // into.
            val untransformed = !flipped && rotationDegrees <= 0
            val needsSoftwareConfig =
                config == null || BitmapConfigs.isHardware(config)
            if (!untransformed && needsSoftwareConfig) {
                config = Bitmap.Config.ARGB_8888
            }
            val allowRgb565 = requestOptions.allowRgb565
            // JPEG carries no alpha channel, so when allowed, the 16-bit RGB_565 config replaces
            // ARGB_8888 and halves the pixel memory.
            if (allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // On API 26 or later, a source whose bounds pass reported RGBA_F16 keeps that config
            // unless HARDWARE was requested, so wide-gamut data is not narrowed.
            options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
            val metadata = source.metadata()
            val isResource = metadata is ResourceMetadata
            val context = requestOptions.context
            val size = requestOptions.size
            val useResourceDensity =
                isResource && size == TargetSize.ORIGINAL
            // A resource decoded at its original size is scaled by BitmapFactory from the
            // resource's density to the display density, not by sampling.
            if (useResourceDensity) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity =
                    (metadata as ResourceMetadata).density
                options.inTargetDensity =
                    context.getResources().getDisplayMetrics().densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // Bounds that could not be read give no basis for scaling, so the image is decoded
                // at full size unscaled.
                if (outWidth <= 0 || outHeight <= 0) {
                    options.inSampleSize = 1
                    options.inScaled = false
                } else {
                    val rotation = transform.rotation
                    // Source dimensions as they appear after rotation.
                    val srcWidth = if (rotation != 90 && rotation != 270) {
                        outWidth
                    } else {
                        outHeight
                    }
                    val srcHeight = if (rotation != 90 && rotation != 270) {
                        outHeight
                    } else {
                        outWidth
                    }
                    val original = TargetSize.ORIGINAL
                    val isOriginal = size == original
                    val scale = requestOptions.scale
                    // With ORIGINAL size the target matches the rotated source, which makes both
                    // ratios 1 and the multiplier 1.0, so nothing is scaled.
                    val dstWidth = if (isOriginal) {
                        srcWidth
                    } else {
                        Dimensions.toPixels(
                            size.width,
                            scale,
                        )
                    }
                    val dstHeight = if (size == original) {
                        srcHeight
                    } else {
                        Dimensions.toPixels(
                            size.height,
                            scale,
                        )
                    }
                    // Integer division followed by highestOneBit gives a power of two at or below
                    // the ratio. For a 4000x3000 source and a 1000x1000 target, the width ratio is
                    // 4, and 3000/1000 = 3 gives a height ratio of 2.
                    val widthRatio =
                        Integer.highestOneBit(
                            srcWidth / dstWidth,
                        )
                    val heightRatio =
                        Integer.highestOneBit(
                            srcHeight / dstHeight,
                        )
                    // Ordinal 0 takes the smaller power and ordinal 1 the larger. The result is
                    // floored at 1 so a target bigger than the source never yields 0. In the
                    // example, ordinal 0 picks 2, and the decoder produces 2000x1500.
                    val sampleSize =
                        when (scale.ordinal) {
                            0 -> Math.min(
                                widthRatio,
                                heightRatio,
                            )

                            1 -> Math.max(
                                widthRatio,
                                heightRatio,
                            )

                            else -> throw UnmatchedBranchException(0)
                        }.coerceAtLeast(
                            1,
                        )
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // Scale still needed after sampling. In the example the width scale is
                    // 1000/2000 = 0.5 and the height scale is 1000/1500, about 0.667. Ordinal 0
                    // keeps the larger value, 0.667, which brings the result to about 1333x1000.
                    val widthScale =
                        dstWidth.toDouble() / (srcWidth.toDouble() / sample)
                    val heightScale =
                        dstHeight.toDouble() / (srcHeight.toDouble() / sample)
                    val multiplier =
                        when (scale.ordinal) {
                            0 -> Math.max(
                                widthScale,
                                heightScale,
                            )

                            1 -> Math.min(
                                widthScale,
                                heightScale,
                            )

                            else -> throw UnmatchedBranchException(0)
                        }.let {
                            // When an inexact size is allowed, the multiplier is capped at 1.0, so
                            // sampling may shrink the image but it is never enlarged afterwards.
                            if (requestOptions.allowInexactSize && it > 1.0) {
                                1.0
                            } else {
                                it
                            }
                        }
                    options.inScaled = multiplier != 1.0
                    if (options.inScaled) {
                        // BitmapFactory scales by inTargetDensity divided by inDensity. Holding
                        // one side at Integer.MAX_VALUE and scaling the other encodes the
                        // multiplier as precisely as an int allows without overflow. Upscaling
                        // lowers inDensity; downscaling lowers the target density.
                        var targetDensity = Integer.MAX_VALUE
                        if (multiplier > 1.0) {
                            options.inDensity = Rounding.roundToInt(
                                Integer.MAX_VALUE.toDouble() / multiplier,
                            )
                        } else {
                            options.inDensity = Integer.MAX_VALUE
                            targetDensity = Rounding.roundToInt(
                                Integer.MAX_VALUE.toDouble() * multiplier,
                            )
                        }
                        options.inTargetDensity = targetDensity
                    }
                }
            }
            // use closes the buffered source once the full decode returns, even if it throws.
            var bitmap = buffered.use {
                BitmapFactory.decodeStream(
                    it.inputStream(),
                    null,
                    options,
                )
            }
            val decodeError = errorTracking.exception
            if (decodeError != null) {
                throw decodeError
            }
            // A null result with no recorded source error means the bytes were read but could not
            // be decoded, and this is reported as an IllegalStateException.
            if (bitmap == null) {
                error(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.",
                )
            }
            // Sets the bitmap's density to the display density, so drawing it does not rescale it
            // again by density.
            bitmap.setDensity(
                context.getResources().getDisplayMetrics().densityDpi,
            )
            if (flipped || rotationDegrees > 0) {
                val matrix = Matrix()
                val centerX = bitmap.getWidth() / 2.0f
                val centerY = bitmap.getHeight() / 2.0f
                // Both operations pivot on the bitmap's centre, with the flip applied before the
                // rotation.
                if (flipped) {
                    matrix.postScale(
                        -1.0f,
                        1.0f,
                        centerX,
                        centerY,
                    )
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(
                        rotationDegrees.toFloat(),
                        centerX,
                        centerY,
                    )
                }
                val width =
                    bitmap.getWidth().toFloat()
                val height =
                    bitmap.getHeight().toFloat()
                val bounds = RectF(
                    0.0f,
                    0.0f,
                    width,
                    height,
                )
                // After rotation about the centre the bounds may start at negative or off-origin
                // coordinates. Mapping the rectangle finds the shift that moves the content back
                // to 0,0 in the new bitmap.
                matrix.mapRect(
                    bounds,
                )
                val left = bounds.left
                if (left != 0.0f || bounds.top != 0.0f) {
                    matrix.postTranslate(
                        -left,
                        -bounds.top,
                    )
                }
                val rotation = transform.rotation
                // 90 and 270 degrees swap width and height. A 2000x1500 bitmap rotated 90 degrees
                // needs a 1500x2000 destination.
                val width2 = if (rotation == 90) {
                    bitmap.getHeight()
                } else if (rotation == 270) {
                    bitmap.getHeight()
                } else {
                    bitmap.getWidth()
                }
                val height2 = if (rotation == 90) {
                    bitmap.getWidth()
                } else if (rotation == 270) {
                    bitmap.getWidth()
                } else {
                    bitmap.getHeight()
                }
                var bitmapConfig = bitmap.getConfig()
                // getConfig() can return null for some formats; ARGB_8888 is used so createBitmap
                // always gets a config.
                if (bitmapConfig == null) {
                    bitmapConfig = Bitmap.Config.ARGB_8888
                }
                val transformed = Bitmap.createBitmap(
                    width2,
                    height2,
                    bitmapConfig,
                )
                Canvas(
                    transformed,
                ).drawBitmap(
                    bitmap,
                    matrix,
                    DecodePaints.bitmapPaint,
                )
                // The source bitmap is recycled right after drawing, so it must not be used once
                // bitmap points to the copy.
                bitmap.recycle()
                bitmap = transformed
            }
            val resources = context.getResources()
            val bitmapDrawable = BitmapDrawable(
                resources,
                bitmap,
            )
            // Reports whether the image was reduced or resized, either by sampling above 1 or by
            // density scaling.
            val sampled =
                options.inSampleSize > 1 || options.inScaled
            DecodeResult(
                bitmapDrawable,
                sampled,
            )
        }

        17 -> {
            ((target as ProgressState).value as Number).toFloat()
        }

        18 -> {
            val systemService =
                (target as NetworkServices).context.getSystemService(
                    "connectivity",
                )
            // Hard cast: fails if the connectivity service is absent or of another type.
            systemService as ConnectivityManager
        }

        19 -> {
            Build.VERSION.SDK_INT.let {
                val configuration =
                    (target as LocaleInfoSource).context
                        .getResources().getConfiguration()
                // API 24 and later take the first entry of the configuration's locale list; older
                // versions use the single deprecated locale field. Either way the result is a BCP
                // 47 language tag.
                if (it >= 24) {
                    LocaleLists.firstLocale(
                        configuration.getLocales(),
                    )
                } else {
                    configuration.locale
                }
            }.toLanguageTag()
        }

        20 -> {
            (target as StringInfoSource).reader
                .read()
        }

        21 -> {
            // Records the DISMISS event with the screen's analytics instance and returns nothing.
            AnalyticsEvents.track(
                (target as ReportingScreen).analytics,
                AnalyticsEvent.DISMISS,
            )
            Unit
        }

        22 -> {
            // Pops the given stack to the gws_info_fragment destination, passing true as the flag
            // for that call.
            NavigationStack.popBackStack(
                target as NavigationStack,
                R.id.gws_info_fragment,
                true,
            )
            Unit
        }

        23 -> {
            val advertisers = (target as AdvertiserList).advertisers as Iterable<*>
            // Builds a new list of advertisers whose isFavorite is exactly true, in their original
            // order; each element must be an Advertiser.
            advertisers.filter {
                (it as Advertiser).isFavorite == true
            }
        }

        24 -> {
            val systemService =
                (target as PhoneServices).context.getSystemService(
                    "phone",
                )
            // Safe cast: yields null, not an exception, when the phone service is missing or not a
            // TelephonyManager.
            systemService as? TelephonyManager
        }

        25 -> {
            val fragment = target as RewardsFragment
            // Schedules a reload block for the fragment through its scope's launchWhenReady rather
            // than running it inline.
            FragmentScopes.scopeOf(
                fragment,
            ).launchWhenReady(
                RewardsReloadBlock(
                    fragment,
                    true,
                    null,
                ),
            )
            Unit
        }

        26 -> {
            (target as GwsCompletionFragment).fetchGwsStatus()
            Unit
        }

        27 -> {
            val fragment = target as GwsUsagePermissionFragment
            // The "Usage" option is tracked before the permission request, so the event is
            // recorded even if the request leaves the screen.
            AnalyticsTracking.trackOption(
                fragment.analytics,
                "Usage",
            )
            ScreenActions.requestUsagePermission(fragment)
            Unit
        }

        28 -> {
            ((target as WebViewFragment).args
                .value as WebViewArgs)
                .legalUrl
        }

        else -> {
            val fragment = target as LoginWelcomeFragment
            // Shows the stored registration points, or 0 when the key was never written. The shown
            // flag is set only after the view is updated.
            fragment.headerBinding.pointsView.setPoints(
                fragment.prefs.sharedPreferences.getInt("pointsForRegistrationKey", 0),
            )
            fragment.prefs.registrationPointsShown = true
            Unit
        }
    }
}
