/*
 * Gives typed access to the activity_policy layout. inflate creates the tree, and bind finds the
 * single WebView under the root and pairs it with the root cast to RelativeLayout. Any failure
 * surfaces as an exception while the binding is built, so a returned binding always holds two
 * non-null views.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Binding for activity_policy: a RelativeLayout root holding one WebView.
 */
public final class ActivityPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this private constructor, after the WebView lookup has succeeded.
   */
  private ActivityPolicyBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, a break here always reports webView as the missing ID.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPolicyBinding((RelativeLayout) rootView, webView);
    }
    // Reached only when webView was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller sees a NullPointerException whose message carries the full resource name, ending
    // in "id/webView", rather than a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
