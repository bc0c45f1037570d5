/*
 * Binds the ads fragment layout's views, including an included top bar, to typed fields. inflate
 * creates the layout and passes its root to bind. bind then looks up sixteen children in a fixed
 * order. The top bar's found view is wrapped in its own binding before the lookups go on. If any
 * lookup returns null, bind stops and throws a NullPointerException naming that ID. Otherwise it
 * hands all results to the private constructor, which stores them in final fields.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

public final class FragmentAdsBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot. Unlike the activity bindings, no field aliases it.
     */
    private final LinearLayoutCompat rootView;

    /**
     * awesome, legend, thanks and youRock are bound as plain View. Callers get only View methods
     * on them unless they cast.
     */
    public final View awesome;

    public final AppCompatTextView error;

    public final AppCompatTextView headerOne;

    public final AppCompatTextView headerTwo;

    public final AppCompatImageView icon;

    public final View legend;

    public final AppCompatTextView message;

    public final AppCompatTextView textVerified;

    public final View thanks;

    /**
     * Holds the binding of the included top bar layout, not its root view. Its children are
     * reached through this object.
     */
    public final TopbarBinding topbar;

    public final LinearLayoutCompat transactionCard;

    public final AppCompatEditText transactionId;

    public final AppCompatTextView validTransactionId;

    public final ConstraintLayout verifiedCard;

    public final AppCompatButton verify;

    public final View youRock;

    private FragmentAdsBinding(LinearLayoutCompat rootView, View awesome, AppCompatTextView error,
            AppCompatTextView headerOne, AppCompatTextView headerTwo, AppCompatImageView icon,
            View legend, AppCompatTextView message, AppCompatTextView textVerified, View thanks,
            TopbarBinding topbar, LinearLayoutCompat transactionCard,
            AppCompatEditText transactionId, AppCompatTextView validTransactionId,
            ConstraintLayout verifiedCard, AppCompatButton verify, View youRock) {
        this.rootView = rootView;
        this.awesome = awesome;
        this.error = error;
        this.headerOne = headerOne;
        this.headerTwo = headerTwo;
        this.icon = icon;
        this.legend = legend;
        this.message = message;
        this.textVerified = textVerified;
        this.thanks = thanks;
        this.topbar = topbar;
        this.transactionCard = transactionCard;
        this.transactionId = transactionId;
        this.validTransactionId = validTransactionId;
        this.verifiedCard = verifiedCard;
        this.verify = verify;
        this.youRock = youRock;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static FragmentAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAdsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false for attaching so the inflated root itself is bound. A true attachToParent
        // adds it to parent by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdsBinding bind(View rootView) {
        int id;
        // Each lookup assigns id first. A break out of this labeled block thus carries the ID of
        // the view that was not found to the error code below.
        missingId: {
            id = R.id.awesome;
            View awesome = ViewBindings.findChildViewById(rootView, id);
            if (awesome == null) {
                break missingId;
            }

            id = R.id.error;
            AppCompatTextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.headerOne;
            AppCompatTextView headerOne = ViewBindings.findChildViewById(rootView, id);
            if (headerOne == null) {
                break missingId;
            }

            id = R.id.headerTwo;
            AppCompatTextView headerTwo = ViewBindings.findChildViewById(rootView, id);
            if (headerTwo == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.legend;
            View legend = ViewBindings.findChildViewById(rootView, id);
            if (legend == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.textVerified;
            AppCompatTextView textVerified = ViewBindings.findChildViewById(rootView, id);
            if (textVerified == null) {
                break missingId;
            }

            id = R.id.thanks;
            View thanks = ViewBindings.findChildViewById(rootView, id);
            if (thanks == null) {
                break missingId;
            }

            // The top bar is found like any other child. It is only checked for null here, before
            // being wrapped.
            id = R.id.topbar;
            View topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }
            // The nested binding is built at once from the found view. Any exception thrown inside
            // TopbarBinding.bind leaves this method before the later lookups run.
            TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

            id = R.id.transactionCard;
            LinearLayoutCompat transactionCard = ViewBindings.findChildViewById(rootView, id);
            if (transactionCard == null) {
                break missingId;
            }

            id = R.id.transactionId;
            AppCompatEditText transactionId = ViewBindings.findChildViewById(rootView, id);
            if (transactionId == null) {
                break missingId;
            }

            id = R.id.validTransactionId;
            AppCompatTextView validTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (validTransactionId == null) {
                break missingId;
            }

            id = R.id.verifiedCard;
            ConstraintLayout verifiedCard = ViewBindings.findChildViewById(rootView, id);
            if (verifiedCard == null) {
                break missingId;
            }

            id = R.id.verify;
            AppCompatButton verify = ViewBindings.findChildViewById(rootView, id);
            if (verify == null) {
                break missingId;
            }

            id = R.id.youRock;
            View youRock = ViewBindings.findChildViewById(rootView, id);
            if (youRock == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only at this point. A root of another type
            // passes every lookup and then fails here with ClassCastException.
            return new FragmentAdsBinding((LinearLayoutCompat) rootView, awesome, error, headerOne,
                    headerTwo, icon, legend, message, textVerified, thanks, binding_topbar,
                    transactionCard, transactionId, validTransactionId, verifiedCard, verify, youRock);
        }
        // Looks up the resource name of the first missing ID for the message. For example, if both
        // verify and youRock are absent, only verify is named, because the search stops at it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
