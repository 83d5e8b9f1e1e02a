/*
 * Holds the three arguments of one navigation action and turns them into an Android Bundle for the
 * destination. The constructor fills a string-keyed map. getArguments copies each entry it finds
 * into a new Bundle with a type-specific put, and getActionId returns a fixed action id. The typed
 * getters, equals, hashCode and toString all read back from that same map, so their keys must
 * match the ones the constructor writes.
 */
package app.survey2;

import java.util.HashMap;

import navigation.NavArgs;

public final class ActionNavigationDemographicToSurveyResultFragment implements NavArgs {

    /**
     * Keyed by argument name. The constructor writes all three keys, so every getter finds an
     * entry. Values are stored boxed, with actualDuration held as a Float.
     */
    public final HashMap arguments = new HashMap();

    /**
     * A null referrerScreenName throws IllegalArgumentException, and the object is then never
     * returned. surveyInfo is put before that check and is not null-checked, so it may be stored
     * as null.
     */
    public ActionNavigationDemographicToSurveyResultFragment(@androidx.annotation.NonNull
                                                             com.garvatec.uk.surveys.ui.model.SurveyUiInfo surveyInfo,
                                                             @androidx.annotation.NonNull
                                                             java.lang.String referrerScreenName,
                                                             float actualDuration) {
        this.arguments.put("surveyInfo", surveyInfo);
        if (referrerScreenName == null) {
            throw new java.lang.IllegalArgumentException("Argument \"referrerScreenName\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("referrerScreenName", referrerScreenName);
        this.arguments.put("actualDuration", actualDuration);
    }

    @androidx.annotation.NonNull
    @Override
    public android.os.Bundle getArguments() {
        // A fresh Bundle is built on every call, so a change to the map between calls shows up in
        // the next Bundle.
        android.os.Bundle __outBundle = new android.os.Bundle();
        if (arguments.containsKey("surveyInfo")) {
            com.garvatec.uk.surveys.ui.model.SurveyUiInfo surveyInfo = (com.garvatec.uk.surveys.ui.model.SurveyUiInfo) arguments.get("surveyInfo");
            // The test uses the declared class, not the value. A null value also takes this
            // branch, and Class.cast passes null through, so the Bundle gets a null entry under
            // the key. Serializable is tried only when the class is not Parcelable, and the
            // exception is thrown only when it is neither.
            if (android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.ui.model.SurveyUiInfo.class) || surveyInfo == null) {
                __outBundle.putParcelable("surveyInfo", (android.os.Parcelable) android.os.Parcelable.class.cast(surveyInfo));
            } else if (java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.ui.model.SurveyUiInfo.class)) {
                __outBundle.putSerializable("surveyInfo", (java.io.Serializable) java.io.Serializable.class.cast(surveyInfo));
            } else {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.ui.model.SurveyUiInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("referrerScreenName")) {
            __outBundle.putString("referrerScreenName", (java.lang.String) arguments.get("referrerScreenName"));
        }
        if (arguments.containsKey("actualDuration")) {
            // Casting the Object to float unboxes the Float the constructor stored.
            __outBundle.putFloat("actualDuration", (float) arguments.get("actualDuration"));
        }
        return __outBundle;
    }

    @androidx.annotation.IdRes
    @Override
    public int getActionId() {
        // Every instance returns this same id. hashCode and toString mix it in, while equals gets
        // the same effect from its class check.
        return 2131362167;
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public com.garvatec.uk.surveys.ui.model.SurveyUiInfo getSurveyInfo() {
        return (com.garvatec.uk.surveys.ui.model.SurveyUiInfo) arguments.get("surveyInfo");
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public java.lang.String getReferrerScreenName() {
        return (java.lang.String) arguments.get("referrerScreenName");
    }

    @SuppressWarnings("unchecked")
    public float getActualDuration() {
        return (float) arguments.get("actualDuration");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionNavigationDemographicToSurveyResultFragment that = (ActionNavigationDemographicToSurveyResultFragment) object;
        // Presence is compared before value, so an instance lacking a key differs from one holding
        // null under it.
        if (arguments.containsKey("surveyInfo") != that.arguments.containsKey("surveyInfo")) {
            return false;
        }
        if (getSurveyInfo() != null ? !getSurveyInfo().equals(that.getSurveyInfo()) : that.getSurveyInfo() != null) {
            return false;
        }
        if (arguments.containsKey("referrerScreenName") != that.arguments.containsKey("referrerScreenName")) {
            return false;
        }
        if (getReferrerScreenName() != null ? !getReferrerScreenName().equals(that.getReferrerScreenName()) : that.getReferrerScreenName() != null) {
            return false;
        }
        if (arguments.containsKey("actualDuration") != that.arguments.containsKey("actualDuration")) {
            return false;
        }
        // Float.compare is used rather than ==, so two NaN durations count as equal and 0.0f
        // differs from -0.0f, in line with the floatToIntBits hash.
        if (Float.compare(that.getActualDuration(), getActualDuration()) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each step multiplies by 31 and adds the next part. With hashes a and b, duration bits d
        // and action id k, the result is 923521 + 29791a + 961b + 31d + k, wrapping on int
        // overflow. A null part adds 0.
        result = 31 * result + (getSurveyInfo() != null ? getSurveyInfo().hashCode() : 0);
        result = 31 * result + (getReferrerScreenName() != null ? getReferrerScreenName().hashCode() : 0);
        result = 31 * result + java.lang.Float.floatToIntBits(getActualDuration());
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "DemographicToSurveyResultFragment(actionId=" + getActionId() + "){" +
                "surveyInfo=" + getSurveyInfo() +
                ", referrerScreenName=" + getReferrerScreenName() +
                ", actualDuration=" + getActualDuration() +
                "}";
    }
}
