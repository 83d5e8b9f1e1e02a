package common

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garvatec.uk.common.ui.view.BackButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/** View binding of favorite_shops_setup: the first setup of the favourite shops, all shops in one list. */
class FavoriteShopsSetupBinding(
    val root: FrameLayout,
    val btnBack: BackButton,
    val continueButton: MaterialButton,
    val continueLoading: CircularProgressIndicator,
    val image: ImageView,
    val initialTab: FrameLayout,
    val skipStep: TextView,
)
