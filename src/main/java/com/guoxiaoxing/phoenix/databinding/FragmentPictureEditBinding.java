/*
 * Inflates the picture editing layout and binds its layered views (photo, paint, stick, text
 * pasting, crop and blur views, plus the composite and action layers), the operation panels and
 * three included layouts into final fields. Included layouts are wrapped in their own binding
 * classes, which check their own children and may throw on their own. bind walks fifteen lookups
 * in a fixed order and throws for the first missing view, so it never returns an instance with a
 * field left unset.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.picture.edit.widget.blur.BlurView;
import com.guoxiaoxing.phoenix.picture.edit.widget.crop.CropView;
import com.guoxiaoxing.phoenix.picture.edit.widget.hierarchy.ActionFrameLayout;
import com.guoxiaoxing.phoenix.picture.edit.widget.hierarchy.HierarchyComposite;
import com.guoxiaoxing.phoenix.picture.edit.widget.paint.PaintView;
import com.guoxiaoxing.phoenix.picture.edit.widget.photoview.PhotoView;
import com.guoxiaoxing.phoenix.picture.edit.widget.stick.StickView;
import com.guoxiaoxing.phoenix.picture.edit.widget.text.TextPastingView;

public final class FragmentPictureEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  /**
   * Binding of the included editor bar; its root must be a Toolbar that holds tvCancel and
   * tvComplete.
   */
  @NonNull
  public final ActionBarEditorBinding editorBar;

  @NonNull
  public final FrameLayout operationDetail;

  @NonNull
  public final ActionFrameLayout actionView;

  @NonNull
  public final HierarchyComposite composite;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final FrameLayout editorParent;

  /**
   * Binding of the included crop details layout, created by ItemEditCropBinding.bind.
   */
  @NonNull
  public final ItemEditCropBinding cropDetails;

  /**
   * Binding of the included drag-to-delete layout, whose root must be a RelativeLayout.
   */
  @NonNull
  public final IncludeDragToDeleteBinding dragDelete;

  @NonNull
  public final LinearLayout operationLayout;

  @NonNull
  public final PaintView paintView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RelativeLayout funcLayout;

  @NonNull
  public final StickView stickView;

  @NonNull
  public final TextPastingView textPastingView;

  /**
   * Stores the references as given, without checks; NonNull annotations are not enforced at
   * runtime, so direct callers must supply real views.
   */
  public FragmentPictureEditBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurView,
      @NonNull ActionBarEditorBinding editorBar, @NonNull FrameLayout operationDetail,
      @NonNull ActionFrameLayout actionView, @NonNull HierarchyComposite composite,
      @NonNull CropView cropView, @NonNull FrameLayout editorParent,
      @NonNull ItemEditCropBinding cropDetails, @NonNull IncludeDragToDeleteBinding dragDelete,
      @NonNull LinearLayout operationLayout, @NonNull PaintView paintView,
      @NonNull PhotoView photoView, @NonNull RelativeLayout funcLayout,
      @NonNull StickView stickView, @NonNull TextPastingView textPastingView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.editorBar = editorBar;
    this.operationDetail = operationDetail;
    this.actionView = actionView;
    this.composite = composite;
    this.cropView = cropView;
    this.editorParent = editorParent;
    this.cropDetails = cropDetails;
    this.dragDelete = dragDelete;
    this.operationLayout = operationLayout;
    this.paintView = paintView;
    this.photoView = photoView;
    this.funcLayout = funcLayout;
    this.stickView = stickView;
    this.textPastingView = textPastingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind casts to FrameLayout;
    // passing true would return the parent instead. Any parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_picture_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureEditBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out leaves id as the ID of the missing view for the
    // message below.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.editorBar;
      View editorBar = ViewBindings.findChildViewById(rootView, id);
      if (editorBar == null) {
        break missingId;
      }
      // Binding the include here means that a missing tvCancel or tvComplete, or a root that is
      // not a Toolbar, throws from ActionBarEditorBinding rather than reaching the error below.
      ActionBarEditorBinding binding_editorBar = ActionBarEditorBinding.bind(editorBar);

      id = R.id.flOperationDetail;
      FrameLayout operationDetail = ViewBindings.findChildViewById(rootView, id);
      if (operationDetail == null) {
        break missingId;
      }

      id = R.id.layerActionView;
      ActionFrameLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.layerComposite;
      HierarchyComposite composite = ViewBindings.findChildViewById(rootView, id);
      if (composite == null) {
        break missingId;
      }

      id = R.id.layerCropView;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.layerEditorParent;
      FrameLayout editorParent = ViewBindings.findChildViewById(rootView, id);
      if (editorParent == null) {
        break missingId;
      }

      id = R.id.layoutCropDetails;
      View cropDetails = ViewBindings.findChildViewById(rootView, id);
      if (cropDetails == null) {
        break missingId;
      }
      // Delegates the child checks of the crop details include to ItemEditCropBinding.
      ItemEditCropBinding binding_cropDetails = ItemEditCropBinding.bind(cropDetails);

      id = R.id.layoutDragDelete;
      View dragDelete = ViewBindings.findChildViewById(rootView, id);
      if (dragDelete == null) {
        break missingId;
      }
      // Throws from IncludeDragToDeleteBinding if tvDragDelete is absent or the include's root is
      // not a RelativeLayout.
      IncludeDragToDeleteBinding binding_dragDelete = IncludeDragToDeleteBinding.bind(dragDelete);

      id = R.id.llOperation;
      LinearLayout operationLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationLayout == null) {
        break missingId;
      }

      id = R.id.paintView;
      PaintView paintView = ViewBindings.findChildViewById(rootView, id);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.rlFunc;
      RelativeLayout funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }

      id = R.id.stickView;
      StickView stickView = ViewBindings.findChildViewById(rootView, id);
      if (stickView == null) {
        break missingId;
      }

      id = R.id.textPastingView;
      TextPastingView textPastingView = ViewBindings.findChildViewById(rootView, id);
      if (textPastingView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast requires a FrameLayout.
      return new FragmentPictureEditBinding((FrameLayout) rootView, blurView, binding_editorBar,
          operationDetail, actionView, composite, cropView, editorParent, binding_cropDetails,
          binding_dragDelete, operationLayout, paintView, photoView, funcLayout, stickView,
          textPastingView);
    }
    // For example, if only rlFunc is missing, every earlier lookup passes, id equals R.id.rlFunc,
    // and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
