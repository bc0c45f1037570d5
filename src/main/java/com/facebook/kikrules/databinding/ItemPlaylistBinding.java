/*
 * Wraps one item_playlist row so that its icon, name text and songs-count text are reached as
 * typed fields. inflate builds the row and passes it to bind. bind finds each child by id in a
 * fixed order and either builds the binding or throws, naming the first child it could not find.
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
 * Holds the views of item_playlist. Every field is set once in bind and is never null after
 * construction.
 */
public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView songsCount;

  /**
   * Called only from bind, once all three lookups have returned views.
   */
  private ItemPlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView songsCount) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.songsCount = songsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params. false makes inflate return the row
    // root rather than parent, so bind gets the right view. Attaching to parent comes afterwards.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById searches only the children below rootView, so an id on the root itself
      // is not found.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.songsCount;
      AppCompatTextView songsCount = ViewBindings.findChildViewById(rootView, id);
      if (songsCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of item_playlist is not a ConstraintLayout.
      return new ItemPlaylistBinding((ConstraintLayout) rootView, icon, name, songsCount);
    }
    // The id is turned into its full resource name, for example one ending in id/songsCount when
    // that text view is absent from the row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
