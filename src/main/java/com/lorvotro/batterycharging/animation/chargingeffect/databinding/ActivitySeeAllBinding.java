/*
 * Binds the see-all screen's layout, whose root is a LinearLayout, to four typed child fields.
 * Both inflate overloads pass the parsed root to bind, which looks up appBar, imgBack,
 * recyclerSeeAll and txtTitle in that order. It builds the binding only if all four exist, and
 * otherwise throws naming the first missing id.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ActivitySeeAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerSeeAll;

  @NonNull
  public final TextView txtTitle;

  private ActivitySeeAllBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout appBar,
      @NonNull ImageView imgBack, @NonNull RecyclerView recyclerSeeAll, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imgBack = imgBack;
    this.recyclerSeeAll = recyclerSeeAll;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, which is what bind
    // expects; parent must be non-null if attachToParent is true, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeAllBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.appBar;
      RelativeLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recyclerSeeAll;
      RecyclerView recyclerSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSeeAll == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a LinearLayout; every
      // other argument has already been checked non-null.
      return new ActivitySeeAllBinding((LinearLayout) rootView, appBar, imgBack, recyclerSeeAll,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
