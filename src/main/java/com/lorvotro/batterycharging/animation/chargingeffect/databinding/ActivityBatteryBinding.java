/*
 * Binds the activity_battery layout to typed references for nineteen required child views. Either
 * inflate method builds the view tree and passes its root to bind. bind looks up each child by ID
 * and hands them, with the root, to the private constructor. The fields are final and set only
 * there, so a binding exists only once every lookup has succeeded. Callers place getRoot on screen
 * and reach individual views through the public fields without further lookups.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.battery.circle_progressbar.CircularProgressBar;

public final class ActivityBatteryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final RelativeLayout bannerAds;

  @NonNull
  public final RelativeLayout circleBattery;

  @NonNull
  public final CircularProgressBar circleProgressBar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCharge;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgTutorial;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View lineBannerAd;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txtBattery;

  @NonNull
  public final TextView txtCapacity;

  @NonNull
  public final TextView txtChargingType;

  @NonNull
  public final TextView txtHealth;

  @NonNull
  public final TextView txtTechnology;

  @NonNull
  public final TextView txtTemperature;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtVoltage;

  /**
   * Private, so instances come only from bind; it stores the references without checking them,
   * relying on bind having found each one.
   */
  private ActivityBatteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adFrame, @NonNull RelativeLayout bannerAds,
      @NonNull RelativeLayout circleBattery, @NonNull CircularProgressBar circleProgressBar,
      @NonNull ImageView imgBack, @NonNull ImageView imgCharge, @NonNull ImageView imgPremium,
      @NonNull ImageView imgTutorial, @NonNull View lineBannerAd,
      @NonNull ProgressBar progressLoading, @NonNull RelativeLayout title,
      @NonNull TextView txtBattery, @NonNull TextView txtCapacity,
      @NonNull TextView txtChargingType, @NonNull TextView txtHealth,
      @NonNull TextView txtTechnology, @NonNull TextView txtTemperature, @NonNull TextView txtTime,
      @NonNull TextView txtVoltage) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bannerAds = bannerAds;
    this.circleBattery = circleBattery;
    this.circleProgressBar = circleProgressBar;
    this.imgBack = imgBack;
    this.imgCharge = imgCharge;
    this.imgPremium = imgPremium;
    this.imgTutorial = imgTutorial;
    this.lineBannerAd = lineBannerAd;
    this.progressLoading = progressLoading;
    this.title = title;
    this.txtBattery = txtBattery;
    this.txtCapacity = txtCapacity;
    this.txtChargingType = txtChargingType;
    this.txtHealth = txtHealth;
    this.txtTechnology = txtTechnology;
    this.txtTemperature = txtTemperature;
    this.txtTime = txtTime;
    this.txtVoltage = txtVoltage;
  }

  /**
   * Returns the ConstraintLayout that bind received, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root is not added to any container; the caller
   * decides where getRoot goes.
   */
  @NonNull
  public static ActivityBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies the root's LayoutParams
    // and inflate returns the layout root itself; if it attached, inflate would return parent and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_battery, parent, false);
    // Attachment happens here instead, and passing true with a null parent fails on addView with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so when a view is absent and the block is left by
    // break, id still names that view for the error below.
    int id;
    // The block ends either by returning the finished binding or by breaking at the first absent
    // view; lookups run in field order, so with ad_frame present but bannerAds absent the break
    // comes at the second check with id equal to R.id.bannerAds.
    missingId: {
      id = R.id.ad_frame;
      // Only descendants of rootView are searched; the generic result is assigned to the declared
      // type, so a view with this ID but of another class throws ClassCastException here rather
      // than being reported as missing.
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.circleBattery;
      RelativeLayout circleBattery = ViewBindings.findChildViewById(rootView, id);
      if (circleBattery == null) {
        break missingId;
      }

      id = R.id.circleProgressBar;
      CircularProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCharge;
      ImageView imgCharge = ViewBindings.findChildViewById(rootView, id);
      if (imgCharge == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      ImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.lineBannerAd;
      View lineBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (lineBannerAd == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtBattery;
      TextView txtBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtBattery == null) {
        break missingId;
      }

      id = R.id.txtCapacity;
      TextView txtCapacity = ViewBindings.findChildViewById(rootView, id);
      if (txtCapacity == null) {
        break missingId;
      }

      id = R.id.txtChargingType;
      TextView txtChargingType = ViewBindings.findChildViewById(rootView, id);
      if (txtChargingType == null) {
        break missingId;
      }

      id = R.id.txtHealth;
      TextView txtHealth = ViewBindings.findChildViewById(rootView, id);
      if (txtHealth == null) {
        break missingId;
      }

      id = R.id.txtTechnology;
      TextView txtTechnology = ViewBindings.findChildViewById(rootView, id);
      if (txtTechnology == null) {
        break missingId;
      }

      id = R.id.txtTemperature;
      TextView txtTemperature = ViewBindings.findChildViewById(rootView, id);
      if (txtTemperature == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtVoltage;
      TextView txtVoltage = ViewBindings.findChildViewById(rootView, id);
      if (txtVoltage == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityBatteryBinding((ConstraintLayout) rootView, adFrame, bannerAds,
          circleBattery, circleProgressBar, imgBack, imgCharge, imgPremium, imgTutorial,
          lineBannerAd, progressLoading, title, txtBattery, txtCapacity, txtChargingType, txtHealth,
          txtTechnology, txtTemperature, txtTime, txtVoltage);
    }
    // getResourceName gives the package:id/name form, so in the bannerAds case the message ends in
    // ":id/bannerAds"; this String may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
