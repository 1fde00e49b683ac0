/*
 * Binds the activity_downloaded layout, rooted in a ConstraintLayout, to eight required child
 * views, among them a RecyclerView and a LinearLayout. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and passes its root to bind. bind looks up each
 * child in a fixed order. It either constructs the binding with all of them or throws for the
 * first one absent. The fields are final and set only by the private constructor, so a binding
 * stays tied to the view tree it was built from.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ActivityDownloadedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final RelativeLayout bannerAds;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Typed as plain View, so the lookup accepts any view class with this ID.
   */
  @NonNull
  public final View lineBannerAd;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerDownloaded;

  private ActivityDownloadedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adFrame, @NonNull RelativeLayout appBar,
      @NonNull RelativeLayout bannerAds, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutEmpty, @NonNull View lineBannerAd,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerDownloaded) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.appBar = appBar;
    this.bannerAds = bannerAds;
    this.imgBack = imgBack;
    this.layoutEmpty = layoutEmpty;
    this.lineBannerAd = lineBannerAd;
    this.progressLoading = progressLoading;
    this.recyclerDownloaded = recyclerDownloaded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and is not attached; the
    // caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so inflate returns the layout root rather than parent,
    // keeping bind's argument the view whose children carry the IDs.
    View root = inflater.inflate(R.layout.activity_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadedBinding bind(@NonNull View rootView) {
    // Last ID tried; after a break it identifies the missing view. With ad_frame, appBar and
    // bannerAds found but imgBack absent, id is R.id.imgBack and the message names that ID.
    int id;
    missingId: {
      id = R.id.ad_frame;
      // Searches rootView's descendants only; the declared type is enforced on assignment, so an
      // ID on a view of another class throws ClassCastException rather than taking the
      // missing-view path.
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.appBar;
      RelativeLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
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

      id = R.id.recyclerDownloaded;
      RecyclerView recyclerDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDownloaded == null) {
        break missingId;
      }

      // All eight children were found; the cast assumes the root of activity_downloaded is a
      // ConstraintLayout.
      return new ActivityDownloadedBinding((ConstraintLayout) rootView, adFrame, appBar, bannerAds,
          imgBack, layoutEmpty, lineBannerAd, progressLoading, recyclerDownloaded);
    }
    // Reached only through a break, so id always holds a looked-up ID whose resource name can be
    // resolved for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
