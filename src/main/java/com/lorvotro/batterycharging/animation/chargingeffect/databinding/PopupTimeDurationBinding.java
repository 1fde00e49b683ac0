/*
 * Binds the views of the popup_time_duration layout. The inflate methods build the view tree and
 * hand it to bind. bind looks up five TextViews by id and stores them, with the root cast to
 * LinearLayout, in final fields. Callers reach the root through getRoot and the text views through
 * the public fields. If any child is absent, bind throws instead of returning a partial binding.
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

public final class PopupTimeDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txt10s;

  @NonNull
  public final TextView txt12s;

  @NonNull
  public final TextView txt15s;

  @NonNull
  public final TextView txt5s;

  @NonNull
  public final TextView txt7s;

  private PopupTimeDurationBinding(@NonNull LinearLayout rootView, @NonNull TextView txt10s,
      @NonNull TextView txt12s, @NonNull TextView txt15s, @NonNull TextView txt5s,
      @NonNull TextView txt7s) {
    this.rootView = rootView;
    this.txt10s = txt10s;
    this.txt12s = txt12s;
    this.txt15s = txt15s;
    this.txt5s = txt5s;
    this.txt7s = txt7s;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTimeDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides later where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTimeDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand instead. This keeps
    // root as the layout's own root rather than the parent, which bind needs. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.popup_time_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTimeDurationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any null lookup jump straight to the error path below. A successful
    // pass returns from inside the block and never reaches it.
    missingId: {
      id = R.id.txt10s;
      TextView txt10s = ViewBindings.findChildViewById(rootView, id);
      if (txt10s == null) {
        break missingId;
      }

      id = R.id.txt12s;
      TextView txt12s = ViewBindings.findChildViewById(rootView, id);
      if (txt12s == null) {
        break missingId;
      }

      id = R.id.txt15s;
      TextView txt15s = ViewBindings.findChildViewById(rootView, id);
      if (txt15s == null) {
        break missingId;
      }

      id = R.id.txt5s;
      TextView txt5s = ViewBindings.findChildViewById(rootView, id);
      if (txt5s == null) {
        break missingId;
      }

      id = R.id.txt7s;
      TextView txt7s = ViewBindings.findChildViewById(rootView, id);
      if (txt7s == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding a view of another type
      // throws ClassCastException here.
      return new PopupTimeDurationBinding((LinearLayout) rootView, txt10s, txt12s, txt15s, txt5s,
          txt7s);
    }
    // id still holds the id whose lookup failed. For example, if txt15s is absent, txt10s and
    // txt12s were found, so the message names txt15s.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
