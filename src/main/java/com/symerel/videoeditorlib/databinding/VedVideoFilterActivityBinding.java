/*
 * Binds the ved_video_filter_activity layout: close and done ImageViews, a tool ConstraintLayout,
 * a video RelativeLayout and a filter RecyclerView, all under a ConstraintLayout root. inflate
 * builds the tree, and bind resolves the children in order, throwing with the name of the first
 * one missing. layoutBase is the root itself rather than a looked-up child, so it and getRoot
 * return the same view. layoutVideo is the one container typed as RelativeLayout, and bind checks
 * that type with a cast.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;

public final class VedVideoFilterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ConstraintLayout layoutBase;

  @NonNull
  public final ConstraintLayout layoutTool;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final RecyclerView rvFilter;

  private VedVideoFilterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone, @NonNull ConstraintLayout layoutBase,
      @NonNull ConstraintLayout layoutTool, @NonNull RelativeLayout layoutVideo,
      @NonNull RecyclerView rvFilter) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.layoutBase = layoutBase;
    this.layoutTool = layoutTool;
    this.layoutVideo = layoutVideo;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VedVideoFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by addView when requested and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.ved_video_filter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoFilterActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // id stays at R.id.iv_done here, which does no harm because no break can happen before id is
      // reassigned for layout_tool. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout layoutBase = (ConstraintLayout) rootView;

      id = R.id.layout_tool;
      ConstraintLayout layoutTool = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      return new VedVideoFilterActivityBinding((ConstraintLayout) rootView, ivClose, ivDone,
          layoutBase, layoutTool, layoutVideo, rvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
