package session

import com.miraria.capture.VISession
import com.miraria.capture.VISessionService

/**
 * The assistant session that TheViSessionService hands out for each new session.
 */
class TheViSession(service: VISessionService) : VISession(service)
