/*
 * Holds typed references to the library screen layout, whose children are four plain views with
 * the ids albums, artists, favorites and songs, plus a top bar kept as a nested binding. Both
 * inflate overloads hand the new tree to bind. bind finds the five children in order and either
 * returns a full binding or throws a NullPointerException naming the first missing id.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the three after it are typed as plain View, so whatever widget carries the id
   * in the layout satisfies the lookup, with no cast that could fail.
   */
  @NonNull
  public final View albums;

  @NonNull
  public final View artists;

  @NonNull
  public final View favorites;

  @NonNull
  public final View songs;

  @NonNull
  public final TopbarBinding topbar;

  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull View albums,
      @NonNull View artists, @NonNull View favorites, @NonNull View songs,
      @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.albums = albums;
    this.artists = artists;
    this.favorites = favorites;
    this.songs = songs;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done separately below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.albums;
      View albums = ViewBindings.findChildViewById(rootView, id);
      if (albums == null) {
        break missingId;
      }

      id = R.id.artists;
      View artists = ViewBindings.findChildViewById(rootView, id);
      if (artists == null) {
        break missingId;
      }

      id = R.id.favorites;
      View favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.songs;
      View songs = ViewBindings.findChildViewById(rootView, id);
      if (songs == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Only topbar is wrapped in a nested binding; the four views above are stored exactly as
      // found.
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      return new FragmentLibraryBinding((ConstraintLayout) rootView, albums, artists, favorites,
          songs, binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the songs view is missing, the message is this prefix followed by the full resource name
    // of R.id.songs, the id left from the lookup above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
