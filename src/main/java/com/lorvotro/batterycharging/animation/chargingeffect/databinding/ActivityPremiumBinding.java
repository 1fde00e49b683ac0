/*
 * Binds the activity_premium layout, resolving eleven child views plus the root once so the
 * activity can reach them as final fields. inflate builds the view tree and delegates to bind.
 * bind checks the views in the same order as the fields and either returns a fully populated
 * binding or throws, naming the first missing ID. The fields are final and set only in the private
 * constructor, so a binding never changes after creation, and its views belong to whatever
 * hierarchy getRoot() is added to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

/**
 * Holds the views of R.layout.activity_premium. layoutPremium and layoutPurchased are the two
 * states the activity switches between; every field is non-null once bind returns.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * The layout root, cast in bind; exposed only through getRoot, so its declared type stays
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpgradeNow;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutPremium;

  @NonNull
  public final LinearLayout layoutPurchased;

  /**
   * bind only locates this RecyclerView; its adapter and layout manager are not set by the binding
   * and are left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerPremium;

  @NonNull
  public final TextView txtAutoRenewCancel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPolicy;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTermOfUse;

  /**
   * Takes every view in field order; bind calls it only after all eleven lookups have returned
   * non-null.
   */
  private ActivityPremiumBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUpgradeNow,
      @NonNull ImageView imgClose, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutPremium, @NonNull LinearLayout layoutPurchased,
      @NonNull RecyclerView recyclerPremium, @NonNull TextView txtAutoRenewCancel,
      @NonNull TextView txtName, @NonNull TextView txtPolicy, @NonNull TextView txtPrice,
      @NonNull TextView txtTermOfUse) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.imgClose = imgClose;
    this.layoutEmpty = layoutEmpty;
    this.layoutPremium = layoutPremium;
    this.layoutPurchased = layoutPurchased;
    this.recyclerPremium = recyclerPremium;
    this.txtAutoRenewCancel = txtAutoRenewCancel;
    this.txtName = txtName;
    this.txtPolicy = txtPolicy;
    this.txtPrice = txtPrice;
    this.txtTermOfUse = txtTermOfUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent, layout_ attributes on the root
   * element are not turned into layout params.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is added to it below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated root of this layout, so going through inflate is not required.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Lookups run in field order and each one sets id first, so the message names the first absent
    // view.
    int id;
    missingId: {
      id = R.id.btnUpgradeNow;
      TextView btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutPremium;
      LinearLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      id = R.id.layoutPurchased;
      LinearLayout layoutPurchased = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchased == null) {
        break missingId;
      }

      // The generic lookup is checked against the declared type on assignment, so a view with this
      // ID that is not a RecyclerView throws ClassCastException here rather than returning null.
      id = R.id.recyclerPremium;
      RecyclerView recyclerPremium = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPremium == null) {
        break missingId;
      }

      id = R.id.txtAutoRenewCancel;
      TextView txtAutoRenewCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoRenewCancel == null) {
        break missingId;
      }

      // Example: if txtName is absent but the seven views before it exist, id holds R.id.txtName
      // when the break fires, and the message ends in "id/txtName". txtPolicy, txtPrice and
      // txtTermOfUse are never looked up.
      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      TextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTermOfUse;
      TextView txtTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (txtTermOfUse == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPremiumBinding((LinearLayout) rootView, btnUpgradeNow, imgClose,
          layoutEmpty, layoutPremium, layoutPurchased, recyclerPremium, txtAutoRenewCancel, txtName,
          txtPolicy, txtPrice, txtTermOfUse);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is unchecked, so neither bind nor inflate declares it, and it propagates
    // straight out of inflate because inflate returns bind(root) directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
