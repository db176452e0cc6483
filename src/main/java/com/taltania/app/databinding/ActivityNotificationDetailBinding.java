/*
 * Binds the views of the activity_notification_detail layout to typed fields, so callers need no
 * lookups of their own. Both inflate overloads create the layout and pass its root to bind. bind
 * finds each of eight child views by id, in field order, and builds the binding only when all of
 * them exist. The first id with no view stops the lookups and throws a NullPointerException that
 * names it, so a partly filled binding is never returned.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ActivityNotificationDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The private constructor sets this and each public view field below once, and only bind calls
   * it, so none of them is null.
   */
  @NonNull
  public final QMUIRoundButton btnImport;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final QMUIRoundLinearLayout llNext;

  @NonNull
  public final QMUIRoundLinearLayout llPrevious;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ActivityNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnImport, @NonNull LinearLayout llContent,
      @NonNull QMUIRoundLinearLayout llNext, @NonNull QMUIRoundLinearLayout llPrevious,
      @NonNull SuperTextView stvHead, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.llContent = llContent;
    this.llNext = llNext;
    this.llPrevious = llPrevious;
    this.stvHead = stvHead;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because addView below does the attaching, so
    // attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If btn_import is found but tv_time is missing, control leaves the block at the tv_time check
    // with id still holding R.id.tv_time.
    missingId: {
      id = R.id.btn_import;
      QMUIRoundButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_next;
      QMUIRoundLinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_previous;
      QMUIRoundLinearLayout llPrevious = ViewBindings.findChildViewById(rootView, id);
      if (llPrevious == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed, and the cast requires the layout's
      // root to be a LinearLayout.
      return new ActivityNotificationDetailBinding((LinearLayout) rootView, btnImport, llContent,
          llNext, llPrevious, stvHead, tvContent, tvTime, tvTitle);
    }
    // getResourceName turns the int into a name such as package:id/tv_time, so the message shows
    // the view's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
