package app.tordevik

import android.content.Context

/**
 * Accumulates app event session state, keyed by access token and app id pair.
 */
class AppEventStateMap {
  val stateMap: HashMap<x5.b_2, x5.v_2> = hashMapOf()

  /** Add the provided events to the accumulated set. */
  @Synchronized
  fun addEvents(eventsToPersist: x5.u_2) {
    // Crash-guarded read of the persisted events map.
    var entries: Set<Map.Entry<x5.b_2, List<x5.f_2>>>? = null
    // When the guard reports the events object as unusable, or the read throws, entries stays null
    // and the loop below throws.
    if (!Q5.a.b(eventsToPersist)) {
      try {
        entries = eventsToPersist.a_3.entries
      } catch (e: Throwable) {
        Q5.a.a(eventsToPersist, e)
      }
    }
    for (entry in entries!!) {
      // A null state means no identifiers could be resolved, and that key's events are dropped.
      val state: x5.v_2? = getOrCreateState(entry.key)
      state?.let { state: x5.v_2 -> entry.value.forEach(state::a) }
    }
  }

  @Synchronized
  fun getState(accessTokenAppIdPair: x5.b_2): x5.v_2? {
    val identifier: x5.v_2? = stateMap[accessTokenAppIdPair]
    return identifier
  }

  @Synchronized
  fun getEventCount(): Int {
    // Sums the per-state counts; an empty map gives 0.
    val sum: Int = stateMap.values.sumBy(x5.v_2::c)
    return sum
  }

  /**
   * Return existing or create and return a new state for the provided key.
   */
  @Synchronized
  fun getOrCreateState(accessTokenAppIdPair: x5.b_2): x5.v_2? =
    stateMap.getOrElse(accessTokenAppIdPair) {
      val context: Context = w5.A_2.b()
      val identifiers: L5.c_2 = w5.o_2.f(context) ?: return null
      val state = x5.v_2(identifiers, w5.q_2.r(context))
      stateMap[accessTokenAppIdPair] = state
      state
    }

  @Synchronized
  fun getKeys(): Set<x5.b_2> {
    // This is the live key view of the map, not a copy; reading it after the lock is released is
    // not synchronized.
    val keys: Set<x5.b_2> = stateMap.keys
    return keys
  }
}
