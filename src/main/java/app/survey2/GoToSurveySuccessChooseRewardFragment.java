/*
 * Packages a required SurveyUiInfo as a navigation action. The constructor rejects null and stores
 * the value in the arguments map under "surveyInfo". a() copies it into a Bundle, picking the
 * Parcelable or Serializable path from the class type. getActionId, hashCode and toString all use
 * the same fixed action constant.
 */
package app.survey2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.garvatec.uk.surveys.ui.model.SurveyUiInfo;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("all")
public final class GoToSurveySuccessChooseRewardFragment implements Z1.C_2 {
    /**
     * Keyed by argument name. The constructor puts the only entry, and every other method reads it
     * back from here.
     */
    public final HashMap arguments;

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("surveyInfo")) {
            SurveyUiInfo surveyInfo = (SurveyUiInfo) this.arguments.get("surveyInfo");
            // The type test is made on the class, not on the instance, so the branch taken is the
            // same on every call. A null value skips this branch and reaches putParcelable.
            if (!Parcelable.class.isAssignableFrom(SurveyUiInfo.class) && surveyInfo != null) {
                if (Serializable.class.isAssignableFrom(SurveyUiInfo.class)) {
                    bundle.putSerializable("surveyInfo", (Serializable) ((Serializable) Serializable.class.cast(surveyInfo)));
                } else {
                    throw new UnsupportedOperationException(SurveyUiInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("surveyInfo", (Parcelable) ((Parcelable) Parcelable.class.cast(surveyInfo)));
            }
        }
        return bundle;
    }

    public GoToSurveySuccessChooseRewardFragment(SurveyUiInfo surveyUiInfo) {
        super();
        this.arguments = new HashMap();
        if (surveyUiInfo == null) {
            throw new IllegalArgumentException("Argument \"surveyInfo\" is marked as non-null but was passed a null value.");
        }
        // Stored only after the null check, so a constructed action always holds a non-null info.
        this.arguments.put("surveyInfo", surveyUiInfo);
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(object == null || this.getClass() != object.getClass()) {
           return false;
        }

        GoToSurveySuccessChooseRewardFragment other = (GoToSurveySuccessChooseRewardFragment)object;
        if(this.arguments.containsKey("surveyInfo") != other.arguments.containsKey("surveyInfo")) {
            return false;
        }

        // Infos are compared with SurveyUiInfo.equals, so two actions holding equal but distinct
        // info objects are equal.
        if(this.getSurveyInfo() == null ? other.getSurveyInfo() != null : !this.getSurveyInfo().equals(other.getSurveyInfo())) {
            return false;
        }

        return true;
    }

    @Override
    public final int getActionId() {
        return 2131362287;
    }

    @NonNull
    public final SurveyUiInfo getSurveyInfo() {
        return (SurveyUiInfo)this.arguments.get("surveyInfo");
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        if(this.getSurveyInfo() != null) {
            hash = this.getSurveyInfo().hashCode();
        }

        // Example: an info whose hashCode is 0 gives (0 + 31) * 31 + 2131362287 = 2131363248.
        // Larger hashes wrap around in int arithmetic.
        return (hash + 31) * 0x1F + 2131362287;
    }

    @Override
    public final String toString() {
        return "GoToSurveySuccessChooseRewardFragment(actionId=2131362287){surveyInfo=" + this.getSurveyInfo() + "}";
    }
}
