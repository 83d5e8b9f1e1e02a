package com.garvatec.uk.common.service.vis

import com.miraria.capture.EMInnerVisSessionService
import com.miraria.capture.VISession
import com.miraria.capture.VISessionService

import session.TheViSession

/**
 * Session service whose only change is supplying TheViSession as the session for each
 * VISessionService.
 */
class TheViSessionService: EMInnerVisSessionService() {

        override fun getVISession(service: VISessionService): VISession {
            return TheViSession(service)
        }
    }
