/*
 * Holds twenty account-screen views in final fields, filled only through the constructor. Unlike
 * the sibling bindings it has no bind or inflate step, so callers must find each view themselves
 * and pass it in the expected order.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvatec.uk.common.ui.view.BackButton;
import com.garvatec.uk.home.ui.UserBlockInfoView;
import com.garvatec.uk.home.ui.account.AccountItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AccountViewBinding {
    public final TextView headerText;
    /**
     * firstAccountItem through fourthAccountItem take the third, fourth, eleventh and fifteenth
     * constructor arguments. They share one type, so the compiler cannot catch two of them passed
     * in the wrong order.
     */
    public final AccountItemView firstAccountItem;
    public final AccountItemView secondAccountItem;
    public final LinearLayout itemsContainer;
    public final TextView labelText;
    public final BackButton backButton;
    public final ComposeView composeView;
    public final MaterialButton actionButton;
    public final LinearLayout container;
    public final AccountItemView thirdAccountItem;
    public final CircularProgressIndicator progressIndicator;
    public final TextView messageText;
    public final ConstraintLayout contentLayout;
    public final AccountItemView fourthAccountItem;
    public final UserBlockInfoView userBlockInfo;
    public final TextView nameText;
    public final ImageView iconImage;
    public final CardView card;
    public final TextView statusText;
    public final TextView footerText;

    /**
     * Arguments map by position, not by name: the second becomes headerText, the fifth
     * itemsContainer, the tenth container and the fourteenth contentLayout, and no field refers to
     * the first LinearLayout. Several parameters share a type (six TextViews, four
     * AccountItemViews, three LinearLayouts), so a reordered call still compiles and binds the
     * wrong view to a field.
     */
    public AccountViewBinding(LinearLayout linearLayout, TextView textView, AccountItemView accountItemView, AccountItemView accountItemView2, LinearLayout linearLayout2, TextView textView2, BackButton backButton, ComposeView composeView, MaterialButton materialButton, LinearLayout container, AccountItemView accountItemView3, CircularProgressIndicator circularProgressIndicator, TextView textView5, ConstraintLayout constraintLayout, AccountItemView accountItemView4, UserBlockInfoView userBlockInfoView, TextView textView7, ImageView imageView, CardView cardView, TextView textView9, TextView textView10) {
        this.headerText = textView;
        this.firstAccountItem = accountItemView;
        this.secondAccountItem = accountItemView2;
        this.itemsContainer = linearLayout2;
        this.labelText = textView2;
        this.backButton = backButton;
        this.composeView = composeView;
        this.actionButton = materialButton;
        this.container = container;
        this.thirdAccountItem = accountItemView3;
        this.progressIndicator = circularProgressIndicator;
        this.messageText = textView5;
        this.contentLayout = constraintLayout;
        this.fourthAccountItem = accountItemView4;
        this.userBlockInfo = userBlockInfoView;
        this.nameText = textView7;
        this.iconImage = imageView;
        this.card = cardView;
        this.statusText = textView9;
        this.footerText = textView10;
    }
}
