/*
 * Maps the fragment_settings layout onto typed fields: a switch, four buttons, a version text and
 * the included top bar, which is wrapped in its own TopbarBinding. inflate builds the view tree
 * and hands it to bind. bind looks up each child by id in a fixed order and then either builds the
 * binding or throws, naming the first child it could not find.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

/**
 * Holds the views of fragment_settings. Every field is set once in bind and is never null after
 * construction.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat alwaysOn;

  @NonNull
  public final AppCompatButton privacy;

  @NonNull
  public final AppCompatButton refresh;

  @NonNull
  public final AppCompatButton removeAds;

  @NonNull
  public final AppCompatButton support;

  /**
   * This is the included top bar layout, so its own views are reached through this nested binding.
   */
  @NonNull
  public final TopbarBinding topbar;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat alwaysOn, @NonNull AppCompatButton privacy,
      @NonNull AppCompatButton refresh, @NonNull AppCompatButton removeAds,
      @NonNull AppCompatButton support, @NonNull TopbarBinding topbar,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.alwaysOn = alwaysOn;
    this.privacy = privacy;
    this.refresh = refresh;
    this.removeAds = removeAds;
    this.support = support;
    this.topbar = topbar;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can create matching layout params for the root. false keeps
    // the return value as the layout's own root, which is the view bind needs. Attaching to parent
    // is then done by hand.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.alwaysOn;
      // findChildViewById searches only the views below rootView, so an id set on the root itself
      // is not found.
      SwitchCompat alwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (alwaysOn == null) {
        break missingId;
      }

      id = R.id.privacy;
      AppCompatButton privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.removeAds;
      AppCompatButton removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.support;
      AppCompatButton support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.topbar;
      // The top bar is taken as a plain View, and TopbarBinding.bind then reads its children. This
      // happens before version is looked up.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      id = R.id.version;
      AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of fragment_settings is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, alwaysOn, privacy, refresh,
          removeAds, support, binding_topbar, version);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, the name
    // ends in id/version when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
