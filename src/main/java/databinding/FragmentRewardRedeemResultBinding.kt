/*
 * Takes every view ready-made in its constructor and exposes the root through getRoot with its
 * ConstraintLayout type, so callers need no cast.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of res/layout/fragment_reward_redeem_result.xml; the fragment looks its views up. */
class FragmentRewardRedeemResultBinding(
    private val rootView: ConstraintLayout,
    val contentLayout: ConstraintLayout,
    val closeButton: MaterialButton,
    val resultIcon: ImageView,
    val titleText: TextView,
    val subtitleText: TextView,
    val footerText: TextView,
    val detailsLayout: LinearLayout,
) : ViewBinding {
    /**
     * Narrows the return type from View to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
