/*
 * Gives typed access to the views of the albums screen layout: a RecyclerView, a list-state
 * section and a top bar, with the last two wrapped in their own bindings. Both inflate overloads
 * end in bind, which looks up every required child and builds the instance only when all are
 * found, so a half-filled binding can never exist.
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

public final class FragmentAlbumsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albums;

  @NonNull
  public final ListStateBinding state;

  @NonNull
  public final TopbarBinding topbar;

  private FragmentAlbumsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albums, @NonNull ListStateBinding state,
      @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.albums = albums;
    this.state = state;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from it without attaching
    // the root. The next step does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups run in the order albums, state, topbar and stop at the first miss, so if state and
    // topbar are both absent only state is named.
    missingId: {
      id = R.id.albums;
      RecyclerView albums = ViewBindings.findChildViewById(rootView, id);
      if (albums == null) {
        break missingId;
      }

      id = R.id.state;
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentAlbumsBinding((ConstraintLayout) rootView, albums, binding_state,
          binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
