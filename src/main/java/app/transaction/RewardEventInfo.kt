/*
 * Precomputes display values for one RewardEvent: a Calendar set to its date, a US short-month
 * formatter, its status, and whether the value change text is non-blank. Approved events get a
 * tint based on the sign of the change, and every other status uses the pending tint. middleTitle
 * and subTitle turn blank text into null.
 */
package app.transaction

import androidx.compose.runtime.Composable
import com.garvatec.uk.home.models.RewardEvent
import com.garvatec.uk.home.models.TransactionEventStatus
import theme.Colors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RewardEventInfo(val event: RewardEvent) {
    val calendar = Calendar.getInstance().apply {
        time = Date(event.dateMillis)
    }
    val dateFormat = SimpleDateFormat("MMM", Locale.US)
    val status = event.status
    val hasValueChange = event.valueChange?.isNotBlank() == true
    val tint = when (event.status) {
        TransactionEventStatus.APPROVED -> if (event.isPositiveChange) Colors.APPROVED_TINT else Colors.APPROVED_ROW_TINT
        else -> Colors.PENDING_TINT
    }

    val middleTitle
        @Composable get() = event.middleTitle?.ifBlank { null }
    val subTitle
        @Composable get() = event.subTitle?.ifBlank { null }
}
