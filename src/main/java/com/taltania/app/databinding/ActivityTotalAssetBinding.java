/*
 * Collects fifteen required child views of the activity_total_asset layout into final fields.
 * Among them are an edit text, several image views, nested layouts, a scroll view and a refresh
 * layout. inflate creates the tree from the layout resource, attaches the root to the parent only
 * on request, and hands it to bind. bind resolves each id in the declared field order and builds
 * the object through the private constructor. The first id that resolves to null stops the search
 * and becomes the name in the thrown NullPointerException.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.taltania.app.view.expandablelistview.NestedExpandableListView;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTotalAssetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedExpandableListView elv;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final QMUIRadiusImageView ivChain;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEmptyChain;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Declared as RelativeLayout, while llAll and llEmpty are LinearLayout. The generic lookup in
   * bind is cast to this declared type at the assignment. If the view with id ll_eye has another
   * class, bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout llEye;

  @NonNull
  public final QMUILinearLayout llSelectChain;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvAllAsset;

  @NonNull
  public final TextView tvAssetLabel;

  private ActivityTotalAssetBinding(@NonNull LinearLayout rootView,
      @NonNull NestedExpandableListView elv, @NonNull AppCompatEditText etSearch,
      @NonNull QMUIRadiusImageView ivChain, @NonNull ImageView ivDel,
      @NonNull ImageView ivEmptyChain, @NonNull ImageView ivEye, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llEmpty, @NonNull RelativeLayout llEye,
      @NonNull QMUILinearLayout llSelectChain, @NonNull NestedScrollView nsv,
      @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead,
      @NonNull TextView tvAllAsset, @NonNull TextView tvAssetLabel) {
    this.rootView = rootView;
    this.elv = elv;
    this.etSearch = etSearch;
    this.ivChain = ivChain;
    this.ivDel = ivDel;
    this.ivEmptyChain = ivEmptyChain;
    this.ivEye = ivEye;
    this.llAll = llAll;
    this.llEmpty = llEmpty;
    this.llEye = llEye;
    this.llSelectChain = llSelectChain;
    this.nsv = nsv;
    this.srl = srl;
    this.stvHead = stvHead;
    this.tvAllAsset = tvAllAsset;
    this.tvAssetLabel = tvAssetLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotalAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, for the caller to place through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotalAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only lends layout parameters and
    // addView below attaches. That requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_total_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotalAssetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.elv;
      // These are fifteen sequential checks. If iv_eye and tv_asset_label are both absent, the
      // search stops at iv_eye, the sixth id, and tv_asset_label is never tried.
      NestedExpandableListView elv = ViewBindings.findChildViewById(rootView, id);
      if (elv == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_chain;
      QMUIRadiusImageView ivChain = ViewBindings.findChildViewById(rootView, id);
      if (ivChain == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_empty_chain;
      ImageView ivEmptyChain = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyChain == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ll_all;
      // ll_all is looked up as LinearLayout. As with every lookup here, a view of a different
      // class at this id fails the cast instead of returning null.
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_eye;
      RelativeLayout llEye = ViewBindings.findChildViewById(rootView, id);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.ll_select_chain;
      QMUILinearLayout llSelectChain = ViewBindings.findChildViewById(rootView, id);
      if (llSelectChain == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.srl;
      // The srl id is also bound by the task screens, but each binding finds it only within its
      // own tree, because findChildViewById searches under rootView.
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_all_asset;
      TextView tvAllAsset = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAsset == null) {
        break missingId;
      }

      id = R.id.tv_asset_label;
      TextView tvAssetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetLabel == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound view's root
      // element has another class.
      return new ActivityTotalAssetBinding((LinearLayout) rootView, elv, etSearch, ivChain, ivDel,
          ivEmptyChain, ivEye, llAll, llEmpty, llEye, llSelectChain, nsv, srl, stvHead, tvAllAsset,
          tvAssetLabel);
    }
    // id holds the view that broke out. Its name has the form "com.taltania.app:id/et_search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
