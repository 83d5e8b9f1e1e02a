/*
 * Rebuilds the single surveyInfo argument of a destination from its Android Bundle. fromBundle
 * validates the key and its value, then stores the value in a string-keyed map, which
 * getSurveyInfo, equals, hashCode and toString read. An instance made with the implicit
 * constructor instead has an empty map.
 */
package app.survey2;

import java.util.HashMap;

import navigation.NavArgs2;

public final class SurveyResultChooseRewardFragmentArgs implements NavArgs2 {

    // navigation arguments by key
    public final HashMap arguments = new HashMap();

    // reads the required arguments from the bundle
    @androidx.annotation.NonNull
    public static SurveyResultChooseRewardFragmentArgs fromBundle(@androidx.annotation.NonNull
                                                                  android.os.Bundle bundle) {
        SurveyResultChooseRewardFragmentArgs __result = new SurveyResultChooseRewardFragmentArgs();
        // The class loader is set before any read so the Bundle can unmarshal the app's own
        // Parcelable or Serializable classes.
        bundle.setClassLoader(SurveyResultChooseRewardFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("surveyInfo")) {
            // The declared class is checked before anything is read from the Bundle. A class that
            // is neither Parcelable nor Serializable fails here.
            if (!android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.ui.model.SurveyUiInfo.class) && !java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.ui.model.SurveyUiInfo.class)) {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.ui.model.SurveyUiInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            com.garvatec.uk.surveys.ui.model.SurveyUiInfo surveyInfo;
            surveyInfo = (com.garvatec.uk.surveys.ui.model.SurveyUiInfo) bundle.get("surveyInfo");
            // A key that is present with a null value is rejected here. A missing key throws a
            // separate IllegalArgumentException with its own message below.
            if (surveyInfo == null) {
                throw new java.lang.IllegalArgumentException("Argument \"surveyInfo\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("surveyInfo", surveyInfo);
        } else {
            throw new java.lang.IllegalArgumentException("Required argument \"surveyInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.Nullable
    public com.garvatec.uk.surveys.ui.model.SurveyUiInfo getSurveyInfo() {
        return (com.garvatec.uk.surveys.ui.model.SurveyUiInfo) arguments.get("surveyInfo");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SurveyResultChooseRewardFragmentArgs that = (SurveyResultChooseRewardFragmentArgs) object;
        // Presence is compared first, so a filled instance never equals an empty one, even when
        // getSurveyInfo returns null for both.
        if (arguments.containsKey("surveyInfo") != that.arguments.containsKey("surveyInfo")) {
            return false;
        }
        if (getSurveyInfo() != null ? !getSurveyInfo().equals(that.getSurveyInfo()) : that.getSurveyInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The result is 31 plus the surveyInfo hash, or 31 when it is null. No action id is mixed
        // in.
        result = 31 * result + (getSurveyInfo() != null ? getSurveyInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SurveyResultChooseRewardFragmentArgs{" +
                "surveyInfo=" + getSurveyInfo() +
                "}";
    }
}
