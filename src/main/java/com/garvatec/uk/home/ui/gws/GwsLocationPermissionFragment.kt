/*
 * Shows a location permission screen for fine location, built on a base permission fragment. The
 * base fragment receives this layout, two string ids, the permission name and a label.
 * onCreateView checks each required child view, wraps the embedded points view with
 * UserPointsBinding, and sets the title from remote config with a local string as fallback. It
 * then attaches the two button listeners, registers permission result handling and hides the
 * action bar before returning the root. The binding is cleared in onDestroyView.
 */
package com.garvatec.uk.home.ui.gws

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.P1_2
import androidx.constraintlayout.widget.ConstraintLayout
import base.hideSupportActionBar
import app.ui.binding.UserPointsBinding
import com.google.android.material.button.MaterialButton
import app.permissions.ui.InjectedLocationPermissionFragment
import app.permissions.ui.LocationPermissionClickListener
import app.repository.RemoteConfigKey
import viewutils.ViewLookup

class GwsLocationPermissionFragment : InjectedLocationPermissionFragment(
    2131558503,
    2132017842,
    2132017840,
    "android.permission.ACCESS_FINE_LOCATION",
    "Location"
) {

    /**
     * Non-null only between onCreateView and onDestroyView, and read there with !!.
     */
    private var binding: P1_2? = null

    init {
        this.injected = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call's return value is ignored; the layout is inflated again on the next line
        // and that view is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(2131558503, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = 2131362169
        val descriptionText = ViewLookup.findChildViewById(view, 2131362169) as TextView?
        if (descriptionText != null) {
            missingId = 2131362305
            val userPointsView = ViewLookup.findChildViewById(view, 2131362305) as View?
            if (userPointsView != null) {
                // The embedded view is wrapped as soon as it is found. If it is missing, the
                // lookup stops here and UserPointsBinding is never created.
                val userPoints = UserPointsBinding.bind(userPointsView)
                missingId = 2131362328
                val imageView = ViewLookup.findChildViewById(view, 2131362328) as ImageView?
                if (imageView != null) {
                    missingId = 2131362540
                    val primaryButton = ViewLookup.findChildViewById(view, 2131362540) as MaterialButton?
                    if (primaryButton != null) {
                        missingId = 2131362638
                        val secondaryButton = ViewLookup.findChildViewById(view, 2131362638) as MaterialButton?
                        if (secondaryButton != null) {
                            missingId = 2131362958
                            val titleText = ViewLookup.findChildViewById(view, 2131362958) as TextView?
                            if (titleText != null) {
                                // Created only after all six lookups succeed. The title is then
                                // taken from remote config, falling back to the local string when
                                // no value is set.
                                this.binding = P1_2(
                                    view as ConstraintLayout,
                                    descriptionText,
                                    userPoints,
                                    imageView,
                                    primaryButton,
                                    secondaryButton,
                                    titleText
                                )
                                (binding!!.h as TextView).text = remoteConfigRepository.getString(
                                    RemoteConfigKey.LOCATION_TITLE,
                                    getString(
                                        2132017846
                                    )
                                )
                                (binding!!.g as MaterialButton).setOnClickListener(
                                    LocationPermissionClickListener(
                                        this,
                                        0
                                    )
                                )
                                (binding!!.f as MaterialButton).setOnClickListener(
                                    LocationPermissionClickListener(this, 1)
                                )
                                // Called on every view creation, after both button listeners are
                                // attached and before the root is returned.
                                this.registerPermissionRequestResponse()
                                this.hideSupportActionBar()
                                return binding!!.j()
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the failing id into a
        // readable resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views after destruction; a later onCreateView rebuilds the binding.
        this.binding = null
    }
}
