package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;

/**
 * Binding of an advertiser banner row (layout advertiser_banner): banner image, name, cash back
 * and the former cash back.
 */
public final class AdvertiserBannerBinding {
    public final LinearLayout root;
    public final ImageView banner;
    public final TextView name;
    public final TextView cashback;
    public final TextView cashbackWas;

    public AdvertiserBannerBinding(LinearLayout root, ImageView banner, TextView name, TextView cashback, TextView cashbackWas) {
        this.root = root;
        this.banner = banner;
        this.name = name;
        this.cashback = cashback;
        this.cashbackWas = cashbackWas;
    }

    public static AdvertiserBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.advertiser_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AdvertiserBannerBinding bind(View view) {
        int id = R.id.banner;
        ImageView banner = ViewBindings.findChildViewById(view, id);
        if (banner != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(view, id);
            if (name != null) {
                id = R.id.cashback;
                TextView cashback = ViewBindings.findChildViewById(view, id);
                if (cashback != null) {
                    id = R.id.cashback_was;
                    TextView cashbackWas = ViewBindings.findChildViewById(view, id);
                    if (cashbackWas != null) {
                        return new AdvertiserBannerBinding((LinearLayout) view, banner, name, cashback, cashbackWas);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
