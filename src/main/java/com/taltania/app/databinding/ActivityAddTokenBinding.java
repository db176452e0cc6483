/*
 * Keeps ten child views of a tree inflated from R.layout.activity_add_token in final fields, among
 * them a NestedScrollView, three RecyclerViews and a search edit field with its FrameLayout.
 * inflate produces the tree and passes its root to bind, which finds each view by id in a fixed
 * order and throws at the first one not found. Only a fully found set reaches the private
 * constructor.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;

public final class ActivityAddTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * rvHotToken, rvMyToken and rvSearchToken share a type and differ only by the id bind looks up
   * for each.
   */
  @NonNull
  public final RecyclerView rvHotToken;

  @NonNull
  public final RecyclerView rvMyToken;

  @NonNull
  public final RecyclerView rvSearchToken;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCustom;

  /**
   * Arguments are positional; the three RecyclerViews and two TextViews must stay in the same
   * order as in bind, since swapping same-typed ones still compiles.
   */
  private ActivityAddTokenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull FrameLayout flSearch, @NonNull ImageView ivDel,
      @NonNull NestedScrollView nsv, @NonNull RecyclerView rvHotToken,
      @NonNull RecyclerView rvMyToken, @NonNull RecyclerView rvSearchToken,
      @NonNull SuperTextView stvHead, @NonNull TextView tvCancel, @NonNull TextView tvCustom) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flSearch = flSearch;
    this.ivDel = ivDel;
    this.nsv = nsv;
    this.rvHotToken = rvHotToken;
    this.rvMyToken = rvMyToken;
    this.rvSearchToken = rvSearchToken;
    this.stvHead = stvHead;
    this.tvCancel = tvCancel;
    this.tvCustom = tvCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params of the parent's type while
    // inflate still returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_add_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTokenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Ten lookups follow; with et_search and tv_custom both absent, the block breaks at et_search
    // and the message names only that id.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.nsv;
      // The cast to NestedScrollView happens at this assignment, so a view with id nsv of another
      // class throws ClassCastException instead of breaking out.
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rv_hot_token;
      RecyclerView rvHotToken = ViewBindings.findChildViewById(rootView, id);
      if (rvHotToken == null) {
        break missingId;
      }

      id = R.id.rv_my_token;
      RecyclerView rvMyToken = ViewBindings.findChildViewById(rootView, id);
      if (rvMyToken == null) {
        break missingId;
      }

      id = R.id.rv_search_token;
      RecyclerView rvSearchToken = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchToken == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-LinearLayout root fails here after every child
      // was found.
      return new ActivityAddTokenBinding((LinearLayout) rootView, etSearch, flSearch, ivDel, nsv,
          rvHotToken, rvMyToken, rvSearchToken, stvHead, tvCancel, tvCustom);
    }
    // id still holds the value written just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
