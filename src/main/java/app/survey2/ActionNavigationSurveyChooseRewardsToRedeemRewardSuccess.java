/*
 * Carries a reward and a survey as the arguments of one navigation action and packs them into an
 * Android Bundle for the destination. The constructor rejects either value when null and fills a
 * string-keyed map. getArguments, both typed getters, equals, hashCode and toString all read that
 * same map. getActionId returns a fixed action id, which hashCode and toString include.
 */
package app.survey2;

import java.util.HashMap;

import navigation.NavArgs;

public final class ActionNavigationSurveyChooseRewardsToRedeemRewardSuccess implements NavArgs {

    /**
     * The constructor writes both keys, so each getter finds its entry on any instance it returns.
     */
    public final HashMap arguments = new HashMap();

    /**
     * The checks run in parameter order: a null reward throws before survey is looked at. On
     * either failure no instance is returned.
     */
    public ActionNavigationSurveyChooseRewardsToRedeemRewardSuccess(@androidx.annotation.NonNull
                                                                    com.garvatec.uk.surveys.models.SurveyCompletionReward reward,
                                                                    @androidx.annotation.NonNull
                                                                    com.garvatec.uk.surveys.models.Survey survey) {
        if (reward == null) {
            throw new java.lang.IllegalArgumentException("Argument \"reward\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("reward", reward);
        if (survey == null) {
            throw new java.lang.IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("survey", survey);
    }

    @androidx.annotation.NonNull
    @Override
    public android.os.Bundle getArguments() {
        android.os.Bundle __outBundle = new android.os.Bundle();
        if (arguments.containsKey("reward")) {
            com.garvatec.uk.surveys.models.SurveyCompletionReward reward = (com.garvatec.uk.surveys.models.SurveyCompletionReward) arguments.get("reward");
            // The branch is picked by the declared class: Parcelable first, then Serializable,
            // otherwise UnsupportedOperationException. A null value would take the Parcelable
            // branch and be stored as a null entry, since Class.cast passes null through.
            if (android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.models.SurveyCompletionReward.class) || reward == null) {
                __outBundle.putParcelable("reward", (android.os.Parcelable) android.os.Parcelable.class.cast(reward));
            } else if (java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.models.SurveyCompletionReward.class)) {
                __outBundle.putSerializable("reward", (java.io.Serializable) java.io.Serializable.class.cast(reward));
            } else {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.models.SurveyCompletionReward.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("survey")) {
            com.garvatec.uk.surveys.models.Survey survey = (com.garvatec.uk.surveys.models.Survey) arguments.get("survey");
            // Same rule as for reward. The two keys are handled one after the other, so an
            // exception here comes after reward was already put into the local Bundle, which is
            // then dropped.
            if (android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.models.Survey.class) || survey == null) {
                __outBundle.putParcelable("survey", (android.os.Parcelable) android.os.Parcelable.class.cast(survey));
            } else if (java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.models.Survey.class)) {
                __outBundle.putSerializable("survey", (java.io.Serializable) java.io.Serializable.class.cast(survey));
            } else {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.models.Survey.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @androidx.annotation.IdRes
    @Override
    public int getActionId() {
        // Every instance of this class returns this id, so equals can leave it out once the class
        // check has passed.
        return 2131362282;
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public com.garvatec.uk.surveys.models.SurveyCompletionReward getReward() {
        return (com.garvatec.uk.surveys.models.SurveyCompletionReward) arguments.get("reward");
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public com.garvatec.uk.surveys.models.Survey getSurvey() {
        return (com.garvatec.uk.surveys.models.Survey) arguments.get("survey");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionNavigationSurveyChooseRewardsToRedeemRewardSuccess that = (ActionNavigationSurveyChooseRewardsToRedeemRewardSuccess) object;
        if (arguments.containsKey("reward") != that.arguments.containsKey("reward")) {
            return false;
        }
        // Null-aware comparison: two nulls match, and one null against a value does not. Otherwise
        // the value's own equals decides.
        if (getReward() != null ? !getReward().equals(that.getReward()) : that.getReward() != null) {
            return false;
        }
        if (arguments.containsKey("survey") != that.arguments.containsKey("survey")) {
            return false;
        }
        if (getSurvey() != null ? !getSurvey().equals(that.getSurvey()) : that.getSurvey() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting at 1 and folding in reward hash r, survey hash s and action id k gives 1, then
        // 31+r, then 961+31r+s, then 29791+961r+31s+k, wrapping on int overflow.
        result = 31 * result + (getReward() != null ? getReward().hashCode() : 0);
        result = 31 * result + (getSurvey() != null ? getSurvey().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "GoToRedeemRewardSuccessFragment(actionId=" + getActionId() + "){" +
                "reward=" + getReward() +
                ", survey=" + getSurvey() +
                "}";
    }
}
