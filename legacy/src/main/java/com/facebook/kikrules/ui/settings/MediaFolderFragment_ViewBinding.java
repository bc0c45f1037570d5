/*
 * Binds a MediaFolderFragment's list and folder label and wires three buttons so that a click
 * calls onCancel, onBack or onSelect on the fragment. All five lookups are required, so the
 * constructor throws if any id is missing from source. Each button view is kept in a field so that
 * unbind can remove its listener. Clicks go through a debouncing listener that drops a repeat
 * click arriving before the first one has been handled.
 */
package com.facebook.kikrules.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.kikrules.R;

public class MediaFolderFragment_ViewBinding implements Unbinder {
  private MediaFolderFragment target;

  /**
   * Holds the cancel button only so that unbind can clear its listener.
   */
  private View view2131296300;

  private View view2131296292;

  private View view2131296428;

  @UiThread
  public MediaFolderFragment_ViewBinding(final MediaFolderFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.folder = Utils.findRequiredViewAsType(source, R.id.folder, "field 'folder'", TextView.class);
    // The string names the handler method in the error thrown if this view is missing.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This calls the fragment captured at construction. The listener is removed in unbind, so
        // it cannot fire afterwards.
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "method 'onSelect'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.folder = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the fragment and would otherwise keep it reachable from the view.
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
