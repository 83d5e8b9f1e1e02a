/*
 * Navigation directions for the rewards-to-redeem-reward action, carrying a RewardProduct under
 * "product" and a string under "ddp". The constructor rejects null for either, so both keys are
 * always present after construction. getArguments copies them into a Bundle for the navigation
 * library. equals, hashCode and toString are built from the same two values plus the action ID.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.garvatec.uk.rewards.models.RewardProduct;

import java.io.Serializable;
import java.util.HashMap;

public final class RedeemRewardFragmentArgs2 implements NavDirections {
    /**
     * Raw map keyed by argument name; the getters cast its values back to RewardProduct and
     * String.
     */
    public final HashMap arguments = new HashMap();

    public RedeemRewardFragmentArgs2(RewardProduct rewardProduct, String str) {
        if (rewardProduct == null) {
            throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("product", rewardProduct);
        if (str == null) {
            throw new IllegalArgumentException("Argument \"ddp\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("ddp", str);
    }

    public RewardProduct getProduct() {
        return (RewardProduct) this.arguments.get("product");
    }

    public String getDdp() {
        return (String) this.arguments.get("ddp");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("product")) {
            RewardProduct rewardProduct = (RewardProduct) this.arguments.get("product");
            // The branch is chosen by the declared class, not the instance. If RewardProduct
            // implements Parcelable, putParcelable is used; otherwise the Serializable branch
            // runs. A class that is neither makes this throw UnsupportedOperationException every
            // time the arguments are built.
            if (Parcelable.class.isAssignableFrom(RewardProduct.class) || rewardProduct == null) {
                bundle.putParcelable("product", (Parcelable) Parcelable.class.cast(rewardProduct));
            } else {
                if (!Serializable.class.isAssignableFrom(RewardProduct.class)) {
                    throw new UnsupportedOperationException(RewardProduct.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("product", (Serializable) Serializable.class.cast(rewardProduct));
            }
        }
        if (this.arguments.containsKey("ddp")) {
            bundle.putString("ddp", (String) this.arguments.get("ddp"));
        }
        return bundle;
    }

    // Navigation action from the rewards screen to the redeem reward screen
    @Override
    public int getActionId() {
        return 2131361921;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RedeemRewardFragmentArgs2.class != obj.getClass()) {
            return false;
        }
        RedeemRewardFragmentArgs2 redeemRewardFragmentArgs2 = (RedeemRewardFragmentArgs2) obj;
        if (this.arguments.containsKey("product") != redeemRewardFragmentArgs2.arguments.containsKey("product")) {
            return false;
        }
        // Products are compared null-safely with equals, so two directions built from equal but
        // distinct RewardProduct objects match.
        if (getProduct() == null ? redeemRewardFragmentArgs2.getProduct() != null : !getProduct().equals(redeemRewardFragmentArgs2.getProduct())) {
            return false;
        }
        if (this.arguments.containsKey("ddp") != redeemRewardFragmentArgs2.arguments.containsKey("ddp")) {
            return false;
        }
        // Action IDs are compared last; both come from the same constant, so for two instances of
        // this class that check always passes.
        if (getDdp() == null ? redeemRewardFragmentArgs2.getDdp() == null : getDdp().equals(redeemRewardFragmentArgs2.getDdp())) {
            return getActionId() == redeemRewardFragmentArgs2.getActionId();
        }
        return false;
    }

    public int hashCode() {
        // A 31-multiplier mix in which null hashes to 0. For a product hash of 1 and a ddp hash of
        // 2 the result is ((1 + 31) * 31 + 2) * 31 + actionId = 30814 + actionId, with int
        // overflow wrapping silently.
        return ((((getProduct() != null ? getProduct().hashCode() : 0) + 31) * 31) + (getDdp() != null ? getDdp().hashCode() : 0)) * 31 + getActionId();
    }

    public String toString() {
        return "ActionNavigationRewardsToRedeemRewardFragment(actionId=" + getActionId() + "){product=" + getProduct() + ", ddp=" + getDdp() + "}";
    }
}
