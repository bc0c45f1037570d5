/*
 * Binds the main activity layout's views to typed fields, so callers reach them without repeated
 * lookups. inflate builds the layout and hands its root to bind. bind looks up each required child
 * by ID in a fixed order. It then either builds the holder or throws, naming the first ID it could
 * not find. Every field is final and is set once in the private constructor.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. The same object also backs
     * contentContainer.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout ads;

    public final ConstraintLayout contentContainer;

    public final FrameLayout fragmentContainer;

    public final AppCompatImageView library;

    public final AppCompatImageView player;

    public final AppCompatImageView search;

    public final AppCompatImageView settings;

    public final LinearLayout sidebar;

    private ActivityMainBinding(ConstraintLayout rootView, FrameLayout ads,
            ConstraintLayout contentContainer, FrameLayout fragmentContainer,
            AppCompatImageView library, AppCompatImageView player, AppCompatImageView search,
            AppCompatImageView settings, LinearLayout sidebar) {
        this.rootView = rootView;
        this.ads = ads;
        this.contentContainer = contentContainer;
        this.fragmentContainer = fragmentContainer;
        this.library = library;
        this.player = player;
        this.search = search;
        this.settings = settings;
        this.sidebar = sidebar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so bind receives the layout root itself. A
        // given parent still supplies layout params. When attachToParent is true, the root is then
        // added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup. Breaking out of this labeled block therefore leaves
        // id naming the view that was not found, and the code after the block turns it into the
        // error.
        missingId: {
            id = R.id.ads;
            FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
            if (ads == null) {
                break missingId;
            }

            // contentContainer is the root itself, not a child lookup. A root that is not a
            // ConstraintLayout fails here with ClassCastException, but only after the ads check
            // has passed.
            ConstraintLayout contentContainer2 = (ConstraintLayout) rootView;

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.library;
            AppCompatImageView library = ViewBindings.findChildViewById(rootView, id);
            if (library == null) {
                break missingId;
            }

            id = R.id.player;
            AppCompatImageView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.search;
            AppCompatImageView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.settings;
            AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.sidebar;
            LinearLayout sidebar = ViewBindings.findChildViewById(rootView, id);
            if (sidebar == null) {
                break missingId;
            }

            // Every required view was found, so the holder is built with the root cast to its
            // declared type.
            return new ActivityMainBinding((ConstraintLayout) rootView, ads, contentContainer2,
                    fragmentContainer, library, player, search, settings, sidebar);
        }
        // Only the first missing ID is reported. For example, if both settings and sidebar are
        // absent, the message names settings because it is checked earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
