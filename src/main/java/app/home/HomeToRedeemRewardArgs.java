/*
 * Navigation directions from home to the redeem reward screen, carrying a RewardProduct and a
 * string named ddp. The constructor rejects either value being null, so a built instance holds
 * both keys. getArguments writes the product as Parcelable or Serializable, depending on what
 * RewardProduct implements, and writes ddp as a string. These are the same keys that
 * RedeemRewardFragmentArgs.fromBundle reads on the receiving side.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.garvatec.uk.rewards.models.RewardProduct;

import java.io.Serializable;
import java.util.HashMap;

public final class HomeToRedeemRewardArgs implements NavDirections {
    /**
     * Keyed by argument name and filled only by the constructor.
     */
    public final HashMap values;

    /**
     * The product is checked first, so if both arguments are null the error names product. The
     * product is stored before ddp is checked, but a null ddp still ends construction with an
     * exception.
     */
    public HomeToRedeemRewardArgs(RewardProduct rewardProduct, String str) {
        HashMap hashMap = new HashMap();
        this.values = hashMap;
        if (rewardProduct != null) {
            hashMap.put("product", rewardProduct);
            if (str != null) {
                hashMap.put("ddp", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"ddp\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
    }

    /**
     * The product's serialisation form is picked at run time from the interfaces RewardProduct
     * implements; ddp is copied as a plain string.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("product")) {
            RewardProduct rewardProduct = (RewardProduct) this.values.get("product");
            // A null value takes the Parcelable branch, since casting null never fails. A non-null
            // product that is neither Parcelable nor Serializable reaches the
            // UnsupportedOperationException below.
            if (Parcelable.class.isAssignableFrom(RewardProduct.class) || rewardProduct == null) {
                Parcelable cast = (Parcelable) Parcelable.class.cast(rewardProduct);
                bundle.putParcelable("product", cast);
            } else if (Serializable.class.isAssignableFrom(RewardProduct.class)) {
                Serializable serializable = (Serializable) Serializable.class.cast(rewardProduct);
                bundle.putSerializable("product", serializable);
            } else {
                throw new UnsupportedOperationException(RewardProduct.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.values.containsKey("ddp")) {
            bundle.putString("ddp", (String) this.values.get("ddp"));
        }
        return bundle;
    }

    public String getDdp() {
        return (String) this.values.get("ddp");
    }

    public RewardProduct getProduct() {
        return (RewardProduct) this.values.get("product");
    }

    /**
     * Compares key presence and then values for product and ddp in turn; a null value matches only
     * another null value.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeToRedeemRewardArgs homeToRedeemRewardArgs = (HomeToRedeemRewardArgs) obj;
        if (this.values.containsKey("product") != homeToRedeemRewardArgs.values.containsKey("product")) {
            return false;
        }
        if (getProduct() != null ? !getProduct().equals(homeToRedeemRewardArgs.getProduct()) : homeToRedeemRewardArgs.getProduct() != null) {
            return false;
        }
        if (this.values.containsKey("ddp") != homeToRedeemRewardArgs.values.containsKey("ddp")) {
            return false;
        }
        if (getDdp() != null ? !getDdp().equals(homeToRedeemRewardArgs.getDdp()) : homeToRedeemRewardArgs.getDdp() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int getActionId() {
        return 2131361904;
    }

    /**
     * Worked example with product hash 5 and ddp hash 7: (36*31+7)*31 = 34813, and adding the
     * action id gives 2131396717. Larger hashes wrap in int arithmetic.
     */
    public int hashCode() {
        return ((((getProduct() != null ? getProduct().hashCode() : 0) + 31) * 31) + (getDdp() != null ? getDdp().hashCode() : 0)) * 31 + 2131361904;
    }

    public String toString() {
        return "ActionNavigationHomeToRedeemRewardFragment(actionId=2131361904){product=" + getProduct() + ", ddp=" + getDdp() + "}";
    }
}
