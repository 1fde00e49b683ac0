/*
 * Binds the views of the preview screen's inflated layout to typed fields, so callers can reach
 * each child without their own lookups. Both inflate overloads parse the layout and pass its root
 * to bind. bind looks up each required child id in a fixed order and calls the private constructor
 * only once all of them are found. The root itself also serves as layoutView, so getRoot and
 * layoutView return the same ConstraintLayout. A missing child stops binding with an exception
 * naming that id, so no instance ever holds a null field.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout as given to bind; bind casts it to ConstraintLayout, so a layout
   * with another root type fails with a ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.ad_frame, the one id here whose spelling differs from its field name.
   */
  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final RelativeLayout bannerAds;

  @NonNull
  public final ImageView imageFullScreen;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView imgVisible;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final RelativeLayout layoutFullScreen;

  @NonNull
  public final RelativeLayout layoutOption;

  /**
   * Holds the very same object as rootView, because bind assigns the cast root to it instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout layoutView;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View lineBannerAd;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerColor;

  @NonNull
  public final TextView txtBattery;

  @NonNull
  public final TextView txtBatteryFullScreen;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateFullScreen;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeFullScreen;

  @NonNull
  public final RelativeLayout viewChangeOption;

  @NonNull
  public final VideoView viewVideo;

  @NonNull
  public final VideoView viewVideoFullScreen;

  /**
   * Private, so only bind creates instances, and only after it has checked that every argument is
   * non-null; the constructor itself just stores the references.
   */
  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adFrame,
      @NonNull RelativeLayout bannerAds, @NonNull ImageView imageFullScreen,
      @NonNull ImageView imagePreview, @NonNull ImageView imgBack, @NonNull ImageView imgClose,
      @NonNull ImageView imgColor, @NonNull ImageView imgDone, @NonNull ImageView imgVisible,
      @NonNull LinearLayout layoutColor, @NonNull RelativeLayout layoutFullScreen,
      @NonNull RelativeLayout layoutOption, @NonNull ConstraintLayout layoutView,
      @NonNull View lineBannerAd, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerColor, @NonNull TextView txtBattery,
      @NonNull TextView txtBatteryFullScreen, @NonNull TextView txtDate,
      @NonNull TextView txtDateFullScreen, @NonNull TextView txtTime,
      @NonNull TextView txtTimeFullScreen, @NonNull RelativeLayout viewChangeOption,
      @NonNull VideoView viewVideo, @NonNull VideoView viewVideoFullScreen) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bannerAds = bannerAds;
    this.imageFullScreen = imageFullScreen;
    this.imagePreview = imagePreview;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.imgColor = imgColor;
    this.imgDone = imgDone;
    this.imgVisible = imgVisible;
    this.layoutColor = layoutColor;
    this.layoutFullScreen = layoutFullScreen;
    this.layoutOption = layoutOption;
    this.layoutView = layoutView;
    this.lineBannerAd = lineBannerAd;
    this.progressLoading = progressLoading;
    this.recyclerColor = recyclerColor;
    this.txtBattery = txtBattery;
    this.txtBatteryFullScreen = txtBatteryFullScreen;
    this.txtDate = txtDate;
    this.txtDateFullScreen = txtDateFullScreen;
    this.txtTime = txtTime;
    this.txtTimeFullScreen = txtTimeFullScreen;
    this.viewChangeOption = viewChangeOption;
    this.viewVideo = viewVideo;
    this.viewVideoFullScreen = viewVideoFullScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, which is also the object in layoutView.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller has to place it itself.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root, which bind
    // needs, rather than the parent; parent is still passed so that layout params are generated
    // for the root.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each step sets id before its lookup and breaks out on null; because the lookups run in a
    // fixed order, only the first absent view in that order is reported, even when several are
    // missing.
    missingId: {
      id = R.id.ad_frame;
      // The returned type is inferred from the local variable, so a view with this id but a
      // different class fails here with a ClassCastException, not with the missing-view message.
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.imageFullScreen;
      ImageView imageFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullScreen == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgColor;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.imgVisible;
      ImageView imgVisible = ViewBindings.findChildViewById(rootView, id);
      if (imgVisible == null) {
        break missingId;
      }

      id = R.id.layoutColor;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layoutFullScreen;
      RelativeLayout layoutFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullScreen == null) {
        break missingId;
      }

      id = R.id.layoutOption;
      RelativeLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      // Not looked up by id, so it can never be missing; this cast throws a ClassCastException if
      // the layout's root is not a ConstraintLayout.
      ConstraintLayout layoutView = (ConstraintLayout) rootView;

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

      id = R.id.recyclerColor;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      id = R.id.txtBattery;
      TextView txtBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtBattery == null) {
        break missingId;
      }

      id = R.id.txtBatteryFullScreen;
      TextView txtBatteryFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (txtBatteryFullScreen == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateFullScreen;
      TextView txtDateFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (txtDateFullScreen == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimeFullScreen;
      TextView txtTimeFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeFullScreen == null) {
        break missingId;
      }

      id = R.id.viewChangeOption;
      RelativeLayout viewChangeOption = ViewBindings.findChildViewById(rootView, id);
      if (viewChangeOption == null) {
        break missingId;
      }

      id = R.id.viewVideo;
      VideoView viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      id = R.id.viewVideoFullScreen;
      VideoView viewVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoFullScreen == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field,
      // so rootView and layoutView end up as one object.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, adFrame, bannerAds,
          imageFullScreen, imagePreview, imgBack, imgClose, imgColor, imgDone, imgVisible,
          layoutColor, layoutFullScreen, layoutOption, layoutView, lineBannerAd, progressLoading,
          recyclerColor, txtBattery, txtBatteryFullScreen, txtDate, txtDateFullScreen, txtTime,
          txtTimeFullScreen, viewChangeOption, viewVideo, viewVideoFullScreen);
    }
    // Turns the failing numeric id into its full resource name in package:type/entry form; for
    // example, a missing imgBack gives a message ending in ":id/imgBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
