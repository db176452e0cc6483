/*
 * Binds the fragment_compute layout, rooted in a LinearLayout, to eleven typed child views. These
 * include the refresh layout srl, the list rv, the header, the stake and read-more containers, and
 * the total staked and earnings texts. Either inflate overload inflates the layout, may add it to
 * a parent, and then calls bind. bind resolves each child by id in a fixed order, so a fragment
 * gets a complete binding or an exception naming the first absent view. After construction the
 * fields never change.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentComputeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLb;

  @NonNull
  public final ImageView ivNftCollection;

  @NonNull
  public final ImageView ivRaffle;

  @NonNull
  public final QMUILinearLayout llReadMore;

  @NonNull
  public final QMUILinearLayout llStake;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvTotalEarnings;

  @NonNull
  public final TextView tvTotalStaked;

  /**
   * Reached only from bind, after all eleven lookups have returned non-null views.
   */
  private FragmentComputeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLb,
      @NonNull ImageView ivNftCollection, @NonNull ImageView ivRaffle,
      @NonNull QMUILinearLayout llReadMore, @NonNull QMUILinearLayout llStake,
      @NonNull RelativeLayout rlHead, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl,
      @NonNull TextView tvHistory, @NonNull TextView tvTotalEarnings,
      @NonNull TextView tvTotalStaked) {
    this.rootView = rootView;
    this.ivLb = ivLb;
    this.ivNftCollection = ivNftCollection;
    this.ivRaffle = ivRaffle;
    this.llReadMore = llReadMore;
    this.llStake = llStake;
    this.rlHead = rlHead;
    this.rv = rv;
    this.srl = srl;
    this.tvHistory = tvHistory;
    this.tvTotalEarnings = tvTotalEarnings;
    this.tvTotalStaked = tvTotalStaked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComputeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComputeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root that bind needs
    // instead of the parent. Attaching happens through addView, and a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_compute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComputeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported when several are missing. For example, if
    // both rl_head and tv_history are absent, the break at rl_head leaves id as R.id.rl_head, and
    // tv_history is never looked up.
    missingId: {
      id = R.id.iv_lb;
      ImageView ivLb = ViewBindings.findChildViewById(rootView, id);
      if (ivLb == null) {
        break missingId;
      }

      id = R.id.iv_nft_collection;
      ImageView ivNftCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivNftCollection == null) {
        break missingId;
      }

      id = R.id.iv_raffle;
      ImageView ivRaffle = ViewBindings.findChildViewById(rootView, id);
      if (ivRaffle == null) {
        break missingId;
      }

      id = R.id.ll_read_more;
      QMUILinearLayout llReadMore = ViewBindings.findChildViewById(rootView, id);
      if (llReadMore == null) {
        break missingId;
      }

      id = R.id.ll_stake;
      QMUILinearLayout llStake = ViewBindings.findChildViewById(rootView, id);
      if (llStake == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      // The lookup matches only the id, not the expected class; the assignment to RecyclerView
      // relies on the layout declaring rv with that type.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_total_earnings;
      TextView tvTotalEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarnings == null) {
        break missingId;
      }

      id = R.id.tv_total_staked;
      TextView tvTotalStaked = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStaked == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a different root
      // type throws ClassCastException, not the missing-view exception.
      return new FragmentComputeBinding((LinearLayout) rootView, ivLb, ivNftCollection, ivRaffle,
          llReadMore, llStake, rlHead, rv, srl, tvHistory, tvTotalEarnings, tvTotalStaked);
    }
    // Reachable only by break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
