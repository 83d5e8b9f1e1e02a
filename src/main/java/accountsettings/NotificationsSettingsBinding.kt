package accountsettings

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvatec.uk.common.ui.view.BackButton
import com.google.android.material.materialswitch.MaterialSwitch

/** View binding of notifications_settings: the back button, the header and the deal-alerts item with its switch. */
class NotificationsSettingsBinding(
    val root: ConstraintLayout,
    val backButton: BackButton,
    val headerText: TextView,
    val dealAlertsItem: LinearLayout,
    val dealAlertsLabel: TextView,
    val optInSwitch: MaterialSwitch,
    val descriptionText: TextView,
)
