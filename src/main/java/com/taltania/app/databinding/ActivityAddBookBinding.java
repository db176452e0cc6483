/*
 * Holds a view tree inflated from R.layout.activity_add_book and keeps ten of its child views,
 * from round buttons and edit fields to the head SuperTextView, in final fields. inflate creates
 * the tree and hands its root to bind; bind looks each view up by id, and the private constructor
 * runs only after all ten were found. The root must be a LinearLayout, since bind casts it to one.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final AppCompatEditText etAddress;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etRemark;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RelativeLayout rlBlockchain;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final AppCompatTextView tvBlockchain;

  /**
   * Plain assignment of references that bind has already checked for null.
   */
  private ActivityAddBookBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnAdd,
      @NonNull QMUIRoundButton btnDelete, @NonNull AppCompatEditText etAddress,
      @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etRemark,
      @NonNull ImageView ivRight, @NonNull ImageView ivScan, @NonNull RelativeLayout rlBlockchain,
      @NonNull SuperTextView stvHead, @NonNull AppCompatTextView tvBlockchain) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etRemark = etRemark;
    this.ivRight = ivRight;
    this.ivScan = ivScan;
    this.rlBlockchain = rlBlockchain;
    this.stvHead = stvHead;
    this.tvBlockchain = tvBlockchain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_book, parent, false);
    // Adding the root by hand, rather than through the inflater, keeps root pointing at the
    // inflated layout; with attachToParent true the root becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first failure ends the method, so a layout lacking both
   * btn_delete and tv_blockchain reports only btn_delete.
   */
  @NonNull
  public static ActivityAddBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btn_add;
      // findChildViewById is generic, so the cast to QMUIRoundButton happens at this assignment; a
      // view with id btn_add but another class throws ClassCastException rather than being
      // reported as absent.
      QMUIRoundButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      QMUIRoundButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_address;
      AppCompatEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_remark;
      AppCompatEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.rl_blockchain;
      RelativeLayout rlBlockchain = ViewBindings.findChildViewById(rootView, id);
      if (rlBlockchain == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_blockchain;
      AppCompatTextView tvBlockchain = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockchain == null) {
        break missingId;
      }

      // The root itself is cast here, not looked up, so a root of another type fails with
      // ClassCastException.
      return new ActivityAddBookBinding((LinearLayout) rootView, btnAdd, btnDelete, etAddress,
          etName, etRemark, ivRight, ivScan, rlBlockchain, stvHead, tvBlockchain);
    }
    // Reached only by a break, with id holding the first id that found no view; getResourceName
    // yields its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
