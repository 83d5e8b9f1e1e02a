/*
 * Hosts the app's bottom-navigation screens and reacts to navigation and launch intents. onCreate
 * builds the layout and links the bottom bar and action bar to the NavController; from then on,
 * each destination change flows through a shared listener that tells the view model, shows or
 * hides the bar and toggles the Up arrow. Configuration is forced in attachBaseContext before any
 * resources load. handleIntent is called from both onCreate and onNewIntent, and
 * navigateToDestination resets the back stack to the nav graph.
 */
package com.garvatec.uk.common.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.HomeFragment
import com.garvatec.uk.home.ui.RewardsFragment
import com.garvatec.uk.onboarding.ui.GetStartedFragment
import com.garvatec.uk.shopping.ui.ShoppingFragment
import com.garvatec.uk.surveys.ui.SurveysFragment
import analytics.Analytics
import base.BaseActivity
import common.MainActivityBinding
import common.logE
import app.core.AppPreferences
import app.core.NotificationHelper
import app.core.PersistedFragmentFactory
import app.base.BaseHomeHeaderFragment
import shops.FavoriteShopsUseCase
import features.FeatureFlagsUseCase
import app.support.ZendeskUseCase
import app.home2.MainActivityListener
import logging.logD
import logging.logI
import logging.logW
import app.main.MainActivityViewModel
import reporting.CrashReporter
import userflow.GetStartedToLoginGraph
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {


    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Registered in onCreate because the Activity Result API only accepts registration before the
     * activity reaches STARTED.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var binding: MainActivityBinding? = null

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var zendeskUseCase: ZendeskUseCase

    @Inject
    internal lateinit var notificationsUseCase: NotificationHelper

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var favoriteShopsUseCase: FavoriteShopsUseCase

    @Inject
    lateinit var featureFlagsUseCase: FeatureFlagsUseCase

    internal val mainViewModel: MainActivityViewModel by viewModels()
    lateinit var navController: NavController
    val pendingItems: MutableList<MainActivityListener> = mutableListOf()

    @Inject
    lateinit var userGraph: GetStartedToLoginGraph

    /**
     * Read through topLevelDestinations at call time, which is after both fields exist. A
     * destination can show the bar and still get an Up arrow: mainSubSurveysEligibleFragment shows
     * the bar but is not top level.
     */
    private val navControllerListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        mainViewModel.onDestinationChanged(destination)
        val shouldShowNavBar = when (destination.id) {
            R.id.mainSubSurveysEligibleFragment,
            R.id.mainSubSurveysIneligibleFragment,
            R.id.mainRewardsFragment,
            R.id.mainHomeFragment,
            R.id.mainFavoriteShopsFragment,
            -> true

            else -> false
        }

        binding?.navView?.isVisible = shouldShowNavBar

        // The Up arrow appears for any destination outside the set. mainSurveysFragment is top
        // level but not in the bar list, so it hides the bar without showing an arrow.
        val showBackButton = destination.id !in topLevelDestinations
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
    }

    private val topLevelDestinations = setOf(
        R.id.mainHomeFragment,
        R.id.mainSurveysFragment,
        R.id.mainRewardsFragment,
        R.id.mainFavoriteShopsFragment,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        logI(message = "Showing splash screen", tag = "Mobrofit")
        // The splash screen must be installed before super.onCreate so it can take over the
        // starting window.
        val splashScreen = installSplashScreen()
        // Keep the splash screen on screen for at least 300 ms
        val splashEnd = SystemClock.elapsedRealtime() + 300
        // The condition is checked before frames are drawn, and the splash stays while it is true.
        // Example: installed at elapsed time 10000 ms, it holds until 10300 ms.
        splashScreen.setKeepOnScreenCondition {
            SystemClock.elapsedRealtime() < splashEnd
        }

        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, so the insets listener below must add the
        // bottom padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // With no provider, an empty string is stored as the property.
        analytics.setUserProperty(analytics.appsFlyerProvider?.getAppsFlyerUID() ?: "", "AppsFlyer ID", false)
        supportActionBar?.hide()
        // postValue delivers on a later main-thread pass, not at once.
        mainViewModel.stateFlag.postValue(false)

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Only the bottom inset is applied, so content can still run under the status bar. The
        // insets are returned unconsumed, so child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            // Apply padding only to the bottom to respect navigation bar.
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = insets.bottom)
            windowInsets
        }
        // Setup the BottomNavigationView with NavController

        val navView = binding!!.navView

        // Show the icons with their own colors
        navView.itemIconTintList = null
        // Tab checked state is set by id: destinations missing from the menu return null, so the
        // last checked tab stays checked.
        navController = findNavController(R.id.main_host_fragment)

        // Keep the selected tab in sync with the current destination
        navController.addOnDestinationChangedListener { _, destination, _ ->
            navView.menu.findItem(destination.id)?.isChecked = true
        }

        // Configure the App Bar with the graph's start destination as top level
        val appBarConfiguration = AppBarConfiguration(navController.graph)

        // Link the standard ActionBar
        setupActionBarWithNavController(navController, appBarConfiguration)
        // This link also installs an item-selected listener, which the listener set further down
        // replaces.
        navView.setupWithNavController(navController)

        // The factory goes on the host's child fragment manager, because that manager creates the
        // graph's destination fragments.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.main_host_fragment) as NavHostFragment?
        navHostFragment?.childFragmentManager?.fragmentFactory = PersistedFragmentFactory(
            listOf(
                HomeFragment::class.java,
                SurveysFragment::class.java,
                RewardsFragment::class.java,
                ShoppingFragment::class.java,
                GetStartedFragment::class.java,
            ),
        )
        // Returning false leaves the tab unselected when the host fragment is missing. Otherwise
        // the result follows onNavDestinationSelected, which is true only if navigation succeeded.
        navView.setOnItemSelectedListener { item ->

            if (navHostFragment == null) return@setOnItemSelectedListener false
            NavigationUI.onNavDestinationSelected(item, navHostFragment.navController)
        }

        // Custom listener for the view model, the nav bar visibility and the Up button
        navController.addOnDestinationChangedListener(navControllerListener)

        // Now register the ActivityResultLauncher
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                logD(message = "Activity result: ${result.resultCode}")
            }
        if ("mobProfit".equals("brandBee", ignoreCase = false)) {
            lifecycleScope.launch {
                observeUserFlow()
            }
        }
        // Counted on each onCreate, so a recreated activity adds to the count too.
        prefs.appOpenedTimes = prefs.appOpenedTimes + 1
        logD(message = "MainActivity created times: ${prefs.appOpenedTimes}")
        // These are static flags, so resetting them here lets each dialog show once per new
        // activity instance.
        BaseHomeHeaderFragment.digitalAssistantDialogShownThisSession = false
        BaseHomeHeaderFragment.audioRecordingDialogShownThisSession = false

        handleIntent(intent)
    }

    override fun onDestroy() {
        // Only the field-held listener can be removed here; the tab-sync lambda has no reference
        // kept.
        navController.removeOnDestinationChangedListener(navControllerListener)
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        // applyOverrideConfiguration must run before resources are first read, so it comes before
        // super.attachBaseContext.
        val override = Configuration(newBase?.resources?.configuration)
        override.uiMode = Configuration.UI_MODE_NIGHT_NO
        // Clamps the user's font scale. For example, 2.5 becomes 2.0, 0.8 becomes 0.85, and 1.3 is
        // kept.
        override.fontScale = override.fontScale.coerceIn(0.85f, 2.0f)

        applyOverrideConfiguration(override)

        super.attachBaseContext(newBase)
    }

    /**
     * Reached when the activity already exists and a new intent is delivered to it, so
     * handleIntent covers both cold and warm launches.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logI("onNewIntent $intent", "MainActivity")
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // android.R.id.home is the action bar's Up button. Its press goes to the
            // NavController, which pops or moves up the graph.
            android.R.id.home -> {
                navController.navigateUp()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private suspend fun observeUserFlow() {
        userGraph.observeRegistrationState.collect { isNotLoggedIn ->
            logD(message = "isNotLoggedIn:$isNotLoggedIn")
            updateSessionState(isNotLoggedIn)
        }
    }

    /**
     * Applies the session rules in order. Logged out clears the session. The first logged-in
     * emission only marks it started with timestamp 0. Each later logged-in emission stamps the
     * current time. Example: emissions false, false, true give started=true at 0, then a real
     * timestamp, then started=false at 0.
     */
    private fun updateSessionState(isNotLoggedIn: Boolean) {
        if (isNotLoggedIn) {
            prefs.sessionStarted = false
            prefs.sessionTimestamp = 0L
        } else if (!prefs.sessionStarted) {
            prefs.sessionStarted = true
            prefs.sessionTimestamp = 0L
        } else {
            prefs.sessionTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * Rebuilds the favourites tab from flags and state on every onStart, so changes made while the
     * activity was stopped show up on return.
     */
    fun updateFavoriteMenuItem() {
        if ("mobProfit".equals("brandBee", ignoreCase = false)) {
            val navView = binding?.navView ?: return
            val menu = navView.menu
            val selectedId = navView.selectedItemId

            if (featureFlagsUseCase.isShoppingEnabled()) {
                // 1. Try to find the existing item
                val  menuItem = menu.findItem(R.id.mainFavoriteShopsFragment)
                    ?: menu.add(
                        0, // Group ID
                        R.id.mainFavoriteShopsFragment, // Item ID
                        0, // Order
                        R.string.title_most_popular // Title
                    )

                // 2. Update the icon based on the logic
                val iconRes = if (favoriteShopsUseCase.hasFavorite()) {
                    R.drawable.ic_nav_heart_filled
                } else {
                    R.drawable.ic_nav_heart_outlined
                }
                // The filled heart marks that at least one favourite exists.
                menuItem.setIcon(iconRes)
                menuItem.isEnabled =
                    mainViewModel.isInitialized

            } else {
                // Remove if already present
                menu.removeItem(R.id.mainFavoriteShopsFragment)
                // Only navigate away if it was currently selected
                if (selectedId == R.id.mainFavoriteShopsFragment) {
                    // Navigates away only when the removed tab was the one showing; otherwise the
                    // back stack is left as it is.
                    navController.popBackStack()
                }
            }
        }
    }

    /**
     * Popping up to the graph inclusive clears the back stack before navigating. Navigating to a
     * graph id opens its start destination, so that destination becomes the only entry.
     */
    fun navigateToDestination() {
        val navOptions = NavOptions.Builder()

        navOptions
            .setPopUpTo(R.id.nav_nav_graph, true)

        navController.navigate(R.id.nav_nav_graph, null, navOptions.build())
    }

    public override fun onStart() {
        super.onStart()
        updateFavoriteMenuItem()
    }


    /**
     *  Handles notification, Zendesk and deep link intents.
     */
    fun handleIntent(intent: Intent?) {
        if (!"mobProfit".equals("brandBee", ignoreCase = false)) return

        // Null is possible because handleIntent is public and takes Intent?.
        if (intent == null) {
            logW("Null intent in handleIntent", "MainActivity")
            return
        }

        // The three checks are independent, so one intent can both open a survey and navigate
        // again for its data URI. Any throw skips the checks after it and is logged and reported
        // rather than rethrown.
        try {
            notificationsUseCase.parsePurchaseIntent(intent)?.let { data ->
                mainViewModel.pendingSurvey = data
                navigateToDestination()
            }

            // Check if it's a Zendesk ticket update intent
            notificationsUseCase.parseTicketIntent(intent)?.let { ticketUpdateEvent ->
                zendeskUseCase.openRequest(ticketUpdateEvent)
            }

            // Check if the intent contains a deep link
            intent.data?.let {
                // The view model receives the intent before the stack reset, so it holds the link
                // when the start destination appears.
                mainViewModel.onNavIntent(intent)
                navigateToDestination()
            }

        } catch (t: Throwable) {
            logE("Failed to parse purchase completion event from intent: $t")
            CrashReporter.getInstance().recordException(t)
        }
    }

}
