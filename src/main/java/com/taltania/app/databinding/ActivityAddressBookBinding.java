/*
 * Wraps a view tree inflated from R.layout.activity_address_book and keeps seven of its child
 * views in final fields: a round button, two RecyclerViews, a SuperTextView head, an image, a
 * RelativeLayout and a TextView. inflate builds the tree and bind locates each view by id; the
 * private constructor is reached only after all seven were found.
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
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvEmptyMsg;

  /**
   * Stores the views in the order bind passed them; rvLeft and rvRight are both RecyclerViews, so
   * their positions must match bind's call.
   */
  private ActivityAddressBookBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull ImageView imgEmpty,
      @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight,
      @NonNull SuperTextView stvHead, @NonNull TextView tvEmptyMsg) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.imgEmpty = imgEmpty;
    this.rlEmpty = rlEmpty;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.stvHead = stvHead;
    this.tvEmptyMsg = tvEmptyMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_book, parent, false);
    // Attaching manually after inflation keeps root as the inflated view; attachToParent true puts
    // it at the end of the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first null, so a tree lacking rl_empty and
   * tv_empty_msg reports rl_empty only.
   */
  @NonNull
  public static ActivityAddressBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btn_add;
      QMUIRoundButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rv_left;
      // findChildViewById is generic: the cast to RecyclerView happens at this assignment, so an
      // rv_left view of another class throws ClassCastException.
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the tree's root is not a LinearLayout.
      return new ActivityAddressBookBinding((LinearLayout) rootView, btnAdd, imgEmpty, rlEmpty,
          rvLeft, rvRight, stvHead, tvEmptyMsg);
    }
    // Builds the full package:type/entry name of the id that found no view for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
