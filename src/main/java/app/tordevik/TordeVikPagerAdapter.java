package app.tordevik;

import androidx.fragment.app.j0_2;
import androidx.lifecycle.y_2;

public final class TordeVikPagerAdapter extends z2.f_2 {
    @Override
    public final int getItemCount() {
        // Fixed at two pages; positions outside 0..1 are never requested.
        return 2;
    }

    public TordeVikPagerAdapter(j0_2 fragmentManager, y_2 lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
