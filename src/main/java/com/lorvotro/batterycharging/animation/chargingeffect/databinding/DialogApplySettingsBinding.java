/*
 * Binds dialog_apply_settings: a LinearLayout root holding nine child views of three types, namely
 * TextViews, ImageViews and two RelativeLayouts. inflate produces the tree, and bind resolves all
 * nine children by ID in a fixed order, creating the binding only when every lookup succeeds. The
 * fields are final and point at the inflated views themselves, so changes made through them show
 * in whatever hierarchy holds getRoot().
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Holds the root and every view of dialog_apply_settings. The two spinner rows are plain layouts
 * that anchor the duration and closing-method popups.
 */
public final class DialogApplySettingsBinding implements ViewBinding {
  /**
   * Private, so the only typed access to the root is getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final ImageView imgArrowClosing;

  @NonNull
  public final ImageView imgArrowTimeDuration;

  @NonNull
  public final ImageView imgClose;

  /**
   * Both spinner fields are RelativeLayout containers, not Spinner widgets, so only RelativeLayout
   * and View methods are available on them.
   */
  @NonNull
  public final RelativeLayout spinnerCloseMethod;

  @NonNull
  public final RelativeLayout spinnerTimeDuration;

  @NonNull
  public final TextView txtClosingMethod;

  @NonNull
  public final TextView txtTimeDuration;

  /**
   * Ten parameters in field order; bind passes them by position, so reordering the parameters
   * means updating the call in bind to match.
   */
  private DialogApplySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApply,
      @NonNull TextView btnNo, @NonNull ImageView imgArrowClosing,
      @NonNull ImageView imgArrowTimeDuration, @NonNull ImageView imgClose,
      @NonNull RelativeLayout spinnerCloseMethod, @NonNull RelativeLayout spinnerTimeDuration,
      @NonNull TextView txtClosingMethod, @NonNull TextView txtTimeDuration) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnNo = btnNo;
    this.imgArrowClosing = imgArrowClosing;
    this.imgArrowTimeDuration = imgArrowTimeDuration;
    this.imgClose = imgClose;
    this.spinnerCloseMethod = spinnerCloseMethod;
    this.spinnerTimeDuration = spinnerTimeDuration;
    this.txtClosingMethod = txtClosingMethod;
    this.txtTimeDuration = txtTimeDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static DialogApplySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_apply_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplySettingsBinding bind(@NonNull View rootView) {
    // Nine lookups run in a fixed order. The first one that returns null breaks out with id
    // still set to its ID.
    int id;
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.imgArrowClosing;
      ImageView imgArrowClosing = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowClosing == null) {
        break missingId;
      }

      id = R.id.imgArrowTimeDuration;
      ImageView imgArrowTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowTimeDuration == null) {
        break missingId;
      }

      // Example: if the layout lacked imgClose, the first four lookups succeed, id is
      // R.id.imgClose at the break, and the message ends in "id/imgClose"; the four views after it
      // are not searched.
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.spinnerCloseMethod;
      RelativeLayout spinnerCloseMethod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCloseMethod == null) {
        break missingId;
      }

      id = R.id.spinnerTimeDuration;
      RelativeLayout spinnerTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeDuration == null) {
        break missingId;
      }

      id = R.id.txtClosingMethod;
      TextView txtClosingMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtClosingMethod == null) {
        break missingId;
      }

      id = R.id.txtTimeDuration;
      TextView txtTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDuration == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogApplySettingsBinding((LinearLayout) rootView, btnApply, btnNo,
          imgArrowClosing, imgArrowTimeDuration, imgClose, spinnerCloseMethod, spinnerTimeDuration,
          txtClosingMethod, txtTimeDuration);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also escapes both inflate overloads unchanged, since they return bind(root)
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
