/*
 * Gives typed access to the item_nft layout: a rounded image, a rounded balance container, three
 * shadow containers and two text views under a LinearLayout root. Both inflate overloads build the
 * tree and hand it to bind. bind checks seven child IDs one after another and fails on the first
 * absent one. The root is referenced only through rootView, because no field points back to it.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ItemNftBinding implements ViewBinding {
  /**
   * Returned by getRoot. Callers add this view to a container or hand it to a list holder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivNft;

  @NonNull
  public final QMUIRoundLinearLayout llBalance;

  @NonNull
  public final ShadowLayout sl1;

  @NonNull
  public final ShadowLayout sl2;

  @NonNull
  public final ShadowLayout slInfo;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvName;

  private ItemNftBinding(@NonNull LinearLayout rootView, @NonNull QMUIRadiusImageView ivNft,
      @NonNull QMUIRoundLinearLayout llBalance, @NonNull ShadowLayout sl1, @NonNull ShadowLayout sl2,
      @NonNull ShadowLayout slInfo, @NonNull TextView tvBalance, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNft = ivNft;
    this.llBalance = llBalance;
    this.sl1 = sl1;
    this.sl2 = sl2;
    this.slInfo = slInfo;
    this.tvBalance = tvBalance;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params from the root's XML are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given with false, so its layout params are used without attaching. The flag
    // check that follows does the attaching.
    View root = inflater.inflate(R.layout.item_nft, parent, false);
    // If attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNftBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_nft;
      QMUIRadiusImageView ivNft = ViewBindings.findChildViewById(rootView, id);
      if (ivNft == null) {
        break missingId;
      }

      id = R.id.ll_balance;
      QMUIRoundLinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      // id is set before each lookup so that, after a break, it names exactly the view that was
      // not found.
      id = R.id.sl_1;
      ShadowLayout sl1 = ViewBindings.findChildViewById(rootView, id);
      if (sl1 == null) {
        break missingId;
      }

      id = R.id.sl_2;
      ShadowLayout sl2 = ViewBindings.findChildViewById(rootView, id);
      if (sl2 == null) {
        break missingId;
      }

      id = R.id.sl_info;
      ShadowLayout slInfo = ViewBindings.findChildViewById(rootView, id);
      if (slInfo == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout. It is cast only here, after all seven lookups succeed.
      return new ItemNftBinding((LinearLayout) rootView, ivNft, llBalance, sl1, sl2, slInfo,
          tvBalance, tvName);
    }
    // For example, if sl_1 is found but sl_2 is not, the exception names sl_2, and sl_info,
    // tv_balance and tv_name are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
