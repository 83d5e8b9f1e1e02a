package com.garvatec.uk.common.service.vis

import android.util.Log

import com.miraria.capture.EMInnerVisService

/**
 * Capture service subclass that only adds debug logging around the base lifecycle callbacks.
 */
class TheViService : EMInnerVisService() {

    override fun onServiceReady() {
        super.onServiceReady()
        Log.d("TheVisService", "onServiceReady()");
    }

    override fun onServiceDestroy() {
        super.onServiceDestroy();
        Log.d("TheVisService", "onServiceDestroy()");
    }

}
