/*
 * Gives typed access to the item_my_collection layout: an image, two text views and the
 * LinearLayout root. Inflating hands the new tree to bind. bind resolves each child by ID in a
 * fixed order and stops at the first one missing, so a returned binding holds every view.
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

public final class ItemMyCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNft;

  /**
   * This is the same object as rootView. bind casts the root once per argument and passes it for
   * both.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvCompletedTime;

  @NonNull
  public final TextView tvName;

  private ItemMyCollectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNft,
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
  public static ItemMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_* attributes are ignored and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the parent only supplies layout params. Attaching is done
    // separately, and only if the flag is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_nft;
      ImageView ivNft = ViewBindings.findChildViewById(rootView, id);
      if (ivNft == null) {
        break missingId;
      }

      // The cast runs while id still holds R.id.iv_nft. A root that is not a LinearLayout raises
      // ClassCastException here, not the missing-view exception.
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

      return new ItemMyCollectionBinding((LinearLayout) rootView, ivNft, llAll, tvCompletedTime,
          tvName);
    }
    // If tv_completed_time is the first missing child, the message names it, and tv_name is not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
