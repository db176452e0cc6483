/*
 * Collects the required child views of the activity_task_detail layout into final fields, so a
 * screen can reach them without its own id lookups. Both inflate overloads lead into bind. The
 * short form passes no parent, and the long form inflates the layout, attaches the root when
 * asked, then binds. bind looks up nine ids in a fixed order. It either builds the object through
 * the private constructor or throws, naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is exposed only through getRoot. It is typed
   * LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSubscribe;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final TextView tvNft;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind. bind reaches this call only after all nine lookups
   * have returned non-null views.
   */
  private ActivityTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSubscribe, @NonNull ImageView ivCover,
      @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead, @NonNull TextView tvAmount,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvDetail,
      @NonNull TextView tvNft, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivCover = ivCover;
    this.srl = srl;
    this.stvHead = stvHead;
    this.tvAmount = tvAmount;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
    this.tvNft = tvNft;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here, so the parent, when given, only supplies layout
    // parameters and the addView below does the attaching. Calling with attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_subscribe;
      // The order of these checks decides which id is reported when several views are absent. With
      // tv_desc and tv_time both missing, the break happens at tv_desc, and only that name reaches
      // the message.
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

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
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

      id = R.id.tv_nft;
      TextView tvNft = ViewBindings.findChildViewById(rootView, id);
      if (tvNft == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, so bind expects a view
      // whose root element has that class.
      return new ActivityTaskDetailBinding((LinearLayout) rootView, btnSubscribe, ivCover, srl,
          stvHead, tvAmount, tvDesc, tvDetail, tvNft, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
