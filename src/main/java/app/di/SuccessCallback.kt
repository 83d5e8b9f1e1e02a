/*
 * Adapts one callback to both a Play services success listener and a step collector. Emit and
 * onSuccess pass their value through unchanged, and id only picks which static state, if any, is
 * read beforehand.
 */
package app.di

import app.flow.FlowState
import app.install.ReferrerHandler
import app.steps.FlowCollector
import app.steps.Step
import com.garvatec.uk.common.App
import com.google.android.gms.tasks.OnSuccessListener

/** Forwards task results and emitted steps to [callback]. */
class SuccessCallback(
  val id: Int,
  val callback: (Any?) -> Unit
) :
  OnSuccessListener<Any?>, FlowCollector<Step> {
  override fun emit(value: Step) {
    val flowState = FlowState.current
    callback(value)
  }

  override fun onSuccess(result: Any?) {
    when (id) {
      0 -> {
        val appState = App.state
        callback(result)
      }
      1 -> {
        callback(result)
      }
      2 -> {
        val referrerState = ReferrerHandler.state
        callback(result)
      }
      else -> {
        callback(result)
      }
    }
  }

}
