/*
 * Binds the views of the mp4_to_gif_activity layout, whose root is a LinearLayout, to typed final
 * fields so callers reach them without repeated lookups. An instance comes from either inflate
 * overload, which inflates the layout and passes the root to bind, or from calling bind directly
 * on an already inflated root. bind looks up twelve required children by id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when every
 * lookup succeeds does it call the private constructor.
 */
package com.example.libvideotogif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.libvideotogif.R;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.ThumbView;

public final class Mp4ToGifActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final ConstraintLayout layoutTool;

  @NonNull
  public final ImageView mp4ToGifBack;

  @NonNull
  public final ImageView mp4ToGifImage;

  @NonNull
  public final TextView mp4ToGifSave;

  @NonNull
  public final TextView mp4ToGifTitle;

  @NonNull
  public final MyPlayer player;

  @NonNull
  public final RecyclerView rvEdit;

  @NonNull
  public final ThumbView thumbView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Private so instances only come from bind, which has already checked that every child argument
   * is non-null.
   */
  private Mp4ToGifActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutEdit, @NonNull ConstraintLayout layoutTool,
      @NonNull ImageView mp4ToGifBack, @NonNull ImageView mp4ToGifImage,
      @NonNull TextView mp4ToGifSave, @NonNull TextView mp4ToGifTitle, @NonNull MyPlayer player,
      @NonNull RecyclerView rvEdit, @NonNull ThumbView thumbView, @NonNull TextView tvDuration,
      @NonNull TextView tvEnd, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.layoutEdit = layoutEdit;
    this.layoutTool = layoutTool;
    this.mp4ToGifBack = mp4ToGifBack;
    this.mp4ToGifImage = mp4ToGifImage;
    this.mp4ToGifSave = mp4ToGifSave;
    this.mp4ToGifTitle = mp4ToGifTitle;
    this.player = player;
    this.rvEdit = rvEdit;
    this.thumbView = thumbView;
    this.tvDuration = tvDuration;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp4ToGifActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mp4ToGifActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches afterwards, so bind receives the layout root
    // itself rather than the parent that inflate would return when attaching; when attachToParent
    // is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.mp4_to_gif_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp4ToGifActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the error path, so a missing view ends the lookups at
    // that point.
    missingId: {
      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      ConstraintLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.mp4_to_gif_back;
      ImageView mp4ToGifBack = ViewBindings.findChildViewById(rootView, id);
      if (mp4ToGifBack == null) {
        break missingId;
      }

      id = R.id.mp4_to_gif_image;
      ImageView mp4ToGifImage = ViewBindings.findChildViewById(rootView, id);
      if (mp4ToGifImage == null) {
        break missingId;
      }

      id = R.id.mp4_to_gif_save;
      TextView mp4ToGifSave = ViewBindings.findChildViewById(rootView, id);
      if (mp4ToGifSave == null) {
        break missingId;
      }

      id = R.id.mp4_to_gif_title;
      TextView mp4ToGifTitle = ViewBindings.findChildViewById(rootView, id);
      if (mp4ToGifTitle == null) {
        break missingId;
      }

      id = R.id.player;
      MyPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.rv_edit;
      RecyclerView rvEdit = ViewBindings.findChildViewById(rootView, id);
      if (rvEdit == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      ThumbView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type would throw
      // ClassCastException here.
      return new Mp4ToGifActivityBinding((LinearLayout) rootView, layoutEdit, layoutTool, mp4ToGifBack,
          mp4ToGifImage, mp4ToGifSave, mp4ToGifTitle, player, rvEdit, thumbView, tvDuration, tvEnd,
          tvStart);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
