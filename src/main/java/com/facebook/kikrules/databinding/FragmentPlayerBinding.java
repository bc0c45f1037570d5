/*
 * Gives typed access to every control of the player screen layout. These are text views for title,
 * artist, album and the two time labels, the cover image, the seek bar, image views for favorite,
 * next, playPause, prev, queue, repeat and shuffle, two guidelines and a nested top bar binding.
 * inflate builds the view tree and passes it to bind, which resolves all seventeen children one
 * after another, each as the class its field declares. The instance is created only after the last
 * lookup succeeds, so every public field is non-null; a missing child throws a
 * NullPointerException naming the first id not found.
 */
package com.facebook.kikrules.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.kikrules.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView album;

  @NonNull
  public final AppCompatTextView artist;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatTextView elapsedTime;

  @NonNull
  public final AppCompatImageView favorite;

  /**
   * Guidelines are layout-only helpers of ConstraintLayout that draw nothing. They are still bound
   * like any other child, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final AppCompatImageView prev;

  @NonNull
  public final AppCompatImageView queue;

  @NonNull
  public final AppCompatImageView repeat;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatImageView shuffle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TopbarBinding topbar;

  @NonNull
  public final AppCompatTextView totalTime;

  /**
   * Parameter order follows the field order and must match the argument list at the end of bind.
   * The two guidelines and several image views share types, so swapped arguments would still
   * compile.
   */
  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView album, @NonNull AppCompatTextView artist,
      @NonNull ShapeableImageView cover, @NonNull AppCompatTextView elapsedTime,
      @NonNull AppCompatImageView favorite, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull AppCompatImageView next,
      @NonNull AppCompatImageView playPause, @NonNull AppCompatImageView prev,
      @NonNull AppCompatImageView queue, @NonNull AppCompatImageView repeat,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatImageView shuffle,
      @NonNull AppCompatTextView title, @NonNull TopbarBinding topbar,
      @NonNull AppCompatTextView totalTime) {
    this.rootView = rootView;
    this.album = album;
    this.artist = artist;
    this.cover = cover;
    this.elapsedTime = elapsedTime;
    this.favorite = favorite;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.next = next;
    this.playPause = playPause;
    this.prev = prev;
    this.queue = queue;
    this.repeat = repeat;
    this.seekBar = seekBar;
    this.shuffle = shuffle;
    this.title = title;
    this.topbar = topbar;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind searched, typed as ConstraintLayout because bind cast it to
    // that class.
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent: the root gets no parent layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the root. When attachToParent is true, the
    // root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups follow the alphabetical order of the ids, and that order decides which id is
    // reported when several are missing: if cover and seekBar are both absent, the message names
    // cover.
    missingId: {
      id = R.id.album;
      AppCompatTextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.artist;
      AppCompatTextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.cover;
      // The generic result is cast to ShapeableImageView on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      AppCompatTextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.playPause;
      AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.prev;
      AppCompatImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.queue;
      AppCompatImageView queue = ViewBindings.findChildViewById(rootView, id);
      if (queue == null) {
        break missingId;
      }

      id = R.id.repeat;
      AppCompatImageView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.shuffle;
      AppCompatImageView shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // topbar is wrapped in its nested binding before totalTime is checked, so that binding is
      // built even if totalTime turns out to be missing.
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      id = R.id.totalTime;
      AppCompatTextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPlayerBinding((ConstraintLayout) rootView, album, artist, cover,
          elapsedTime, favorite, guidelineHorizontal, guidelineVertical, next, playPause, prev,
          queue, repeat, seekBar, shuffle, title, binding_topbar, totalTime);
    }
    // Runs only after a break; getResourceName turns the int left in id into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
