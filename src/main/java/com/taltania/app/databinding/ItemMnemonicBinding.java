/*
 * Gives typed access to the views of the item_mnemonic layout: two round buttons, an error icon
 * and the RelativeLayout root. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by ID and throws if one is absent, so a returned binding never
 * holds a null view. bind can also wrap a tree that was inflated elsewhere.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemMnemonicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnMnemonic;

  @NonNull
  public final QMUIRoundButton btnMnemonicErr;

  @NonNull
  public final ImageView ivError;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout rl;

  private ItemMnemonicBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnMnemonic, @NonNull QMUIRoundButton btnMnemonicErr,
      @NonNull ImageView ivError, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.btnMnemonic = btnMnemonic;
    this.btnMnemonicErr = btnMnemonicErr;
    this.ivError = ivError;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMnemonicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMnemonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies the parent's layout params without attaching the view,
    // which leaves attaching to the flag check below.
    View root = inflater.inflate(R.layout.item_mnemonic, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMnemonicBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_mnemonic;
      QMUIRoundButton btnMnemonic = ViewBindings.findChildViewById(rootView, id);
      if (btnMnemonic == null) {
        break missingId;
      }

      id = R.id.btn_mnemonic_err;
      QMUIRoundButton btnMnemonicErr = ViewBindings.findChildViewById(rootView, id);
      if (btnMnemonicErr == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Any other root fails this cast with
      // ClassCastException rather than the missing-view message.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new ItemMnemonicBinding((RelativeLayout) rootView, btnMnemonic, btnMnemonicErr,
          ivError, rl);
    }
    // For example, if btn_mnemonic_err is absent, id still holds R.id.btn_mnemonic_err here and
    // iv_error is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
