/*
 * Binds the queue screen layout, rooted in a LinearLayoutCompat, to the queue RecyclerView, a
 * list-state section and a top bar, with the last two held as nested bindings. inflate produces
 * the tree, and bind checks each child in turn. It returns a binding only when all three exist,
 * and otherwise throws a NullPointerException carrying the first missing id's resource name.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;

public final class FragmentQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView queue;

  @NonNull
  public final ListStateBinding state;

  @NonNull
  public final TopbarBinding topbar;

  private FragmentQueueBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView queue,
      @NonNull ListStateBinding state, @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.queue = queue;
    this.state = state;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the layout file are dropped and it
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.queue;
      // Assigning the generic result to RecyclerView casts it, so a different view class under
      // this id throws ClassCastException.
      RecyclerView queue = ViewBindings.findChildViewById(rootView, id);
      if (queue == null) {
        break missingId;
      }

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // This binding is built before topbar is looked up, so it is created even when that later
      // lookup fails.
      ListStateBinding binding_state = ListStateBinding.bind(state);

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      return new FragmentQueueBinding((LinearLayoutCompat) rootView, queue, binding_state,
          binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
