/*
 * Binds the splash screen layout's views to typed fields. inflate creates the layout and passes
 * its root to bind. bind checks four children in order and either returns the filled holder or
 * throws a NullPointerException naming the first missing ID.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind fills it with the same root object that rootView holds.
     */
    public final ConstraintLayout contentContainer;

    public final ImageView image;

    public final TextView initializing;

    public final ProgressBar progress;

    public final TextView text;

    private ActivitySplashBinding(ConstraintLayout rootView, ConstraintLayout contentContainer,
            ImageView image, TextView initializing, ProgressBar progress, TextView text) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.image = image;
        this.initializing = initializing;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root reaches bind. If attachToParent is true,
        // the root is added to parent afterwards, which then must not be null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        int id;
        // id is set before each lookup so that a break out of this block leaves it naming the
        // missing view.
        missingId: {
            // This cast runs before any lookup. A root of another type fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout contentContainer2 = (ConstraintLayout) rootView;

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.initializing;
            TextView initializing = ViewBindings.findChildViewById(rootView, id);
            if (initializing == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, contentContainer2, image,
                    initializing, progress, text);
        }
        // Only the first absent view is named. If image is missing, the later views are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
