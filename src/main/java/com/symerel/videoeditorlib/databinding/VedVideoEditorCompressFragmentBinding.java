/*
 * Binds a layout with close and done images, an AppCompatSeekBar and a text view to typed fields.
 * inflate expands the layout and calls bind, which looks up ivClose, ivDone, sbCompress and
 * tvCompress in that order under the root. All four must exist, or the first absent id is thrown
 * as a NullPointerException naming that resource.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;

public final class VedVideoEditorCompressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final AppCompatSeekBar sbCompress;

  @NonNull
  public final TextView tvCompress;

  /**
   * Both image parameters share a type, so the order ivClose then ivDone must match the call in
   * bind.
   */
  private VedVideoEditorCompressFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone,
      @NonNull AppCompatSeekBar sbCompress, @NonNull TextView tvCompress) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.sbCompress = sbCompress;
    this.tvCompress = tvCompress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VedVideoEditorCompressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorCompressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the returned view is the layout root and
    // not the container.
    View root = inflater.inflate(R.layout.ved_video_editor_compress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorCompressFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block has no normal exit except the return, so any break leads straight to the error
    // path.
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

      id = R.id.sb_compress;
      // Assigned as AppCompatSeekBar, so the view with this id must be that class or a subclass,
      // or the assignment fails with ClassCastException.
      AppCompatSeekBar sbCompress = ViewBindings.findChildViewById(rootView, id);
      if (sbCompress == null) {
        break missingId;
      }

      id = R.id.tv_compress;
      TextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
        break missingId;
      }

      return new VedVideoEditorCompressFragmentBinding((ConstraintLayout) rootView, ivClose, ivDone,
          sbCompress, tvCompress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
