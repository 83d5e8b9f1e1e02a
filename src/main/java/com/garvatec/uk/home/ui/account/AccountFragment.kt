/*
 * Builds the account screen from a generated binding: menu buttons, version and member id, a
 * footer with two clickable legal links, and a sign-in area that depends on the current user. The
 * binding lives from onCreateView to onDestroyView, so the binding!! calls in onViewCreated rely
 * on that order. After setup it launches accountFragmentCollectJob in the view lifecycle scope,
 * and each onStart refreshes the balance without a loader.
 */
package com.garvatec.uk.home.ui.account

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentAccountBinding
import com.garvatec.uk.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.squareup.picasso.Picasso
import spans.LinkSpan
import app.domain.AccountProvider
import app.domain.CurrentUserProvider
import ui.account.handlers.AccountClickListener
import ui.account.handlers.AccountDialogAction
import ui.account.handlers.OfferwallCallback
import ui.account.handlers.accountFragmentCollectJob

@AndroidEntryPoint
class AccountFragment : OfferwallCallback(R.layout.fragment_account) {

    // This allows you to reference your binding class property in
    // lifecycle-aware way preventing memory leaks
    var binding: FragmentAccountBinding? = null

    @Inject
    lateinit var accountProvider: AccountProvider

    init {
        baseBehaviorEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentAccountBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All menu rows share AccountClickListener; only the integer passed with this fragment
        // differs between them.
        binding!!.accountFaqBtn.setOnClickListener(AccountClickListener(this, 0))
        binding!!.accountSupportBtn.setOnClickListener(AccountClickListener(this, 1))
        binding!!.resetSurveysBtn.setOnClickListener(AccountClickListener(this, 2))
        binding!!.accountTermsBtn.setOnClickListener(AccountClickListener(this, 3))
        binding!!.notificationsItem.visibility =
            if (prefs.preferences.getBoolean("userCustomizedFavoriteShopsOnceKey", false)
                && "mobProfit".equals("brandBee", false)
            ) View.VISIBLE else View.GONE
        binding!!.notificationsItem.setOnClickListener(AccountClickListener(this, 4))
        // Fills the version string resource with a fixed value.
        binding!!.versionNumberTextView.text = getString(
            R.string.account_version_number,
            "2.00"
        )
        val privacyPolicyStr =
            SpannableString(resources.getString(R.string.common_privacy_terms))
        val privacyClickListener = AccountDialogAction(this, 2)
        privacyPolicyStr.setClickableSpan(LinkSpan(privacyClickListener, false))
        val eulaStr = SpannableString(resources.getString(R.string.common_eula_link))
        val eulaClickListener = AccountDialogAction(this, 3)
        eulaStr.setClickableSpan(LinkSpan(eulaClickListener, false))
        // expandTemplate puts the privacy text in place of ^1 and the EULA text in place of ^2 and
        // keeps their spans, so each part stays clickable on its own.
        val footerTermsText = TextUtils.expandTemplate(
            resources.getString(R.string.account_footer_terms_label),
            privacyPolicyStr,
            eulaStr
        )
        binding!!.accountTermsText.text = footerTermsText
        // Without LinkMovementMethod the clickable spans would not receive taps.
        binding!!.accountTermsText.movementMethod = LinkMovementMethod.getInstance()
        binding!!.memberIdTextView.text = prefs.getMemberId()
        binding!!.signOutBtn.setOnClickListener(AccountClickListener(this, 5))
        (accountProvider as CurrentUserProvider).getCurrentUser()?.let { prefsDetails ->
            prefsDetails.user.apply {
                // Runs only when getCurrentUser returned a user, so with no user neither the
                // signed-in block nor the anonymous block is shown; a signed-in user gets avatar,
                // name and code only for the values that are non-null.
                if (!isAnonymous) {
                    binding!!.loginContainer.visibility = View.VISIBLE
                    binding!!.loginBtn.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(AccountClickListener(this@AccountFragment, 6))
                    }
                    photoUrl?.let {
                        binding!!.loginAvatar.visibility = View.VISIBLE
                        // Picasso loads the photo URL asynchronously with no callback.
                        Picasso.get()
                            .load(it)
                            .into(binding!!.userAvatarImageView, null)
                    }
                    displayName?.let {
                        binding!!.userName.text = it
                    }
                    prefsDetails.getUserCode()?.let {
                        binding!!.userCode.visibility = View.VISIBLE
                        binding!!.userCode.text = it
                    }
                } else {
                    binding!!.anonymousLoginContainer.visibility = View.VISIBLE
                    // The sign-up button and the whole anonymous container share one listener, so
                    // a tap on either does the same thing.
                    val anonymousLoginListener = AccountClickListener(this@AccountFragment, 7)
                    binding!!.signupBtn.setOnClickListener(anonymousLoginListener)
                    binding!!.anonymousLoginContainer.setOnClickListener(anonymousLoginListener)
                }
            }
        }

        ///////// Account state management /////
        viewLifecycleOwner.lifecycleScope.launch {
            // Scoped to the view lifecycle, so the job is cancelled when the view is destroyed.
            accountFragmentCollectJob(this@AccountFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view be garbage-collected, and any binding!! use after
        // this point throws.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // withLoader = false keeps the balance refresh silent each time the screen becomes
        // visible.
        mainActivityViewModel.refreshBalance(withLoader = false)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
