/*
 * Gives typed access to the item_tab_dapp layout: a rounded icon, a description and a name inside
 * a LinearLayout root that is also exposed as llAll. Both inflate overloads build the tree and
 * hand it to bind. bind checks three child IDs in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemTabDappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivDappIcon;

  /**
   * This is the same object as rootView. bind supplies the cast root for both.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private ItemTabDappBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivDappIcon, @NonNull LinearLayout llAll,
      @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDappIcon = ivDappIcon;
    this.llAll = llAll;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabDappBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params from XML are ignored and it comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabDappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while false prevents attaching. The flag check below
    // attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_dapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabDappBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_dapp_icon;
      QMUIRadiusImageView ivDappIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDappIcon == null) {
        break missingId;
      }

      // The cast runs while id holds R.id.iv_dapp_icon. A root of another class throws
      // ClassCastException rather than the missing-view message.
      LinearLayout llAll = (LinearLayout) rootView;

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

      return new ItemTabDappBinding((LinearLayout) rootView, ivDappIcon, llAll, tvDesc, tvName);
    }
    // For example, if tv_desc is present but tv_name is missing, the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
