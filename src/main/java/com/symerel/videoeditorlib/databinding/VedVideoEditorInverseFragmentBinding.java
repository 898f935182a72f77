/*
 * Inflates the ved_video_editor_inverse_fragment layout and exposes three of its views, two
 * ImageViews and a TextView, beside the ConstraintLayout root. Every instance is created in bind,
 * which both inflate overloads call. bind checks the ids in a fixed order and stops at the first
 * view it cannot find, so a returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;

public final class VedVideoEditorInverseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final TextView tvInverse;

  /**
   * Private. bind calls it only after all three lookups have returned views.
   */
  private VedVideoEditorInverseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone, @NonNull TextView tvInverse) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.tvInverse = tvInverse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attach, leaving placement of getRoot to
   * the caller.
   */
  @NonNull
  public static VedVideoEditorInverseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorInverseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back directly, and a non-null parent only
    // provides layout params. Attaching happens just below and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.ved_video_editor_inverse_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorInverseFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // id is overwritten before each lookup. For example, with iv_close and iv_done present and
    // tv_inverse absent, the exit leaves id equal to R.id.tv_inverse for the message.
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

      id = R.id.tv_inverse;
      TextView tvInverse = ViewBindings.findChildViewById(rootView, id);
      if (tvInverse == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root throws ClassCastException.
      return new VedVideoEditorInverseFragmentBinding((ConstraintLayout) rootView, ivClose, ivDone,
          tvInverse);
    }
    // Only reached after a break. The id becomes a package:type/entry name, and
    // Resources.NotFoundException is thrown if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
