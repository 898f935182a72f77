/*
 * Binds the ved_video_editor_edit_fragment layout to six typed view fields under a
 * ConstraintLayout root, among them a RecyclerView and this library's ThumbView. Both inflate
 * overloads finish in bind. bind resolves every id in a fixed order and throws at the first
 * missing one, so a binding that is returned has all six fields non-null.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;
import com.symerel.videoeditorlib.custom.ThumbView;

public final class VedVideoEditorEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final RecyclerView rvEdit;

  @NonNull
  public final ThumbView thumbView;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Private, so instances come only from bind once all six lookups have succeeded.
   */
  private VedVideoEditorEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone, @NonNull RecyclerView rvEdit,
      @NonNull ThumbView thumbView, @NonNull TextView tvEnd, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.rvEdit = rvEdit;
    this.thumbView = thumbView;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root has no parent-derived layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static VedVideoEditorEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout root, while a given parent
    // still shapes its layout params. Attaching happens separately just below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ved_video_editor_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorEditFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // id tracks the lookup in progress. For example, if iv_close and iv_done exist but rv_edit
    // does not, the block exits with id equal to R.id.rv_edit, and that resource is what the
    // message reports.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.rv_edit;
      RecyclerView rvEdit = ViewBindings.findChildViewById(rootView, id);
      if (rvEdit == null) {
        break missingId;
      }

      // The lookup result is assigned to a ThumbView variable, so a view under thumb_view of any
      // other class throws ClassCastException here rather than returning null.
      id = R.id.thumb_view;
      ThumbView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new VedVideoEditorEditFragmentBinding((ConstraintLayout) rootView, ivClose, ivDone,
          rvEdit, thumbView, tvEnd, tvStart);
    }
    // getResourceName converts the id that was last tried into its full resource name for the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
