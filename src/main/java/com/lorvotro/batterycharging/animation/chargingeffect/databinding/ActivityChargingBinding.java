/*
 * Binds the activity_charging layout, rooted in a RelativeLayout, to six required child views,
 * including a VideoView and an ImageView. inflate builds the tree and passes its root to bind.
 * bind finds each child by ID and the private constructor stores them in final public fields. A
 * missing child makes bind throw before any instance exists, so every field of a returned binding
 * is non-null.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ActivityChargingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView txtBattery;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RelativeLayout viewCharging;

  private ActivityChargingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePreview, @NonNull TextView txtBattery, @NonNull TextView txtDate,
      @NonNull TextView txtTime, @NonNull VideoView videoView,
      @NonNull RelativeLayout viewCharging) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.txtBattery = txtBattery;
    this.txtDate = txtDate;
    this.txtTime = txtTime;
    this.videoView = videoView;
    this.viewCharging = viewCharging;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; attachment, when requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_charging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so a break leaves the first missing view's ID in place; if
    // imagePreview and txtBattery exist but txtDate does not, id is R.id.txtDate when the
    // exception is built.
    int id;
    missingId: {
      id = R.id.imagePreview;
      // Only descendants of rootView are searched, and a view of the wrong class for this ID
      // throws ClassCastException on assignment instead of counting as missing.
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.txtBattery;
      TextView txtBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtBattery == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewCharging;
      RelativeLayout viewCharging = ViewBindings.findChildViewById(rootView, id);
      if (viewCharging == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; the layout root must be a RelativeLayout for this
      // cast to pass.
      return new ActivityChargingBinding((RelativeLayout) rootView, imagePreview, txtBattery,
          txtDate, txtTime, videoView, viewCharging);
    }
    // Turns the numeric ID into its package:id/name resource name so the NullPointerException
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
