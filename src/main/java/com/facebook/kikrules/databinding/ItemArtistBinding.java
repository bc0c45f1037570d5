/*
 * Wraps one item_artist row so that its albums-count text, image and name text are reached as
 * typed fields. inflate builds the row and passes it to bind. bind finds each child by id in a
 * fixed order and either builds the binding or throws, naming the first missing child.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

/**
 * Holds the views of item_artist. Every field is set once in bind and is never null after
 * construction.
 */
public final class ItemArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView albumsCount;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Called only from bind, once all three lookups have returned views, so no argument is null.
   */
  private ItemArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView albumsCount, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.albumsCount = albumsCount;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create layout params for the root. false makes the call return the
    // row's own root, which bind needs. Adding to parent is done afterwards.
    View root = inflater.inflate(R.layout.item_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtistBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.albumsCount;
      // findChildViewById searches only the views under rootView, not rootView itself.
      AppCompatTextView albumsCount = ViewBindings.findChildViewById(rootView, id);
      if (albumsCount == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of item_artist is not a ConstraintLayout.
      return new ItemArtistBinding((ConstraintLayout) rootView, albumsCount, image, name);
    }
    // The id becomes its full resource name for the message, for example one ending in
    // id/albumsCount when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
