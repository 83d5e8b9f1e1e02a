/*
 * Holds static helpers in the companion of an abstract LifecycleCallback class: Compose screens
 * that show a survey's completion outcome, executor factories, drawable loading with fallbacks,
 * elevation propagation for shape backgrounds, parcel decoding, signature hashing and SQLite table
 * setup. RenderCompletionCard is the public entry for the UI; it picks one private screen by
 * completion status, and three of the four screens end with the shared survey-id label.
 * loadDrawable goes through loadWithTheme and can turn off that path for the rest of the process
 * through a shared volatile flag. isWatchOrChinaDevice caches its feature lookups in companion
 * fields on first use, and ensureTable builds on getTableColumns to check a table's schema.
 */
package app.survey3

import analytics.MeasurementContext
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.work.e_2
import base.CornerStyle
import base.CrashReporter
import base.Services
import bullets.BulletPoint
import callbacks.LifecycleCallback
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.zzci
import com.google.android.gms.tasks.TaskCompletionSource
import common.CompletionCard
import common.ensureNotNull
import common.handleException
import palette.companyColorGreen
import palette.linkColor
import parcels.SafeParcelModel
import points.PointsDisplay
import shapes.CutCorner
import shapes.EdgeStyle
import shapes.ElevatedShapeDrawable
import shapes.RoundCorner
import shutdown.ExecutorShutdownTask
import support.PlatformUtils
import surveys.SurveyItem
import textutil.highlightedText
import theme.AppTheme
import threads.NamedThreadFactory
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

abstract class EmptyRef : LifecycleCallback {

    companion object {

        /**
         * Starts true and is only ever cleared, by loadDrawable when the compat loader throws
         * NoClassDefFoundError; after that every call skips straight to the framework loader.
         * Volatile so other threads see the switch.
         */
        @JvmField
        @Volatile
        var useCompatResources = true

        /**
         * Null until isWatchOrChinaDevice first queries the package manager; the answer is then
         * reused for the rest of the process.
         */
        @JvmField
        var isWatch: Boolean? = null

        /**
         * Null until isWatchOrChinaDevice first needs it; that lookup is skipped entirely while
         * the watch branch already decides the result.
         */
        @JvmField
        var hasChinaGoogleFeature: Boolean? = null

        @JvmField
        var spareFeatureFlag: Boolean? = null

        @JvmField
        var otherFeatureFlag: Boolean? = null

        /**
         * Screen for the FAILURE, ALLOCATION, DISQUALIFIED and UNKNOWN outcomes: a check image,
         * title and subheader, an optional points block, then the survey-id label.
         */
        @Composable
        @JvmStatic
        private fun RenderPointsAwarded(
            survey: Survey,
            pointsForCompletion: Int? = null,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(color = AppTheme.colors.background)
                    .padding(start = 24.dp, top = 40.dp, end = 24.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_completion_check),
                    contentDescription = ""
                )
                Text(
                    text = stringResource(R.string.survey_completed_title),
                    style = AppTheme.typography.AppBoldTitle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 70.dp)
                )
                Text(
                    text = stringResource(R.string.survey_completed_subheader),
                    style = AppTheme.typography.AppTitle18,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 16.dp)
                )
                // Null or zero points hide the whole block, so 0 shows no "received 0" line and 5
                // shows the line plus a PointsDisplay of 5.
                if (pointsForCompletion != null && pointsForCompletion > 0) {
                    Spacer(modifier = Modifier.height(65.dp))
                    Text(
                        text = stringResource(id = R.string.thank_you_you_received_x, pointsForCompletion),
                        style = AppTheme.typography.AppTitle18,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                    PointsDisplay(
                        modifier = Modifier.padding(top = 6.dp),
                        points = pointsForCompletion,
                        variant = 3
                    )
                }
                // Takes the leftover height of the column so the id label is pushed to the bottom.
                Spacer(Modifier.weight(1f))
                RenderSurveyIdLabel(
                    survey = survey
                )
            }
        }

        /**
         * Screen for PENDING_POINTS: a flat card holding the screener notification text, with the
         * id label pushed to the bottom.
         */
        @Composable
        @JvmStatic
        private fun RenderPendingCompletion(
            survey: Survey,
            completionResponse: SurveyCompletionResponse,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(color = AppTheme.colors.background)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CompletionCard(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth(),
                    elevation = 0
                ) {
                    Text(
                        stringResource(R.string.survey_screener_text_notification),
                        modifier = Modifier
                            .padding(vertical = 2.dp, horizontal = 20.dp)
                    )
                }
                Spacer(Modifier.weight(1f))
                RenderSurveyIdLabel(
                    survey = survey
                )
            }
        }

        /**
         * Screen for REJECTED: an image, a headline, an emphasised message, three bullet points
         * and a tappable link sentence, scrolling inside an inner column while the id label stays
         * outside it at the bottom.
         */
        @Composable
        @JvmStatic
        private fun RenderRejectedCompletion(
            survey: Survey
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(color = AppTheme.colors.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    Modifier
                        .height(IntrinsicSize.Min)
                        .padding(start = 16.dp, top = 40.dp, end = 16.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_before_you_leave),
                        contentDescription = ""
                    )
                    Text(
                        text = stringResource(R.string.flagged_rejects_dialog_content_4),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.AppHeadline,
                        modifier = Modifier.padding(top = 70.dp)
                    )
                    // highlightedText takes the full sentence and the part of it to emphasise,
                    // both from string resources.
                    Text(
                        highlightedText(
                            stringResource(R.string.flagged_rejects_dialog_content_1),
                            stringResource(R.string.flagged_rejects_dialog_content_2)
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.AppTitle,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                    Column(Modifier.padding(vertical = 24.dp)) {
                        BulletPoint(
                            R.drawable.ic_bullet,
                            stringResource(R.string.flagged_rejects_dialog_link_1),
                            Modifier.padding(vertical = 4.dp),
                            AppTheme.typography.AppBody
                        )
                        BulletPoint(
                            R.drawable.ic_bullet,
                            stringResource(R.string.flagged_rejects_dialog_link_2),
                            Modifier.padding(vertical = 4.dp),
                            AppTheme.typography.AppBody
                        )
                        BulletPoint(
                            R.drawable.ic_bullet,
                            stringResource(R.string.flagged_rejects_dialog_link_3),
                            Modifier.padding(vertical = 4.dp),
                            AppTheme.typography.AppBody
                        )
                    }

                    val uriHandler = LocalUriHandler.current
                    // The link target is stored as a string annotation tagged "link" on the
                    // highlighted span only, which the click handler below looks up.
                    val linkText = highlightedText(
                        text = stringResource(R.string.flagged_rejects_dialog_content_5),
                        highlight = stringResource(R.string.flagged_rejects_dialog_content_6),
                        highlightColor = linkColor,
                        textDecoration = TextDecoration.Underline,
                        tag = "link",
                        annotation = "https://support.example/articles/survey-best-practices"
                    )
                    // A tap outside the annotated span finds no annotation, so nothing opens.
                    ClickableText(
                        text = linkText,
                        style = AppTheme.typography.AppTitle.copy(textAlign = TextAlign.Center),
                        onClick = { offset ->
                            // Open the URL attached to the tapped "link" annotation
                            linkText.getStringAnnotations("link", offset, offset)
                                .firstOrNull()
                                ?.let { uriHandler.openUri(it.item) }
                        }
                    )
                }
                Spacer(Modifier.weight(1f))
                RenderSurveyIdLabel(
                    survey = survey
                )
            }
        }

        /**
         * Screen for SUCCESS: a card of minimum height from resources, holding a small check icon,
         * with no id label.
         */
        @Composable
        @JvmStatic
        private fun RenderSuccessCompletion(
            survey: Survey,
            completionResponse: SurveyCompletionResponse,
        ) {

            Column(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(color = AppTheme.colors.background)
                    .verticalScroll(rememberScrollState())
            ) {
                CompletionCard(
                    modifier = Modifier
                        .defaultMinSize(minHeight = dimensionResource(R.dimen.completion_card_min_height))
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = if ("alphaFlavor".equals("betaFlavor", ignoreCase = false))
                        companyColorGreen
                    else
                        Color(0xAA78AAFF),
                    elevation = 0
                ) {
                    Image(
                        painterResource(R.drawable.ic_check),
                        contentDescription = "",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .size(16.dp)
                    )
                }
            }
        }

        /**
         * Public entry that maps a completion status to its screen; the survey is passed to each
         * screen, and the response only where that screen takes it.
         */
        @Composable
        @JvmStatic
        fun RenderCompletionCard(
            survey: Survey,
            completionResponse: SurveyCompletionResponse,
        ) {
            when (completionResponse.completionStatus) {
                SurveyCompletionStatus.REJECTED -> RenderRejectedCompletion(
                    survey = survey
                )
                SurveyCompletionStatus.SUCCESS -> RenderSuccessCompletion(
                    survey = survey,
                    completionResponse = completionResponse
                )
                SurveyCompletionStatus.PENDING_POINTS -> RenderPendingCompletion(
                    survey = survey,
                    completionResponse = completionResponse
                )
                SurveyCompletionStatus.FAILURE,
                SurveyCompletionStatus.ALLOCATION,
                SurveyCompletionStatus.DISQUALIFIED -> {
                    RenderPointsAwarded(
                        survey = survey,
                        pointsForCompletion = completionResponse.pointsForCompletion
                    )
                }
                // CHOOSE_REWARD is reported through handleException and renders nothing.
                SurveyCompletionStatus.CHOOSE_REWARD -> handleException(
                    IllegalArgumentException(
                        "SurveyCompletionCard doesn't support CHOOSE_REWARD finish type"
                    )
                )
                // UNKNOWN is reported like CHOOSE_REWARD, but unlike it still falls back to the
                // points screen so the user sees a result.
                SurveyCompletionStatus.UNKNOWN -> {
                    handleException(
                        IllegalArgumentException(
                            "SurveyCompletionCard encountered unknown finish type"
                        )
                    )
                    RenderPointsAwarded(
                        survey = survey,
                        pointsForCompletion = completionResponse.pointsForCompletion
                    )
                }
                else -> {
                }
            }
        }

        /**
         * Shared footer showing the formatted survey id; a tap anywhere on it puts the id, as
         * plain text, on the clipboard.
         */
        @Composable
        @JvmStatic
        private fun RenderSurveyIdLabel(
            survey: Survey
        ) {
            val clipboardManager = LocalClipboardManager.current
            val text = highlightedText(
                stringResource(R.string.survey_completed_survey_id_label, survey.surveyId)
            )
            val typography = AppTheme.typography
            ClickableText(
                text = text,
                modifier = Modifier.padding(top = 16.dp),
                style = typography.AppTitle.copy(textAlign = TextAlign.Center),
                overflow = TextOverflow.Ellipsis,
                onClick = {
                    // Tapping the label copies the survey id
                    clipboardManager.setText(AnnotatedString(survey.surveyId.toString()))
                }
            )
        }

        /**
         * Builds a fixed pool sized from the processor count and clamped to the range 2 to 4,
         * using a thread factory built from the flag.
         */
        @JvmStatic
        fun newWorkerExecutor(isTaskExecutor: Boolean): ExecutorService {
            val factory = e_2(isTaskExecutor)
            // With 8 processors min(7, 4) gives 4; with 2 processors min(1, 4) gives 1, which max
            // raises to 2.
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }

        /**
         * Builds a one-thread executor that cannot be reconfigured by casting back to
         * ThreadPoolExecutor, and registers a JVM shutdown hook that runs ExecutorShutdownTask on
         * it with seconds as the time unit.
         */
        @JvmStatic
        fun newSingleThreadExecutor(name: String): ExecutorService {
            val threadCount = AtomicLong(1L)
            val factory = NamedThreadFactory(name, threadCount)
            // The queue is unbounded, so tasks are never refused for capacity; the discard policy
            // only matters once the executor is shut down, when new tasks are dropped silently
            // instead of throwing.
            val policy = ThreadPoolExecutor.DiscardPolicy()
            val service = Executors.unconfigurableExecutorService(
                ThreadPoolExecutor(
                    1, 1, 0L,
                    TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), factory, policy
                )
            )
            val unit = TimeUnit.SECONDS
            // Each call adds another hook, one per executor created, named after that executor.
            Runtime.getRuntime()
                .addShutdownHook(Thread(ExecutorShutdownTask(name, service, unit), "Crashlytics Shutdown Hook for $name"))
            return service
        }

        /**
         * Clamps value into the range from min to 1073741823, so clampToLimit(5, 10) gives 10 and
         * clampToLimit(2000000000, 0) gives 1073741823.
         */
        @JvmStatic
        fun clampToLimit(value: Int, min: Int): Int {
            // A min above the fixed upper bound would leave an empty range, so it is rejected
            // before clamping.
            if (min > 1073741823) {
                val message = PlatformUtils.formatMessage(
                    "min (%s) must be less than or equal to max (%s)", min, 1073741823
                )
                throw IllegalArgumentException(message)
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        /**
         * Family 1 gives CutCorner; 0 and every other value give RoundCorner.
         */
        @JvmStatic
        fun createCornerStyle(cornerFamily: Int): CornerStyle {
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return RoundCorner()
                }
                return CutCorner()
            }
            return RoundCorner()
        }

        @JvmStatic
        fun createEdgeStyle(): EdgeStyle {
            return EdgeStyle(0)
        }

        /**
         * Rebuilds a model from bytes produced by marshalling a Parcel, using the type's creator.
         */
        @JvmStatic
        fun <T : SafeParcelModel> fromBytes(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
            ensureNotNull(creator)
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data, so it must go back to 0
            // before the creator reads.
            parcel.setDataPosition(0)
            val model = creator.createFromParcel(parcel)
            parcel.recycle()
            return model
        }

        /**
         * Identity is checked first, so two nulls compare equal; a null first and non-null second
         * gives false without calling equals.
         */
        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            return first === second || first != null && first.equals(second)
        }

        /**
         * The receiver is not used; every call returns the CrashReporter singleton.
         */
        @JvmStatic
        fun Services.crashReporter(): CrashReporter {
            return CrashReporter.getInstance()
        }

        /**
         * Returns each signing signature of this app's package as a SHA1 digest in Base64, joined
         * with ":"; an unknown package or missing algorithm gives an empty string.
         */
        @JvmStatic
        fun signatureHashes(ctx: Context): String {
            try {
                val signatures = ctx.packageManager.getPackageInfo(ctx.packageName, 64).signatures
                val sb = StringBuilder()
                val md = MessageDigest.getInstance("SHA1")
                for (signature in signatures) {
                    md.update(signature.toByteArray())
                    // digest() also resets the MessageDigest, so each signature is hashed on its
                    // own rather than cumulatively.
                    sb.append(Base64.encodeToString(md.digest(), 0))
                    sb.append(":")
                }
                // Drop the trailing separator
                if (sb.length > 0) {
                    sb.setLength(sb.length - 1)
                }
                return sb.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                return ""
            } catch (e: NoSuchAlgorithmException) {
                return ""
            }
        }

        /**
         * Loads a drawable from targetContext, trying the themed compat loader first and falling
         * back to the framework loader.
         */
        @JvmStatic
        fun loadDrawable(ourContext: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (useCompatResources) {
                    return loadWithTheme(targetContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // The compat classes are unavailable, so the flag is cleared and this and every
                // later call use the framework loader below.
                useCompatResources = false
            } catch (e: IllegalStateException) {
                // The same failure inside our own package is rethrown; for another package the
                // drawable is loaded through ContextCompat without the theme.
                if (ourContext.packageName == targetContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(targetContext, id)
            } catch (e: Resources.NotFoundException) {
                // Fall through to the framework loader below
            }
            // Reached when compat loading is switched off, failed with NoClassDefFoundError, or
            // could not find the resource; a null theme falls back to the target context's own
            // theme.
            val resolvedTheme = theme ?: targetContext.theme
            return ResourcesCompat.getDrawable(targetContext.resources, id, resolvedTheme)
        }

        /**
         * Returns true when the device reports the watch feature and runs below API 24, or when it
         * reports the "cn.google" feature and the modern-platform check does not hold together
         * with an API level below 30.
         */
        @JvmStatic
        fun isWatchOrChinaDevice(context: Context): Boolean {
            val packageManager = context.packageManager
            if (isWatch == null) {
                isWatch = packageManager.hasSystemFeature("android.hardware.type.watch")
            }
            // Example: a watch on API 23 skips this block and returns true; a phone without
            // "cn.google" returns false here.
            if (!isWatch!! || Build.VERSION.SDK_INT >= 24) {
                if (hasChinaGoogleFeature == null) {
                    hasChinaGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
                }
                // With "cn.google" present, a modern platform below API 30 still returns false,
                // while API 30 and above returns true.
                if (!hasChinaGoogleFeature!! || PlatformUtils.isModernPlatform() && Build.VERSION.SDK_INT < 30) {
                    return false
                }
            }
            return true
        }

        /**
         * With a theme, wraps the context in that theme and applies the theme's own resources
         * configuration so the drawable resolves against them; without one, the context is used as
         * is.
         */
        @JvmStatic
        fun loadWithTheme(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            var resourceContext = context
            if (theme != null) {
                val themedContext = ContextThemeWrapper(context, theme)
                themedContext.applyOverrideConfiguration(theme.resources.configuration)
                resourceContext = themedContext
            }
            return AppCompatResources.getDrawable(resourceContext, id)
        }

        /**
         * Only backgrounds that are ElevatedShapeDrawable take the elevation; any other background
         * leaves the view unchanged.
         */
        @JvmStatic
        fun setViewElevation(view: View, elevation: Float) {
            val background = view.background
            if (background is ElevatedShapeDrawable) {
                background.setElevation(elevation)
            }
        }

        /**
         * Only ElevatedShapeDrawable backgrounds are updated; others are ignored.
         */
        @JvmStatic
        fun updateParentElevation(view: View) {
            val background = view.background
            if (background is ElevatedShapeDrawable) {
                applyParentElevation(view, background)
            }
        }

        /**
         * Does nothing unless the drawable has an overlay provider that is enabled.
         */
        @JvmStatic
        fun applyParentElevation(view: View, drawable: ElevatedShapeDrawable) {
            val overlayProvider = drawable.shapeState.overlayProvider
            if (overlayProvider != null && overlayProvider.enabled) {
                // Sum the elevation of every ancestor view
                var parent = view.parent
                var elevation = 0.0f
                // The walk stops at the first parent that is not a View, so only view ancestors
                // count; parents at elevation 4 and 2 give 6.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                val state = drawable.shapeState
                // The drawable is refreshed only when the summed value changes, so repeated calls
                // with the same hierarchy cost no redraw.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.refreshElevation()
                }
            }
        }

        /**
         * Completes the task source exactly once: with the result when the status succeeded,
         * otherwise with the exception PlatformUtils builds from that status.
         */
        @JvmStatic
        fun <T> completeFromStatus(status: Status, result: T, source: TaskCompletionSource<T>) {
            if (status.isSuccess) {
                source.setResult(result)
                return
            }
            source.setException(PlatformUtils.exceptionFromStatus(status))
        }

        /**
         * Wraps the survey in a SurveyItem with the fixed flags true and false.
         */
        @JvmStatic
        fun Survey.toSurveyItem(): SurveyItem {
            return SurveyItem(this, true, false)
        }

        /**
         * Reads the column names of a table without fetching rows: LIMIT 0 returns an empty cursor
         * whose column names are still set.
         */
        @JvmStatic
        fun getTableColumns(database: SQLiteDatabase, table: String): HashSet<String> {
            val columns = HashSet<String>()
            val cursor = database.rawQuery("SELECT * FROM $table LIMIT 0", null)
            try {
                Collections.addAll(columns, *cursor.columnNames)
            } finally {
                cursor.close()
            }
            return columns
        }

        /**
         * Makes the database file reachable only by its owner; each failed permission change is
         * logged as a warning and the remaining steps still run.
         */
        @JvmStatic
        fun restrictDatabaseFile(context: MeasurementContext, database: SQLiteDatabase) {
            val file = File(zzci.zza().zza(database.path))
            // Read and write are first removed for everyone, owner included, and only then granted
            // back to the owner; the reverse order would strip the owner again.
            val setReadable = file.setReadable(false, false)
            val logger = context.warningLog
            if (!setReadable) {
                logger.log("Failed to turn off database read permission")
            }
            if (!file.setWritable(false, false)) {
                logger.log("Failed to turn off database write permission")
            }
            if (!file.setReadable(true, true)) {
                logger.log("Failed to turn on database read permission for owner")
            }
            if (!file.setWritable(true, true)) {
                logger.log("Failed to turn on database write permission for owner")
            }
        }

        /**
         * Creates the table if it is missing, then checks its columns: every required column must
         * exist, each missing optional column is added by its statement, and leftover columns are
         * only logged.
         */
        @JvmStatic
        fun ensureTable(
            context: MeasurementContext,
            database: SQLiteDatabase,
            table: String,
            createSql: String,
            requiredColumns: String,
            extraColumns: Array<String>?
        ) {
            val logger = context.warningLog
            var cursor: Cursor? = null
            var exists = false
            try {
                cursor = database.query(
                    "SQLITE_MASTER", arrayOf("name"), "name=?", arrayOf(table),
                    null, null, null
                )
                // The table exists if sqlite_master has a row with that name; if the query fails,
                // exists stays false and the create statement is run anyway.
                exists = cursor.moveToFirst()
            } catch (e: SQLiteException) {
                logger.logWithArgs("Error querying for table", table, e)
            } finally {
                cursor?.close()
            }
            if (!exists) {
                database.execSQL(createSql)
            }
            try {
                val columns = getTableColumns(database, table)
                // Names are split on bare commas with no trimming, so "id,name" checks "id" and
                // "name", while "id, name" would look for " name".
                for (column in Pattern.compile(",").split(requiredColumns)) {
                    // Removing each matched name leaves only unmatched columns in the set, which
                    // is what the extra-columns check relies on.
                    if (!columns.remove(column)) {
                        throw SQLiteException("Table $table is missing required column: $column")
                    }
                }
                // Pairs of (column name, statement that adds the column)
                if (extraColumns != null) {
                    var i = 0
                    while (i < extraColumns.size) {
                        // A column already present is removed from the set; a missing one has its
                        // statement run and is not added to the set.
                        if (!columns.remove(extraColumns[i])) {
                            database.execSQL(extraColumns[i + 1])
                        }
                        i += 2
                    }
                }
                // For a table with columns id, name and note, required "id,name" and no extras,
                // this logs "note" as extra.
                if (!columns.isEmpty()) {
                    logger.logWithArgs("Table has extra columns. table, columns", table, TextUtils.join(", ", columns))
                }
            } catch (e: SQLiteException) {
                // Any schema failure, including a missing required column or a failing statement,
                // is logged with the table name and rethrown to the caller.
                context.errorLog.logWithArg("Failed to verify columns on table that was just created", table)
                throw e
            }
        }
    }
}
