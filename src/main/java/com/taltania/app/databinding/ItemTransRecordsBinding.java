/*
 * Binds the item_trans_records layout, whose RelativeLayout root holds an image view, a
 * ShadowLayout and three text views. inflate creates the view tree and bind looks up each child by
 * ID in a fixed order, stopping at the first absent one with a NullPointerException that names it.
 * Only a complete set of views reaches the private constructor.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;

public final class ItemTransRecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rl;

  /**
   * Looked up as a ShadowLayout, so the view under sl_copy must be of that type or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout slCopy;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTransId;

  private ItemTransRecordsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rl, @NonNull ShadowLayout slCopy, @NonNull TextView tvAmount,
      @NonNull TextView tvDate, @NonNull TextView tvTransId) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rl = rl;
    this.slCopy = slCopy;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvTransId = tvTransId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while adding the
    // view stays optional; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_trans_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransRecordsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // rl is the root itself, not a child lookup, so it equals getRoot; a root that is not a
      // RelativeLayout throws ClassCastException here, before sl_copy is looked up.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.sl_copy;
      ShadowLayout slCopy = ViewBindings.findChildViewById(rootView, id);
      if (slCopy == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_trans_id;
      TextView tvTransId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransId == null) {
        break missingId;
      }

      return new ItemTransRecordsBinding((RelativeLayout) rootView, ivIcon, rl, slCopy, tvAmount,
          tvDate, tvTransId);
    }
    // id still holds the ID being checked at the break; if sl_copy is missing, for example, the
    // message names sl_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
