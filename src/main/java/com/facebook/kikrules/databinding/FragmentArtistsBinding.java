/*
 * Gives typed access to the views of the artists screen layout: the artists RecyclerView, plus a
 * list-state section and a top bar that are each held as their own binding. Either inflate
 * overload finishes in bind, which returns an instance only when every required child is present
 * and throws otherwise.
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

public final class FragmentArtistsBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind fills it with the same view it searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView artists;

  @NonNull
  public final ListStateBinding state;

  @NonNull
  public final TopbarBinding topbar;

  private FragmentArtistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView artists, @NonNull ListStateBinding state,
      @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.artists = artists;
    this.state = state;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_artists, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with false, the parent given to
      // inflate only supplies layout parameters.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.artists;
      // The generic lookup result is cast to RecyclerView on assignment, so a view of another
      // class with this id raises ClassCastException rather than yielding null.
      RecyclerView artists = ViewBindings.findChildViewById(rootView, id);
      if (artists == null) {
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

      return new FragmentArtistsBinding((ConstraintLayout) rootView, artists, binding_state,
          binding_topbar);
    }
    // If topbar is missing, for example, id is R.id.topbar at this point and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
