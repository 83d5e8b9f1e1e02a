/*
 * Runs callback tasks on one java.util.Timer and keeps the repeating ones in a map keyed by their
 * descriptor key, with the map's monitor as the lock. scheduleRepeating wraps a CallbackTask in a
 * TimerAction and replaces any task already under that key. It takes the first delay from getDelay
 * and schedules either a single run or a fixed-delay repeat. scheduleOnce runs a task at once
 * without registering it. cancelAll stops everything and installs a fresh Timer.
 */
package com.miraria.capture

import androidx.datastore.preferences.protobuf.f0_2
import java.util.Timer
import java.util.TimerTask

@Suppress("UNUSED_VALUE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class TaskScheduler {
    companion object TimingHelper {
        private     var baseCounter = 0
        private     var scheduleCounter = 0
        private     var scheduleState = 1
        private     var initState = 1
        private     var keyTable: CharArray? = null
        private     var keyOffset = 0
        private     var useCharInput = false
        private     var useByteInput = false
        private     var keyMask = 0L

        @JvmStatic
        fun initKeys() {
            keyTable=  CharArray ( 0  )
            keyOffset= 1969479822
            useCharInput= true
            useByteInput= true
            keyMask= -7245883005724761171
        }

        // Delay until the stored next run time; falls back to l when nothing is stored.
        fun getDelay (
                        rrz     : EventContext,
                        s       : String,
                        l       : Long
                ): Long {
            val context = rrz.context
            // When no PreferenceStore instance exists, f0_2.u is called with the context first; if
            // that still leaves none, the !! on the next line throws NullPointerException.
            if ( PreferenceStore.getInstance () == null ) {
                f0_2.u ( context, 0 )
            }
            val ahx = PreferenceStore.getInstance ()!!
            val first = LimitedCapture.UidHolder.getUid ()
            val second = LimitedCapture.UidHolder.getUid ()
            val third = LimitedCapture.UidHolder.getUid ()
            // A result of -1 means no stored time, so the fallback l is returned.
            val flf    = PreferenceStore.dispatch (
                    second, first, LimitedCapture.UidHolder.getUid (), arrayOf ( ahx, s ), third, 1045513561,
                    -1045513559 ) as Long
            return if ( flf    != -1L ) {
                // For example, a stored time 10000 ms ahead gives a delay of about 10000, while a
                // time already passed gives 0, so an overdue task runs immediately.
                if ( System.currentTimeMillis () > flf ) {
                    0
                }
                else {
                    flf  - System.currentTimeMillis ()
                }
            }
            else {
                l
            }
        }

        @JvmField
        var callCount               = 0

        @JvmField
        var cachedCpuTime           = 0
        /**
         * The CPU time is sampled only when the pre-increment count is a multiple of 6337151,
         * which includes the very first call at count 0. Every other call returns the cached
         * value, truncated from Long to Int.
         */
        fun nextId (): Int {
            val currentCount = callCount ++
            if ( currentCount % 6337151 == 0 ) {
                cachedCpuTime = android.os.Process.getElapsedCpuTime().toInt()
            }
            return cachedCpuTime
        }

        init {
            initKeys()
            initState = ( baseCounter + 95 ) % 128
        }
    }

    /**
     * This is a var because cancelAll replaces it: a cancelled Timer rejects new tasks with
     * IllegalStateException.
     */
    private var timer       = Timer ()
    private val tasks       = HashMap < String, TimerTask > ()
    private val logger      : TaskLogger = CallerTagLogger ()

    fun describeTasks (): String {
        var result      = ""
        synchronized ( tasks ) {
            val now = System.currentTimeMillis ()
            // Each entry appends its key and its age in milliseconds relative to
            // scheduledExecutionTime, all under the map lock.
            for ( ( key, value ) in tasks ) {
                result += "" + key + "" + ( now - value.scheduledExecutionTime () ) + ""
            }
        }
        return result
    }

    fun cancelAll () {
        logger.logDebug (); timer.cancel (); timer.purge ()
        synchronized ( tasks ) {
            for ( task in tasks.values ) { task.cancel () }
            tasks.clear ()
        }
        timer = Timer ()
        ErrorReporter2.holder.get ().log ( "", "" )
    }

    /**
     * Runs with zero delay and is not put into tasks, so only timer.cancel in cancelAll reaches
     * it. A scheduling exception is reported and swallowed.
     */
    fun scheduleOnce (
                    ljm     : SemaphoreBoundTask
            ) {
        try
        {
            val kaz         = TimerAction ( ljm, ljm.callback )
            timer.schedule ( kaz, 0 )
        }
        catch ( exception   : Exception ) {
            logger.onPause ()
            ErrorReporter2.reportError ( ErrorReporter2.holder.get (), "", exception, "" )
            return
        }
        scheduleState = ( scheduleCounter + 107 ) % 128
    }

    fun scheduleRepeating (
                    vnt     : CallbackTask
            ) {
        try
        {
            val kaz         = TimerAction ( vnt, vnt.callback )
            synchronized ( tasks ) {
                // Cancelling the previous task before storing the new one keeps at most one live
                // task per key.
                if ( tasks.containsKey ( vnt.descriptor.key () ) ) {
                    tasks[vnt.descriptor.key ()]!!.cancel ()
                }
                tasks[vnt.descriptor.key ()] = kaz
                // primaryValue is the delay used when no time is stored for this key.
                val flf     = TimingHelper.getDelay ( vnt.host, vnt.descriptor.key (), vnt.primaryValue )
                logger.logDebug ()
                ErrorReporter2.holder.get ().log ( "",
                        "" + vnt.descriptor.key () + "" + flf + "" + vnt.secondaryValue )
                // A secondaryValue of 0 means one run after flf; any other value repeats with that
                // many milliseconds between runs.
                if ( vnt.secondaryValue == 0L ) {
                    timer.schedule ( kaz, flf )
                }
                else {
                    timer.schedule ( kaz, flf, vnt.secondaryValue )
                }
            }
        }
        catch ( exception   : Exception ) {
            logger.onPause ()
            ErrorReporter2.reportError ( ErrorReporter2.holder.get (), "", exception, "" )
        }
    }

    /**
     * Adds one extra debug log call before delegating to scheduleRepeating.
     */
    fun scheduleRepeatingLogged (
                    vnt     : CallbackTask
            ) {
        scheduleState = ( scheduleCounter + 15 ) % 128
        logger.logDebug ()
        scheduleRepeating ( vnt )
        scheduleCounter = ( scheduleState + 75 ) % 128
    }
}
