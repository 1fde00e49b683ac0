/*
 * Binds R.layout.item_loading_native, a LinearLayout holding one ProgressBar. With a single
 * required child, bind uses a plain if instead of a labeled block. It looks up progressLoading and
 * throws a NullPointerException naming that id if it is absent, otherwise it returns the binding.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ItemLoadingNativeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressLoading;

    private ItemLoadingNativeBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressLoading) {
        this.rootView = rootView;
        this.progressLoading = progressLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadingNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadingNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only contributes layout params, and attaching is done by addView below, so the
        // returned root is always the LinearLayout.
        View root = inflater.inflate(R.layout.item_loading_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadingNativeBinding bind(@NonNull View rootView) {
        int id = R.id.progressLoading;
        ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
        // A missing progress bar throws instead of returning a binding with a null field, keeping
        // the @NonNull promise of progressLoading.
        if (progressLoading == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout without a check, so any other root type throws
        // ClassCastException here.
        return new ItemLoadingNativeBinding((LinearLayout) rootView, progressLoading);
    }
}
