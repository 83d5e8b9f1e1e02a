/*
 * Shows a bottom sheet for one shop: a reward card with the shop's name, icon and cashback, above
 * a list of its coupons. onCreateView inflates the card, looks up each child by ID, builds a
 * RewardCardBinding from them and fills the header from the ShoppingCommon. onViewCreated then
 * wires the coupon list and the icon tap. The coupons, the ShoppingCommon and the click callback
 * are all fixed at construction.
 */
package app.shopping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garvatec.uk.R
import app.format.formatCashback
import app.shopping.ui.CouponAdapter
import views.ViewFinder
import app.ui.binding.RewardCardBinding
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.ShoppingCommon

class CouponListFragment(
    private val coupons: List<Coupon>,
    private val shoppingCommon: ShoppingCommon,
    private val onCouponListItemClicked: (Coupon) -> Unit
) : HiltBottomSheetFragment() {
    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView : RecyclerView
    /**
     * Assigned in onCreateView before any other use.
     */
    private lateinit var binding : RewardCardBinding

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        super<HiltBottomSheetFragment>.onCreateView(inflater, viewGroup, bundle)
        // attachToRoot is false because the fragment attaches the returned view itself.
        val inflate1: View = inflater.inflate(R.layout.reward_card, viewGroup, false)
        // Each required child is looked up by ID. If one is missing, the code throws with that
        // ID's resource name, so a layout that drops a view fails here, when the sheet is created.
        val imageView:ImageView = ViewFinder.findChildViewById(inflate1, R.id.icon) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.icon
            )))
        val textView:TextView = ViewFinder.findChildViewById(inflate1, R.id.name) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.name
            )))
        val textView2:TextView = ViewFinder.findChildViewById(inflate1, R.id.cashback_was) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.cashback_was
            )))
        val textView3:TextView = ViewFinder.findChildViewById(inflate1, R.id.cashback) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.cashback
            )))
        val imageView2:ImageView = ViewFinder.findChildViewById(inflate1, R.id.info_icon) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.info_icon
            )))
        val recyclerView:RecyclerView = ViewFinder.findChildViewById(inflate1, R.id.sub_rewards) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.sub_rewards
            )))
        val view2:View = ViewFinder.findChildViewById(inflate1, R.id.gradient) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.gradient
            )))
        val constraintlayout:ConstraintLayout = ViewFinder.findChildViewById(inflate1, R.id.info) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.info
            )))
        val cardView:CardView = ViewFinder.findChildViewById(inflate1, R.id.reward) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.reward
            )))
        val linearlayout:LinearLayout = ViewFinder.findChildViewById(inflate1, R.id.time_layout) ?: throw NullPointerException("Missing required view with ID: ".plus(
            inflate1.getResources(
            ).getResourceName(
                R.id.time_layout
            )))
        // The root is cast to RelativeLayout, so the reward_card root must have that type or a
        // ClassCastException follows. The views are passed by position and must stay in the
        // binding constructor's order.
        binding = RewardCardBinding(
            inflate1 as RelativeLayout,
            imageView,
            textView,
            textView2,
            textView3,
            imageView2,
            recyclerView,
            view2,
            constraintlayout,
            cardView,
            linearlayout
        )
        (binding.amount as TextView).text = getString(R.string.cashback, formatCashback(shoppingCommon.cashback))
        (binding.subtitle as TextView).visibility =
            if ((shoppingCommon.originalCashback != null)) View.VISIBLE else View.GONE
        // The "was" line shows only when there is an original cashback. When it is null, the line
        // is hidden and its text is never set. When there is a value, it is converted to Float and
        // formatted.
        val originalCashback = shoppingCommon.originalCashback
        if (originalCashback != null) {
            (binding.subtitle as TextView).text =
                getString(R.string.cashback_was, formatCashback(originalCashback.toFloat()))
        }
        (binding.title as TextView).text = shoppingCommon.name
        // Picasso loads the icon asynchronously with no callback, so a failed load is not reported
        // here.
        Picasso.get().load(shoppingCommon.iconUrl)
            .into(binding.icon as ImageView, null)

        // The sheet is the whole card: the outer layout, not the inner info layout.
        return binding.container as View
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super<HiltBottomSheetFragment>.onViewCreated(view, bundle)
        // The list is found again by ID on the created view, not through the binding. The !!
        // throws if the layout has no sub_rewards.
        recyclerView = view.findViewById<RecyclerView>(R.id.sub_rewards)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter reports a position, and the callback uses it to index the same coupons list
        // the adapter was given. For example, a tap at position 2 passes coupons[2].
        recyclerView.adapter = CouponAdapter(coupons) { position -> onCouponListItemClicked(coupons[position]) }

        // A tap on the shop icon closes the sheet.
        view.findViewById<ImageView>(R.id.icon)!!.setOnClickListener { dismiss() }
    }
}
