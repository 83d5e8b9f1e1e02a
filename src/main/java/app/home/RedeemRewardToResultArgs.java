/*
 * Navigation directions from the redeem reward screen to its result screen. The constructor takes
 * a currency string, an int of points and a RewardRedeemResult, and rejects a null string or a
 * null result. getArguments writes all three under the keys that RedeemRewardResultArgs.fromBundle
 * later reads. equals, hashCode and toString read the same values, and hashCode and toString also
 * fold in the fixed action id.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.garvatec.uk.rewards.models.RewardRedeemResult;

import java.io.Serializable;
import java.util.HashMap;

public final class RedeemRewardToResultArgs implements NavDirections {
    /**
     * Keyed by argument name and filled only by the constructor.
     */
    public final HashMap values;

    /**
     * currencyValue is checked first, so it is reported even when result is null too. Any int is
     * accepted for points, including 0 and negative values.
     */
    public RedeemRewardToResultArgs(String str, int i, RewardRedeemResult rewardRedeemResult) {
        HashMap hashMap = new HashMap();
        this.values = hashMap;
        if (str != null) {
            hashMap.put("currencyValue", str);
            hashMap.put("pointsValue", Integer.valueOf(i));
            if (rewardRedeemResult != null) {
                hashMap.put("result", rewardRedeemResult);
                return;
            }
            throw new IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"currencyValue\" is marked as non-null but was passed a null value.");
    }

    /**
     * Each key is copied only if present. The string and int go in directly, and the enum goes in
     * by the interface it implements.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("currencyValue")) {
            bundle.putString("currencyValue", (String) this.values.get("currencyValue"));
        }
        if (this.values.containsKey("pointsValue")) {
            bundle.putInt("pointsValue", ((Integer) this.values.get("pointsValue")).intValue());
        }
        if (this.values.containsKey("result")) {
            RewardRedeemResult rewardRedeemResult = (RewardRedeemResult) this.values.get("result");
            // A null result takes the Parcelable branch because casting null never fails. A
            // non-null result whose class is neither Parcelable nor Serializable reaches the
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(RewardRedeemResult.class) || rewardRedeemResult == null) {
                Parcelable cast = (Parcelable) Parcelable.class.cast(rewardRedeemResult);
                bundle.putParcelable("result", cast);
            } else if (Serializable.class.isAssignableFrom(RewardRedeemResult.class)) {
                Serializable serializable = (Serializable) Serializable.class.cast(rewardRedeemResult);
                bundle.putSerializable("result", serializable);
            } else {
                throw new UnsupportedOperationException(RewardRedeemResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public String getCurrencyValue() {
        return (String) this.values.get("currencyValue");
    }

    /**
     * Unboxes the stored Integer, which the constructor always sets.
     */
    public int getPointsValue() {
        return ((Integer) this.values.get("pointsValue")).intValue();
    }

    public RewardRedeemResult getResult() {
        return (RewardRedeemResult) this.values.get("result");
    }

    /**
     * Same field-by-field comparison as RedeemRewardResultArgs: key presence first, then value,
     * with two nulls equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RedeemRewardToResultArgs redeemRewardToResultArgs = (RedeemRewardToResultArgs) obj;
        if (this.values.containsKey("currencyValue") != redeemRewardToResultArgs.values.containsKey("currencyValue")) {
            return false;
        }
        if (getCurrencyValue() != null ? !getCurrencyValue().equals(redeemRewardToResultArgs.getCurrencyValue()) : redeemRewardToResultArgs.getCurrencyValue() != null) {
            return false;
        }
        if (this.values.containsKey("pointsValue") != redeemRewardToResultArgs.values.containsKey("pointsValue") || getPointsValue() != redeemRewardToResultArgs.getPointsValue() || this.values.containsKey("result") != redeemRewardToResultArgs.values.containsKey("result")) {
            return false;
        }
        if (getResult() != null ? !getResult().equals(redeemRewardToResultArgs.getResult()) : redeemRewardToResultArgs.getResult() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int getActionId() {
        return 2131361917;
    }

    /**
     * Worked example with currency hash 2, points 100 and result hash 3: 34816*31 = 1079296, and
     * adding the action id gives 2132441213.
     */
    public int hashCode() {
        int i2 = 0;
        int hashCode = ((((getCurrencyValue() != null ? getCurrencyValue().hashCode() : 0) + 31) * 31) + getPointsValue()) * 31;
        if (getResult() != null) {
            i2 = getResult().hashCode();
        }
        return (hashCode + i2) * 31 + 2131361917;
    }

    /**
     * Prints the action id followed by all three arguments through their getters.
     */
    public String toString() {
        return "ActionNavigationRedeemRewardToNavigationRedeemResult(actionId=2131361917){currencyValue=" + getCurrencyValue() + ", pointsValue=" + getPointsValue() + ", result=" + getResult() + "}";
    }
}
