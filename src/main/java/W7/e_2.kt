/*
 * Implements many callback interfaces (Play Services task listeners and continuations, OkHttp
 * factories and several interfaces of this app), so one small object can be handed to any of them.
 * Each callback casts the stored object b to the type it needs, and where a callback has several
 * behaviours the int a picks the branch. A caller must pair each a with a b of the matching type,
 * or the cast throws ClassCastException when the callback fires. The behaviours cover report-file
 * cleanup, parsing a registration response, retry backoff, token refresh timing, campaign cache
 * freshness and storing integrity and app set values.
 */
package W7

import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.StandardIntegrityManager
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.Util
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class e_2(
    private val b: Any?,
    private val a: Int
) : SuccessContinuation<Any?, Any?>, OnFailureListener, Q8.a<Any?>, Continuation<Any?, Any?>,
    Wb.d_2<Any?, Any?>, Wb.c_2<Any?>, Sb.f_2<Any?>, Z5.f_2<Any?, Any?>, OnSuccessListener<Any?>,
    EventListener.Factory, EventSource.Factory {

        override fun a(p0: cc.i_2<Any?>) {
            (b as N8.l_2).a.javaClass
        }

        /**
         * Branch 8 uses b and p1 as shown; every other value of a serializes the session to JSON,
         * logs it and returns the UTF-8 bytes of that JSON.
         */
        override fun apply(p1: Any?): Any? {
            return when (a) {
                8 -> {
                    val sh = b as L8.P_2
                    val item = p1 as L8.M_2
                    sh.a.a(item).b(f2.a(22, sh, item))
                }
                else -> {
                    val logger = b as e9.k_2
                    val session = p1 as e9.G_2
                    logger.javaClass
                    val sessionJson: String = e9.H_2.b.u(session)
                    Log.d("EventGDTLogger", "Session Event: $sessionJson")
                    sessionJson.toByteArray(Charsets.UTF_8)
                }
            }
        }

        /**
         * Reschedules after a failure with exponential backoff, using e as the delay in seconds
         * and -1 as the "no delay yet" marker.
         */
        override fun onFailure(p0: Exception) {
            val service = b as h_2
            service.a()
            // Example: starting from -1 the delays go 30, 60, 120, 240, 480, 960, and every later
            // failure stays at 960.
            service.e = if (service.e == -1L) 30 else (service.e * 2).coerceAtMost(960)
            // The returned future is kept in d, replacing the earlier one, so the other code of
            // that object can reach the pending retry.
            service.d = service.c.schedule(
                g_2(service, 1),
                service.e,
                TimeUnit.SECONDS
            )
        }

        /**
         * Receives a provider once it is available; the value of a decides whether its result is
         * stored in a holder, registered as a rollouts subscriber or assigned to a plain field.
         */
        override fun b(breadthCrumbProvider: Q8.c_2<Any?>) {
            when (a) {
                2 -> {
                    val httpCrumbService = b as g8.b_2
                    httpCrumbService.javaClass
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                    }
                    httpCrumbService.b.set(breadthCrumbProvider.get() as g8.a)
                }
                3 -> {
                    val remoteConfigInteractopRegistrar = b as g8.c_2
                    val rollOutsState = ((breadthCrumbProvider.get() as b9.a) as Y8.l_2).a().k
                    (rollOutsState.e as MutableSet<Any?>).add(remoteConfigInteractopRegistrar)
                    val task = (rollOutsState.b as Z8.c_2).b()
                    // The success handler runs on the executor taken from the same state object,
                    // not on the thread that completes the task.
                    task.addOnSuccessListener(
                        rollOutsState.d as Executor,
                        u2.h_2(rollOutsState, task, remoteConfigInteractopRegistrar, 11)
                    )

                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                    }
                }
                else -> {
                    val analyticsConnector = b as L8.H_2
                    analyticsConnector.javaClass
                    analyticsConnector.a = breadthCrumbProvider.get()
                }
            }
        }

        /**
         * A campaign counts as eligible when its own expiry lies in the future; if it has no
         * expiry (0), eligibility depends on the age of the cache file.
         */
        override fun test(p0: Any?): Boolean {
            val client = b as L8.f_2
            val campaign = p0 as n9.j_2

            client.javaClass
            val expTimestampMillis = campaign.s()
            client.c.javaClass
            val currentTimestampMillis = System.currentTimeMillis()
            val cacheFile = File(client.b.applicationContext.filesDir,
                "fiam_eligible_campaigns_cache_file")

            // An explicit expiry always wins, even if the cache file is stale or missing.
            if (expTimestampMillis != 0L) {
                return currentTimestampMillis < expTimestampMillis
            }

            // With no cache file there is no age to check, so the campaign is kept.
            if (!cacheFile.exists()) {
                return true
            }
            val lastModifiedTime = cacheFile.lastModified()
            val oneDayAfterLastModifiedTime =
                lastModifiedTime + TimeUnit.DAYS.toMillis(1)

            // Example: a file last modified at time T keeps campaigns until T plus 24 hours; at T
            // plus 25 hours this returns false.
            return currentTimestampMillis < oneDayAfterLastModifiedTime
        }

        override fun then(p0: Task<Any?>): Any? {
            return when (a) {
                4 -> {
                    val token = b as n8.b_2
                    token.javaClass
                    // On success the report file is deleted; a failed delete is only logged, and
                    // true is still returned because the report was already enqueued.
                    if (p0.isSuccessful) {
                        val reportOutput = p0.result as j8.a
                        val logger = g8.d_2.a
                        logger.c("Crashlytics report successfully enqueued to DataTransport: " + reportOutput.b)
                        val reportFile: File = reportOutput.c
                        if (reportFile.delete()) {
                            logger.c("Deleted report file: " + reportFile.path)
                        } else {
                            logger.f(
                                "Crashlytics could not delete report file: " +
                                        reportFile.path, null
                            )
                        }

                        return true
                    } else {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Crashlytics report could not be enqueued to DataTransport",
                            p0.exception
                        )

                        return false
                    }
                }

                5 -> {
                    // Releases any thread waiting on the latch; the task result itself is ignored.
                    val latch = b as CountDownLatch
                    latch.countDown()
                    null
                }

                else -> {
                    val bottomSheet = b as n8.b_2
                    bottomSheet.javaClass

                    // getResult rethrows the task's IOException directly if the task failed with
                    // one; a missing bundle is treated as the service being unavailable.
                    val responseBundle: Bundle? = p0.getResult(IOException::class.java) as Bundle?
                    if (responseBundle == null) {
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }

                    // Keys are checked in a fixed order: a registration id wins over an
                    // "unregistered" value, and both win over any error.
                    val registrationId = responseBundle.getString("registration_id")
                    if (registrationId != null) {
                        return registrationId
                    }

                    val unregistered = responseBundle.getString("unregistered")
                    if (unregistered != null) {
                        return unregistered
                    }

                    val error = responseBundle.getString("error")
                    // The error "RST" gets its own message; any other error string becomes the
                    // exception message as it is.
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }

                    if (error != null) {
                        throw IOException(error)
                    }

                    // The Throwable adds a stack trace to the log for a bundle that has none of
                    // the known keys.
                    Log.w("FirebaseMessaging", "Unexpected response: $responseBundle", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }

        override fun then(p0: Any?): Task<Any?> {
            return when (a) {
                0 -> {
                    val remoteConfigFetchClient = b as f_2
                    val config = p0 as V7.b_2

                    remoteConfigFetchClient.i.execute(y5.d_2(11, remoteConfigFetchClient, config))
                    remoteConfigFetchClient.m = config

                    val refreshManager = remoteConfigFetchClient.f
                    refreshManager.javaClass
                    val defaultToken: b_2 = if (config is b_2) config else b_2.a((config as b_2).a)

                    // Refresh halfway through the token's lifetime plus five minutes, but never after it expires
                    refreshManager.a = defaultToken.b + (defaultToken.c * 0.5).toLong() + 300000L
                    val refreshAt = refreshManager.a
                    val issuedAt = defaultToken.b
                    val expiresIn = defaultToken.c
                    if (refreshAt > issuedAt + expiresIn) {
                        // The clamp puts the refresh one minute before expiry when the halfway
                        // rule would land after it.
                        refreshManager.a = issuedAt + expiresIn - 60000L
                    }

                    val iterator = remoteConfigFetchClient.d.iterator()
                    if (iterator.hasNext()) {
                        e.b_2.t(iterator.next())
                        throw NullPointerException()
                    }

                    L2.f_2.B(config)
                    L2.f_2.x((config as b_2).a)

                    val iterator1 = remoteConfigFetchClient.c.iterator()
                    if (iterator1.hasNext()) {
                        e.b_2.t(iterator1.next())
                        throw NullPointerException()
                    }

                    // The config is returned as an already completed task, so later chained steps
                    // run without waiting.
                    Tasks.forResult<Any?>(config)
                }

                else -> {
                    val client = b as Z8.e_2
                    // Wraps b in a completed task without any other work.
                    Tasks.forResult<Any?>(client)
                }

            }
        }

        /**
         * Both OkHttp factories below ignore a and only need b to be of the expected OkHttp type.
         */
        override fun create(p0: Call): EventListener = Util.a(b as EventListener, p0)

        override fun newEventSource(
            request: Request,
            listener: EventSourceListener
        ): EventSource {
            return EventSources.a(
                b as OkHttpClient,
                request,
                listener
            )
        }

        /**
         * Branch 15 forwards the integrity token string to the helper; every other value of a
         * records the app set id and its scope.
         */
        override fun onSuccess(p0: Any?) {
            when (a) {
                15 -> {

                    val integrityHelper = b as io.privonor.protection.c_2
                    val token =
                        (p0 as StandardIntegrityManager.StandardIntegrityToken).token()
                    integrityHelper.g(token)

                }

                else -> {
                    val initTask = b as Hb.j_2
                    val info = p0 as p6.b_2
                    initTask.javaClass
                    val apolloSetId = info.a

                    val values = initTask.f
                    values.b(
                        apolloSetId,
                        "PRIVONOR_APP_SET_IO"
                    )
                    values.b(
                        if (info.b == 1) "app" else "developer",
                        "PRIVONOR_APP_SET_SCOPE"
                    )


                }
            }

        }

    }
