/*
 * Holds the four child views of the activity_export_wallet layout under a LinearLayout root. The
 * inflate overloads create that tree and hand it to bind. bind checks btn_copy, iv_code, rv and tv
 * in turn and builds the holder only when all four are present; otherwise it throws.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityExportWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCopy;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final QMUIAlphaTextView tv;

  private ActivityExportWalletBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCopy, @NonNull AppCompatImageView ivCode,
      @NonNull RecyclerView rv, @NonNull QMUIAlphaTextView tv) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.ivCode = ivCode;
    this.rv = rv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root with no parent: nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so the returned View is
    // always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_export_wallet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportWalletBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The order of these checks decides which id the error names when several views are missing;
      // the first missing one in this sequence wins.
      id = R.id.btn_copy;
      QMUIRoundButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.iv_code;
      AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv;
      QMUIAlphaTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ActivityExportWalletBinding((LinearLayout) rootView, btnCopy, ivCode, rv, tv);
    }
    // Converts the numeric id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
