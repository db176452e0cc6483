/*
 * Holds typed references to the ten child views of the item_task_list layout, whose root is a
 * LinearLayout. Both inflate overloads produce that layout and pass its root to bind, which looks
 * up every child by ID in a fixed order and builds an instance only when all of them are found.
 * The fields are final and set once in the private constructor, so a holder stays tied to the
 * single view tree it was bound from.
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

import cn.iwgang.countdownview.CountdownView;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnStart;

  @NonNull
  public final CountdownView cdv;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final QMUILinearLayout llNft;

  @NonNull
  public final LinearLayout llViewNft;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNft;

  private ItemTaskListBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnStart,
      @NonNull CountdownView cdv, @NonNull ImageView ivCover, @NonNull ImageView ivTimer,
      @NonNull QMUILinearLayout llNft, @NonNull LinearLayout llViewNft, @NonNull TextView tvAmount,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvNft) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cdv = cdv;
    this.ivCover = ivCover;
    this.ivTimer = ivTimer;
    this.llNft = llNft;
    this.llViewNft = llViewNft;
    this.tvAmount = tvAmount;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNft = tvNft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and the view
    // is added below only on request; attachToParent true therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing view is
    // reported. For example, if btn_start is found but cdv is not, id still holds R.id.cdv at the
    // break and the message names cdv.
    missingId: {
      id = R.id.btn_start;
      QMUIRoundButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cdv;
      CountdownView cdv = ViewBindings.findChildViewById(rootView, id);
      if (cdv == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.ll_nft;
      QMUILinearLayout llNft = ViewBindings.findChildViewById(rootView, id);
      if (llNft == null) {
        break missingId;
      }

      id = R.id.ll_view_nft;
      LinearLayout llViewNft = ViewBindings.findChildViewById(rootView, id);
      if (llViewNft == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view exception.
      return new ItemTaskListBinding((LinearLayout) rootView, btnStart, cdv, ivCover, ivTimer,
          llNft, llViewNft, tvAmount, tvDesc, tvName, tvNft);
    }
    // Turns the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
