/*
 * Binds a FrameLayout root from R.layout.item_color to a CircleView and a selection indicator
 * view. Both inflation and an existing root go through bind. bind requires circleView first and
 * selectionIndicator second, and throws a NullPointerException with the resource name of the first
 * one absent.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.color_view.CircleView;

public final class ItemColorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircleView circleView;

    /**
     * Typed as plain View, so callers get only View methods without a cast, whatever view class
     * the layout uses for this id.
     */
    @NonNull
    public final View selectionIndicator;

    private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull CircleView circleView,
            @NonNull View selectionIndicator) {
        this.rootView = rootView;
        this.circleView = circleView;
        this.selectionIndicator = selectionIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for the root's layout params, and attaching happens separately
        // below, so the returned root is the FrameLayout itself.
        View root = inflater.inflate(R.layout.item_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If circleView is missing, id stays R.id.circleView and the message names it even when
        // selectionIndicator is also absent.
        missingId: {
            id = R.id.circleView;
            CircleView circleView = ViewBindings.findChildViewById(rootView, id);
            if (circleView == null) {
                break missingId;
            }

            id = R.id.selectionIndicator;
            View selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }

            // The cast to FrameLayout is unchecked, so a root of another type fails here with
            // ClassCastException after both lookups have passed.
            return new ItemColorBinding((FrameLayout) rootView, circleView, selectionIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
