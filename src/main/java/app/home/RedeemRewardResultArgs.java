/*
 * Reads the redeem result screen's arguments (currencyValue, pointsValue and result) out of a
 * Bundle. fromBundle checks the three keys in that order and throws on the first failure. The
 * string and the enum must be non-null, and the int only needs its key to be present. These are
 * the keys RedeemRewardToResultArgs.getArguments writes. equals, hashCode and toString use the
 * same three values and no action id.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvatec.uk.rewards.models.RewardRedeemResult;

import java.io.Serializable;
import java.util.HashMap;

public final class RedeemRewardResultArgs implements NavArgs {
    /**
     * Empty after the constructor. fromBundle fills all three keys before returning.
     */
    public final HashMap values;

    public RedeemRewardResultArgs() {
        this.values = new HashMap();
    }

    @NonNull
    public static RedeemRewardResultArgs fromBundle(@NonNull Bundle bundle) {
        RedeemRewardResultArgs redeemRewardResultArgs = new RedeemRewardResultArgs();
        // Sets this class's loader before any value is read, so the result enum can be rebuilt
        // from a Parcelable or Serializable entry.
        bundle.setClassLoader(RedeemRewardResultArgs.class.getClassLoader());
        // currencyValue must exist and be non-null; otherwise an IllegalArgumentException names
        // it.
        if (bundle.containsKey("currencyValue")) {
            String string = bundle.getString("currencyValue");
            if (string != null) {
                redeemRewardResultArgs.values.put("currencyValue", string);
            } else {
                throw new IllegalArgumentException("Argument \"currencyValue\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"currencyValue\" is missing and does not have an android:defaultValue");
        }
        // Only the key's presence is checked; the stored int, including 0 or a negative number, is
        // kept as it is.
        if (bundle.containsKey("pointsValue")) {
            redeemRewardResultArgs.values.put("pointsValue", Integer.valueOf(bundle.getInt("pointsValue")));
        } else {
            throw new IllegalArgumentException("Required argument \"pointsValue\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("result")) {
            // The check is on the class, not the value, so an enum that implements neither
            // interface would make every call fail at this point.
            if (Parcelable.class.isAssignableFrom(RewardRedeemResult.class) || Serializable.class.isAssignableFrom(RewardRedeemResult.class)) {
                // A value of another type fails this cast with ClassCastException, not with the
                // null-value error.
                RewardRedeemResult rewardRedeemResult = (RewardRedeemResult) bundle.get("result");
                if (rewardRedeemResult != null) {
                    redeemRewardResultArgs.values.put("result", rewardRedeemResult);
                } else {
                    throw new IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(RewardRedeemResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue");
        }
        return redeemRewardResultArgs;
    }

    public String getCurrencyValue() {
        return (String) this.values.get("currencyValue");
    }

    /**
     * Unboxes directly, so calling it on an instance not built by fromBundle throws
     * NullPointerException.
     */
    public int getPointsValue() {
        return ((Integer) this.values.get("pointsValue")).intValue();
    }

    public RewardRedeemResult getResult() {
        return (RewardRedeemResult) this.values.get("result");
    }

    /**
     * Compares currencyValue by value, then pointsValue by key presence and int value, then result
     * by key presence and equality.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RedeemRewardResultArgs redeemRewardResultArgs = (RedeemRewardResultArgs) obj;
        if (this.values.containsKey("currencyValue") != redeemRewardResultArgs.values.containsKey("currencyValue")) {
            return false;
        }
        if (getCurrencyValue() != null ? !getCurrencyValue().equals(redeemRewardResultArgs.getCurrencyValue()) : redeemRewardResultArgs.getCurrencyValue() != null) {
            return false;
        }
        if (this.values.containsKey("pointsValue") != redeemRewardResultArgs.values.containsKey("pointsValue") || getPointsValue() != redeemRewardResultArgs.getPointsValue() || this.values.containsKey("result") != redeemRewardResultArgs.values.containsKey("result")) {
            return false;
        }
        if (getResult() != null ? !getResult().equals(redeemRewardResultArgs.getResult()) : redeemRewardResultArgs.getResult() != null) {
            return false;
        }
        return true;
    }

    /**
     * Worked example with currency hash 2, points 100 and result hash 3: ((2+31)*31+100)*31+3 =
     * 1123*31+3 = 34816.
     */
    public int hashCode() {
        int i2 = 0;
        int hashCode = ((((getCurrencyValue() != null ? getCurrencyValue().hashCode() : 0) + 31) * 31) + getPointsValue()) * 31;
        if (getResult() != null) {
            i2 = getResult().hashCode();
        }
        return hashCode + i2;
    }

    public String toString() {
        return "RewardRedeemResultFragmentArgs{currencyValue=" + getCurrencyValue() + ", pointsValue=" + getPointsValue() + ", result=" + getResult() + "}";
    }
}
