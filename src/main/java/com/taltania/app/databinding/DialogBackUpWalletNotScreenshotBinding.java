/*
 * Binds the dialog_back_up_wallet_not_screenshot layout, a ShadowLayout root with a single
 * required confirm button. inflate creates the tree and hands its root to bind. bind finds the
 * button by id and builds the holder, or throws a NullPointerException carrying the button's
 * resource name if the layout lacks it.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogBackUpWalletNotScreenshotBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final QMUIRoundButton btnConfirm;

  private DialogBackUpWalletNotScreenshotBinding(@NonNull ShadowLayout rootView,
      @NonNull QMUIRoundButton btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackUpWalletNotScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackUpWalletNotScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the returned view is this layout's root
    // rather than the parent. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_back_up_wallet_not_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackUpWalletNotScreenshotBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, leaving this block can only mean btn_confirm was not found
    // below rootView.
    missingId: {
      id = R.id.btn_confirm;
      QMUIRoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Requires rootView to be a ShadowLayout; any other root type raises ClassCastException
      // here.
      return new DialogBackUpWalletNotScreenshotBinding((ShadowLayout) rootView, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
