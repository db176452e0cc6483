/*
 * Binds the item_tier2 layout, whose LinearLayout root holds an image view and two text views.
 * inflate produces the view tree and bind looks up the children by ID before calling the private
 * constructor, so every stored reference is non-null.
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

public final class ItemTier2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNft;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvCompletedTime;

  @NonNull
  public final TextView tvName;

  private ItemTier2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivNft,
      @NonNull LinearLayout llAll, @NonNull TextView tvCompletedTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNft = ivNft;
    this.llAll = llAll;
    this.tvCompletedTime = tvCompletedTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTier2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTier2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view manually keeps the parent's layout
    // params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_tier2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTier2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_nft;
      ImageView ivNft = ViewBindings.findChildViewById(rootView, id);
      if (ivNft == null) {
        break missingId;
      }

      // llAll is the root itself rather than a looked-up child, so it and getRoot return the same
      // view. This cast also throws ClassCastException before the text views are checked if the
      // root is not a LinearLayout.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.tv_completed_time;
      TextView tvCompletedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTier2Binding((LinearLayout) rootView, ivNft, llAll, tvCompletedTime, tvName);
    }
    // id still holds the last ID tried, which is the missing one; a missing tv_name, for example,
    // leaves R.id.tv_name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
