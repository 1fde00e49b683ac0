/*
 * Binds the activity_language layout, rooted in a RelativeLayout, to four required child views: an
 * app bar, two images and a RecyclerView. inflate creates the tree and hands its root to bind.
 * bind checks the children in order and throws a NullPointerException naming the first absent ID;
 * otherwise it builds the binding through the private constructor.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appBar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final RecyclerView recyclerLanguage;

  private ActivityLanguageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout appBar,
      @NonNull ImageView imgBack, @NonNull ImageView imgChecked,
      @NonNull RecyclerView recyclerLanguage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imgBack = imgBack;
    this.imgChecked = imgChecked;
    this.recyclerLanguage = recyclerLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout root even when a parent is given;
    // attachToParent true then adds it with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the first missing view's ID survives the break; if appBar and
    // imgBack are found but imgChecked is not, id is R.id.imgChecked.
    int id;
    missingId: {
      id = R.id.appBar;
      // Only descendants of rootView are searched, and a view of another class under this ID
      // throws ClassCastException instead of being treated as missing.
      RelativeLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgChecked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.recyclerLanguage;
      RecyclerView recyclerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLanguage == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the root must be a RelativeLayout for this cast.
      return new ActivityLanguageBinding((RelativeLayout) rootView, appBar, imgBack, imgChecked,
          recyclerLanguage);
    }
    // Resolves the failing ID to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
