/*
 * Binds the daily points dialog view: it places the balance widget at the given bounds, shows the
 * current points and the reward, and wires the claim button. The ClaimClickListener receives the
 * loading toggle built here, the claim call and the showLottie block as its success action. The
 * caller's startCompletionAnimation goes into its dismiss slot, so it runs on failure, and also
 * when the Lottie animation ends after a success.
 */
package app.ui.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.session.core.Logger2
import databinding.DailyPointsDialogBinding
import databinding.bind

internal class DialogBindingAction(
    private val points: Int,
    private val reward: Int,
    private val pointsBounds: Rect,
    private val startCompletionAnimation: () -> Unit,
    private val context: Context,
    private val owner: DialogLauncher,
    private val fragment: BaseFragment,
    private val claimPoints: suspend () -> Boolean
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val binding = DailyPointsDialogBinding.bind(view)

        binding.currentPoints.setPoints(points)

        val balance = binding.currentPoints
        // The cast assumes the parent gives this view margin layout params. Reassigning
        // layoutParams afterwards applies the copied top, left and height.
        balance.layoutParams.apply {
            this as ViewGroup.MarginLayoutParams
            topMargin = pointsBounds.top
            leftMargin = pointsBounds.left
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = pointsBounds.height()
        }.also { balance.layoutParams = it }

        // Posted rather than run directly, so it executes on the UI thread after this method
        // returns.
        balance.post(CoinsAnimationRunnable(binding, 0))

        binding.reward.bind(reward)

        // Runs only as the claim's success action. It fades the Lottie view in, starts it at 10%
        // progress, counts the balance up and fades out the button layout.
        val showLottie = {
            binding.lottie.alpha = 0f
            binding.lottie.visibility = View.VISIBLE
            binding.lottie.animate().alpha(1f).setDuration(200).start()

            binding.lottie.progress = 0.1f
            binding.lottie.playAnimation()

            binding.lottie.addAnimatorUpdateListener {
                val animatedValue = it.animatedValue as Float
                Logger2.e("Lottie progress: $animatedValue", "Claim Points")

                // React once the animation passes 60%: the progress logging stops there, and the
                // animation plays on to its end, which closes the dialog.
                if (animatedValue > 0.6) {
                    binding.lottie.removeAllUpdateListeners()
                }
            }

            binding.lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    startCompletionAnimation()
                }
            })


            ValueAnimator.ofInt(points, points + reward).apply {
                addUpdateListener {
                    val coins = it.animatedValue as Int
                    Logger2.e("Coins set $coins", "Claim points")
                    binding.currentPoints.setPoints(coins)
                }
                duration = 1200
                start()
            }

            binding.layoutView.animate().setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.layoutView.visibility = View.GONE
                }
            }).alpha(0f).setDuration(200).start()
        }

        // Shows the spinner and disables the button while a claim is running, so further taps are
        // ignored until it finishes.
        val showClaimLoading: (Boolean) -> Unit = { loading ->
            binding.progress.visibility = if (loading) View.VISIBLE else View.INVISIBLE
            binding.claimDailyPoints.isEnabled = !loading
        }

        val claimListener =
            ClaimClickListener(owner, fragment, showClaimLoading, claimPoints, showLottie, context, startCompletionAnimation)
        binding.claimDailyPoints.setOnClickListener(claimListener)
    }
}
