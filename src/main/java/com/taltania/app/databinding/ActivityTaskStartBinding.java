/*
 * Collects the required child views of the activity_task_start layout, including two round
 * buttons, into final fields. Both inflate overloads end in bind, and the one-argument form uses
 * no parent and no attachment. bind resolves six ids in a fixed order and either builds the object
 * or throws, naming the first id that is missing. On success the private constructor stores the
 * views, which never change afterwards.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDownload;

  @NonNull
  public final QMUIRoundButton btnUpload;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final AppCompatTextView tvDetail;

  /**
   * Private, so bind alone calls it, passing only views it has already checked for null.
   */
  private ActivityTaskStartBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDownload, @NonNull QMUIRoundButton btnUpload,
      @NonNull ImageView ivCover, @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead,
      @NonNull AppCompatTextView tvDetail) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnUpload = btnUpload;
    this.ivCover = ivCover;
    this.srl = srl;
    this.stvHead = stvHead;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any container and gets no
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, the root is added afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_download;
      QMUIRoundButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      // Because btn_download is checked first, a layout lacking both buttons reports btn_download,
      // never btn_upload.
      QMUIRoundButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. Casting to LinearLayout throws
      // ClassCastException for any other root class.
      return new ActivityTaskStartBinding((LinearLayout) rootView, btnDownload, btnUpload, ivCover,
          srl, stvHead, tvDetail);
    }
    // Gives the full name, for example "com.taltania.app:id/btn_upload".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
