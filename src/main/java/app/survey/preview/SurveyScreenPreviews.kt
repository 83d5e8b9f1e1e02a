/*
 * Builds the survey screen previews and the callbacks they use from one two-argument lambda class,
 * with the fixed index choosing the behaviour. invoke sends indices 18, 20, 22 and 24 to
 * validateSurvey, which does nothing, and sends every other index to Content with a composer and a
 * changed mask. Content draws one case per index: a survey item sheet, a sheet wrapped by O.W_2.f
 * on the surface background colour, a completion sheet with a remembered progress value, or a full
 * SurveyScreen in a loaded, loading, empty or error state. The four SurveyScreen cases pass
 * companion instances 18 to 24 back in as callbacks, so those calls return into this same class.
 */
package app.survey.preview

import Oc.SurveyItemSheet
import Q4.DefaultNotice
import Q4.Notice
import Q4.TextNotice
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import app.base.demoProgress
import app.base.demoSurvey
import k4.LocalSurfaceColors
import k4.SurfaceColors
import k5.NoticeCompletion
import k5.SurveyCompletion
import kotlin.jvm.internal.Lambda
import l8.toSurveyListItem
import app.surveys.rewards.LoadedSurveys
import app.surveys.rewards.RewardsUiState
import app.surveys.rewards.SurveysError
import x5.SurveyScreen
import app.analytics.SurveyCompletionSheet

/**
 * The index is fixed at construction and picks the branch in both invoke and Content. Arity 2
 * matches the two untyped arguments that invoke casts.
 */
class SurveyScreenPreviews(val index: Int) : Lambda<Any?>(arity = 2), Function2<Any?, Any?, Any?> {

    // Each branch first skips its group when the composer reports nothing changed.
    fun Content(composer: T.o_2, changed: Int) {
        // The remember-style branches compare the result of K() with this object by identity
        // (===), not by equality.
        val emptyValue = T.n_2.a
        // Every sheet and completion-sheet branch passes this starting value to O.j1_2.c to build
        // its sheet state.
        val expanded = O.l1_2.Expanded
        // Indices 18, 20, 22 and 24 never reach this when through invoke. So the else branch runs
        // only for unlisted indices outside that set, or when Content is called directly.
        when (index) {
            0 -> {
                // The mask keeps bits 0, 1 and 3, and the test passes only when bit 1 is set and
                // bits 0 and 3 are clear. For example, changed = 2 or 6 gives 2 and can skip,
                // while changed = 3 gives 3 and changed = 10 gives 10, so both of those go on to
                // draw.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        // Index 0 has nothing to emit after the guard, so no return is needed
                        // whether or not P() runs.
                        composerImpl.P()
                    }
                }
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        // Returning here avoids building the sheet state and the demo list item
                        // for this call.
                        return
                    }
                }
                // The sheet gets a fresh state, an item from demoSurvey(7, null, false, false),
                // false, and ItemClickHandler, whose invoke only casts its argument to Survey.
                SurveyItemSheet(
                    O.j1_2.c(expanded, null, false, composer, 14),
                    toSurveyListItem(demoSurvey(7, null, false, false)),
                    false,
                    SurveyItemCallbacks.ItemClickHandler,
                    composer,
                    3464,
                )
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Every V(...) call in this file is followed by t(false) in the same branch, so
                // keep them paired when editing. The key 755913344 is shared by all the O.W_2.f
                // wrapper branches.
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                // The background colour is the only value read at call time. Branches 4 and 6
                // repeat this call with SheetPreviewContents.Alternate and Toggled in place of
                // Default.
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, SheetPreviewContents.Default, composer, 1572864, 59)
            }
            3 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Matches branch 1, except that the item comes from demoSurvey(5, null, false,
                // true) and the callback is ItemSelectHandler.
                SurveyItemSheet(
                    O.j1_2.c(expanded, null, false, composer, 14),
                    toSurveyListItem(demoSurvey(5, null, false, true)),
                    false,
                    SurveyItemCallbacks.ItemSelectHandler,
                    composer,
                    3464,
                )
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, SheetPreviewContents.Alternate, composer, 1572864, 59)
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Differs from branch 1 only in the third argument, which is true here, and in
                // using ItemDismissHandler.
                SurveyItemSheet(
                    O.j1_2.c(expanded, null, false, composer, 14),
                    toSurveyListItem(demoSurvey(7, null, false, false)),
                    true,
                    SurveyItemCallbacks.ItemDismissHandler,
                    composer,
                    3464,
                )
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, SheetPreviewContents.Toggled, composer, 1572864, 59)
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        // Like index 0, index 7 has no content after the guard.
                        composerImpl.P()
                    }
                }
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // A notice completion with status SUCCESS: a TextNotice wrapped in
                // NoticeCompletion.
                val sheetState = O.j1_2.c(expanded, null, false, composer, 14)
                val status = SurveyCompletionStatus.SUCCESS
                val notice = TextNotice("")
                val completion = NoticeCompletion(notice)
                val composerImpl = composer as T.s_2
                composerImpl.V(-1516192253)
                // K() is read between V(-1516192253) and t(false). A new demoProgress(0.6f) is
                // built and passed to g0 only when K() returns the emptyValue object itself.
                // Otherwise whatever K() returned is used as it is.
                var remembered = composerImpl.K()
                if (remembered === emptyValue) {
                    remembered = demoProgress(0.6f)
                    composerImpl.g0(remembered)
                }
                // This cast requires both K() and demoProgress to yield a T.h0_2, or it throws.
                val progressState = remembered as T.h0_2
                composerImpl.t(false)
                // The notice branches 8 and 16 pass 224312 as the last argument. The survey
                // branches 10, 12 and 14 pass 224824 instead.
                SurveyCompletionSheet(sheetState, status, completion, false, progressState, EmptyCallbacks.NoOpAction0, composerImpl, 224312)
            }
            9 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                // Branches 11, 13, 15 and 17 repeat this wrapper with SurveySuccess,
                // SurveySuccessToggled, SurveyFailure and DefaultNoticeSuccess.
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, CompletionPreviewContents.NoticeSuccess, composer, 1572864, 59)
            }
            10 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val sheetState = O.j1_2.c(expanded, null, false, composer, 14)
                val status = SurveyCompletionStatus.SUCCESS
                val survey = demoSurvey(7, null, false, false)
                // Same shape as branch 8, but with a SurveyCompletion over demoSurvey(7, null,
                // false, false) and a null second argument.
                val completion = SurveyCompletion(survey, null)
                val composerImpl = composer as T.s_2
                // Each completion branch opens V with its own constant, unlike the single shared
                // key of the wrapper branches. Keep these keys distinct when copying a branch.
                composerImpl.V(-606189768)
                var remembered = composerImpl.K()
                if (remembered === emptyValue) {
                    // Remembered as in branch 8, but starting at 0.3f.
                    remembered = demoProgress(0.3f)
                    composerImpl.g0(remembered)
                }
                val progressState = remembered as T.h0_2
                composerImpl.t(false)
                SurveyCompletionSheet(sheetState, status, completion, false, progressState, EmptyCallbacks.NoOpAction1, composerImpl, 224824)
            }
            11 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, CompletionPreviewContents.SurveySuccess, composer, 1572864, 59)
            }
            12 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val sheetState = O.j1_2.c(expanded, null, false, composer, 14)
                val status = SurveyCompletionStatus.SUCCESS
                val survey = demoSurvey(7, null, false, false)
                val completion = SurveyCompletion(survey, null)
                val composerImpl = composer as T.s_2
                composerImpl.V(-1886035750)
                var remembered = composerImpl.K()
                if (remembered === emptyValue) {
                    remembered = demoProgress(0.3f)
                    composerImpl.g0(remembered)
                }
                val progressState = remembered as T.h0_2
                composerImpl.t(false)
                // Apart from its own V key and NoOpAction2, this differs from branch 10 only in
                // passing true as the fourth argument.
                SurveyCompletionSheet(sheetState, status, completion, true, progressState, EmptyCallbacks.NoOpAction2, composerImpl, 224824)
            }
            13 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, CompletionPreviewContents.SurveySuccessToggled, composer, 1572864, 59)
            }
            14 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val sheetState = O.j1_2.c(expanded, null, false, composer, 14)
                // This is the only branch with FAILURE status. It pairs with demoSurvey(4, null,
                // true, true) and progress 0.4f.
                val status = SurveyCompletionStatus.FAILURE
                val survey = demoSurvey(4, null, true, true)
                val completion = SurveyCompletion(survey, null)
                val composerImpl = composer as T.s_2
                composerImpl.V(1129086652)
                var remembered = composerImpl.K()
                if (remembered === emptyValue) {
                    remembered = demoProgress(0.4f)
                    composerImpl.g0(remembered)
                }
                val progressState = remembered as T.h0_2
                composerImpl.t(false)
                SurveyCompletionSheet(sheetState, status, completion, false, progressState, EmptyCallbacks.NoOpAction3, composerImpl, 224824)
            }
            15 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, CompletionPreviewContents.SurveyFailure, composer, 1572864, 59)
            }
            16 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val sheetState = O.j1_2.c(expanded, null, false, composer, 14)
                val status = SurveyCompletionStatus.SUCCESS
                // DefaultNotice is referenced as a value rather than constructed, so each call
                // passes the same object.
                val notice = DefaultNotice
                val completion = NoticeCompletion(notice)
                val composerImpl = composer as T.s_2
                composerImpl.V(-150759554)
                var remembered = composerImpl.K()
                if (remembered === emptyValue) {
                    remembered = demoProgress(0.5f)
                    composerImpl.g0(remembered)
                }
                val progressState = remembered as T.h0_2
                composerImpl.t(false)
                SurveyCompletionSheet(sheetState, status, completion, false, progressState, EmptyCallbacks.NoOpAction4, composerImpl, 224312)
            }
            17 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as T.s_2
                composerImpl.V(755913344)
                val colors = composerImpl.m(LocalSurfaceColors) as SurfaceColors
                composerImpl.t(false)
                O.W_2.f(null, null, colors.background(), 0L, null, 0.0f, CompletionPreviewContents.DefaultNoticeSuccess, composer, 1572864, 59)
            }
            19 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Five items in fixed order. The second and third items pass true as the third
                // demoSurvey argument, and the second arguments are demo_survey, 1, 2, 3 and 4.
                val list = listOf(
                    toSurveyListItem(demoSurvey(3, "demo_survey", false, false)),
                    toSurveyListItem(demoSurvey(2, "1", true, false)),
                    toSurveyListItem(demoSurvey(2, "2", true, false)),
                    toSurveyListItem(demoSurvey(3, "3", false, false)),
                    toSurveyListItem(demoSurvey(3, "4", false, false)),
                )
                val loadedSurveys = LoadedSurveys(list)
                val notices = listOf<Notice>(TextNotice(""), DefaultNotice)
                // The state takes false, the loaded list, two notices, true and the text 2:30:00.
                // LoadedSurveyAction is index 18, so survey callbacks fired by this screen come
                // back to invoke and end in validateSurvey.
                SurveyScreen(
                    RewardsUiState(false, loadedSurveys, notices, true, "2:30:00"),
                    EmptyCallbacks.NoOpAction5,
                    LoadedSurveyAction,
                    EmptyCallbacks.NoOpAction6,
                    SurveyItemCallbacks.ItemExpandHandler,
                    E.M_2.a(composer),
                    composer,
                    28088,
                )
            }
            21 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // The one-argument RewardsUiState(true) is the only screen state here built with
                // no surveys, notices or error. It pairs with LoadingSurveyAction, index 20.
                SurveyScreen(
                    RewardsUiState(true),
                    EmptyCallbacks.NoOpAction7,
                    LoadingSurveyAction,
                    EmptyCallbacks.NoOpAction8,
                    SurveyItemCallbacks.ItemCollapseHandler,
                    E.M_2.a(composer),
                    composer,
                    28088,
                )
            }
            23 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // An empty survey list with only DefaultNotice, using the same three-argument
                // state form as the error branch.
                val loadedSurveys = LoadedSurveys(emptyList())
                val notices = listOf(DefaultNotice)
                SurveyScreen(
                    RewardsUiState(true, loadedSurveys, notices),
                    EmptyCallbacks.NoOpAction9,
                    EmptySurveyAction,
                    EmptyCallbacks.NoOpAction10,
                    SurveyItemCallbacks.ItemRefreshHandler,
                    E.M_2.a(composer),
                    composer,
                    28088,
                )
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // SurveysError sits in the slot where branch 23 passes LoadedSurveys. The matching
                // callback is ErrorSurveyAction, index 24.
                val error = SurveysError("We have detected a problem with your account.\\n Please contact customer support.")
                val notices = listOf(TextNotice(""))
                SurveyScreen(
                    RewardsUiState(true, error, notices),
                    EmptyCallbacks.NoOpAction11,
                    ErrorSurveyAction,
                    EmptyCallbacks.NoOpAction12,
                    SurveyItemCallbacks.ItemRetryHandler,
                    E.M_2.a(composer),
                    composer,
                    28088,
                )
            }
        }
    }

    // The survey callbacks ignore their arguments.
    fun validateSurvey(survey: Survey) {
        // Indices 18, 20 and 22 are listed, but they share the empty result of else with 24 and
        // every other index. Giving one index its own behaviour means filling in its branch here.
        when (index) {
            18 -> {}
            20 -> {}
            22 -> {}
            else -> {}
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            // The casts throw if p1 is not a Survey or p2 is not a Number, and the Int read from
            // p2 is discarded.
            18, 20, 22, 24 -> {
                val survey = p1 as Survey
                (p2 as Number).toInt()
                validateSurvey(survey)
            }
            else -> Content(p1 as T.o_2, (p2 as Number).toInt())
        }
        // Every path returns Unit, whichever branch ran.
        return Unit
    }

    /**
     * Fourteen shared instances. Indices 18 to 24 are also passed into SurveyScreen by the screen
     * branches of Content.
     */
    companion object {
        @JvmField
        val EmptyContent = SurveyScreenPreviews(0)
        @JvmField
        val SheetPreview = SurveyScreenPreviews(1)
        @JvmField
        val SheetPreviewAlternate = SurveyScreenPreviews(3)
        @JvmField
        val SheetPreviewToggled = SurveyScreenPreviews(5)
        @JvmField
        val BlankContent = SurveyScreenPreviews(7)
        @JvmField
        val NoticeCompletionPreview = SurveyScreenPreviews(8)
        @JvmField
        val SurveyCompletionPreview = SurveyScreenPreviews(10)
        @JvmField
        val SurveyCompletionToggledPreview = SurveyScreenPreviews(12)
        @JvmField
        val SurveyFailurePreview = SurveyScreenPreviews(14)
        @JvmField
        val DefaultNoticeCompletionPreview = SurveyScreenPreviews(16)
        @JvmField
        val LoadedSurveyAction = SurveyScreenPreviews(18)
        @JvmField
        val LoadingSurveyAction = SurveyScreenPreviews(20)
        @JvmField
        val EmptySurveyAction = SurveyScreenPreviews(22)
        @JvmField
        val ErrorSurveyAction = SurveyScreenPreviews(24)
    }
}
