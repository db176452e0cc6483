/*
 * Binds the views of the activity_trans_records layout, whose root is a RelativeLayout, into typed
 * final fields for its buttons, lists, refresh container, tab bar and text labels. The inflate
 * overloads inflate that layout and pass its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up all 17 child views in order and builds the binding only when
 * each one is found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Only bind calls the private constructor, so each public field refers to a view that was present
 * under the root at bind time.
 */
public final class ActivityTransRecordsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout, so this is the same object the
   * caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnMore;

  @NonNull
  public final QMUIRoundButton btnReceive;

  @NonNull
  public final QMUIRoundButton btnTransfer;

  @NonNull
  public final QMUIRadiusImageView ivTokenLogo;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final QMUILinearLayout llSearch;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * rv and rvNormal are two separate RecyclerViews found under the ids rv and rv_normal; they are
   * independent views and share no state through this binding.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvNormal;

  /**
   * bind assigns each found view straight to this SmartRefreshLayout type, and stl to
   * CommonTabLayout, without an instanceof check, so an id that belongs to a different view class
   * fails with a ClassCastException during bind.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final CommonTabLayout stl;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTokenName;

  /**
   * Stores the views in parameter order, which matches bind's lookup order; no checks are repeated
   * here.
   */
  private ActivityTransRecordsBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnMore, @NonNull QMUIRoundButton btnReceive,
      @NonNull QMUIRoundButton btnTransfer, @NonNull QMUIRadiusImageView ivTokenLogo,
      @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llNormal,
      @NonNull QMUILinearLayout llSearch, @NonNull LinearLayout llTop,
      @NonNull NestedScrollView nsv, @NonNull RecyclerView rv, @NonNull RecyclerView rvNormal,
      @NonNull SmartRefreshLayout srl, @NonNull CommonTabLayout stl,
      @NonNull SuperTextView stvHead, @NonNull TextView tvBalance, @NonNull TextView tvPrice,
      @NonNull TextView tvTokenName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnReceive = btnReceive;
    this.btnTransfer = btnTransfer;
    this.ivTokenLogo = ivTokenLogo;
    this.llBottomMenu = llBottomMenu;
    this.llNormal = llNormal;
    this.llSearch = llSearch;
    this.llTop = llTop;
    this.nsv = nsv;
    this.rv = rv;
    this.rvNormal = rvNormal;
    this.srl = srl;
    this.stl = stl;
    this.stvHead = stvHead;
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
  public static ActivityTransRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params; the caller must add the returned
    // root to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate, because inflate with attach true would return the parent
    // rather than the RelativeLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_trans_records, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransRecordsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // A null result at any step jumps past the return to the throw below with id still set.
    // Example: if ll_search is absent, the seventh lookup breaks out and the remaining ten lookups
    // are never attempted.
    missingId: {
      id = R.id.btn_more;
      QMUIRoundButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_receive;
      QMUIRoundButton btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      QMUIRoundButton btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.iv_token_logo;
      QMUIRadiusImageView ivTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_search;
      QMUILinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_normal;
      RecyclerView rvNormal = ViewBindings.findChildViewById(rootView, id);
      if (rvNormal == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stl;
      CommonTabLayout stl = ViewBindings.findChildViewById(rootView, id);
      if (stl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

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

      // The cast to RelativeLayout runs only after all 17 lookups pass, so a missing child is
      // reported before a wrong root type.
      return new ActivityTransRecordsBinding((RelativeLayout) rootView, btnMore, btnReceive,
          btnTransfer, ivTokenLogo, llBottomMenu, llNormal, llSearch, llTop, nsv, rv, rvNormal, srl,
          stl, stvHead, tvBalance, tvPrice, tvTokenName);
    }
    // Converts the numeric id to its resource name, so the message reads as package:id/name rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
