/*
 * Hosts the surveys screen. It inflates a ComposeCardBinding, loads surveys each time the fragment
 * starts, and collects the view model's screen state on the view lifecycle. Snackbar errors and
 * loader changes go to the base-class helpers, and a collection error forces a reload. Pull to
 * refresh runs SurveysFragmentRefreshCoroutine in the fragment's scope.
 */
package com.garvatec.uk.surveys.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.session.core.Logger2
import app.survey2.HiltSurveysFragment
import app.survey2.SurveysFragmentRefreshCoroutine
import app.survey2.SurveysFragmentViewCoroutine
import app.ui.binding.ComposeCardBinding
import app.ui2.HomeViewState
import com.garvatec.uk.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
public class SurveysFragment : HiltSurveysFragment(R.layout.fragment_surveys) {

	var binding: ComposeCardBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		// Inflate using XML
		val generatedBinding = ComposeCardBinding.inflate(inflater, container, false)
		binding = generatedBinding

		// The header is set up on the freshly inflated root before that root is returned as the
		// fragment's view.
		initHeaderUi(root = generatedBinding.root)
		return binding!!.root
	}

	override fun onUserBalanceRequestFailed(t: Throwable?) {
		super.onUserBalanceRequestFailed(t)
		Logger2.e("onUserBalanceRequestFailed", "SurveysFragment")
		// The still-loading handling runs only when no dialog is already on screen, after the
		// failure is logged.
		doIfNoDialogShown({
			onUserBalanceStillLoading(t)
		})
	}

	public override fun onStart() {
		super.onStart()
		val isLandedFromNotification: Boolean = prefs.sharedPreferences.getBoolean("dataUpdateRequiredKey", false)
		// A forced reload happens when the notification flag is set, the data is outdated or the
		// user has rewards access. Otherwise the view model may use what it already has.
		fetchSurveys(isLandedFromNotification || surveysViewModel.isDataOutdated() || homeViewModel.hasRewardsAccess())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val viewState = HomeViewState(
			viewState = surveysViewModel.surveysScreenState,
			owner = viewLifecycleOwner,
			snackbarErrorCollector = { showSnackbarErrorMsg(it) },
			loaderCollector = { showLoader(it) },
			catchError = { fetchSurveys(isLandedFromNotification = true) }
		)

		SurveysFragmentViewCoroutine(this).run()
		// Collection uses the view lifecycle scope, so it stops when the view is destroyed even if
		// the fragment lives on.
		viewLifecycleOwner.lifecycleScope.launch {
			viewState.startCollection()
		}
	}

	/** Pull to refresh and retry: the fraud check, the surveys and the balance again. */
	fun refreshSurveys(refresh: Boolean) {
		// The refresh coroutine object is cast to a suspend block so launch can run it.
		@Suppress("UNCHECKED_CAST")
		lifecycleScope.launch(block = SurveysFragmentRefreshCoroutine(this, refresh, null) as suspend CoroutineScope.() -> Unit)
	}

	private fun fetchSurveys(isLandedFromNotification: Boolean) {
		// launchWhenStarted holds the load until the fragment is at least STARTED.
		lifecycleScope.launchWhenStarted {
			surveysViewModel.loadSurveys(isLandedFromNotification)
		}
	}

	override fun dismissLoaderIfNeeded(preCheckAction: () -> Unit) {
		viewLifecycleOwner.lifecycleScope.launch {
			// preCheckAction runs fully before the loader is dismissed.
			preCheckAction()
			dismissLoader()
		}
	}

	override val neverShowAccessibilityDisabledWarning: Boolean
		get() = false

	override val retainUi: Boolean
		get() = false
}
