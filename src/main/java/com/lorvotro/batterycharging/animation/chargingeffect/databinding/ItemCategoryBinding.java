/*
 * Binds the image and text children of R.layout.item_category under a LinearLayout root. The
 * inflate overloads create the layout and pass its root to bind. bind looks up imgCategory, then
 * txtCategory, and builds the instance only when both exist. Otherwise it throws a
 * NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgCategory;

    @NonNull
    public final TextView txtCategory;

    private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCategory,
            @NonNull TextView txtCategory) {
        this.rootView = rootView;
        this.imgCategory = imgCategory;
        this.txtCategory = txtCategory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here, and attaching happens below, so the returned
        // root is always the item's own LinearLayout.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If imgCategory is missing, the break leaves id at R.id.imgCategory and txtCategory is
        // never searched, so only the first gap is reported.
        missingId: {
            id = R.id.imgCategory;
            ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
            if (imgCategory == null) {
                break missingId;
            }

            id = R.id.txtCategory;
            TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
            if (txtCategory == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so any other root type throws
            // ClassCastException.
            return new ItemCategoryBinding((LinearLayout) rootView, imgCategory, txtCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
