/*
 * Maps the fragment_songs layout onto typed fields: the songs RecyclerView plus the included
 * list_state and top bar layouts, each wrapped in its own nested binding. inflate creates the
 * views and passes them to bind, which looks up the children by id in a fixed order and throws on
 * the first one missing.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

/**
 * Holds the views of fragment_songs. Every field is set once in bind and is never null after
 * construction.
 */
public final class FragmentSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView songs;

  /**
   * The nested list_state binding, which gives access to its title and description texts.
   */
  @NonNull
  public final ListStateBinding state;

  @NonNull
  public final TopbarBinding topbar;

  /**
   * Only bind calls this, once all three lookups have succeeded.
   */
  private FragmentSongsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView songs,
      @NonNull ListStateBinding state, @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.songs = songs;
    this.state = state;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params. false makes inflate return the layout
    // root rather than parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.songs;
      RecyclerView songs = ViewBindings.findChildViewById(rootView, id);
      if (songs == null) {
        break missingId;
      }

      id = R.id.state;
      // Found as a plain View and then wrapped by ListStateBinding.bind, which throws if the title
      // or description text is missing.
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      ListStateBinding binding_state = ListStateBinding.bind(state);

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      // Throws ClassCastException if the root of fragment_songs is not a ConstraintLayout.
      return new FragmentSongsBinding((ConstraintLayout) rootView, songs, binding_state,
          binding_topbar);
    }
    // The message carries the full resource name, for example one ending in id/topbar when the top
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
