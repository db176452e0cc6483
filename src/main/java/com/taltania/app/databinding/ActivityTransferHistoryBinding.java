/*
 * Binds the activity_transfer_history layout. inflate inflates it and passes the root to bind,
 * which finds each of the nine required ids under that root in declaration order. The binding is
 * built only if all nine are present; otherwise bind throws with the first missing id's resource
 * name.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Holds only view references. llEmpty, imgEmpty and tvEmptyMsg are just bound here, and this class
 * never changes their visibility.
 */
public final class ActivityTransferHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUILinearLayout fl;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShadowLayout slBook;

  @NonNull
  public final ShadowLayout slScan;

  @NonNull
  public final ShadowLayout slTransfer;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvEmptyMsg;

  /**
   * Called only from bind, with arguments in this order, after every lookup has succeeded.
   */
  private ActivityTransferHistoryBinding(@NonNull LinearLayout rootView, @NonNull QMUILinearLayout fl,
      @NonNull ImageView imgEmpty, @NonNull LinearLayout llEmpty, @NonNull RecyclerView rv,
      @NonNull ShadowLayout slBook, @NonNull ShadowLayout slScan,
      @NonNull ShadowLayout slTransfer, @NonNull SuperTextView stvHead,
      @NonNull TextView tvEmptyMsg) {
    this.rootView = rootView;
    this.fl = fl;
    this.imgEmpty = imgEmpty;
    this.llEmpty = llEmpty;
    this.rv = rv;
    this.slBook = slBook;
    this.slScan = slScan;
    this.slTransfer = slTransfer;
    this.stvHead = stvHead;
    this.tvEmptyMsg = tvEmptyMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the layout root, not parent, is what
    // gets bound. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transfer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent above stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityTransferHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run from fl to tv_empty_msg. If both sl_scan and stv_head are missing, only
      // sl_scan is reported, because its break comes first.
      id = R.id.fl;
      QMUILinearLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sl_book;
      ShadowLayout slBook = ViewBindings.findChildViewById(rootView, id);
      if (slBook == null) {
        break missingId;
      }

      id = R.id.sl_scan;
      ShadowLayout slScan = ViewBindings.findChildViewById(rootView, id);
      if (slScan == null) {
        break missingId;
      }

      id = R.id.sl_transfer;
      ShadowLayout slTransfer = ViewBindings.findChildViewById(rootView, id);
      if (slTransfer == null) {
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

      // The LinearLayout cast runs only after all nine views were found. A root of another type
      // throws ClassCastException here.
      return new ActivityTransferHistoryBinding((LinearLayout) rootView, fl, imgEmpty, llEmpty, rv,
          slBook, slScan, slTransfer, stvHead, tvEmptyMsg);
    }
    // getResourceName maps the id left by the failed lookup to its package:type/entry name, which
    // the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
