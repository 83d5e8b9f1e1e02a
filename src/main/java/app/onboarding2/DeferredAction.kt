/*
 * Bundles many unrelated deferred operations behind one zero-argument function type. The
 * constructor index picks both the operation that invoke runs and the type the untyped target is
 * cast to. Some indices return a value: a flag, survey state, a redirect argument, view-model
 * state or a new ShopsCategoryAction. Others run side effects through runAction and yield Unit.
 * The fallback branch lists classpath roots, turning each jar into a ZipFileImpl by reading its
 * zip central directory. If an index is paired with the wrong target type, the cast throws
 * ClassCastException.
 */
package app.onboarding2

import actions.ShopsCategoryAction
import analytics.trackOnboardingStepViewed
import app.base.NavTransition
import app.base.NavigationHelper
import app.nordevex.NordevexDataFetcher
import app.session.core.Logger2
import app.survey2.SurveyResultViewModel
import categories.ShopsCategoryWrapper
import checks.Preconditions
import com.garvatec.uk.onboarding.ui.AccessibilityPermissionFragment
import com.garvatec.uk.onboarding.ui.DigitalAssistantServiceFragment
import com.garvatec.uk.onboarding.ui.GetStartedFragment
import com.garvatec.uk.onboarding.ui.LocationPermissionFragment
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import com.garvatec.uk.shopping.edit.EditFavoriteShopsLoadingFragment
import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment
import com.garvatec.uk.shopping.ui.ShoppingCommonRedirectFragment
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import favorites.FavoritesList
import files.ZipFileImpl
import holders.SurveyHolder
import images.AsyncImageCard
import lifecycle.LifecycleScopes
import navigation.findNavController
import paths.PathUtils
import refs.EmptyRef
import resources.ClassPathFileSystem
import resources.ZipEntry
import resources.ZipEntryPredicate
import state.ViewModelHolder
import zip.CentralDirectoryRecord
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections

/**
 * invoke, surveyState, checkFlag and runAction all switch on the same index, so the creator must
 * pair each index with its matching target class.
 */
class DeferredAction(
    private val target: Any,
    private val index: Int,
) : () -> Any? {

    /**
     * Index 9 reads the survey directly from a SurveyHolder; every other index reads the current
     * result from SurveyResultViewModel's repository.
     */
    fun surveyState() = when (index) {
        9 -> EmptyRef.stateOf((target as SurveyHolder).survey)
        else -> EmptyRef.stateOf((target as SurveyResultViewModel).surveyRepository.currentResult().survey)
    }

    /**
     * Indices 4 and 5 read the enabled navigation argument of the two edit-favorite-shops
     * fragments. Any other index reports whether the FavoritesList has items; for example,
     * itemCount 0 gives false.
     */
    fun checkFlag(): Boolean = when (index) {
        4 -> (target as EditFavoriteShopsFragment).args.enabled
        5 -> (target as EditFavoriteShopsLoadingFragment).args.enabled
        else -> (target as FavoritesList).itemCount() > 0
    }

    /**
     * Branches that call runAction return Unit. Values come only from 4, 5, 7, 9 to 12, 14 and any
     * unlisted index.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> runAction()
            1 -> runAction()
            2 -> runAction()
            3 -> runAction()
            4 -> checkFlag()
            5 -> checkFlag()
            6 -> runAction()
            7 -> (target as ShoppingCommonRedirectFragment).args.redirect
            8 -> runAction()
            9 -> surveyState()
            10 -> checkFlag()
            11 -> surveyState()
            12 -> (target as ViewModelHolder).model.state.value
            13 -> runAction()
            14 -> ShopsCategoryAction(target as ShopsCategoryWrapper, 2)
            else -> {
                // Classpath directories and jars as (file system, root) pairs
                val resourceFileSystem = target as ClassPathFileSystem
                val classLoader = resourceFileSystem.classLoader
                val systemFileSystem = resourceFileSystem.systemFileSystem

                // Resources found under the empty name are the classpath's directory roots. Only
                // file: URLs are kept, as paths on the system file system; jars are found through
                // their manifests below.
                val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol == "file") {
                        systemFileSystem to PathUtils.fromFile(File(url.toURI()))
                    } else {
                        null
                    }
                }

                // Each jar is found through its manifest resource, whose URL looks like
                // jar:file:<jar path>!/<entry>.
                val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val urlString = url.toString()
                    if (!urlString.startsWith("jar:file:")) {
                        return@mapNotNull null
                    }
                    // The last ! separates the jar location from the entry inside it; a URL
                    // without one is skipped.
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart == -1) {
                        return@mapNotNull null
                    }
                    // Dropping the first four characters removes jar:, so
                    // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF yields file:/libs/a.jar.
                    val zipPath = PathUtils.fromFile(File(URI.create(urlString.substring(4, suffixStart))))

                    // The handle is open only while the directory is read; ZipFileImpl keeps the
                    // path and the system file system instead.
                    val zipFileSystem = systemFileSystem.openReadOnly(zipPath).use { fileHandle ->
                        var scanOffset = fileHandle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=${fileHandle.size()}")
                        }
                        // The comment length is a 16-bit field, so the record cannot start more
                        // than 65536 bytes earlier. For example, a 1000-byte file gives scanOffset
                        // 978 and stopOffset 0.
                        val stopOffset = maxOf(scanOffset - 65536L, 0L)
                        var record: CentralDirectoryRecord

                        // Scan backwards for the end of central directory record
                        while (true) {
                            val source = AsyncImageCard.buffer(fileHandle.source(scanOffset))
                            val eocdRecord = try {
                                // Fields are little-endian; the 16-bit ones are masked so they
                                // stay unsigned.
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // Differing per-disk and total entry counts, or non-zero disk
                                    // numbers, mean a multi-disk archive, which is rejected.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the central directory size; entries are later read by
                                    // count instead.
                                    source.skip(4L)
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    val commentByteCount = source.readShortLe().toInt() and 0xffff
                                    val found = CentralDirectoryRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                    // The comment bytes are consumed and discarded; the record
                                    // keeps only their count.
                                    source.readUtf8(commentByteCount)
                                    found
                                } else {
                                    null
                                }
                            } catch (e: Throwable) {
                                source.close()
                                throw e
                            }
                            source.close()
                            if (eocdRecord != null) {
                                record = eocdRecord
                                break
                            }
                            // No record here, so the scan steps back one byte until it passes
                            // stopOffset.
                            scanOffset -= 1L
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }

                        // Zip64 locator and end of central directory record, if present
                        val zip64LocatorOffset = scanOffset - 20
                        // A zip64 locator sits 20 bytes before the record. When its signature
                        // matches, the 64-bit record's entry count and offset replace the 32-bit
                        // ones.
                        if (zip64LocatorOffset > 0L) {
                            AsyncImageCard.buffer(fileHandle.source(zip64LocatorOffset)).use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithZip64Record = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    // The locator's total disk count must be 1 and the zip64
                                    // record must be on disk 0.
                                    if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    AsyncImageCard.buffer(fileHandle.source(zip64RecordOffset)).use { zip64Source ->
                                        val signature = zip64Source.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + Preconditions.toHexString(101075792) +
                                                    " but was " + Preconditions.toHexString(signature),
                                            )
                                        }
                                        // Skips the record size and the two version fields to
                                        // reach the disk numbers.
                                        zip64Source.skip(12L)
                                        val diskNumber = zip64Source.readIntLe()
                                        val diskWithCentralDirectory = zip64Source.readIntLe()
                                        val entryCount = zip64Source.readLongLe()
                                        if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64Source.skip(8L)
                                        val centralDirectoryOffset = zip64Source.readLongLe()
                                        // Keeps the comment length from the 32-bit record.
                                        record = CentralDirectoryRecord(record.commentByteCount, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }

                        val entries = ArrayList<ZipEntry>()
                        // Reads exactly entryCount entries in sequence from the directory offset;
                        // with zero entries nothing is read.
                        AsyncImageCard.buffer(fileHandle.source(record.centralDirectoryOffset)).use { source ->
                            var entryIndex = 0L
                            while (entryIndex < record.entryCount) {
                                val entry = Preconditions.readEntry(source)
                                // Each entry's local header must start before the central
                                // directory, or the archive is rejected.
                                if (entry.offset >= record.centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Entries the predicate rejects are still read, so the stream
                                // stays aligned, but they are not indexed.
                                if (ZipEntryPredicate(entry)) {
                                    entries.add(entry)
                                }
                                entryIndex += 1L
                            }
                        }

                        val entriesByPath = Preconditions.buildIndex(entries)
                        ZipFileImpl(zipPath, systemFileSystem, entriesByPath)
                    }

                    zipFileSystem to ClassPathFileSystem.ROOT
                }

                // Jar roots come before directory roots in the returned list.
                jarRoots + fileRoots
            }
        }
    }

    /**
     * Handles 0, 1, 2, 3, 6 and 8, and treats every other index as a NordevexDataFetcher, which
     * invoke reaches only with 13.
     */
    fun runAction() {
        when (index) {
            0 -> {
                val fragment = target as AccessibilityPermissionFragment
                // apply writes the skip flag asynchronously, so navigation is not held up.
                fragment.prefs.sharedPreferences
                    .edit()
                    .putBoolean("userSkippedAccessibilityPermissionKey", true)
                    .apply()

                if (!fragment.prefs.isOnboardingCompleted()) {
                    trackOnboardingStepViewed(fragment.analytics, "Accessibility")
                }

                NavigationHelper.navigateToNext(fragment)
            }

            1 -> {
                val fragment = target as DigitalAssistantServiceFragment
                fragment.prefs.sharedPreferences.edit().putBoolean("userSkippedDigitalAssistantServiceKey", true).apply()

                if (fragment.prefs.isOnboardingCompleted().not()) {
                    trackOnboardingStepViewed(fragment.analytics, "Digital Assistant Service")
                }

                NavigationHelper.navigateToNext(fragment)
            }

            2 -> {
                (target as GetStartedFragment).findNavController().navigate(
                    directions = GetStartedFragmentDirections.actionNavigationGetStartedToNavigationLogin(),
                    navOptions = NavigationHelper.buildNavOptions(NavTransition.LOGIN),
                )
            }

            3 -> {
                (target as LocationPermissionFragment).updatePermissionState(isLocationEnabled = false)
            }

            6 -> {
                NavigationHelper.navigateBack(target as SeeAllShoppingItemsFragment)
            }

            8 -> {
                val fragment = target as ShopsByCategoryFragment
                // Loading is deferred until the fragment's lifecycle scope is ready.
                LifecycleScopes.of(fragment).launchWhenReady {
                    fragment.loadAllShoppingContent()
                }
            }

            else -> {
                val fetcher = target as NordevexDataFetcher
                Logger2.log("Nordevex feature repository destroyed", "NordevexDataFetcherImpl")

                // The current repository, if any, has its callbacks cleared before the field is
                // nulled; a null repository skips the clear.
                fetcher.repository?.clearCallbacks()
                fetcher.repository = null
            }
        }
    }
}
