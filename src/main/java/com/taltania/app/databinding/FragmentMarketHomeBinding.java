/*
 * Binds the views of the fragment_market_home layout, whose root is a RelativeLayout, into typed
 * final fields. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds each required child by ID, in declaration order, and constructs the binding only when all
 * ten are present. Otherwise it throws with the name of the first missing ID.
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
import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMarketHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnBuy;

  @NonNull
  public final QMUIRoundButton btnSell;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final CommonTabLayout stl;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind; argument order in bind's new call must match these
   * parameters, since several share a type, such as the two QMUIRoundButton and three TextView
   * parameters.
   */
  private FragmentMarketHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnBuy, @NonNull QMUIRoundButton btnSell, @NonNull ImageView ivRate,
      @NonNull LineChart lineChart, @NonNull LinearLayout llBottomMenu,
      @NonNull SmartRefreshLayout srl, @NonNull CommonTabLayout stl, @NonNull TextView tvMarketPrice,
      @NonNull TextView tvRate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnSell = btnSell;
    this.ivRate = ivRate;
    this.lineChart = lineChart;
    this.llBottomMenu = llBottomMenu;
    this.srl = srl;
    this.stl = stl;
    this.tvMarketPrice = tvMarketPrice;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; when
    // attachToParent is true, parent must be non-null and the view is added before bind checks it.
    View root = inflater.inflate(R.layout.fragment_market_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // id is updated before each lookup so a break leaves it naming the view that was not found;
    // for example, if only stl is missing, seven lookups pass and id holds R.id.stl.
    missingId: {
      id = R.id.btn_buy;
      QMUIRoundButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_sell;
      QMUIRoundButton btnSell = ViewBindings.findChildViewById(rootView, id);
      if (btnSell == null) {
        break missingId;
      }

      id = R.id.iv_rate;
      ImageView ivRate = ViewBindings.findChildViewById(rootView, id);
      if (ivRate == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      // This layout reuses the srl ID also found in the other market layouts; the search is
      // limited to this rootView's tree.
      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stl;
      CommonTabLayout stl = ViewBindings.findChildViewById(rootView, id);
      if (stl == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new FragmentMarketHomeBinding((RelativeLayout) rootView, btnBuy, btnSell, ivRate,
          lineChart, llBottomMenu, srl, stl, tvMarketPrice, tvRate, tvTitle);
    }
    // Reached only through a break; the resource name makes the NullPointerException message
    // readable, and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
