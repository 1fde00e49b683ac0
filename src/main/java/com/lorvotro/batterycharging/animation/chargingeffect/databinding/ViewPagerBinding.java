/*
 * Binds the views of the view_pager layout. The inflate methods build the tree and pass its root
 * to bind. bind finds a Guideline, an ImageView and two TextViews by id and keeps them, with the
 * root cast to ConstraintLayout, in final fields read through getRoot and the public fields. The
 * lookups run in a fixed order. The first missing child aborts binding with a NullPointerException
 * naming its resource.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView imgOnboard;

  @NonNull
  public final TextView txtContentOnboard;

  @NonNull
  public final TextView txtTitleOnboard;

  private ViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline1,
      @NonNull ImageView imgOnboard, @NonNull TextView txtContentOnboard,
      @NonNull TextView txtTitleOnboard) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.imgOnboard = imgOnboard;
    this.txtContentOnboard = txtContentOnboard;
    this.txtTitleOnboard = txtTitleOnboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation so that root stays this layout's root and not the
    // parent. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the shared error path after the block, and only full success
    // returns from within it.
    missingId: {
      id = R.id.guideline1;
      // The guideline is required like the visible views, so a layout without it fails to bind
      // even though a Guideline draws nothing.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.imgOnboard;
      ImageView imgOnboard = ViewBindings.findChildViewById(rootView, id);
      if (imgOnboard == null) {
        break missingId;
      }

      id = R.id.txtContentOnboard;
      TextView txtContentOnboard = ViewBindings.findChildViewById(rootView, id);
      if (txtContentOnboard == null) {
        break missingId;
      }

      id = R.id.txtTitleOnboard;
      TextView txtTitleOnboard = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOnboard == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewPagerBinding((ConstraintLayout) rootView, guideline1, imgOnboard,
          txtContentOnboard, txtTitleOnboard);
    }
    // id is the last id assigned, which is the failing one. For example, a missing
    // txtContentOnboard yields a message naming that resource, because the title lookup was never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
