/*
 * Gives typed access to the children of the dialog_export layout: a button, a code frame and
 * image, two linear layouts, a RecyclerView and three text views. inflate builds the
 * ShadowLayout-rooted tree and hands it to bind. bind checks the nine children in a fixed order
 * and stops at the first one that is absent. A complete set yields an instance whose final fields
 * never change; a gap ends in a NullPointerException naming that child.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogExportBinding implements ViewBinding {
  /**
   * This field is private, so callers get the root only through getRoot, whose return type narrows
   * ViewBinding's View to ShadowLayout.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDone;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final RecyclerView rvMne;

  @NonNull
  public final TextView tvExportType;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPrompt;

  private DialogExportBinding(@NonNull ShadowLayout rootView, @NonNull QMUIRoundButton btnDone,
      @NonNull FrameLayout flCode, @NonNull AppCompatImageView ivCode, @NonNull LinearLayout ll,
      @NonNull LinearLayout llCopy, @NonNull RecyclerView rvMne, @NonNull TextView tvExportType,
      @NonNull TextView tvInfo, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.flCode = flCode;
    this.ivCode = ivCode;
    this.ll = ll;
    this.llCopy = llCopy;
    this.rvMne = rvMne;
    this.tvExportType = tvExportType;
    this.tvInfo = tvInfo;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; with no parent, the layout root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so the root gets matching layout params. Attaching is
    // left to the addView below, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_done;
      QMUIRoundButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.fl_code;
      FrameLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      // findChildViewById is generic, so a view with this ID but a different class fails with
      // ClassCastException at this assignment instead of being treated as missing.
      AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.rv_mne;
      RecyclerView rvMne = ViewBindings.findChildViewById(rootView, id);
      if (rvMne == null) {
        break missingId;
      }

      id = R.id.tv_export_type;
      TextView tvExportType = ViewBindings.findChildViewById(rootView, id);
      if (tvExportType == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order. Several share a type (two
      // LinearLayouts, three TextViews), so a swap would still compile.
      return new DialogExportBinding((ShadowLayout) rootView, btnDone, flCode, ivCode, ll, llCopy,
          rvMne, tvExportType, tvInfo, tvPrompt);
    }
    // getResourceName turns the int id back into its package-qualified name, so the message points
    // at the XML entry, e.g. rv_mne when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
