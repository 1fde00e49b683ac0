/*
 * Binds the dialog_install_for layout: a LinearLayout root holding the RelativeLayouts btnApply,
 * btnCancel, chargingScreen and wallpaperScreen plus three ImageViews. bind fills the fields from
 * the view tree in a fixed order and throws a NullPointerException naming the first absent id, so
 * a constructed instance never has a null field. dialogView is not searched for; it is the root
 * itself.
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

public final class DialogInstallForBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnApply;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout chargingScreen;

  /**
   * Same object as rootView, because bind casts the root into this field instead of looking it up
   * among the children.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final ImageView imgCheckedCharging;

  @NonNull
  public final ImageView imgCheckedWallpaper;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RelativeLayout wallpaperScreen;

  private DialogInstallForBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnApply,
      @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout chargingScreen,
      @NonNull LinearLayout dialogView, @NonNull ImageView imgCheckedCharging,
      @NonNull ImageView imgCheckedWallpaper, @NonNull ImageView imgClose,
      @NonNull RelativeLayout wallpaperScreen) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.chargingScreen = chargingScreen;
    this.dialogView = dialogView;
    this.imgCheckedCharging = imgCheckedCharging;
    this.imgCheckedWallpaper = imgCheckedWallpaper;
    this.imgClose = imgClose;
    this.wallpaperScreen = wallpaperScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallForBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallForBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own LinearLayout root, which bind
    // casts and searches. When a parent is given, it still supplies layout params before addView
    // attaches the root.
    View root = inflater.inflate(R.layout.dialog_install_for, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallForBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btnApply, btnCancel, chargingScreen, then the images and wallpaperScreen. id is
    // updated before each one, so a missing imgClose, say, leaves id as R.id.imgClose when the
    // block is left.
    missingId: {
      id = R.id.btnApply;
      RelativeLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.chargingScreen;
      RelativeLayout chargingScreen = ViewBindings.findChildViewById(rootView, id);
      if (chargingScreen == null) {
        break missingId;
      }

      // No null check is needed here because the root was passed in. The cast runs after the first
      // three lookups, so a root that is not a LinearLayout but has those children fails at this
      // point with ClassCastException.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.imgCheckedCharging;
      ImageView imgCheckedCharging = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckedCharging == null) {
        break missingId;
      }

      id = R.id.imgCheckedWallpaper;
      ImageView imgCheckedWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckedWallpaper == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.wallpaperScreen;
      RelativeLayout wallpaperScreen = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperScreen == null) {
        break missingId;
      }

      return new DialogInstallForBinding((LinearLayout) rootView, btnApply, btnCancel,
          chargingScreen, dialogView, imgCheckedCharging, imgCheckedWallpaper, imgClose,
          wallpaperScreen);
    }
    // The id is turned into its full resource name for the message; an absent btnCancel gives text
    // ending in id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
