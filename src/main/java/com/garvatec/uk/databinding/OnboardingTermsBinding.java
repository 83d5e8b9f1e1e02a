/*
 * Binds the accept button, back button and three text views of the onboarding_terms layout under a
 * LinearLayout root. inflate produces the tree, and bind resolves accept_button, back,
 * data_privacy_tv, description and title_tv in that order. The binding is built only when all five
 * are present; the first gap raises NullPointerException.
 */
package com.garvatec.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;

/**
 * View binding of res/layout/onboarding_terms.xml, written as the viewBinding generator writes it.
 */
public final class OnboardingTermsBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so changing the layout's root type makes binding
   * throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView dataPrivacyTv;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView titleTv;

  /**
   * Three arguments are TextViews, so their order here and in the call in bind must agree or
   * fields get swapped without a compile error.
   */
  private OnboardingTermsBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull ImageButton back, @NonNull TextView dataPrivacyTv, @NonNull TextView description,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.back = back;
    this.dataPrivacyTv = dataPrivacyTv;
    this.description = description;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself instead of parent; parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.onboarding_terms, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingTermsBinding bind(@NonNull View rootView) {
    // The ids are looked up one by one; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.accept_button;
      // Each lookup searches below rootView only, so a root that is not a ViewGroup yields null
      // here and stops at accept_button.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.data_privacy_tv;
      TextView dataPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (dataPrivacyTv == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new OnboardingTermsBinding((LinearLayout) rootView, acceptButton, back, dataPrivacyTv,
          description, titleTv);
    }
    // Example: if back and description are both absent, accept_button is found, the back lookup
    // breaks out and only back is named; description is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
