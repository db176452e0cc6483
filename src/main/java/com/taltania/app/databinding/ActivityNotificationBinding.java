/*
 * Binds the activity_notification layout, which has a LinearLayout root, a LinearLayout named ll,
 * a RecyclerView, a SmartRefreshLayout and a SuperTextView header. The inflate methods inflate the
 * layout and call bind, which finds the four children by id and builds the binding only when all
 * of them are present; otherwise it throws, naming the first id it could not find.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SuperTextView stvHead;

  /**
   * Private, so every instance comes through bind with all four views already confirmed non-null.
   */
  private ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl,
      @NonNull SuperTextView stvHead) {
    this.rootView = rootView;
    this.ll = ll;
    this.rv = rv;
    this.srl = srl;
    this.stvHead = stvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      // The lookup order ll, rv, srl, stv_head decides which id is reported; if rv and stv_head
      // are both missing, the message names rv.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      // Requires the layout's root to be a LinearLayout, since the cast throws ClassCastException
      // for any other type.
      return new ActivityNotificationBinding((LinearLayout) rootView, ll, rv, srl, stvHead);
    }
    // This is reached only through a break, so id holds the constant of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
