/*
 * Binds R.layout.item_themes, a RelativeLayout root holding a download container, a Lottie loading
 * animation and two images. bind looks up four children by id and also exposes the root itself as
 * viewItem. If a child is missing, bind throws a NullPointerException naming the first absent id,
 * so a built binding has no null fields.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class ItemThemesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout iconDownload;

    @NonNull
    public final LottieAnimationView imgLoading;

    @NonNull
    public final ImageView imgType;

    /**
     * The same object as the root, not a looked-up child, because bind assigns the cast rootView
     * to it.
     */
    @NonNull
    public final RelativeLayout viewItem;

    @NonNull
    public final ImageView viewVideo;

    private ItemThemesBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout iconDownload, @NonNull LottieAnimationView imgLoading,
            @NonNull ImageView imgType, @NonNull RelativeLayout viewItem,
            @NonNull ImageView viewVideo) {
        this.rootView = rootView;
        this.iconDownload = iconDownload;
        this.imgLoading = imgLoading;
        this.imgType = imgType;
        this.viewItem = viewItem;
        this.viewVideo = viewVideo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThemesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only contributes layout params, and attaching is done by addView below, so the
        // returned root is always the item's RelativeLayout.
        View root = inflater.inflate(R.layout.item_themes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThemesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iconDownload;
            RelativeLayout iconDownload = ViewBindings.findChildViewById(rootView, id);
            if (iconDownload == null) {
                break missingId;
            }

            id = R.id.imgLoading;
            LottieAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgLoading == null) {
                break missingId;
            }

            id = R.id.imgType;
            ImageView imgType = ViewBindings.findChildViewById(rootView, id);
            if (imgType == null) {
                break missingId;
            }

            // No lookup and no id update happen here: viewItem is the root itself, so it cannot be
            // missing, and id still holds R.id.imgType until the viewVideo lookup replaces it.
            RelativeLayout viewItem = (RelativeLayout) rootView;

            id = R.id.viewVideo;
            ImageView viewVideo = ViewBindings.findChildViewById(rootView, id);
            if (viewVideo == null) {
                break missingId;
            }

            // The root is cast twice, once for rootView and once above for viewItem, so a
            // non-RelativeLayout root fails with ClassCastException at the first cast, before the
            // viewVideo lookup.
            return new ItemThemesBinding((RelativeLayout) rootView, iconDownload, imgLoading,
                    imgType, viewItem, viewVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
