/*
 * Binds the settings screen's layout to typed fields for its feature rows, arrow and icon images,
 * banner area, progress bar and language label. Both inflate overloads end in bind, which looks up
 * twenty-five required children by id in declaration order. Only after all of them are found does
 * bind call the private constructor with them and the root. The root has no field apart from
 * rootView and is reached through getRoot. When a lookup returns null, bind stops and throws with
 * the resource name of that first absent id, so callers never see a partly filled binding.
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

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root as passed to bind; its ConstraintLayout type is checked only by the cast made when the
   * binding is constructed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.ad_frame, whose spelling differs from the field name, unlike every other id
   * here.
   */
  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final RelativeLayout bannerAds;

  @NonNull
  public final RelativeLayout featureFeedback;

  @NonNull
  public final RelativeLayout featureLanguage;

  @NonNull
  public final RelativeLayout featurePrivacy;

  @NonNull
  public final RelativeLayout featureRateApp;

  @NonNull
  public final RelativeLayout featureShareApp;

  @NonNull
  public final ImageView imgArrowFeedback;

  @NonNull
  public final ImageView imgArrowLanguage;

  @NonNull
  public final ImageView imgArrowPolicy;

  @NonNull
  public final ImageView imgArrowRate;

  @NonNull
  public final ImageView imgArrowShare;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgFeedBack;

  @NonNull
  public final ImageView imgLanguage;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgPrivacy;

  @NonNull
  public final ImageView imgRate;

  @NonNull
  public final ImageView imgShareApp;

  @NonNull
  public final ImageView imgTutorial;

  @NonNull
  public final RelativeLayout layoutPremium;

  /**
   * Declared as a plain View, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View lineBannerAd;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * A RelativeLayout rather than a text view; the lookup's target type follows this declaration,
   * so the view with this id must be a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView txtLanguage;

  /**
   * Private, so instances come only from bind, which passes nothing null; the constructor only
   * stores the references.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adFrame, @NonNull RelativeLayout bannerAds,
      @NonNull RelativeLayout featureFeedback, @NonNull RelativeLayout featureLanguage,
      @NonNull RelativeLayout featurePrivacy, @NonNull RelativeLayout featureRateApp,
      @NonNull RelativeLayout featureShareApp, @NonNull ImageView imgArrowFeedback,
      @NonNull ImageView imgArrowLanguage, @NonNull ImageView imgArrowPolicy,
      @NonNull ImageView imgArrowRate, @NonNull ImageView imgArrowShare, @NonNull ImageView imgBack,
      @NonNull ImageView imgFeedBack, @NonNull ImageView imgLanguage,
      @NonNull ImageView imgPremium, @NonNull ImageView imgPrivacy, @NonNull ImageView imgRate,
      @NonNull ImageView imgShareApp, @NonNull ImageView imgTutorial,
      @NonNull RelativeLayout layoutPremium, @NonNull View lineBannerAd,
      @NonNull ProgressBar progressLoading, @NonNull RelativeLayout title,
      @NonNull TextView txtLanguage) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bannerAds = bannerAds;
    this.featureFeedback = featureFeedback;
    this.featureLanguage = featureLanguage;
    this.featurePrivacy = featurePrivacy;
    this.featureRateApp = featureRateApp;
    this.featureShareApp = featureShareApp;
    this.imgArrowFeedback = imgArrowFeedback;
    this.imgArrowLanguage = imgArrowLanguage;
    this.imgArrowPolicy = imgArrowPolicy;
    this.imgArrowRate = imgArrowRate;
    this.imgArrowShare = imgArrowShare;
    this.imgBack = imgBack;
    this.imgFeedBack = imgFeedBack;
    this.imgLanguage = imgLanguage;
    this.imgPremium = imgPremium;
    this.imgPrivacy = imgPrivacy;
    this.imgRate = imgRate;
    this.imgShareApp = imgShareApp;
    this.imgTutorial = imgTutorial;
    this.layoutPremium = layoutPremium;
    this.lineBannerAd = lineBannerAd;
    this.progressLoading = progressLoading;
    this.title = title;
    this.txtLanguage = txtLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view handed to bind, whether it came from inflate or from a caller.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root receives no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root that bind inspects;
    // parent is used only to generate layout params here.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching happens manually after inflation; with attachToParent true and a null parent,
    // addView would be called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives a break and identifies the failed
    // lookup.
    int id;
    // The block is left early on the first null result; the lookup order below decides which id is
    // reported when more than one view is absent.
    missingId: {
      id = R.id.ad_frame;
      // The generic return type is cast to RelativeLayout on assignment, so a view with this id
      // but another class throws a ClassCastException instead of reaching the null check.
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.featureFeedback;
      RelativeLayout featureFeedback = ViewBindings.findChildViewById(rootView, id);
      if (featureFeedback == null) {
        break missingId;
      }

      id = R.id.featureLanguage;
      RelativeLayout featureLanguage = ViewBindings.findChildViewById(rootView, id);
      if (featureLanguage == null) {
        break missingId;
      }

      id = R.id.featurePrivacy;
      RelativeLayout featurePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (featurePrivacy == null) {
        break missingId;
      }

      id = R.id.featureRateApp;
      RelativeLayout featureRateApp = ViewBindings.findChildViewById(rootView, id);
      if (featureRateApp == null) {
        break missingId;
      }

      id = R.id.featureShareApp;
      RelativeLayout featureShareApp = ViewBindings.findChildViewById(rootView, id);
      if (featureShareApp == null) {
        break missingId;
      }

      id = R.id.imgArrowFeedback;
      ImageView imgArrowFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowFeedback == null) {
        break missingId;
      }

      id = R.id.imgArrowLanguage;
      ImageView imgArrowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLanguage == null) {
        break missingId;
      }

      id = R.id.imgArrowPolicy;
      ImageView imgArrowPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowPolicy == null) {
        break missingId;
      }

      id = R.id.imgArrowRate;
      ImageView imgArrowRate = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRate == null) {
        break missingId;
      }

      id = R.id.imgArrowShare;
      ImageView imgArrowShare = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowShare == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFeedBack;
      ImageView imgFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedBack == null) {
        break missingId;
      }

      id = R.id.imgLanguage;
      ImageView imgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguage == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.imgPrivacy;
      ImageView imgPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacy == null) {
        break missingId;
      }

      id = R.id.imgRate;
      ImageView imgRate = ViewBindings.findChildViewById(rootView, id);
      if (imgRate == null) {
        break missingId;
      }

      id = R.id.imgShareApp;
      ImageView imgShareApp = ViewBindings.findChildViewById(rootView, id);
      if (imgShareApp == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      ImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.layoutPremium;
      RelativeLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      // Any view found under this id passes, because the target type is View.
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

      id = R.id.txtLanguage;
      TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups returned non-null; the cast of rootView to
      // ConstraintLayout is the one point where the root's type is checked.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, adFrame, bannerAds,
          featureFeedback, featureLanguage, featurePrivacy, featureRateApp, featureShareApp,
          imgArrowFeedback, imgArrowLanguage, imgArrowPolicy, imgArrowRate, imgArrowShare, imgBack,
          imgFeedBack, imgLanguage, imgPremium, imgPrivacy, imgRate, imgShareApp, imgTutorial,
          layoutPremium, lineBannerAd, progressLoading, title, txtLanguage);
    }
    // getResourceName gives the package:type/entry form of the failing id; for example, a missing
    // txtLanguage yields a message ending in ":id/txtLanguage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
