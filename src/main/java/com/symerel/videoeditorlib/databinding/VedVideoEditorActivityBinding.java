/*
 * Binds the editor screen's layout to typed view references. inflate turns the layout resource
 * into a view tree, then bind looks up each required child by id and hands all of them to the
 * private constructor. The instance exposes the root through getRoot and each child as a public
 * final field. Lookups run in a fixed order inside a labeled block, and the first id not found
 * ends the block and becomes an exception.
 */
package com.symerel.videoeditorlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.videoeditorlib.R;
import com.symerel.videoeditorlib.custom.CropView;
import com.symerel.videoeditorlib.custom.MyPlayer;
import com.symerel.videoeditorlib.custom.StickerView;
import com.symerel.videoeditorlib.custom.TextStickerView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each field is therefore a view already found under the root.
 */
public final class VedVideoEditorActivityBinding implements ViewBinding {
  /**
   * Same object as layoutBase; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutBase;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final FrameLayout layoutTool;

  @NonNull
  public final MyPlayer player;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final ScrollView svFun;

  @NonNull
  public final TextStickerView textStickerView;

  @NonNull
  public final TextView tvAudioExtract;

  @NonNull
  public final TextView tvCompress;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvDubbing;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEffect;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvInverse;

  @NonNull
  public final TextView tvRotate;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSplice;

  @NonNull
  public final TextView tvStick;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views in the given order with no checks, since bind has already rejected nulls. The
   * argument order must match the call in bind, because many parameters share the TextView type
   * and a swap would still compile.
   */
  private VedVideoEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropView cropView, @NonNull ImageView ivBack, @NonNull ConstraintLayout layoutBase,
      @NonNull ConstraintLayout layoutTitle, @NonNull FrameLayout layoutTool,
      @NonNull MyPlayer player, @NonNull StickerView stickerView, @NonNull ScrollView svFun,
      @NonNull TextStickerView textStickerView, @NonNull TextView tvAudioExtract,
      @NonNull TextView tvCompress, @NonNull TextView tvCover, @NonNull TextView tvCrop,
      @NonNull TextView tvDubbing, @NonNull TextView tvEdit, @NonNull TextView tvEffect,
      @NonNull TextView tvFilter, @NonNull TextView tvInverse, @NonNull TextView tvRotate,
      @NonNull TextView tvSave, @NonNull TextView tvSpeed, @NonNull TextView tvSplice,
      @NonNull TextView tvStick, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.ivBack = ivBack;
    this.layoutBase = layoutBase;
    this.layoutTitle = layoutTitle;
    this.layoutTool = layoutTool;
    this.player = player;
    this.stickerView = stickerView;
    this.svFun = svFun;
    this.textStickerView = textStickerView;
    this.tvAudioExtract = tvAudioExtract;
    this.tvCompress = tvCompress;
    this.tvCover = tvCover;
    this.tvCrop = tvCrop;
    this.tvDubbing = tvDubbing;
    this.tvEdit = tvEdit;
    this.tvEffect = tvEffect;
    this.tvFilter = tvFilter;
    this.tvInverse = tvInverse;
    this.tvRotate = tvRotate;
    this.tvSave = tvSave;
    this.tvSpeed = tvSpeed;
    this.tvSplice = tvSplice;
    this.tvStick = tvStick;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured in bind, the same view the inflate methods produced.
    return rootView;
  }

  @NonNull
  public static VedVideoEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VedVideoEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Adding is done by hand below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.ved_video_editor_activity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VedVideoEditorActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // The block ends in a return, so the only way past it is a break, which reaches the exception
    // below.
    missingId: {
      id = R.id.crop_view;
      // findChildViewById searches the views under rootView and yields null when the id is absent.
      // Lookups run in this order, so the first missing view is the one reported. Example: if only
      // tv_crop is absent, crop_view through tv_cover are found, id is R.id.tv_crop at the break,
      // and the message names that resource.
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, and cast without a check; a root that is not a
      // ConstraintLayout throws ClassCastException here, before any later lookups.
      ConstraintLayout layoutBase = (ConstraintLayout) rootView;

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      FrameLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.player;
      MyPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.sv_fun;
      ScrollView svFun = ViewBindings.findChildViewById(rootView, id);
      if (svFun == null) {
        break missingId;
      }

      id = R.id.text_sticker_view;
      TextStickerView textStickerView = ViewBindings.findChildViewById(rootView, id);
      if (textStickerView == null) {
        break missingId;
      }

      id = R.id.tv_audio_extract;
      TextView tvAudioExtract = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioExtract == null) {
        break missingId;
      }

      id = R.id.tv_compress;
      TextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
        break missingId;
      }

      id = R.id.tv_cover;
      TextView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tv_dubbing;
      TextView tvDubbing = ViewBindings.findChildViewById(rootView, id);
      if (tvDubbing == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      TextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_inverse;
      TextView tvInverse = ViewBindings.findChildViewById(rootView, id);
      if (tvInverse == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_splice;
      TextView tvSplice = ViewBindings.findChildViewById(rootView, id);
      if (tvSplice == null) {
        break missingId;
      }

      id = R.id.tv_stick;
      TextView tvStick = ViewBindings.findChildViewById(rootView, id);
      if (tvStick == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field.
      return new VedVideoEditorActivityBinding((ConstraintLayout) rootView, cropView, ivBack,
          layoutBase, layoutTitle, layoutTool, player, stickerView, svFun, textStickerView,
          tvAudioExtract, tvCompress, tvCover, tvCrop, tvDubbing, tvEdit, tvEffect, tvFilter,
          tvInverse, tvRotate, tvSave, tvSpeed, tvSplice, tvStick, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id back into its full resource name for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException; views found earlier in the block are
    // dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
