package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvatec.uk.R;

/**
 * Binding of one shop row of the favourite shops (layout shop_item): icon, name and heart.
 */
public final class ShopItemBinding {
    public final LinearLayout root;
    public final ImageView shopIcon;
    public final TextView shopName;
    public final ImageView favoriteIcon;

    public ShopItemBinding(LinearLayout root) {
        this.root = root;
        shopIcon = root.findViewById(R.id.shopIcon);
        shopName = root.findViewById(R.id.shopName);
        favoriteIcon = root.findViewById(R.id.favoriteIcon);
    }

    public static ShopItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.shop_item, parent, attachToParent);
        return new ShopItemBinding((LinearLayout) view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
