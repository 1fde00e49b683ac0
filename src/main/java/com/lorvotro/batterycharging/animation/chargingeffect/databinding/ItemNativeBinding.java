/*
 * Wraps the RelativeLayout root of R.layout.item_native. Unlike the other bindings, bind looks up
 * no child views: it only checks the root for null and casts it, and exposes it both through
 * getRoot and as viewItem.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ItemNativeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, because bind assigns the one cast root to both.
     */
    @NonNull
    public final RelativeLayout viewItem;

    private ItemNativeBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout viewItem) {
        this.rootView = rootView;
        this.viewItem = viewItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNativeBinding bind(@NonNull View rootView) {
        // With no child lookup that could fail first, a null root would otherwise pass the cast
        // and end up in both fields, so it throws with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException for a root that is not a RelativeLayout.
        RelativeLayout viewItem = (RelativeLayout) rootView;

        return new ItemNativeBinding((RelativeLayout) rootView, viewItem);
    }
}
