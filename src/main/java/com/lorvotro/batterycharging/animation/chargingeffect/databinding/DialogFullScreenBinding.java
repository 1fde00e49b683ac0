/*
 * Wraps the root of the dialog_full_screen layout, a ConstraintLayout with no child views exposed,
 * so callers reach it only through getRoot. The inflate overloads build the view tree and hand its
 * root to bind, which checks only for null and casts.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class DialogFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogFullScreenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, which is
    // what bind must cast. parent still supplies layout params, and addView attaches the root
    // afterwards when asked.
    View root = inflater.inflate(R.layout.dialog_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogFullScreenBinding((ConstraintLayout) rootView);
  }
}
