/*
 * Binds 21 child views of the login_fragment layout under a ConstraintLayout root: the sign-in,
 * sign-up, welcome and header sections, their buttons and texts, the newsletter checkbox and the
 * progress views. inflate builds the tree and passes it to bind. bind looks the ids up in a fixed
 * order and stops at the first absent one; otherwise it feeds all 21 views and the root into the
 * private constructor. Every field is final and non-null, so a binding either holds all views or
 * is never made.
 */
package com.garvatec.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;

/**
 * View binding of res/layout/login_fragment.xml, written as the viewBinding generator writes it.
 */
public final class LoginFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts whatever view it receives, so a root other than
   * ConstraintLayout throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final LinearLayout newUserSignUpLayout;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout signUpLayout;

  @NonNull
  public final Button facebookSignUp;

  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView signUpTitle;

  @NonNull
  public final ImageButton backSignUp;

  @NonNull
  public final TextView termsDisclaimer;

  @NonNull
  public final TextView privacyPolicyDisclaimer;

  @NonNull
  public final ImageButton backSignIn;

  @NonNull
  public final TextView dontHaveAnAccountTv;

  @NonNull
  public final Button signInText;

  @NonNull
  public final Button signUpText;

  @NonNull
  public final Button facebookSignIn;

  @NonNull
  public final CheckBox newsletterCheckbox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TextView loginDone;

  /**
   * Arguments are matched by position only, and several share a type: five LinearLayouts, seven
   * TextViews, five Buttons and two ImageButtons. Reordering them here or in the call in bind
   * still compiles but binds fields to the wrong views.
   */
  private LoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout signInLayout,
      @NonNull LinearLayout newUserSignUpLayout,
      @NonNull TextView pointsText,
      @NonNull Button continueButton,
      @NonNull LinearLayout signUpLayout,
      @NonNull Button facebookSignUp,
      @NonNull LinearLayout welcomeLayout,
      @NonNull LinearLayout headerLayout,
      @NonNull TextView signUpTitle,
      @NonNull ImageButton backSignUp,
      @NonNull TextView termsDisclaimer,
      @NonNull TextView privacyPolicyDisclaimer,
      @NonNull ImageButton backSignIn,
      @NonNull TextView dontHaveAnAccountTv,
      @NonNull Button signInText,
      @NonNull Button signUpText,
      @NonNull Button facebookSignIn,
      @NonNull CheckBox newsletterCheckbox,
      @NonNull ProgressBar progressBar,
      @NonNull TextView loadingProgressText,
      @NonNull TextView loginDone) {
    this.rootView = rootView;
    this.signInLayout = signInLayout;
    this.newUserSignUpLayout = newUserSignUpLayout;
    this.pointsText = pointsText;
    this.continueButton = continueButton;
    this.signUpLayout = signUpLayout;
    this.facebookSignUp = facebookSignUp;
    this.welcomeLayout = welcomeLayout;
    this.headerLayout = headerLayout;
    this.signUpTitle = signUpTitle;
    this.backSignUp = backSignUp;
    this.termsDisclaimer = termsDisclaimer;
    this.privacyPolicyDisclaimer = privacyPolicyDisclaimer;
    this.backSignIn = backSignIn;
    this.dontHaveAnAccountTv = dontHaveAnAccountTv;
    this.signInText = signInText;
    this.signUpText = signUpText;
    this.facebookSignIn = facebookSignIn;
    this.newsletterCheckbox = newsletterCheckbox;
    this.progressBar = progressBar;
    this.loadingProgressText = loadingProgressText;
    this.loginDone = loginDone;
  }

  /**
   * Returns the ConstraintLayout itself, narrowing the View type declared by ViewBinding so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes are not turned into layout params, since
   * there is no parent to build them from.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs; parent, when
    // given, only supplies layout params for it.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // The ids are looked up one by one; the first one missing is named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the throw below,
    // with id left at the id that failed.
    missingId: {
      // Each lookup searches the children of rootView and their subtrees, not rootView itself. If
      // an id occurs twice, the first match found child by child wins.
      id = R.id.sign_in_layout;
      // findChildViewById is generic, so a view of another type under this id fails at the
      // assignment with ClassCastException rather than returning null.
      LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.new_user_sign_up_layout;
      LinearLayout newUserSignUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUserSignUpLayout == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.sign_up_layout;
      LinearLayout signUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpLayout == null) {
        break missingId;
      }

      id = R.id.facebook_sign_up;
      Button facebookSignUp = ViewBindings.findChildViewById(rootView, id);
      if (facebookSignUp == null) {
        break missingId;
      }

      id = R.id.welcome_layout;
      LinearLayout welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_title;
      TextView signUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpTitle == null) {
        break missingId;
      }

      id = R.id.back_sign_up;
      ImageButton backSignUp = ViewBindings.findChildViewById(rootView, id);
      if (backSignUp == null) {
        break missingId;
      }

      id = R.id.terms_disclaimer;
      TextView termsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (termsDisclaimer == null) {
        break missingId;
      }

      id = R.id.privacy_policy_disclaimer;
      TextView privacyPolicyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyDisclaimer == null) {
        break missingId;
      }

      id = R.id.back_sign_in;
      ImageButton backSignIn = ViewBindings.findChildViewById(rootView, id);
      if (backSignIn == null) {
        break missingId;
      }

      id = R.id.dont_have_an_account_tv;
      TextView dontHaveAnAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAnAccountTv == null) {
        break missingId;
      }

      // sign_in_text and sign_up_text must be Buttons or subclasses of Button for these
      // assignments to succeed.
      id = R.id.sign_in_text;
      Button signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      id = R.id.sign_up_text;
      Button signUpText = ViewBindings.findChildViewById(rootView, id);
      if (signUpText == null) {
        break missingId;
      }

      id = R.id.facebook_sign_in;
      Button facebookSignIn = ViewBindings.findChildViewById(rootView, id);
      if (facebookSignIn == null) {
        break missingId;
      }

      id = R.id.newsletter_checkbox;
      CheckBox newsletterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckbox == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progress_bar and loading_progress_text must exist in the tree even while hidden;
      // visibility plays no part in the lookup.
      id = R.id.loading_progress_text;
      TextView loadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressText == null) {
        break missingId;
      }

      id = R.id.login_done;
      TextView loginDone = ViewBindings.findChildViewById(rootView, id);
      if (loginDone == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views, so no field of the binding is ever null.
      return new LoginFragmentBinding((ConstraintLayout) rootView, signInLayout, newUserSignUpLayout, pointsText, continueButton, signUpLayout, facebookSignUp, welcomeLayout, headerLayout, signUpTitle, backSignUp, termsDisclaimer, privacyPolicyDisclaimer, backSignIn, dontHaveAnAccountTv, signInText, signUpText, facebookSignIn, newsletterCheckbox, progressBar, loadingProgressText, loginDone);
    }
    // Example: a layout without login_done passes the first 20 lookups, leaves id at
    // R.id.login_done and throws with that name. One missing sign_in_layout fails at once, before
    // any other id is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
