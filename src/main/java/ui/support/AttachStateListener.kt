/*
 * Attach and detach callbacks whose behaviour depends on kind, with target cast to the matching
 * owner. Kind 2 registers an AccessibilityDelegate's listeners and content capture session on
 * attach and reverses all of it on detach. Kinds 0 and 1 act only on detach: they remove a global
 * layout listener from a PageController or FavouritesViewModel and then unregister this listener.
 * Kind 3 disposes a ComposeHostView's composition on detach unless an ancestor has the keep tag.
 * Every other kind, negative ones included, adds and removes a TouchExplorationView's wrapped
 * listener.
 */
package ui.support

import accessibility.TouchExplorationListenerWrapper
import android.os.Build
import android.view.View
import capture.CaptureSessionHolder
import compat.ContentCaptureCompat
import compat.ContentCaptureFlags
import platform.AccessibilityDelegate
import platform.ComposeHostView
import sequences.SequenceBuilders
import views.ParentLookup
import widgets.TouchExplorationView

class AttachStateListener(val target: Any, val kind: Int) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0, 1 -> return
            2 -> {
                val delegate = target as AccessibilityDelegate
                val manager = delegate.nativeAccessibilityManager
                manager.addAccessibilityStateChangeListener(delegate.accessibilityStateChangeListener)
                manager.addTouchExplorationStateChangeListener(delegate.touchExplorationStateChangeListener)
                val sdk = Build.VERSION.SDK_INT
                // setFlag runs only on API 30 and above.
                if (sdk >= 30) {
                    ContentCaptureFlags.setFlag(view, 1)
                }
                // On API levels below 29, or when the view has no session, contentCaptureSession
                // is set to null and any earlier holder is replaced.
                var session: CaptureSessionHolder? = null
                if (sdk >= 29) {
                    val captureSession = ContentCaptureCompat.getSession(view)
                    if (captureSession != null) {
                        session = CaptureSessionHolder(2, captureSession, view)
                    }
                }
                delegate.contentCaptureSession = session
            }
            3 -> Unit
            else -> {
                val host = target as TouchExplorationView
                // The listener is added only when the host has a listener and a manager and is
                // still attached.
                if (host.explorationListener != null) {
                    val manager = host.accessibilityManager
                    if (manager != null) {
                        if (host.isAttachedToWindow) {
                            val listener = host.explorationListener
                            manager.addTouchExplorationStateChangeListener(TouchExplorationListenerWrapper(listener))
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val controller = target as PageController
                val viewTreeObserver = controller.viewTreeObserver
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so the view's
                    // current observer takes its place before the removal.
                    if (!viewTreeObserver.isAlive) {
                        controller.viewTreeObserver = view.viewTreeObserver
                    }
                    controller.viewTreeObserver.removeGlobalOnLayoutListener(controller.globalLayoutListener)
                }
                // Removing itself means this cleanup runs at most once per registration.
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> {
                val f = target as FavouritesViewModel
                val viewTreeObserver2 = f.viewTreeObserver
                if (viewTreeObserver2 != null) {
                    // Uses the same rule for a dead observer as kind 0.
                    if (!viewTreeObserver2.isAlive) {
                        f.viewTreeObserver = view.viewTreeObserver
                    }
                    f.viewTreeObserver.removeGlobalOnLayoutListener(f.globalLayoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
            2 -> {
                val delegate = target as AccessibilityDelegate
                // The pending update is cancelled first so that it cannot run after detach.
                delegate.handler.removeCallbacks(delegate.pendingUpdate)
                val manager = delegate.nativeAccessibilityManager
                manager.removeAccessibilityStateChangeListener(delegate.accessibilityStateChangeListener)
                manager.removeTouchExplorationStateChangeListener(delegate.touchExplorationStateChangeListener)
                delegate.contentCaptureSession = null
            }
            3 -> {
                val composeView = target as ComposeHostView
                // Keep the composition alive while any ancestor is flagged with this tag.
                for (parent in SequenceBuilders.generate(composeView.parent, ParentLookup)) {
                    // The walk starts at the direct parent, and parents that are not Views are
                    // skipped.
                    if (parent !is View) {
                        continue
                    }
                    // A missing or non-Boolean tag counts as false.
                    val flag = parent.getTag(2131362362) as? Boolean
                    if (flag != null && flag) {
                        return
                    }
                }
                // dispose runs only if a composition exists, but the field is cleared and a layout
                // is requested in both cases.
                val composition = composeView.composition
                composition?.dispose()
                composeView.composition = null
                composeView.requestLayout()
            }
            else -> {
                val host = target as TouchExplorationView
                val listener = host.explorationListener
                if (listener != null) {
                    // With no manager, nothing is removed.
                    host.accessibilityManager?.removeTouchExplorationStateChangeListener(
                        TouchExplorationListenerWrapper(listener),
                    )
                }
            }
        }
    }
}
