/*
 * Binds the dialog_overlay_permission layout: a LinearLayout root with the RelativeLayouts
 * btnCancel and btnOkay and an imgClose image. bind searches for those three children in order and
 * throws a NullPointerException naming the first absent id, so every field of a built instance is
 * non-null. dialogView is the root itself, reached by a cast rather than a search.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class DialogOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout btnOkay;

  /**
   * Same object as rootView, since bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final ImageView imgClose;

  private DialogOverlayPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout btnOkay,
      @NonNull LinearLayout dialogView, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOkay = btnOkay;
    this.dialogView = dialogView;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root instead of parent; bind
    // searches and casts that root. Any parent still provides layout params, and addView attaches
    // the root when asked.
    View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      RelativeLayout btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      // Taken from the root, so it cannot be missing. The cast runs after the two button lookups,
      // so a non-LinearLayout root with those children throws ClassCastException here.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      return new DialogOverlayPermissionBinding((LinearLayout) rootView, btnCancel, btnOkay,
          dialogView, imgClose);
    }
    // The stored id becomes its package:type/entry name; a missing imgClose gives a message ending
    // in id/imgClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
