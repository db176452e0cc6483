/*
 * Gives typed access to the fragment_tier_2 layout: a LinearLayout root with a QMUIRoundButton, a
 * RecyclerView, a SmartRefreshLayout and an AppCompatTextView. Both inflate overloads end in bind,
 * which resolves those four children by ID and builds the binding, throwing if any is absent.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTier2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSubscribe;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final AppCompatTextView tvDesc;

  private FragmentTier2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSubscribe, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl, @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.rv = rv;
    this.srl = srl;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTier2Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTier2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately via addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tier_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTier2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_subscribe, rv, srl, tv_desc, and id is set before each one. The first null
    // breaks out with id naming that child, and later children are not examined.
    missingId: {
      id = R.id.btn_subscribe;
      QMUIRoundButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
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

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new FragmentTier2Binding((LinearLayout) rootView, btnSubscribe, rv, srl, tvDesc);
    }
    // This is reached only through a break. The ID is turned into its resource name for the
    // message, and the exception is a NullPointerException even though nothing is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
