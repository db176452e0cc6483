/*
 * Binds the item_back_up_un layout: a FrameLayout root around two QMUIRoundButtons. bind looks up
 * both buttons by ID, reuses the root as fl, and builds the binding, or throws a
 * NullPointerException naming the first button it could not find. The inflate overloads only
 * create the tree and defer to bind.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemBackUpUnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton btnMnemonic;

  @NonNull
  public final QMUIRoundButton btnMnemonicCheck;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final FrameLayout fl;

  private ItemBackUpUnBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRoundButton btnMnemonic, @NonNull QMUIRoundButton btnMnemonicCheck,
      @NonNull FrameLayout fl) {
    this.rootView = rootView;
    this.btnMnemonic = btnMnemonic;
    this.btnMnemonicCheck = btnMnemonicCheck;
    this.fl = fl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackUpUnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, which receives the view through addView after
   * inflation.
   */
  @NonNull
  public static ItemBackUpUnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only here, so attaching happens at most once, in the
    // branch below.
    View root = inflater.inflate(R.layout.item_back_up_un, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackUpUnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // btn_mnemonic is searched before btn_mnemonic_check; if the first is missing the message
      // names it and the second lookup never runs.
      id = R.id.btn_mnemonic;
      QMUIRoundButton btnMnemonic = ViewBindings.findChildViewById(rootView, id);
      if (btnMnemonic == null) {
        break missingId;
      }

      id = R.id.btn_mnemonic_check;
      QMUIRoundButton btnMnemonicCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnMnemonicCheck == null) {
        break missingId;
      }

      // fl is the root itself, so no ID is recorded; a root other than a FrameLayout throws
      // ClassCastException.
      FrameLayout fl = (FrameLayout) rootView;

      return new ItemBackUpUnBinding((FrameLayout) rootView, btnMnemonic, btnMnemonicCheck, fl);
    }
    // Reports the ID left in id by the failed lookup, as a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
