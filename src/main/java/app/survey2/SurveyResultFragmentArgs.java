/*
 * Holds the navigation arguments of the survey result screen in a map keyed by argument name.
 * fromBundle reads three required entries, surveyInfo, referrerScreenName and actualDuration, and
 * rejects a missing key or a null object value with IllegalArgumentException; its only return
 * comes after all three are stored. The typed getters then cast the stored values back, and
 * equals, hashCode and toString are all built on those getters.
 */
package app.survey2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.garvatec.uk.surveys.ui.model.SurveyUiInfo;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("all")
public final class SurveyResultFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static SurveyResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SurveyResultFragmentArgs surveyResultFragmentArgs = new SurveyResultFragmentArgs();
        // Setting the class loader first lets the bundle unpack the SurveyUiInfo object stored
        // under surveyInfo.
        bundle.setClassLoader(SurveyResultFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("surveyInfo")) {
            // SurveyUiInfo must be Parcelable or Serializable to live in a bundle; if it is
            // neither, UnsupportedOperationException is thrown before the bundle is read.
            if (Parcelable.class.isAssignableFrom(SurveyUiInfo.class) || Serializable.class.isAssignableFrom(SurveyUiInfo.class)) {
                SurveyUiInfo surveyUiInfo = (SurveyUiInfo) bundle.get("surveyInfo");
                if (surveyUiInfo != null) {
                    surveyResultFragmentArgs.arguments.put("surveyInfo", surveyUiInfo);
                } else {
                    throw new IllegalArgumentException("Argument \"surveyInfo\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(SurveyUiInfo.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            // The keys are checked in order, so a bundle missing all three reports surveyInfo
            // first.
            throw new IllegalArgumentException("Required argument \"surveyInfo\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("referrerScreenName")) {
            String string = bundle.getString("referrerScreenName");
            if (string != null) {
                surveyResultFragmentArgs.arguments.put("referrerScreenName", string);
            } else {
                throw new IllegalArgumentException("Argument \"referrerScreenName\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"referrerScreenName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("actualDuration")) {
            // A float entry cannot be null, so only the key's presence is checked; the value is
            // boxed as a Float for the map.
            surveyResultFragmentArgs.arguments.put("actualDuration", Float.valueOf(bundle.getFloat("actualDuration")));
            return surveyResultFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"actualDuration\" is missing and does not have an android:defaultValue");
    }

    public final float getActualDuration() {
        // The stored Float is unboxed here, so the key must be present, as fromBundle guarantees.
        return ((Float) this.arguments.get("actualDuration")).floatValue();
    }

    @NonNull
    public final String getReferrerScreenName() {
        return (String) this.arguments.get("referrerScreenName");
    }

    @NonNull
    public final SurveyUiInfo getSurveyInfo() {
        return (SurveyUiInfo) this.arguments.get("surveyInfo");
    }

    /** The finished survey, as the result screen reads it. */
    @NonNull
    public final com.garvatec.uk.surveys.models.Survey getSurvey() {
        // Delegates to the surveyInfo argument.
        return getSurveyInfo().getSurvey();
    }

    /** Where the survey was opened from, as the result screen reports it. */
    @NonNull
    public final String getSource() {
        // Same value as getReferrerScreenName.
        return getReferrerScreenName();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SurveyResultFragmentArgs surveyResultFragmentArgs = (SurveyResultFragmentArgs) object;
        if (this.arguments.containsKey("surveyInfo") != surveyResultFragmentArgs.arguments.containsKey("surveyInfo")) {
            return false;
        }
        // Null checks guard each comparison so two absent values compare equal rather than
        // failing.
        if (getSurveyInfo() == null ? surveyResultFragmentArgs.getSurveyInfo() != null : !getSurveyInfo().equals(surveyResultFragmentArgs.getSurveyInfo())) {
            return false;
        }
        if (this.arguments.containsKey("referrerScreenName") != surveyResultFragmentArgs.arguments.containsKey("referrerScreenName")) {
            return false;
        }
        if (getReferrerScreenName() == null ? surveyResultFragmentArgs.getReferrerScreenName() != null : !getReferrerScreenName().equals(surveyResultFragmentArgs.getReferrerScreenName())) {
            return false;
        }
        // Float.compare counts NaN equal to NaN and 0.0f different from -0.0f, which matches the
        // floatToIntBits term in hashCode.
        return this.arguments.containsKey("actualDuration") == surveyResultFragmentArgs.arguments.containsKey("actualDuration") && Float.compare(surveyResultFragmentArgs.getActualDuration(), getActualDuration()) == 0;
    }

    @Override
    public final int hashCode() {
        // Each term is folded in with multiplier 31; for example, with both object hashes 0 and a
        // duration of 0f (bits 0) the result is ((0 + 31) * 31 + 0) * 31 + 0 = 29791.
        return (((((getSurveyInfo() != null ? getSurveyInfo().hashCode() : 0) + 31) * 31) + (getReferrerScreenName() != null ? getReferrerScreenName().hashCode() : 0)) * 31) + Float.floatToIntBits(getActualDuration());
    }

    @Override
    public final String toString() {
        // All three arguments are printed through their getters, in the same order fromBundle
        // reads them.
        return "SurveyResultFragmentArgs{surveyInfo=" + getSurveyInfo() + ", referrerScreenName=" + getReferrerScreenName() + ", actualDuration=" + getActualDuration() + "}";
    }
}
