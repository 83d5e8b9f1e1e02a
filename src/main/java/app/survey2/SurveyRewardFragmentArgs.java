/*
 * Rebuilds the reward, survey and rewardPosition arguments of a destination from its Android
 * Bundle. fromBundle checks the three keys in that order, throws on the first one that is missing
 * or invalid, and stores each value in a string-keyed map. The getters, equals, hashCode and
 * toString read that map. Its keys are the ones ActionNavigationSurveyChooseRewardsToSurveyReward
 * writes into its Bundle.
 */
package app.survey2;

import java.util.HashMap;

import navigation.NavArgs2;

public final class SurveyRewardFragmentArgs implements NavArgs2 {

    // navigation arguments by key
    public final HashMap arguments = new HashMap();

    // reads the required arguments from the bundle
    @androidx.annotation.NonNull
    public static SurveyRewardFragmentArgs fromBundle(@androidx.annotation.NonNull
                                                      android.os.Bundle bundle) {
        SurveyRewardFragmentArgs __result = new SurveyRewardFragmentArgs();
        // The class loader is set before the first read so the Bundle can unmarshal the app's
        // reward and survey classes.
        bundle.setClassLoader(SurveyRewardFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("reward")) {
            // The declared class is tested, not the stored value. A class that is neither
            // Parcelable nor Serializable throws UnsupportedOperationException before anything is
            // read.
            if (!android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.models.SurveyCompletionReward.class) && !java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.models.SurveyCompletionReward.class)) {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.models.SurveyCompletionReward.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            com.garvatec.uk.surveys.models.SurveyCompletionReward reward;
            reward = (com.garvatec.uk.surveys.models.SurveyCompletionReward) bundle.get("reward");
            // A present key holding null is rejected separately from a missing key. Both cases
            // throw IllegalArgumentException.
            if (reward == null) {
                throw new java.lang.IllegalArgumentException("Argument \"reward\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("reward", reward);
        } else {
            // Checks fail at the first problem in order, so a Bundle lacking both reward and
            // survey reports reward.
            throw new java.lang.IllegalArgumentException("Required argument \"reward\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("survey")) {
            if (!android.os.Parcelable.class.isAssignableFrom(com.garvatec.uk.surveys.models.Survey.class) && !java.io.Serializable.class.isAssignableFrom(com.garvatec.uk.surveys.models.Survey.class)) {
                throw new java.lang.UnsupportedOperationException(com.garvatec.uk.surveys.models.Survey.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            com.garvatec.uk.surveys.models.Survey survey;
            survey = (com.garvatec.uk.surveys.models.Survey) bundle.get("survey");
            if (survey == null) {
                throw new java.lang.IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("survey", survey);
        } else {
            throw new java.lang.IllegalArgumentException("Required argument \"survey\" is missing and does not have an android:defaultValue");
        }
        // rewardPosition gets no type or null check. Bundle.getInt returns the stored int, or 0
        // when the value under the key is not an int.
        if (bundle.containsKey("rewardPosition")) {
            int rewardPosition;
            rewardPosition = bundle.getInt("rewardPosition");
            __result.arguments.put("rewardPosition", rewardPosition);
        } else {
            throw new java.lang.IllegalArgumentException("Required argument \"rewardPosition\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.Nullable
    public com.garvatec.uk.surveys.models.SurveyCompletionReward getReward() {
        return (com.garvatec.uk.surveys.models.SurveyCompletionReward) arguments.get("reward");
    }

    @SuppressWarnings("unchecked")
    public int getRewardPosition() {
        // The unboxing cast throws NullPointerException when the key is absent, as on an instance
        // from the implicit constructor. fromBundle never returns one without it.
        return (int) arguments.get("rewardPosition");
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.Nullable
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
        SurveyRewardFragmentArgs that = (SurveyRewardFragmentArgs) object;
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
        // Compared as primitive ints after unboxing.
        if (getRewardPosition() != that.getRewardPosition()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // From 1, folding in reward hash r, survey hash s and position p gives 29791 + 961r + 31s
        // + p. For example, r = 1, s = 1 and p = 2 give 30785. Large hashes wrap on int overflow.
        int result = 1;
        result = 31 * result + (getReward() != null ? getReward().hashCode() : 0);
        result = 31 * result + (getSurvey() != null ? getSurvey().hashCode() : 0);
        result = 31 * result + getRewardPosition();
        return result;
    }

    @Override
    public String toString() {
        return "SurveyRewardFragmentArgs{" +
                "reward=" + getReward() +
                ", survey=" + getSurvey() +
                ", rewardPosition=" + getRewardPosition() +
                "}";
    }
}
