/*
 * Binds the ved_video_editor_subtitle_fragment layout: an EditText, two ImageViews, a TextView and
 * a plain View under a ConstraintLayout root. inflate creates the tree and passes it to bind,
 * which resolves all five children in order before constructing the binding, so a returned object
 * always has every field set. A missing child stops the lookup at that point and ends in a
 * NullPointerException that names it.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;

public final class VedVideoEditorSubtitleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final View vColor;

  private VedVideoEditorSubtitleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etText, @NonNull ImageView ivClose, @NonNull ImageView ivDone,
      @NonNull TextView tvAdd, @NonNull View vColor) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.tvAdd = tvAdd;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VedVideoEditorSubtitleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorSubtitleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to the parent only on request. A true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ved_video_editor_subtitle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorSubtitleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run et_text, iv_close, iv_done, tv_add, v_color. id is reassigned before each one,
    // so its value at the break is the child that was not found; a missing tv_add leaves id at
    // R.id.tv_add.
    missingId: {
      id = R.id.et_text;
      EditText etText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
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

      id = R.id.tv_add;
      TextView tvAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.v_color;
      // No cast is made here, so any view type carrying this id is accepted.
      View vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      return new VedVideoEditorSubtitleFragmentBinding((ConstraintLayout) rootView, etText, ivClose,
          ivDone, tvAdd, vColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
