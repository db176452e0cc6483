/*
 * Inflates or wraps the dialog_wallet_list layout and keeps typed references to nine of its child
 * views, with a QMUILinearLayout as the root. Both inflate overloads end in bind, which looks up
 * every required child by id and either builds the binding or throws, naming the first id it could
 * not find. Callers read the views through the public final fields and place getRoot() into a
 * dialog or container. The references are fixed at construction, so a different view tree needs a
 * new binding from bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class DialogWalletListBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final ShadowLayout slAddWallet;

  @NonNull
  public final TextView tvEmptyMsg;

  @NonNull
  public final TextView tvWalletChainType;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields can be null.
   */
  private DialogWalletListBinding(@NonNull QMUILinearLayout rootView, @NonNull ImageView imgEmpty,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlEmpty, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight, @NonNull ShadowLayout slAddWallet,
      @NonNull TextView tvEmptyMsg, @NonNull TextView tvWalletChainType) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.ivClose = ivClose;
    this.rlEmpty = rlEmpty;
    this.rlTitle = rlTitle;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.slAddWallet = slAddWallet;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvWalletChainType = tvWalletChainType;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, not the
    // parent, which is the view bind expects; parent only supplies layout params here. Passing
    // attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wallet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first failure breaks out with id still holding the
    // missing view's id. For example, if img_empty is found but iv_close is not, id is
    // R.id.iv_close and rl_empty is never checked.
    missingId: {
      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.sl_add_wallet;
      ShadowLayout slAddWallet = ViewBindings.findChildViewById(rootView, id);
      if (slAddWallet == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tv_wallet_chain_type;
      TextView tvWalletChainType = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletChainType == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // QMUILinearLayout fails with ClassCastException rather than the missing-view exception.
      return new DialogWalletListBinding((QMUILinearLayout) rootView, imgEmpty, ivClose, rlEmpty,
          rlTitle, rvLeft, rvRight, slAddWallet, tvEmptyMsg, tvWalletChainType);
    }
    // Reached only through a break; the resource name of the id that was not found becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
