package app.onboarding2

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView

/** View binding of garvatec_welcome: the migrating user's welcome, its images, texts and the button that leaves it. */
class GarvatecWelcomeBinding(
    val root: ConstraintLayout,
    val profileImage: ShapeableImageView,
    val imageView: ImageView,
    val imageButton: ImageButton,
    val textsLayout: LinearLayout,
    val firstText: TextView,
    val secondText: TextView,
)
