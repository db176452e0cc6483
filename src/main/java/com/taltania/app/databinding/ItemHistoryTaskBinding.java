/*
 * Binds the item_history_task layout to ten typed fields: two image views, a QMUI status layout,
 * six text views and llAll. inflate builds the tree and passes its root to bind, which looks up
 * each required child by id in a fixed order and stops at the first missing one, throwing with
 * that view's resource name. llAll is not looked up; it is the root itself, so llAll and getRoot()
 * return the same object.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemHistoryTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPerform;

  /**
   * Holds the root view, not a child, so anything set through it applies to the whole item.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final QMUILinearLayout llStatus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCompletedTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNft;

  @NonNull
  public final TextView tvPerform;

  @NonNull
  public final TextView tvStatus;

  private ItemHistoryTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPerform, @NonNull LinearLayout llAll, @NonNull QMUILinearLayout llStatus,
      @NonNull TextView tvAmount, @NonNull TextView tvCompletedTime, @NonNull TextView tvName,
      @NonNull TextView tvNft, @NonNull TextView tvPerform, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPerform = ivPerform;
    this.llAll = llAll;
    this.llStatus = llStatus;
    this.tvAmount = tvAmount;
    this.tvCompletedTime = tvCompletedTime;
    this.tvName = tvName;
    this.tvNft = tvNft;
    this.tvPerform = tvPerform;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; the check
    // below adds it to the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_history_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Lookups run in field order, so when several ids are missing only the first is reported, for
    // example iv_cover before tv_status.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_perform;
      ImageView ivPerform = ViewBindings.findChildViewById(rootView, id);
      if (ivPerform == null) {
        break missingId;
      }

      // The root is used as llAll directly rather than searched for, because
      // ViewBindings.findChildViewById looks only below the given view and would not match the
      // root's own id.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.ll_status;
      QMUILinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_completed_time;
      TextView tvCompletedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nft;
      TextView tvNft = ViewBindings.findChildViewById(rootView, id);
      if (tvNft == null) {
        break missingId;
      }

      id = R.id.tv_perform;
      TextView tvPerform = ViewBindings.findChildViewById(rootView, id);
      if (tvPerform == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView fills both the root slot and the llAll slot; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ItemHistoryTaskBinding((LinearLayout) rootView, ivCover, ivPerform, llAll,
          llStatus, tvAmount, tvCompletedTime, tvName, tvNft, tvPerform, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
