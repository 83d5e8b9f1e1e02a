/*
 * Shows the activity_cash_back_offers layout in an activity that closes itself from its close
 * button.
 */
package com.garvatec.uk.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvatec.uk.R

/** The cash back offers opened from the surveys section of home. */
class CashBackOffersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_back_offers)
        // With ?. the listener is skipped if the layout has no close_button; finish ends only this
        // activity.
        findViewById<android.view.View>(R.id.close_button)?.setOnClickListener { finish() }
    }

    companion object {
        fun getStartIntent(context: Context): Intent = Intent(context, CashBackOffersActivity::class.java)
    }
}
