/*
 * Looks up the player screen's views in a view tree and stores them in the fields of a
 * PlayerActivity, then clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the tree and delegates to the two-argument one, which does every
 * lookup exactly once. Required views must be present or construction throws. Optional views may
 * be missing from the layout and leave their field null. The binding also reads a tablet flag from
 * resources, and unbind may run only once.
 */
package com.facebook.kikrules.ui.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.kikrules.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is non-null from construction until unbind, which sets it to null so that a
   * second unbind can be detected.
   */
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // The views must already be in the window when this runs, because the required lookups below
    // fail if their ids cannot be found in the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class. The quoted string names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.playPause = Utils.findRequiredViewAsType(source, R.id.image_view_play_pause, "field 'playPause'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.image_view_next, "field 'next'", ImageView.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.image_view_previous, "field 'previous'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // Optional lookups return null when the id is absent, so from here down any field may be null
    // for a layout that lacks the view. A view of the wrong class still throws.
    target.title = Utils.findOptionalViewAsType(source, R.id.text_view_title, "field 'title'", TextView.class);
    target.clock = Utils.findOptionalViewAsType(source, R.id.clock, "field 'clock'", DigitalClock.class);
    target.more = Utils.findOptionalViewAsType(source, R.id.image_view_more, "field 'more'", ImageView.class);
    target.imageQueue = Utils.findOptionalViewAsType(source, R.id.image_view_queue, "field 'imageQueue'", ImageView.class);
    target.textQueue = Utils.findOptionalViewAsType(source, R.id.text_view_queue, "field 'textQueue'", TextView.class);
    target.imageMenu = Utils.findOptionalViewAsType(source, R.id.image_view_menu, "field 'imageMenu'", ImageView.class);
    target.back = Utils.findOptionalViewAsType(source, R.id.linear_back, "field 'back'", LinearLayout.class);
    target.buttonsParent = Utils.findOptionalViewAsType(source, R.id.linear_layout_buttons_parent, "field 'buttonsParent'", LinearLayout.class);
    target.buttons = Utils.findOptionalViewAsType(source, R.id.linear_layout_buttons, "field 'buttons'", LinearLayout.class);
    target.buttonsMore = Utils.findOptionalViewAsType(source, R.id.linear_layout_buttons_more, "field 'buttonsMore'", LinearLayout.class);
    target.volumeDown = Utils.findOptionalViewAsType(source, R.id.image_view_volume_down, "field 'volumeDown'", ImageView.class);
    target.volumeUp = Utils.findOptionalViewAsType(source, R.id.image_view_volume_up, "field 'volumeUp'", ImageView.class);
    target.imageSettings = Utils.findOptionalViewAsType(source, R.id.image_view_settings, "field 'imageSettings'", ImageView.class);
    target.textSettings = Utils.findOptionalViewAsType(source, R.id.text_view_settings, "field 'textSettings'", TextView.class);
    target.imageShuffle = Utils.findOptionalViewAsType(source, R.id.image_view_shuffle, "field 'imageShuffle'", ImageView.class);
    target.textShuffle = Utils.findOptionalViewAsType(source, R.id.text_view_shuffle, "field 'textShuffle'", TextView.class);
    target.moreSelected = Utils.findOptionalViewAsType(source, R.id.image_view_more_selected, "field 'moreSelected'", ImageView.class);
    target.tracksTotal = Utils.findOptionalViewAsType(source, R.id.text_view_current_total_tracks, "field 'tracksTotal'", TextView.class);
    target.elapsedTime = Utils.findOptionalViewAsType(source, R.id.text_view_elapsed_time, "field 'elapsedTime'", TextView.class);
    target.totalTime = Utils.findOptionalViewAsType(source, R.id.text_view_total_time, "field 'totalTime'", TextView.class);

    // This value comes from resources rather than from a view, so it is set whichever views the
    // layout contains. Unbind leaves it untouched.
    target.isTablet = source.getContext().getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and detached first, and a null target throws, so a repeated unbind fails
    // fast instead of silently clearing the fields again.
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field, required and optional, is cleared so the activity keeps no references to
    // its views. The isTablet boolean is kept.
    target.banner = null;
    target.viewPager = null;
    target.playPause = null;
    target.next = null;
    target.previous = null;
    target.seekBar = null;
    target.title = null;
    target.clock = null;
    target.more = null;
    target.imageQueue = null;
    target.textQueue = null;
    target.imageMenu = null;
    target.back = null;
    target.buttonsParent = null;
    target.buttons = null;
    target.buttonsMore = null;
    target.volumeDown = null;
    target.volumeUp = null;
    target.imageSettings = null;
    target.textSettings = null;
    target.imageShuffle = null;
    target.textShuffle = null;
    target.moreSelected = null;
    target.tracksTotal = null;
    target.elapsedTime = null;
    target.totalTime = null;
  }
}
