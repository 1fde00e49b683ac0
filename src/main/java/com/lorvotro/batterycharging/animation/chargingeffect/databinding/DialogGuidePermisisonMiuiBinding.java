/*
 * Holds typed references to the views of the dialog_guide_permisison_miui layout: one Button, five
 * arrow images and four check images under a LinearLayout root. Callers either inflate the layout
 * or bind an existing view. bind looks up every required view in a fixed order and builds the
 * object only when all ten are present, so each public field is non-null once construction
 * succeeds. A missing view ends binding with a NullPointerException naming that view's resource
 * id.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class DialogGuidePermisisonMiuiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final ImageView imgArrow1;

  @NonNull
  public final ImageView imgArrow2;

  @NonNull
  public final ImageView imgArrow3;

  @NonNull
  public final ImageView imgArrow4;

  @NonNull
  public final ImageView imgArrow5;

  @NonNull
  public final ImageView imgCheck1;

  @NonNull
  public final ImageView imgCheck2;

  @NonNull
  public final ImageView imgCheck3;

  @NonNull
  public final ImageView imgCheck4;

  private DialogGuidePermisisonMiuiBinding(@NonNull LinearLayout rootView, @NonNull Button btnOK,
      @NonNull ImageView imgArrow1, @NonNull ImageView imgArrow2, @NonNull ImageView imgArrow3,
      @NonNull ImageView imgArrow4, @NonNull ImageView imgArrow5, @NonNull ImageView imgCheck1,
      @NonNull ImageView imgCheck2, @NonNull ImageView imgCheck3, @NonNull ImageView imgCheck4) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.imgArrow1 = imgArrow1;
    this.imgArrow2 = imgArrow2;
    this.imgArrow3 = imgArrow3;
    this.imgArrow4 = imgArrow4;
    this.imgArrow5 = imgArrow5;
    this.imgCheck1 = imgCheck1;
    this.imgCheck2 = imgCheck2;
    this.imgCheck3 = imgCheck3;
    this.imgCheck4 = imgCheck4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuidePermisisonMiuiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the root gets no layout params from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuidePermisisonMiuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's LinearLayout root instead of
    // parent. bind needs that root to find and cast the views. Attaching is done separately with
    // addView.
    View root = inflater.inflate(R.layout.dialog_guide_permisison_miui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuidePermisisonMiuiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so on a break id still names the view that was
    // not found. For example, if imgArrow3 is absent, binding stops there and imgArrow4 onward are
    // never searched.
    missingId: {
      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.imgArrow1;
      ImageView imgArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow1 == null) {
        break missingId;
      }

      id = R.id.imgArrow2;
      ImageView imgArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow2 == null) {
        break missingId;
      }

      id = R.id.imgArrow3;
      ImageView imgArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow3 == null) {
        break missingId;
      }

      id = R.id.imgArrow4;
      ImageView imgArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow4 == null) {
        break missingId;
      }

      id = R.id.imgArrow5;
      ImageView imgArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow5 == null) {
        break missingId;
      }

      id = R.id.imgCheck1;
      ImageView imgCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck1 == null) {
        break missingId;
      }

      id = R.id.imgCheck2;
      ImageView imgCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck2 == null) {
        break missingId;
      }

      id = R.id.imgCheck3;
      ImageView imgCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck3 == null) {
        break missingId;
      }

      id = R.id.imgCheck4;
      ImageView imgCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck4 == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException. That happens only after all ten lookups have succeeded.
      return new DialogGuidePermisisonMiuiBinding((LinearLayout) rootView, btnOK, imgArrow1,
          imgArrow2, imgArrow3, imgArrow4, imgArrow5, imgCheck1, imgCheck2, imgCheck3, imgCheck4);
    }
    // getResourceName turns the integer id into its full package:type/entry name. A missing
    // imgArrow3 therefore yields a message ending in id/imgArrow3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
