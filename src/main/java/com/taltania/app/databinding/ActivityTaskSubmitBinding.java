/*
 * Collects the required child views of the activity_task_submit layout into final fields. The
 * inflate overloads create the view tree from that layout, attach it to the parent only on
 * request, and pass it to bind. bind looks up five ids in a fixed order and either returns a new
 * binding or throws a NullPointerException naming the first missing id. Unlike the detail and
 * start screens, no refresh layout is looked up here.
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
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityTaskSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSubmit;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNft;

  /**
   * Private, so only bind constructs instances, and only after confirming that all five views
   * exist.
   */
  private ActivityTaskSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSubmit, @NonNull ImageView ivCover,
      @NonNull SuperTextView stvHead, @NonNull TextView tvAmount, @NonNull TextView tvNft) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivCover = ivCover;
    this.stvHead = stvHead;
    this.tvAmount = tvAmount;
    this.tvNft = tvNft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used for layout parameters only, and attaching is left to the explicit
    // addView. Calling with attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSubmitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_submit;
      QMUIRoundButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      // tv_amount is tried before tv_nft, so a layout lacking both reports tv_amount.
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_nft;
      TextView tvNft = ViewBindings.findChildViewById(rootView, id);
      if (tvNft == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since any other class makes this cast throw
      // ClassCastException.
      return new ActivityTaskSubmitBinding((LinearLayout) rootView, btnSubmit, ivCover, stvHead,
          tvAmount, tvNft);
    }
    // Looks up the name of the id left by the break, which is the first of the five lookups that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
