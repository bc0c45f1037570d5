/*
 * Binds the favorites screen layout to typed fields: the favorites RecyclerView, a list-state
 * section and a top bar, with the latter two kept as nested bindings. inflate builds the view tree
 * and passes it to bind. bind resolves each child in a fixed order and either returns a complete
 * binding or throws an exception naming the first id it did not find.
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

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView favorites;

  @NonNull
  public final ListStateBinding state;

  @NonNull
  public final TopbarBinding topbar;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView favorites, @NonNull ListStateBinding state,
      @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.favorites = favorites;
    this.state = state;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // If attachToParent is true and parent is null, this line fails with a NullPointerException.
    // The inflate call itself never attaches, because it was given false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.favorites;
      RecyclerView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // The state view is turned into its own binding before topbar is looked up, so that work is
      // done even when topbar later turns out to be missing.
      ListStateBinding binding_state = ListStateBinding.bind(state);

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      // The fields are final and set only here, so a binding always reflects the tree it was made
      // from.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, favorites, binding_state,
          binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
