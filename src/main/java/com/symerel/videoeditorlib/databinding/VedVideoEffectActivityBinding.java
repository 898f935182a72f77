/*
 * Binds the ved_video_effect_activity layout: a GlPlayerView, close and done ImageViews, a tool
 * ConstraintLayout and an effect RecyclerView inside a ConstraintLayout root. inflate produces the
 * tree and hands it to bind, which resolves the children in order and constructs the binding only
 * when all are found. layoutBase is not a child but the root itself, so it and getRoot return the
 * same object.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.epf.GlPlayerView;
import com.symerel.videoeditorlib.R;

public final class VedVideoEffectActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlPlayerView glPlayerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ConstraintLayout layoutBase;

  @NonNull
  public final ConstraintLayout layoutTool;

  @NonNull
  public final RecyclerView rvEffect;

  private VedVideoEffectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlPlayerView glPlayerView, @NonNull ImageView ivClose, @NonNull ImageView ivDone,
      @NonNull ConstraintLayout layoutBase, @NonNull ConstraintLayout layoutTool,
      @NonNull RecyclerView rvEffect) {
    this.rootView = rootView;
    this.glPlayerView = glPlayerView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.layoutBase = layoutBase;
    this.layoutTool = layoutTool;
    this.rvEffect = rvEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VedVideoEffectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEffectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. addView runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ved_video_effect_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEffectActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.gl_player_view;
      GlPlayerView glPlayerView = (GlPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (glPlayerView == null) {
        break missingId;
      }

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

      // The base layout gets no lookup and no id change, so it can never be the reported missing
      // view. If the root is not a ConstraintLayout, this cast throws ClassCastException before
      // layout_tool is checked.
      ConstraintLayout layoutBase = (ConstraintLayout) rootView;

      id = R.id.layout_tool;
      ConstraintLayout layoutTool = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.rv_effect;
      RecyclerView rvEffect = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEffect == null) {
        break missingId;
      }

      return new VedVideoEffectActivityBinding((ConstraintLayout) rootView, glPlayerView, ivClose,
          ivDone, layoutBase, layoutTool, rvEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
