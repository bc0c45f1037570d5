/*
 * Binds the search screen layout, rooted in a LinearLayoutCompat, to its results RecyclerView, the
 * search AppCompatEditText, a list-state section and a top bar, with the last two as nested
 * bindings. Both inflate overloads lead to bind. bind checks the four children in a fixed order
 * and returns a binding only when every one is found, so no field is ever null.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView results;

  /**
   * bind's generic lookup casts to AppCompatEditText, so a view of another class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final ListStateBinding state;

  @NonNull
  public final TopbarBinding topbar;

  private FragmentSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView results, @NonNull AppCompatEditText search,
      @NonNull ListStateBinding state, @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.results = results;
    this.search = search;
    this.state = state;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only; attaching happens below and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // The order is results, search, state, topbar; if search and topbar are both missing, only
    // search is reported.
    missingId: {
      id = R.id.results;
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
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

      return new FragmentSearchBinding((LinearLayoutCompat) rootView, results, search,
          binding_state, binding_topbar);
    }
    // If the search view is missing, id still equals R.id.search, and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
