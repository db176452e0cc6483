/*
 * Gives typed access to the fragment_tier_1 layout: a QMUIRoundButton, an ImageView, a
 * SmartRefreshLayout and two AppCompatTextViews under a LinearLayout root. Either inflate overload
 * builds the tree and passes it to bind, and bind can also be called on a view that is already
 * inflated. Every field except the root is filled by an ID lookup, and a single missing child
 * aborts the whole binding with a NullPointerException.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTier1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSubscribe;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDetail;

  private FragmentTier1Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSubscribe, @NonNull ImageView ivCover,
      @NonNull SmartRefreshLayout srl, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvDetail) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivCover = ivCover;
    this.srl = srl;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTier1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTier1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_tier_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTier1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in the order btn_subscribe, iv_cover, srl, tv_desc, tv_detail. Each sets id
    // first, so after a break id names the child that was null, and the remaining children are not
    // checked.
    missingId: {
      id = R.id.btn_subscribe;
      QMUIRoundButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the five children are passed in the same order the
      // constructor assigns them.
      return new FragmentTier1Binding((LinearLayout) rootView, btnSubscribe, ivCover, srl, tvDesc,
          tvDetail);
    }
    // getResourceName converts the numeric ID to its package:type/name form, so the message names
    // the missing view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
