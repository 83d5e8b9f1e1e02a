package com.garvatec.uk.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvatec.uk.R

/** The details of the double cash back campaign, opened from its card and timer on home. */
class CampaignDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campaign_detail)
        findViewById<android.view.View>(R.id.close_button)?.setOnClickListener { finish() }
    }

    companion object {
        fun getStartIntent(context: Context): Intent = Intent(context, CampaignDetailActivity::class.java)
    }
}
