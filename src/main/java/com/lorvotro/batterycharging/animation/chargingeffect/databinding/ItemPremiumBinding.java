/*
 * Binds R.layout.item_premium, a RelativeLayout root holding seven child views: two images, two
 * nested RelativeLayouts and three text views. The inflate overloads create the layout and call
 * bind, which is also the entry point for a root inflated elsewhere. bind looks up the children in
 * a fixed order and builds the instance only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id not found, so the public fields are never null.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ItemPremiumBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgCheck;

    /**
     * Field names follow the layout ids exactly, including this spelling, because bind looks each
     * view up by R.id with the same name.
     */
    @NonNull
    public final ImageView imgTriagle;

    @NonNull
    public final RelativeLayout layoutMostPopular;

    /**
     * Looked up by id like the other children and stored separately from rootView, which is the
     * object passed into bind.
     */
    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final TextView txtMostPopular;

    @NonNull
    public final TextView txtNameSubs;

    @NonNull
    public final TextView txtPriceSubs;

    private ItemPremiumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCheck,
            @NonNull ImageView imgTriagle, @NonNull RelativeLayout layoutMostPopular,
            @NonNull RelativeLayout layoutRoot, @NonNull TextView txtMostPopular,
            @NonNull TextView txtNameSubs, @NonNull TextView txtPriceSubs) {
        this.rootView = rootView;
        this.imgCheck = imgCheck;
        this.imgTriagle = imgTriagle;
        this.layoutMostPopular = layoutMostPopular;
        this.layoutRoot = layoutRoot;
        this.txtMostPopular = txtMostPopular;
        this.txtNameSubs = txtNameSubs;
        this.txtPriceSubs = txtPriceSubs;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater so it returns the item's own root, while parent, when
        // given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.item_premium, parent, false);
        if (attachToParent) {
            // Attaching here needs a non-null parent, so the nullable parameter is only optional
            // while attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The id variable always holds the id being looked up, so a break reports exactly that
        // one. For example, if imgCheck, imgTriagle and layoutMostPopular are found but layoutRoot
        // is not, the message names layoutRoot and the three text views are never searched.
        missingId: {
            id = R.id.imgCheck;
            ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgCheck == null) {
                break missingId;
            }

            id = R.id.imgTriagle;
            ImageView imgTriagle = ViewBindings.findChildViewById(rootView, id);
            if (imgTriagle == null) {
                break missingId;
            }

            id = R.id.layoutMostPopular;
            RelativeLayout layoutMostPopular = ViewBindings.findChildViewById(rootView, id);
            if (layoutMostPopular == null) {
                break missingId;
            }

            id = R.id.layoutRoot;
            RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.txtMostPopular;
            TextView txtMostPopular = ViewBindings.findChildViewById(rootView, id);
            if (txtMostPopular == null) {
                break missingId;
            }

            id = R.id.txtNameSubs;
            TextView txtNameSubs = ViewBindings.findChildViewById(rootView, id);
            if (txtNameSubs == null) {
                break missingId;
            }

            id = R.id.txtPriceSubs;
            TextView txtPriceSubs = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceSubs == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned a view. The root cast is unchecked, so
            // a root of another type throws ClassCastException here rather than a
            // NullPointerException.
            return new ItemPremiumBinding((RelativeLayout) rootView, imgCheck, imgTriagle,
                    layoutMostPopular, layoutRoot, txtMostPopular, txtNameSubs, txtPriceSubs);
        }
        // getResourceName turns the stored numeric id into its "package:type/entry" name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
