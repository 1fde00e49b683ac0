/*
 * Holds typed references to the views of the R.layout.fragment_home layout so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * overloads or passes an already inflated root to bind; both paths end in bind, which resolves
 * thirteen child views by id in a fixed order and hands them to the private constructor. When a
 * view is not found, bind throws a NullPointerException naming the first missing id, so no
 * instance holds a null field. The root must be a RelativeLayout, because bind casts it to one.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.batterycharging.animation.chargingeffect.R;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The layout's top view, kept private so callers reach it only through getRoot with its
     * RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and set once in the constructor, so a binding keeps pointing at
     * the views it was built with even if the hierarchy changes later.
     */
    @NonNull
    public final LinearLayout featureCustomAnimation;

    @NonNull
    public final LinearLayout featureDownloaded;

    @NonNull
    public final ImageView imgCamera;

    @NonNull
    public final ImageView imgGallery;

    @NonNull
    public final ImageView imgNext;

    @NonNull
    public final LinearLayout layoutCallFail;

    @NonNull
    public final RelativeLayout layoutSeeAll;

    @NonNull
    public final LinearLayout layoutWifiError;

    @NonNull
    public final ProgressBar loadingThemes;

    @NonNull
    public final RecyclerView recyclerCategory;

    @NonNull
    public final RecyclerView recyclerThemes;

    @NonNull
    public final LinearLayout seeAll;

    @NonNull
    public final TextView txtNumberVideo;

    /**
     * Private, so every instance comes from bind, which has already checked each argument against
     * null.
     */
    private FragmentHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout featureCustomAnimation, @NonNull LinearLayout featureDownloaded,
            @NonNull ImageView imgCamera, @NonNull ImageView imgGallery, @NonNull ImageView imgNext,
            @NonNull LinearLayout layoutCallFail, @NonNull RelativeLayout layoutSeeAll,
            @NonNull LinearLayout layoutWifiError, @NonNull ProgressBar loadingThemes,
            @NonNull RecyclerView recyclerCategory, @NonNull RecyclerView recyclerThemes,
            @NonNull LinearLayout seeAll, @NonNull TextView txtNumberVideo) {
        this.rootView = rootView;
        this.featureCustomAnimation = featureCustomAnimation;
        this.featureDownloaded = featureDownloaded;
        this.imgCamera = imgCamera;
        this.imgGallery = imgGallery;
        this.imgNext = imgNext;
        this.layoutCallFail = layoutCallFail;
        this.layoutSeeAll = layoutSeeAll;
        this.layoutWifiError = layoutWifiError;
        this.loadingThemes = loadingThemes;
        this.recyclerCategory = recyclerCategory;
        this.recyclerThemes = recyclerThemes;
        this.seeAll = seeAll;
        this.txtNumberVideo = txtNumberVideo;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, so the
        // XML layout attributes of the root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand below, so the inflater returns the layout's own
        // root rather than parent, while a non-null parent still supplies the root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and a null parent then throws here, so
            // callers that attach must supply one.
            parent.addView(root);
        }
        // Binding runs after attaching, so if a view is missing the exception comes after the root
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup stores its id before searching, so a break leaves the failing id behind for
        // the message. For example, if featureCustomAnimation is found but featureDownloaded is
        // not, id equals R.id.featureDownloaded and the remaining eleven ids are never looked up.
        missingId: {
            id = R.id.featureCustomAnimation;
            LinearLayout featureCustomAnimation = ViewBindings.findChildViewById(rootView, id);
            if (featureCustomAnimation == null) {
                break missingId;
            }

            id = R.id.featureDownloaded;
            LinearLayout featureDownloaded = ViewBindings.findChildViewById(rootView, id);
            if (featureDownloaded == null) {
                break missingId;
            }

            id = R.id.imgCamera;
            ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
            if (imgCamera == null) {
                break missingId;
            }

            id = R.id.imgGallery;
            ImageView imgGallery = ViewBindings.findChildViewById(rootView, id);
            if (imgGallery == null) {
                break missingId;
            }

            id = R.id.imgNext;
            ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
            if (imgNext == null) {
                break missingId;
            }

            id = R.id.layoutCallFail;
            LinearLayout layoutCallFail = ViewBindings.findChildViewById(rootView, id);
            if (layoutCallFail == null) {
                break missingId;
            }

            id = R.id.layoutSeeAll;
            RelativeLayout layoutSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeeAll == null) {
                break missingId;
            }

            id = R.id.layoutWifiError;
            LinearLayout layoutWifiError = ViewBindings.findChildViewById(rootView, id);
            if (layoutWifiError == null) {
                break missingId;
            }

            id = R.id.loadingThemes;
            ProgressBar loadingThemes = ViewBindings.findChildViewById(rootView, id);
            if (loadingThemes == null) {
                break missingId;
            }

            id = R.id.recyclerCategory;
            RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCategory == null) {
                break missingId;
            }

            id = R.id.recyclerThemes;
            RecyclerView recyclerThemes = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThemes == null) {
                break missingId;
            }

            id = R.id.seeAll;
            LinearLayout seeAll = ViewBindings.findChildViewById(rootView, id);
            if (seeAll == null) {
                break missingId;
            }

            id = R.id.txtNumberVideo;
            TextView txtNumberVideo = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberVideo == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed. The cast is unguarded, so a root of
            // another type throws ClassCastException here, after the lookups.
            return new FragmentHomeBinding((RelativeLayout) rootView, featureCustomAnimation,
                    featureDownloaded, imgCamera, imgGallery, imgNext, layoutCallFail,
                    layoutSeeAll, layoutWifiError, loadingThemes, recyclerCategory, recyclerThemes,
                    seeAll, txtNumberVideo);
        }
        // Java keeps labels in a separate namespace, so this local can share the label's name.
        // getResourceName turns the numeric id into its "package:type/entry" form so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
