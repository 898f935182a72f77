/*
 * Inflates the ved_video_editor_dubbing_fragment layout and holds typed references to eleven of
 * its views, plus the ConstraintLayout root. Both inflate overloads end in bind, so every instance
 * is built on one path: it looks up each required id in turn and fails at the first one that is
 * absent. The fields are final and set once in the private constructor, so a binding always refers
 * to the view tree it was built from. A new tree needs a new inflate or bind call.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;

public final class VedVideoEditorDubbingFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which hands it out as the ViewBinding root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivResultPlay;

  @NonNull
  public final ImageView ivStartRecord;

  @NonNull
  public final ConstraintLayout layoutRecord;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final TextView tvRecordInfo;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvResultCurrentPosition;

  @NonNull
  public final TextView tvResultDuration;

  private VedVideoEditorDubbingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone, @NonNull ImageView ivMusic,
      @NonNull ImageView ivResultPlay, @NonNull ImageView ivStartRecord,
      @NonNull ConstraintLayout layoutRecord, @NonNull LinearLayout layoutResult,
      @NonNull TextView tvRecordInfo, @NonNull TextView tvReset,
      @NonNull TextView tvResultCurrentPosition, @NonNull TextView tvResultDuration) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.ivMusic = ivMusic;
    this.ivResultPlay = ivResultPlay;
    this.ivStartRecord = ivStartRecord;
    this.layoutRecord = layoutRecord;
    this.layoutResult = layoutResult;
    this.tvRecordInfo = tvRecordInfo;
    this.tvReset = tvReset;
    this.tvResultCurrentPosition = tvResultCurrentPosition;
    this.tvResultDuration = tvResultDuration;
  }

  /**
   * Returns the root typed as ConstraintLayout, which narrows the plain View that
   * ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout params and is attached nowhere.
   * The caller places getRoot into a container itself.
   */
  @NonNull
  public static VedVideoEditorDubbingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorDubbingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
    // root itself rather than the parent. A non-null parent still supplies the layout params for
    // that root.
    View root = inflater.inflate(R.layout.ved_video_editor_dubbing_fragment, parent, false);
    // Attaching is done by hand after inflating. A true flag requires a non-null parent, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception comes when the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorDubbingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order, and id always holds the last id tried. For example, if iv_close
    // and iv_done are found but iv_music is not, the block is left with id equal to R.id.iv_music,
    // and the message names that resource.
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

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_result_play;
      ImageView ivResultPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivResultPlay == null) {
        break missingId;
      }

      id = R.id.iv_start_record;
      ImageView ivStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivStartRecord == null) {
        break missingId;
      }

      id = R.id.layout_record;
      ConstraintLayout layoutRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.tv_record_info;
      TextView tvRecordInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordInfo == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_result_current_position;
      TextView tvResultCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_result_duration;
      TextView tvResultDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDuration == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when all eleven views exist.
      return new VedVideoEditorDubbingFragmentBinding((ConstraintLayout) rootView, ivClose, ivDone,
          ivMusic, ivResultPlay, ivStartRecord, layoutRecord, layoutResult, tvRecordInfo, tvReset,
          tvResultCurrentPosition, tvResultDuration);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
