package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvatec.uk.R;

/**
 * Binding of one coupon row (layout coupon_list_item): the coupon's name is the whole row.
 */
public final class CouponListItemBinding {
    public final TextView root;
    public final TextView couponName;

    public CouponListItemBinding(TextView root) {
        this.root = root;
        this.couponName = root;
    }

    public static CouponListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.coupon_list_item, parent, attachToParent);
        return new CouponListItemBinding((TextView) view);
    }

    public TextView getRoot() {
        return root;
    }
}
