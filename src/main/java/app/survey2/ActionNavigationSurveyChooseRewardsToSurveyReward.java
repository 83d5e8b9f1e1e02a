/*
 * Bundles a reward, a survey and an int position as the arguments of one navigation action. The
 * constructor null-checks the two objects and stores all three in a string-keyed map. getArguments
 * turns each entry into a Bundle value, while the getters, equals, hashCode and toString read the
 * same map. Its keys are the three that SurveyRewardFragmentArgs.fromBundle requires, so a Bundle
 * from getArguments holds every key that method asks for.
 */
package app.survey2;

import java.util.HashMap;

import navigation.NavArgs;

public final class ActionNavigationSurveyChooseRewardsToSurveyReward implements NavArgs {

    /**
     * The constructor always puts all three keys. rewardPosition is stored as a boxed Integer.
     */
    public final HashMap arguments = new HashMap();

    /**
     * A null reward or survey throws IllegalArgumentException, in parameter order. rewardPosition
     * is not range-checked, so any int, negatives included, is stored as given.
     */
    public ActionNavigationSurveyChooseRewardsToSurveyReward(@androidx.annotation.NonNull
                                                             com.garvatec.uk.surveys.models.SurveyCompletionReward reward,
                                                             @androidx.annotation.NonNull
                                                             com.garvatec.uk.surveys.models.Survey survey, int rewardPosition) {
        if (reward == null) {
            throw new java.lang.IllegalArgumentException("Argument \"reward\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("reward", reward);
        if (survey == null) {
            throw new java.lang.IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("survey", survey);
        this.arguments.put("rewardPosition", rewardPosition);
    }

    @androidx.annotation.NonNull
    @Override
    public android.os.Bundle getArguments() {
        android.os.Bundle __outBundle = new android.os.Bundle();
        if (arguments.containsKey("reward")) {
            com.garvatec.uk.surveys.models.SurveyCompletionReward reward = (com.garvatec.uk.surveys.models.SurveyCompletionReward) arguments.get("reward");
            // The branch follows the declared class, not the value: Parcelable first, then
            // Serializable, otherwise UnsupportedOperationException. A null value would go to
            // putParcelable, because Class.cast returns null for null.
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
            if (android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.models.Survey.class) || survey == null) {
                __outBundle.putParcelable("survey", (android.os.Parcelable) android.os.Parcelable.class.cast(survey));
            } else if (java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.models.Survey.class)) {
                __outBundle.putSerializable("survey", (java.io.Serializable) java.io.Serializable.class.cast(survey));
            } else {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.models.Survey.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("rewardPosition")) {
            // The Integer is unboxed, and putInt stores the primitive, which the receiving side
            // reads back with getInt.
            __outBundle.putInt("rewardPosition", (int) arguments.get("rewardPosition"));
        }
        return __outBundle;
    }

    @androidx.annotation.IdRes
    @Override
    public int getActionId() {
        // Every instance returns this id. It is mixed into hashCode and printed by toString.
        return 2131361867;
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

    @SuppressWarnings("unchecked")
    public int getRewardPosition() {
        // The unboxing cast would throw NullPointerException on a missing key. The constructor
        // always writes this key.
        return (int) arguments.get("rewardPosition");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionNavigationSurveyChooseRewardsToSurveyReward that = (ActionNavigationSurveyChooseRewardsToSurveyReward) object;
        if (arguments.containsKey("reward") != that.arguments.containsKey("reward")) {
            return false;
        }
        if (getReward() != null ? !getReward().equals(that.getReward()) : that.getReward() != null) {
            return false;
        }
        if (arguments.containsKey("survey") != that.arguments.containsKey("survey")) {
            return false;
        }
        if (getSurvey() != null ? !getSurvey().equals(that.getSurvey()) : that.getSurvey() != null) {
            return false;
        }
        if (arguments.containsKey("rewardPosition") != that.arguments.containsKey("rewardPosition")) {
            return false;
        }
        // Positions are compared as int values, so two boxed 2s are equal even when they are
        // distinct Integer objects.
        if (getRewardPosition() != that.getRewardPosition()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // From 1, folding in reward hash r, survey hash s, position p and action id k gives 923521
        // + 29791r + 961s + 31p + k, wrapping on overflow. For example, p = 3 contributes 93.
        result = 31 * result + (getReward() != null ? getReward().hashCode() : 0);
        result = 31 * result + (getSurvey() != null ? getSurvey().hashCode() : 0);
        result = 31 * result + getRewardPosition();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigationSurveyChooseRewardsToSurveyReward(actionId=" + getActionId() + "){" +
                "reward=" + getReward() +
                ", survey=" + getSurvey() +
                ", rewardPosition=" + getRewardPosition() +
                "}";
    }
}
