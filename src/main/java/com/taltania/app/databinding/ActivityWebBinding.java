/*
 * Inflates or binds the activity_web layout and exposes its web view, header, title and three icon
 * views as typed final fields. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order and builds the holder only if every lookup succeeds. Otherwise it
 * throws, naming the first id that was absent. The holder keeps no other state: getRoot returns
 * the same root on every call, and the public fields never change after construction.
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

import com.taltania.app.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind requires it to be a LinearLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BridgeWebView bridgeWeb;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final QMUIRoundLinearLayout rlRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull BridgeWebView bridgeWeb,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivMore,
      @NonNull RelativeLayout rlHead, @NonNull QMUIRoundLinearLayout rlRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bridgeWeb = bridgeWeb;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.rlHead = rlHead;
    this.rlRight = rlRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no LayoutParams from a parent, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout params for the root. Attaching stays
    // false here and is done by hand below, so bind always receives this layout's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. If a view is missing, breaking out of this block
    // leaves id holding that view's id for the message below. If several views are missing, only
    // the first in this order is reported.
    missingId: {
      id = R.id.bridge_web;
      // findChildViewById searches below rootView, not rootView itself. A null result means no
      // view with this id exists under the root.
      BridgeWebView bridgeWeb = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWeb == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_right;
      QMUIRoundLinearLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when that view contains all seven ids.
      return new ActivityWebBinding((LinearLayout) rootView, bridgeWeb, ivBack, ivClose, ivMore,
          rlHead, rlRight, tvTitle);
    }
    // Reached only through a break. The numeric id is turned into its qualified resource name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
