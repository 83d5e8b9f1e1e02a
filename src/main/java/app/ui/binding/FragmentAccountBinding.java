/*
 * Binds the account screen's layout to typed fields, one for each view the screen uses. inflate
 * builds the view tree and passes it to bind. bind looks up every listed id under the root, throws
 * as soon as one is missing, and passes the views in id order to the private constructor, which
 * casts each slot to its field's type. A binding only exists once all 21 views have been found, so
 * the fields can be used without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;
import com.garvatec.uk.home.ui.UserBlockInfoView;
import com.garvatec.uk.home.ui.account.AccountItemView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of res/layout/fragment_account.xml (the account screen), written as the viewBinding
 * generator writes it.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountItemView accountFaqBtn;

  @NonNull
  public final AccountItemView accountSupportBtn;

  @NonNull
  public final TextView accountTermsText;

  @NonNull
  public final AccountItemView accountTermsBtn;

  @NonNull
  public final LinearLayout anonymousLoginContainer;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CardView loginAvatar;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView memberIdTextView;

  @NonNull
  public final AccountItemView notificationsItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AccountItemView resetSurveysBtn;

  @NonNull
  public final AccountItemView signOutBtn;

  @NonNull
  public final MaterialButton signupBtn;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final UserBlockInfoView userBlockView;

  @NonNull
  public final TextView userCode;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView versionNumberTextView;

  /**
   * Index n of views holds the view for the n-th id in bind's ids array, so the two orders must
   * change together; a view in the wrong slot fails its cast here with a ClassCastException.
   */
  private FragmentAccountBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.accountFaqBtn = (AccountItemView) views[0];
    this.accountSupportBtn = (AccountItemView) views[1];
    this.accountTermsText = (TextView) views[2];
    this.accountTermsBtn = (AccountItemView) views[3];
    this.anonymousLoginContainer = (LinearLayout) views[4];
    this.composeView = (ComposeView) views[5];
    this.loginAvatar = (CardView) views[6];
    this.loginBtn = (MaterialButton) views[7];
    this.loginContainer = (LinearLayout) views[8];
    this.memberIdTextView = (TextView) views[9];
    this.notificationsItem = (AccountItemView) views[10];
    this.progressBar = (ProgressBar) views[11];
    this.resetSurveysBtn = (AccountItemView) views[12];
    this.signOutBtn = (AccountItemView) views[13];
    this.signupBtn = (MaterialButton) views[14];
    this.uidText = (TextView) views[15];
    this.userAvatarImageView = (ImageView) views[16];
    this.userBlockView = (UserBlockInfoView) views[17];
    this.userCode = (TextView) views[18];
    this.userName = (TextView) views[19];
    this.versionNumberTextView = (TextView) views[20];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type, narrower than ViewBinding's View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView attaches the root itself rather
    // than wrapping it in the parent. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The order of these ids sets the order of the views array read by the constructor; for
    // example login_btn is at index 7, which the constructor reads as loginBtn.
    int[] ids = {R.id.account_faq_btn, R.id.account_support_btn, R.id.account_terms_text, R.id.account_terms_btn, R.id.anonymous_login_container, R.id.compose_view, R.id.login_avatar, R.id.login_btn, R.id.login_container, R.id.member_id_text_view, R.id.notifications_item, R.id.progress_bar, R.id.reset_surveys_btn, R.id.sign_out_btn, R.id.signup_btn, R.id.uid_text, R.id.user_avatar_image_view, R.id.user_block_view, R.id.user_code, R.id.user_name, R.id.version_number_text_view};
    View[] views = new View[ids.length];
    for (int n = 0; n < ids.length; n++) {
      // Looks among the root's descendants for the view with this id.
      views[n] = ViewBindings.findChildViewById(rootView, ids[n]);
      // Every id is required. The loop stops at the first view that is not found; if login_btn
      // were missing, it would stop at n = 7, and the message would end in the resource name
      // "id/login_btn".
      if (views[n] == null) {
        String missingId = rootView.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new FragmentAccountBinding((FrameLayout) rootView, views);
  }
}
