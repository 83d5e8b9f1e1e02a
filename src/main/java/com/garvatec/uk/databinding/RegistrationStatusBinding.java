/*
 * Binds the buttons, messages, and loading and content sections of the
 * placeholder_registration_status layout under a FrameLayout root. Both inflate overloads hand the
 * tree to bind, which resolves seven ids in order. It builds the binding only when every one is
 * found, so no field is ever null.
 */
package com.garvatec.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;

/**
 * View binding of res/layout/placeholder_registration_status.xml, written as the viewBinding generator writes it.
 */
public final class RegistrationStatusBinding implements ViewBinding {
  /**
   * The layout root. bind casts to FrameLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button notifyMeButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView supportMessage;

  /**
   * Arguments of shared types (three Buttons, two TextViews, two LinearLayouts) must keep the same
   * order as the call in bind. Otherwise views land in the wrong fields without any compile error.
   */
  private RegistrationStatusBinding(@NonNull FrameLayout rootView,
      @NonNull Button notifyMeButton,
      @NonNull TextView message,
      @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout contentLayout,
      @NonNull Button secondaryButton,
      @NonNull Button button,
      @NonNull TextView supportMessage) {
    this.rootView = rootView;
    this.notifyMeButton = notifyMeButton;
    this.message = message;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.button = button;
    this.supportMessage = supportMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root, not parent, and that root is the
    // view bind must cast.
    View root = inflater.inflate(R.layout.placeholder_registration_status, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStatusBinding bind(@NonNull View rootView) {
    // The ids are looked up one by one; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.notify_me_button;
      Button notifyMeButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // loading_layout and content_layout are both required whatever their visibility; a view set
      // to GONE is still found.
      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The bare id button is looked up like any other. A view of another type under it fails the
      // Button assignment with ClassCastException.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.support_message;
      TextView supportMessage = ViewBindings.findChildViewById(rootView, id);
      if (supportMessage == null) {
        break missingId;
      }

      return new RegistrationStatusBinding((FrameLayout) rootView, notifyMeButton, message, loadingLayout, contentLayout, secondaryButton, button, supportMessage);
    }
    // Example: a layout lacking support_message passes six lookups, ends with id at
    // R.id.support_message and throws naming it. One lacking notify_me_button throws before any
    // other lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
