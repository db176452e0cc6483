/*
 * Binds the item_home_token layout, whose root is a RelativeLayout, to a QMUI radius image view,
 * three text views and rlBalance. inflate creates the tree and hands it to bind; bind finds the
 * four children by id in order and throws on the first that is missing. rlBalance is the root view
 * itself, so it and getRoot() are the same object.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemHomeTokenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTokenLogo;

  @NonNull
  public final RelativeLayout rlBalance;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTokenName;

  private ItemHomeTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView ivTokenLogo, @NonNull RelativeLayout rlBalance,
      @NonNull TextView tvBalance, @NonNull TextView tvPrice, @NonNull TextView tvTokenName) {
    this.rootView = rootView;
    this.ivTokenLogo = ivTokenLogo;
    this.rlBalance = rlBalance;
    this.tvBalance = tvBalance;
    this.tvPrice = tvPrice;
    this.tvTokenName = tvTokenName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater build the root's layout params without adding
    // it; the check below attaches on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_home_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTokenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_token_logo;
      QMUIRadiusImageView ivTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      // rlBalance is taken from the root instead of a lookup, since findChildViewById skips the
      // view it is called on; this cast and the one in the return both require a RelativeLayout
      // root.
      RelativeLayout rlBalance = (RelativeLayout) rootView;

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so every field of the result is non-null.
      return new ItemHomeTokenBinding((RelativeLayout) rootView, ivTokenLogo, rlBalance, tvBalance,
          tvPrice, tvTokenName);
    }
    // Reports the resource name of the first view not found, such as
    // "com.taltania.app:id/tv_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
