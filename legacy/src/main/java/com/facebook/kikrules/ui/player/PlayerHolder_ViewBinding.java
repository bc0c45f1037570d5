/*
 * Binds the views of one PlayerHolder from a view tree the caller must supply, because there is no
 * decor-view constructor here. Cover, artist and title must be present or construction throws.
 * Album may be missing and then stays null. Unbind nulls all four fields.
 */
package com.facebook.kikrules.ui.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.kikrules.R;

public class PlayerHolder_ViewBinding implements Unbinder {
  private PlayerHolder target;

  @UiThread
  public PlayerHolder_ViewBinding(PlayerHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.image_view_cover, "field 'cover'", ImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'artist'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'title'", TextView.class);
    // This is the only optional field here; it is null when the layout has no album text.
    target.album = Utils.findOptionalViewAsType(source, R.id.text_view_album, "field 'album'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerHolder target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.artist = null;
    target.title = null;
    target.album = null;
  }
}
