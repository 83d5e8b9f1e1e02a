package nextaction

import android.os.Parcel
import android.os.Parcelable
import app.onboarding3.ModelParcelCreator
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

/**
 * What to propose after a survey: another survey or an offerwall.
 */
sealed class NextAction

/**
 * A survey to propose next, with how to show it when known.
 */
data class SurveyHolder(
    val survey: Survey,
    val uiInfo: SurveyUiInfo?,
) : NextAction(), Parcelable {

    /**
     * Written in the order ModelParcelCreator kind 15 reads: the survey, then a presence flag
     * and the UI info when present.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        survey.writeToParcel(out, flags)
        if (uiInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uiInfo.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyHolder> = ModelParcelCreator(15) as Parcelable.Creator<SurveyHolder>
    }
}

/**
 * An offerwall to propose next.
 */
data class OfferwallHolder(
    val offerwall: OfferwallConfig,
) : NextAction()
