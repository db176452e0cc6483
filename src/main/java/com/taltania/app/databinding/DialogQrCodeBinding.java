/*
 * Binds the dialog_qr_code layout, whose ShadowLayout root holds a code frame and image, a linear
 * layout, a second ShadowLayout slCopy and two text views. inflate creates the tree and passes it
 * to bind. bind resolves the six children by ID in a fixed order and returns a binding only when
 * all exist. A missing child aborts with a NullPointerException whose message carries that child's
 * resource name.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;

public final class DialogQrCodeBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final LinearLayout ll;

  /**
   * slCopy has the same class as the root but is a separate child found by R.id.sl_copy; getRoot
   * returns the outer one.
   */
  @NonNull
  public final ShadowLayout slCopy;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvWalletAddress;

  private DialogQrCodeBinding(@NonNull ShadowLayout rootView, @NonNull FrameLayout flCode,
      @NonNull AppCompatImageView ivCode, @NonNull LinearLayout ll,
      @NonNull ShadowLayout slCopy, @NonNull TextView tvInfo,
      @NonNull TextView tvWalletAddress) {
    this.rootView = rootView;
    this.flCode = flCode;
    this.ivCode = ivCode;
    this.ll = ll;
    this.slCopy = slCopy;
    this.tvInfo = tvInfo;
    this.tvWalletAddress = tvWalletAddress;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced to false so that inflate returns the layout root. With attachToParent
    // true and a null parent, the addView call below throws.
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.fl_code;
      // findChildViewById searches only below the root, so the root's own ID never satisfies a
      // lookup.
      FrameLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.sl_copy;
      ShadowLayout slCopy = ViewBindings.findChildViewById(rootView, id);
      if (slCopy == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_wallet_address;
      TextView tvWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root and slCopy are both ShadowLayout, and
      // tvInfo and tvWalletAddress are both TextView, so swapping either pair would still compile.
      return new DialogQrCodeBinding((ShadowLayout) rootView, flCode, ivCode, ll, slCopy, tvInfo,
          tvWalletAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
