/*
 * Binds the dialog_premium_animation layout: a LinearLayout root with a single Button, exposed as
 * btnUpgradeNow. inflate creates the tree and hands its root to bind, which requires that button
 * and throws a NullPointerException naming its id if it is absent.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class DialogPremiumAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  private DialogPremiumAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUpgradeNow) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of parent, which bind
    // casts. Attaching, when requested, happens through addView.
    View root = inflater.inflate(R.layout.dialog_premium_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one required view, id is always R.id.btnUpgradeNow when the block is left, so the
    // exception names that id.
    missingId: {
      id = R.id.btnUpgradeNow;
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      return new DialogPremiumAnimationBinding((LinearLayout) rootView, btnUpgradeNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
