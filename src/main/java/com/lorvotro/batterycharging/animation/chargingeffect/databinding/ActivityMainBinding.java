/*
 * View binding for the main screen. It looks up each required child of the inflated layout once
 * and keeps it in a final field, so the activity never calls findViewById. inflate always inflates
 * without attaching and then, if asked, adds the root to the parent itself; after that, bind walks
 * the ids in a fixed order. The first id not found stops the walk and goes into a
 * NullPointerException message, so a layout change that removes or renames one of these views
 * fails at bind time rather than later, when the view is used.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Holds the views of R.layout.activity_main that MainActivity uses. The fragment container
 * R.id.frame is reached by id through the fragment manager, so it has no field here.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private. getRoot exposes it, typed as LinearLayout, as the interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id in the layout must be a RelativeLayout or a subclass of it; any other
   * class fails with ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final LinearLayout backgroundBattery;

  @NonNull
  public final LinearLayout backgroundHome;

  @NonNull
  public final LinearLayout backgroundSetting;

  @NonNull
  public final RelativeLayout bannerAds;

  @NonNull
  public final ImageView imgBattery;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgSettings;

  @NonNull
  public final ImageView imgTutorial;

  /**
   * Like every field here, progressLoading is non-null once the binding is built, and its
   * visibility is left to the caller.
   */
  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView txtBattery;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtSetting;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adFrame,
      @NonNull LinearLayout backgroundBattery, @NonNull LinearLayout backgroundHome,
      @NonNull LinearLayout backgroundSetting, @NonNull RelativeLayout bannerAds,
      @NonNull ImageView imgBattery, @NonNull ImageView imgHome, @NonNull ImageView imgPremium,
      @NonNull ImageView imgSettings, @NonNull ImageView imgTutorial,
      @NonNull ProgressBar progressLoading, @NonNull TextView txtBattery, @NonNull TextView txtHome,
      @NonNull TextView txtSetting) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.backgroundBattery = backgroundBattery;
    this.backgroundHome = backgroundHome;
    this.backgroundSetting = backgroundSetting;
    this.bannerAds = bannerAds;
    this.imgBattery = imgBattery;
    this.imgHome = imgHome;
    this.imgPremium = imgPremium;
    this.imgSettings = imgSettings;
    this.imgTutorial = imgTutorial;
    this.progressLoading = progressLoading;
    this.txtBattery = txtBattery;
    this.txtHome = txtHome;
    this.txtSetting = txtSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is added to it below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root in both cases, so attaching does not change which views are
    // found.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the break path reports the first missing view.
    int id;
    // The labelled block stands in for a goto: each failed lookup breaks out past the return to
    // the error code below.
    missingId: {
      // The layout ID is ad_frame while the field is adFrame.
      id = R.id.ad_frame;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has the id.
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      // The locals keep the field names and are passed to the constructor in the order the fields
      // are declared.
      id = R.id.backgroundBattery;
      LinearLayout backgroundBattery = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBattery == null) {
        break missingId;
      }

      id = R.id.backgroundHome;
      LinearLayout backgroundHome = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHome == null) {
        break missingId;
      }

      id = R.id.backgroundSetting;
      LinearLayout backgroundSetting = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSetting == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.imgBattery;
      ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.imgHome;
      ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.imgSettings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      ImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.txtBattery;
      TextView txtBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtBattery == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtSetting;
      TextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, adFrame, backgroundBattery,
          backgroundHome, backgroundSetting, bannerAds, imgBattery, imgHome, imgPremium,
          imgSettings, imgTutorial, progressLoading, txtBattery, txtHome, txtSetting);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/txtHome".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
