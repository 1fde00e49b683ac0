/*
 * Binds R.layout.popup_closing_method, a LinearLayout root holding two text views. The inflate
 * overloads build the layout and pass its root to bind, which resolves txtDouble, then txtSingle.
 * bind returns a binding only when both are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class PopupClosingMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtDouble;

    @NonNull
    public final TextView txtSingle;

    private PopupClosingMethodBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtDouble, @NonNull TextView txtSingle) {
        this.rootView = rootView;
        this.txtDouble = txtDouble;
        this.txtSingle = txtSingle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupClosingMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupClosingMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned root is the popup's
        // LinearLayout, and attachment is left to addView below.
        View root = inflater.inflate(R.layout.popup_closing_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupClosingMethodBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If txtDouble is missing, id stays R.id.txtDouble and the lookup of txtSingle is skipped,
        // so only the first missing view is reported.
        missingId: {
            id = R.id.txtDouble;
            TextView txtDouble = ViewBindings.findChildViewById(rootView, id);
            if (txtDouble == null) {
                break missingId;
            }

            id = R.id.txtSingle;
            TextView txtSingle = ViewBindings.findChildViewById(rootView, id);
            if (txtSingle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a root of another type throws
            // ClassCastException after both lookups.
            return new PopupClosingMethodBinding((LinearLayout) rootView, txtDouble, txtSingle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
