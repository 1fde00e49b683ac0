/*
 * Ties the activity_splash layout to a typed object. inflate creates the RelativeLayout tree, and
 * bind resolves the image and text views beneath it. Building the binding either yields all three
 * references or throws, so callers never have to null-check the fields.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Binding for activity_splash: a RelativeLayout root holding the splash image and the notice shown
 * before an ad.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from R.id.imgSplash; each field name is the ID it is looked up by.
   */
  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final TextView txtAds;

  /**
   * Reachable only from bind, after both lookups have succeeded.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSplash,
      @NonNull TextView txtAds) {
    this.rootView = rootView;
    this.imgSplash = imgSplash;
    this.txtAds = txtAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root is detached until the caller
   * places it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgSplash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      // Checked second, so a missing txtAds is reported only when imgSplash was found; if both are
      // absent, the message names imgSplash.
      id = R.id.txtAds;
      TextView txtAds = ViewBindings.findChildViewById(rootView, id);
      if (txtAds == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, imgSplash, txtAds);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout and this binding disagree; the message holds the full
    // package:id/name string from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
