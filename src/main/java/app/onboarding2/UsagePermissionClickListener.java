/*
 * Routes a view click to one of two static handlers on the usage-permission fragment, chosen by
 * the action code fixed at construction.
 */
package app.onboarding2;

import android.view.View;

import com.garvatec.uk.onboarding.ui.UsagePermissionFragment;

public final class UsagePermissionClickListener implements View.OnClickListener {

    public final UsagePermissionFragment fragment;
    public final int clickAction;

    public UsagePermissionClickListener(UsagePermissionFragment fragment, int clickAction) {
        this.clickAction = clickAction;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 0 calls onUsageClick; every other value, for example 1 or -1, goes to onSettingsClick.
        switch (clickAction) {
            case 0:
                UsagePermissionFragment.onUsageClick(fragment, v);
                break;
            default:
                UsagePermissionFragment.onSettingsClick(fragment, v);
        }
    }
}
