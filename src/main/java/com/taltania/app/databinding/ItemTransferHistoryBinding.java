/*
 * Binds the item_transfer_history layout, whose RelativeLayout root holds two text views. inflate
 * creates the view tree and bind looks up the two children by ID; an absent child stops binding
 * with a NullPointerException that names it.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class ItemTransferHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTime;

  private ItemTransferHistoryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl,
      @NonNull TextView tvAddress, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rl = rl;
    this.tvAddress = tvAddress;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params; the view is added only
    // when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transfer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any ID is assigned, so a root of the wrong type fails with
      // ClassCastException even when both text views exist; rl and getRoot then refer to the same
      // view.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemTransferHistoryBinding((RelativeLayout) rootView, rl, tvAddress, tvTime);
    }
    // id is assigned before each lookup, so it always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
