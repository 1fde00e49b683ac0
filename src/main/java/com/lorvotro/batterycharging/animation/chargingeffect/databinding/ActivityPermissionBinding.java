/*
 * Wraps the activity_permission layout so callers reach its root and two child views through typed
 * fields instead of repeated findViewById calls. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each child once and fails at once if one is absent. Code
 * that already has an inflated root of this layout can call bind directly, and the resulting
 * object holds no state beyond these view references.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Binding for activity_permission: a LinearLayout root holding the app icon and the button that
 * opens the overlay permission settings.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGoToSettings;

  @NonNull
  public final ImageView iconApp;

  /**
   * Private, so bind is the only place an instance is created, and only after every child view has
   * been found.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGoToSettings, @NonNull ImageView iconApp) {
    this.rootView = rootView;
    this.btnGoToSettings = btnGoToSettings;
    this.iconApp = iconApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the returned root stays detached until the
   * caller places it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGoToSettings;
      TextView btnGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSettings == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPermissionBinding((LinearLayout) rootView, btnGoToSettings, iconApp);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local String are both named missingId; Java keeps labels and variables in
    // separate namespaces, so they do not clash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
