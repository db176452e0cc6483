/*
 * Gives typed access to the home_fragment layout: a LinearLayout root holding five ImageViews, two
 * LinearLayouts, a QMUILinearLayout, a RelativeLayout, a SlidingTabLayout, six TextViews and a
 * ViewPager. Both inflate overloads hand the inflated tree to bind, which resolves those seventeen
 * children by ID in a fixed order and also exposes the root itself as ll. A binding exists only
 * after every lookup succeeds; otherwise bind throws naming the first absent ID. As a result,
 * dropping or renaming any of these IDs in the layout surfaces when the view is bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.taltania.app.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddToken;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivWalletIcon;

  /**
   * This is the root LinearLayout itself, not a looked-up child; it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llAddToken;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Typed as QMUILinearLayout, so the layout's ll_tag view must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUILinearLayout llTag;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final SlidingTabLayout stl;

  @NonNull
  public final TextView tvAddToken;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChangeNetwork;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvWalletName;

  /**
   * This is the androidx ViewPager, unlike the CustomViewPager held by FragmentMarketsBinding.
   */
  @NonNull
  public final ViewPager vp;

  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddToken,
      @NonNull ImageView ivMenu, @NonNull ImageView ivQrCode, @NonNull ImageView ivScan,
      @NonNull ImageView ivWalletIcon, @NonNull LinearLayout ll,
      @NonNull LinearLayout llAddToken, @NonNull LinearLayout llPrice,
      @NonNull QMUILinearLayout llTag, @NonNull RelativeLayout rlHead,
      @NonNull SlidingTabLayout stl, @NonNull TextView tvAddToken,
      @NonNull TextView tvAddress, @NonNull TextView tvChangeNetwork, @NonNull TextView tvPrice,
      @NonNull TextView tvTag, @NonNull TextView tvWalletName, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.ivAddToken = ivAddToken;
    this.ivMenu = ivMenu;
    this.ivQrCode = ivQrCode;
    this.ivScan = ivScan;
    this.ivWalletIcon = ivWalletIcon;
    this.ll = ll;
    this.llAddToken = llAddToken;
    this.llPrice = llPrice;
    this.llTag = llTag;
    this.rlHead = rlHead;
    this.stl = stl;
    this.tvAddToken = tvAddToken;
    this.tvAddress = tvAddress;
    this.tvChangeNetwork = tvChangeNetwork;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvWalletName = tvWalletName;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent-derived layout params; the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root so bind can cast it.
    // Attaching, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is set before each one. A break therefore leaves id on
    // the first child that came back null, and none after it are searched.
    missingId: {
      id = R.id.iv_add_token;
      ImageView ivAddToken = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToken == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_wallet_icon;
      ImageView ivWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletIcon == null) {
        break missingId;
      }

      // ll is the root cast rather than a lookup, so it sits between two lookups without touching
      // id and can never be the reported missing view.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.ll_add_token;
      LinearLayout llAddToken = ViewBindings.findChildViewById(rootView, id);
      if (llAddToken == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      QMUILinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.stl;
      SlidingTabLayout stl = ViewBindings.findChildViewById(rootView, id);
      if (stl == null) {
        break missingId;
      }

      id = R.id.tv_add_token;
      TextView tvAddToken = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToken == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_change_network;
      TextView tvChangeNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNetwork == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_wallet_name;
      TextView tvWalletName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletName == null) {
        break missingId;
      }

      id = R.id.vp;
      // vp is the last lookup, so reaching the constructor means all seventeen children were
      // found.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast twice, giving
      // rootView and ll the same instance.
      return new HomeFragmentBinding((LinearLayout) rootView, ivAddToken, ivMenu, ivQrCode, ivScan,
          ivWalletIcon, ll, llAddToken, llPrice, llTag, rlHead, stl, tvAddToken, tvAddress,
          tvChangeNetwork, tvPrice, tvTag, tvWalletName, vp);
    }
    // For example, if only tv_price is absent, every lookup before it succeeds, id holds
    // R.id.tv_price, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
