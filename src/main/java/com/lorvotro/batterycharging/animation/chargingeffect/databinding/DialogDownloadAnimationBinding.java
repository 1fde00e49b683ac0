/*
 * Holds the views of the download-choice dialog after inflation, so callers reach the two choices
 * as fields instead of looking them up by id. Both inflate overloads end in bind, which finds each
 * required child under the root and builds the binding only when every one is present. The binding
 * keeps no state beyond views from one single inflation.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Binding for dialog_download_animation: a LinearLayout root holding the watch-an-ad and upgrade
 * choices.
 */
public final class DialogDownloadAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final TextView btnWatch;

  /**
   * Private, so instances come only from bind, and every field is a view already found in the same
   * tree.
   */
  private DialogDownloadAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUpgrade, @NonNull TextView btnWatch) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.btnWatch = btnWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached anywhere; placing it, for example as a
    // dialog's content, is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_download_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id first, so a break carries the id of the missing view. btnUpgrade is
      // checked before btnWatch, so if both are absent the message names btnUpgrade.
      id = R.id.btnUpgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogDownloadAnimationBinding((LinearLayout) rootView, btnUpgrade, btnWatch);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
