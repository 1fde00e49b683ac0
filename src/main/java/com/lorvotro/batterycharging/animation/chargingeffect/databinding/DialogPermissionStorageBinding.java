/*
 * Binds the dialog_permission_storage layout: a LinearLayout root with the RelativeLayouts
 * btnAllow and btnDeny and an imgClose image. inflate builds the tree and passes its root to bind,
 * which looks up the three children in order. bind constructs the object only when all three are
 * present; otherwise it throws a NullPointerException naming the first absent id.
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

public final class DialogPermissionStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAllow;

  @NonNull
  public final RelativeLayout btnDeny;

  @NonNull
  public final ImageView imgClose;

  private DialogPermissionStorageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAllow, @NonNull RelativeLayout btnDeny,
      @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDeny = btnDeny;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's LinearLayout root rather than parent,
    // which bind needs to search. Attaching is a separate addView step.
    View root = inflater.inflate(R.layout.dialog_permission_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionStorageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btnAllow, btnDeny, imgClose. If btnDeny is absent, id is left as R.id.btnDeny
    // and imgClose is never searched, so only the first missing view is reported.
    missingId: {
      id = R.id.btnAllow;
      RelativeLayout btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      RelativeLayout btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      return new DialogPermissionStorageBinding((LinearLayout) rootView, btnAllow, btnDeny,
          imgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
