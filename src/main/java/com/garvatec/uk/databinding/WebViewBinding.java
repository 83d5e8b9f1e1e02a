/*
 * Binds the back button, circular progress indicator and web view of the activity_legal layout
 * under a LinearLayout root. It offers only bind, with no inflate, so the view tree must already
 * exist when bind is called.
 */
package com.garvatec.uk.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatec.uk.R;
import com.garvatec.uk.common.ui.view.BackButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding of res/layout/activity_legal.xml (the legal web view), written as the viewBinding
 * generator writes it.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackButton backButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull BackButton backButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressIndicator = progressIndicator;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Nested ifs take the place of a labeled block: each id is stored before its lookup, so on any
    // null the throw below reads the id that failed.
    int id = R.id.back_button;
    BackButton backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator != null) {
        id = R.id.web_view;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          // The root cast throws ClassCastException if the layout root is not a LinearLayout.
          return new WebViewBinding((LinearLayout) rootView, backButton, progressIndicator, webView);
        }
      }
    }
    // Example: a missing web_view leaves id at R.id.web_view after the two earlier lookups
    // succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
