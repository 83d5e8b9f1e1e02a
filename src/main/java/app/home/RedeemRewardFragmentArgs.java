/*
 * Reads the redeem reward screen's arguments back out of a Bundle. fromBundle is the only method
 * that fills the map; the public constructor leaves it empty. fromBundle demands a non-null
 * product and a non-null ddp string and throws on the first one that is missing or null. These are
 * the keys HomeToRedeemRewardArgs writes. equals, hashCode and toString read the same two values,
 * and unlike the directions class they include no action id.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvatec.uk.rewards.models.RewardProduct;

import java.io.Serializable;
import java.util.HashMap;

public final class RedeemRewardFragmentArgs implements NavArgs {
    /**
     * Empty after the constructor. A fully valid instance only comes out of fromBundle, which
     * stores both keys.
     */
    public final HashMap values;

    public RedeemRewardFragmentArgs() {
        this.values = new HashMap();
    }

    @NonNull
    public static RedeemRewardFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RedeemRewardFragmentArgs redeemRewardFragmentArgs = new RedeemRewardFragmentArgs();
        // Uses this class's loader so a Parcelable or Serializable product stored in the Bundle
        // can be rebuilt as the app's RewardProduct class.
        bundle.setClassLoader(RedeemRewardFragmentArgs.class.getClassLoader());
        // The product is validated first, so a Bundle missing both keys reports product.
        if (bundle.containsKey("product")) {
            // The check is on the class, not the value; if RewardProduct implements neither
            // interface, every call fails here even when the key is present.
            if (Parcelable.class.isAssignableFrom(RewardProduct.class) || Serializable.class.isAssignableFrom(RewardProduct.class)) {
                // A value of another type fails this cast with ClassCastException, not with the
                // IllegalArgumentException below.
                RewardProduct rewardProduct = (RewardProduct) bundle.get("product");
                if (rewardProduct != null) {
                    redeemRewardFragmentArgs.values.put("product", rewardProduct);
                } else {
                    throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(RewardProduct.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue");
        }
        // The ddp key must be present and non-null; only after both checks pass is the instance
        // returned.
        if (bundle.containsKey("ddp")) {
            String string = bundle.getString("ddp");
            if (string != null) {
                redeemRewardFragmentArgs.values.put("ddp", string);
                return redeemRewardFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"ddp\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"ddp\" is missing and does not have an android:defaultValue");
    }

    public String getDdp() {
        return (String) this.values.get("ddp");
    }

    public RewardProduct getProduct() {
        return (RewardProduct) this.values.get("product");
    }

    /**
     * Matches key presence and values for both arguments, treating two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RedeemRewardFragmentArgs redeemRewardFragmentArgs = (RedeemRewardFragmentArgs) obj;
        if (this.values.containsKey("product") != redeemRewardFragmentArgs.values.containsKey("product")) {
            return false;
        }
        if (getProduct() != null ? !getProduct().equals(redeemRewardFragmentArgs.getProduct()) : redeemRewardFragmentArgs.getProduct() != null) {
            return false;
        }
        if (this.values.containsKey("ddp") != redeemRewardFragmentArgs.values.containsKey("ddp")) {
            return false;
        }
        if (getDdp() != null ? !getDdp().equals(redeemRewardFragmentArgs.getDdp()) : redeemRewardFragmentArgs.getDdp() != null) {
            return false;
        }
        return true;
    }

    /**
     * Worked example with product hash 5 and ddp hash 7: (5+31)*31+7 = 1123.
     */
    public int hashCode() {
        return (((getProduct() != null ? getProduct().hashCode() : 0) + 31) * 31) + (getDdp() != null ? getDdp().hashCode() : 0);
    }

    public String toString() {
        return "RedeemRewardFragmentArgs{product=" + getProduct() + ", ddp=" + getDdp() + "}";
    }
}
