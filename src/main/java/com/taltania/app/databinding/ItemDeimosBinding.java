/*
 * Binds the item_deimos layout to typed fields: inflate builds the view tree from the layout
 * resource and hands its root to bind, which looks up four child views by id and throws at once if
 * any is absent. The returned object holds the LinearLayout root plus an image view, a QMUI
 * relative layout and two text views, so callers reach them without their own findViewById calls.
 * bind can also be called on a view inflated some other way, as long as its root is a
 * LinearLayout.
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
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public final class ItemDeimosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final QMUIRelativeLayout rlBg;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvNode;

  private ItemDeimosBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull QMUIRelativeLayout rlBg, @NonNull TextView tvMac, @NonNull TextView tvNode) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.rlBg = rlBg;
    this.tvMac = tvMac;
    this.tvNode = tvNode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeimosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is not given layout params by any container
    // and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeimosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without adding it; attaching is done by the check below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_deimos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeimosBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      QMUIRelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_node;
      TextView tvNode = ViewBindings.findChildViewById(rootView, id);
      if (tvNode == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemDeimosBinding((LinearLayout) rootView, ivCheck, rlBg, tvMac, tvNode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
