/*
 * Binds the ved_video_editor_rotate_fragment layout to nine typed views under a ConstraintLayout
 * root: two ImageViews, four AppCompatRadioButtons, a RadioGroup, an AppCompatSeekBar and a
 * TextView. Both inflate overloads route through bind. bind looks up each id in a fixed order and
 * throws at the first missing one, so every returned binding has all nine fields set. The fields
 * are final and never reassigned after construction.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;

public final class VedVideoEditorRotateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final AppCompatRadioButton rb135;

  @NonNull
  public final AppCompatRadioButton rb180;

  @NonNull
  public final AppCompatRadioButton rb45;

  @NonNull
  public final AppCompatRadioButton rb90;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final AppCompatSeekBar sbRotate;

  @NonNull
  public final TextView tvAngle;

  /**
   * Private, called only from bind once all nine views are in hand.
   */
  private VedVideoEditorRotateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDone,
      @NonNull AppCompatRadioButton rb135, @NonNull AppCompatRadioButton rb180,
      @NonNull AppCompatRadioButton rb45, @NonNull AppCompatRadioButton rb90,
      @NonNull RadioGroup rg, @NonNull AppCompatSeekBar sbRotate, @NonNull TextView tvAngle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.rb135 = rb135;
    this.rb180 = rb180;
    this.rb45 = rb45;
    this.rb90 = rb90;
    this.rg = rg;
    this.sbRotate = sbRotate;
    this.tvAngle = tvAngle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies no parent, so the root gets no parent-derived layout params and is attached nowhere.
   */
  @NonNull
  public static VedVideoEditorRotateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorRotateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned, with layout params from any
    // non-null parent. Attaching is handled separately below and requires that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.ved_video_editor_rotate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorRotateFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Ids are tried in the order written: rb_135, rb_180, rb_45, then rb_90. If both rb_180 and
    // rb_45 are missing, the block exits with id equal to R.id.rb_180, and only that one is
    // reported.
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

      id = R.id.rb_135;
      // The result is assigned to an AppCompatRadioButton variable, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      AppCompatRadioButton rb135 = ViewBindings.findChildViewById(rootView, id);
      if (rb135 == null) {
        break missingId;
      }

      id = R.id.rb_180;
      AppCompatRadioButton rb180 = ViewBindings.findChildViewById(rootView, id);
      if (rb180 == null) {
        break missingId;
      }

      id = R.id.rb_45;
      AppCompatRadioButton rb45 = ViewBindings.findChildViewById(rootView, id);
      if (rb45 == null) {
        break missingId;
      }

      id = R.id.rb_90;
      AppCompatRadioButton rb90 = ViewBindings.findChildViewById(rootView, id);
      if (rb90 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // Typed as AppCompatSeekBar, so the layout's sb_rotate must be that class or a subclass, or
      // ClassCastException is thrown here.
      id = R.id.sb_rotate;
      AppCompatSeekBar sbRotate = ViewBindings.findChildViewById(rootView, id);
      if (sbRotate == null) {
        break missingId;
      }

      id = R.id.tv_angle;
      TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAngle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // after all lookups have passed.
      return new VedVideoEditorRotateFragmentBinding((ConstraintLayout) rootView, ivClose, ivDone,
          rb135, rb180, rb45, rb90, rg, sbRotate, tvAngle);
    }
    // Turns the last id tried into its resource name. This step throws Resources.NotFoundException
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
