/*
 * Binds R.layout.item_language, a RelativeLayout root holding two images and a text view.
 * Inflation and direct binding both funnel into bind. bind resolves imgChooseLanguage, imgLanguage
 * and txtLanguage in that order, and stops at the first one missing with a NullPointerException
 * naming its id. The finished instance exposes the three views as final fields next to the root.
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

public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgChooseLanguage;

    @NonNull
    public final ImageView imgLanguage;

    @NonNull
    public final TextView txtLanguage;

    private ItemLanguageBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgChooseLanguage, @NonNull ImageView imgLanguage,
            @NonNull TextView txtLanguage) {
        this.rootView = rootView;
        this.imgChooseLanguage = imgChooseLanguage;
        this.imgLanguage = imgLanguage;
        this.txtLanguage = txtLanguage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater so it returns the item root rather than parent, and
        // attachment is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, and parent must then be non-null or this
            // call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Order of the three lookups decides which id is reported. For example, with imgLanguage
        // and txtLanguage both missing, the break after imgLanguage leaves id at R.id.imgLanguage,
        // and txtLanguage is never checked.
        missingId: {
            id = R.id.imgChooseLanguage;
            ImageView imgChooseLanguage = ViewBindings.findChildViewById(rootView, id);
            if (imgChooseLanguage == null) {
                break missingId;
            }

            id = R.id.imgLanguage;
            ImageView imgLanguage = ViewBindings.findChildViewById(rootView, id);
            if (imgLanguage == null) {
                break missingId;
            }

            id = R.id.txtLanguage;
            TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
            if (txtLanguage == null) {
                break missingId;
            }

            // Runs only after all three lookups succeed, and the unchecked cast requires the root
            // to be a RelativeLayout.
            return new ItemLanguageBinding((RelativeLayout) rootView, imgChooseLanguage, imgLanguage,
                    txtLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
