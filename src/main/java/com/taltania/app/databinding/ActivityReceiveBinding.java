/*
 * Gives typed access to the six child views of the activity_receive layout. inflate creates the
 * layout and hands its root to bind. bind finds each view by id in field order and constructs the
 * binding only after every lookup succeeds. The first id with no matching view aborts with a
 * NullPointerException naming that id. getRoot returns the root as a LinearLayout, which bind
 * assumes through a cast.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;

public final class ActivityReceiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; the caller adds this view to a window or parent to show the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the private constructor, which only bind calls, so each public field holds a view
   * already found under the root.
   */
  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvAddress;

  private ActivityReceiveBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCode,
      @NonNull AppCompatImageView ivCode, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llShare, @NonNull SuperTextView stvHead,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.flCode = flCode;
    this.ivCode = ivCode;
    this.llCopy = llCopy;
    this.llShare = llShare;
    this.stvHead = stvHead;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If ll_share is missing, control exits here with id equal to R.id.ll_share, and the views
    // already found for fl_code, iv_code and ll_copy are discarded.
    missingId: {
      id = R.id.fl_code;
      FrameLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // This is reached only when none of the six lookups returned null.
      return new ActivityReceiveBinding((LinearLayout) rootView, flCode, ivCode, llCopy, llShare,
          stvHead, tvAddress);
    }
    // The message carries the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
