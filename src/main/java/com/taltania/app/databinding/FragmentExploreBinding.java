/*
 * Gives typed references to the fragment_explore layout, rooted in a LinearLayout, and to fourteen
 * child views. These include the banner, the search field and search container, the tab layout
 * stl, three lists (rvMy, rvTab, rvTrending), the refresh layout srl, the wallet container and the
 * address text. inflate creates the view tree and may attach it to a parent, then hands the root
 * to bind. bind checks every child in a fixed sequence and builds the binding only when all are
 * present; otherwise it throws with the first missing id. Field values are set once in the private
 * constructor and never reassigned.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.flyco.tablayout.CommonTabLayout;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Despite the et prefix, this is declared as a plain TextView, so only TextView members are
   * available without a cast.
   */
  @NonNull
  public final TextView etSearch;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llMyMore;

  @NonNull
  public final QMUILinearLayout llSearch;

  @NonNull
  public final LinearLayout llTrendingMore;

  @NonNull
  public final QMUILinearLayout llWallet;

  @NonNull
  public final RecyclerView rvMy;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final RecyclerView rvTrending;

  @NonNull
  public final ShadowLayout sl;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final CommonTabLayout stl;

  @NonNull
  public final TextView tvAddress;

  /**
   * Called solely by bind, and only when all fourteen children were found, so no field is ever
   * null.
   */
  private FragmentExploreBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull TextView etSearch, @NonNull LinearLayout llHead, @NonNull LinearLayout llMyMore,
      @NonNull QMUILinearLayout llSearch, @NonNull LinearLayout llTrendingMore,
      @NonNull QMUILinearLayout llWallet, @NonNull RecyclerView rvMy, @NonNull RecyclerView rvTab,
      @NonNull RecyclerView rvTrending, @NonNull ShadowLayout sl, @NonNull SmartRefreshLayout srl,
      @NonNull CommonTabLayout stl, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.banner = banner;
    this.etSearch = etSearch;
    this.llHead = llHead;
    this.llMyMore = llMyMore;
    this.llSearch = llSearch;
    this.llTrendingMore = llTrendingMore;
    this.llWallet = llWallet;
    this.rvMy = rvMy;
    this.rvTab = rvTab;
    this.rvTrending = rvTrending;
    this.sl = sl;
    this.srl = srl;
    this.stl = stl;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root for bind; parent
    // only shapes the layout params. Attaching is a separate addView, and attachToParent true with
    // a null parent would throw there.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The check sequence runs from banner to tv_address, and id always holds the id being checked
    // when a break occurs. For example, if ll_search is the first absent view, the lookups after
    // it are skipped and its name is reported.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_my_more;
      LinearLayout llMyMore = ViewBindings.findChildViewById(rootView, id);
      if (llMyMore == null) {
        break missingId;
      }

      id = R.id.ll_search;
      QMUILinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_trending_more;
      LinearLayout llTrendingMore = ViewBindings.findChildViewById(rootView, id);
      if (llTrendingMore == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      QMUILinearLayout llWallet = ViewBindings.findChildViewById(rootView, id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.rv_my;
      RecyclerView rvMy = ViewBindings.findChildViewById(rootView, id);
      if (rvMy == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.rv_trending;
      RecyclerView rvTrending = ViewBindings.findChildViewById(rootView, id);
      if (rvTrending == null) {
        break missingId;
      }

      // sl and srl are separate ids with separate types, ShadowLayout and SmartRefreshLayout, and
      // each is looked up on its own.
      id = R.id.sl;
      ShadowLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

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

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Only after every lookup succeeds is rootView cast to LinearLayout; a root of another type
      // throws ClassCastException at this point.
      return new FragmentExploreBinding((LinearLayout) rootView, banner, etSearch, llHead,
          llMyMore, llSearch, llTrendingMore, llWallet, rvMy, rvTab, rvTrending, sl, srl, stl,
          tvAddress);
    }
    // Reached only by a break from the block above; the missing id's resource name is added to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
