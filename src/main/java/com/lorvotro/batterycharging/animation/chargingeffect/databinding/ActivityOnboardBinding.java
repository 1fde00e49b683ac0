/*
 * View binding for the onboarding screen, built like the other generated bindings. inflate
 * inflates without attaching and can then add the root to the parent; bind looks up each required
 * child by id and throws on the first one missing. Besides platform widgets it binds the pager and
 * an indicator view from a library. Each view's class must be the declared type or a subclass of
 * it, or bind fails with ClassCastException.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvotro.batterycharging.animation.chargingeffect.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Holds the views of R.layout.activity_onboard: the pager, its indicator, the navigation labels
 * and the frame that receives the onboarding native ad. No field is null once bind returns.
 */
public final class ActivityOnboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final TextView btnGetStarted;

  @NonNull
  public final TextView btnNext;

  /**
   * bind only finds the indicator; linking it to viewPager is left to the caller.
   */
  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView txtSkip;

  /**
   * This is the support ViewPager type, not ViewPager2, so a ViewPager2 with this id would fail
   * the cast in bind.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so the only way to get an instance is through inflate or bind.
   */
  private ActivityOnboardBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adFrame,
      @NonNull TextView btnGetStarted, @NonNull TextView btnNext,
      @NonNull IndicatorView indicatorView, @NonNull TextView txtSkip,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.btnGetStarted = btnGetStarted;
    this.btnNext = btnNext;
    this.indicatorView = indicatorView;
    this.txtSkip = txtSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was added, so the lookup is the same in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById looks only below rootView, so the root itself never matches one of these
      // ids.
      id = R.id.ad_frame;
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      TextView btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // viewPager is the last lookup, so reaching the return means all six ids were found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityOnboardBinding((RelativeLayout) rootView, adFrame, btnGetStarted, btnNext,
          indicatorView, txtSkip, viewPager);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, for example
    // "<package>:id/btnNext" when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
