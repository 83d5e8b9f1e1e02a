/*
 * Builds the welcome screen by inflating its layout, checking that each required child view exists
 * in a fixed order and wrapping them in a binding. It then logs a step-view event and wires the
 * button. A tap records completion in shared preferences and pops the navigation back stack. The
 * binding is held only while the fragment's view exists.
 */
package com.garvatec.uk.onboarding.ui

import analytics.trackOnboardingStepCompleted
import analytics.trackStepWithTitle
import app.onboarding2.GarvatecWelcomeBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.onboarding2.GarvatecMigrationWelcomeFragmentBase
import app.views.ViewFinder
import com.google.android.material.imageview.ShapeableImageView

class GarvatecMigrationWelcomeFragment : GarvatecMigrationWelcomeFragmentBase(2131558509) {

    companion object {
        const val defaultCode = 0
    }

    init {
        injected = false
    }

    var binding: GarvatecWelcomeBinding? = null

    /**
     * The view returned by the superclass call is ignored, and the layout inflated here becomes
     * the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(2131558509, container, false)
        // Every required child view is looked up in turn; missingId holds the one being checked
        var missingId = 2131362328
        // Each lookup runs only if the previous one succeeded, so the first missing view reaches
        // the throw with its id in missingId. For example, if the image button is absent,
        // missingId is 2131362841 at the throw.
        val profileImage = ViewFinder.findChildView(rootView, 2131362328) as ShapeableImageView?
        if (profileImage != null) {
            missingId = 2131362403
            val imageView = ViewFinder.findChildView(rootView, 2131362403) as ImageView?
            if (imageView != null) {
                missingId = 2131362841
                val imageButton = ViewFinder.findChildView(rootView, 2131362841) as ImageButton?
                if (imageButton != null) {
                    missingId = 2131362942
                    val linearLayout = ViewFinder.findChildView(rootView, 2131362942) as LinearLayout?
                    if (linearLayout != null) {
                        missingId = 2131363022
                        val firstText = ViewFinder.findChildView(rootView, 2131363022) as TextView?
                        if (firstText != null) {
                            missingId = 2131363023
                            val secondText = ViewFinder.findChildView(rootView, 2131363023) as TextView?
                            if (secondText != null) {
                                // The cast throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                binding = GarvatecWelcomeBinding(rootView as ConstraintLayout, profileImage, imageView, imageButton,
                                        linearLayout, firstText, secondText)
                                // This runs once per view creation, before any tap.
                                analytics.trackStepWithTitle("Migrating Acme User Welcome", null)

                                binding!!.imageButton.setOnClickListener {
                                    analytics.trackOnboardingStepCompleted("Migrating Brightfield User Welcome")
                                    // apply() writes asynchronously; the flag is set before
                                    // leaving the screen.
                                    prefs.sharedPreferences.edit().putBoolean("userCompletedGarvatecWelcomeKey", true).apply()
                                    findNavController().popBackStack()
                                }

                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id cannot be resolved.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding releases the destroyed view
        // hierarchy.
        binding = null
    }
}
