/*
 * Wraps the dialog_nft_icon layout, a LinearLayout root holding one required ImageView, in a typed
 * binding. inflate builds the tree and defers to bind. bind either finds ivNft and returns the
 * binding or throws NullPointerException naming the missing ID.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class DialogNftIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNft;

  private DialogNftIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNft) {
    this.rootView = rootView;
    this.ivNft = ivNft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNftIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNftIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent. When
    // attachToParent is true, parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.dialog_nft_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNftIconBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.iv_nft;
      ImageView ivNft = ViewBindings.findChildViewById(rootView, id);
      if (ivNft == null) {
        break missingId;
      }

      // With a single child there is only one way for the lookup to fail. The LinearLayout cast
      // also assumes the layout's root type.
      return new DialogNftIconBinding((LinearLayout) rootView, ivNft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
