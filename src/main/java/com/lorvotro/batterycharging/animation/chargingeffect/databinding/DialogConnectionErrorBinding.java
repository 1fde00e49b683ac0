/*
 * Binds dialog_connection_error, giving typed access to its LinearLayout root, a TextView and an
 * ImageView. inflate builds the tree and calls bind. bind looks up btnUnderstand and then
 * imgClose, and either returns the complete binding or throws naming the missing ID.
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
 * Binding for dialog_connection_error: a LinearLayout root with a close icon and one button, both
 * of which only dismiss the dialog.
 */
public final class DialogConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView rather than a Button; it still takes click listeners like any View.
   */
  @NonNull
  public final TextView btnUnderstand;

  @NonNull
  public final ImageView imgClose;

  /**
   * Private; created only in bind, after both lookups have succeeded.
   */
  private DialogConnectionErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUnderstand, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.btnUnderstand = btnUnderstand;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false).
   */
  @NonNull
  public static DialogConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added by parent.addView after inflation, and bind still
   * starts from the inflated root rather than from parent.
   */
  @NonNull
  public static DialogConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnUnderstand;
      TextView btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      // If btnUnderstand was found but this view was not, the message names imgClose; if both are
      // missing, it names btnUnderstand.
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogConnectionErrorBinding((LinearLayout) rootView, btnUnderstand, imgClose);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Each bind call searches the tree again, so keeping the returned binding avoids repeating
    // these lookups on the same root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
