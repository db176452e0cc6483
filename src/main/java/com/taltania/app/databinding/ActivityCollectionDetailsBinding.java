/*
 * Ties the activity_collection_details layout to ten typed child views under a root LinearLayout.
 * Among them are a SmartRefreshLayout, a RecyclerView, a QMUIRadiusImageView and several
 * TextViews. Both inflate overloads funnel into bind, which resolves every child by id in a fixed
 * order and calls the private constructor only when none is missing. The first missing child, in
 * that order, ends bind with a NullPointerException naming its resource. The binding holds only
 * references into the tree it was built from, and each call to bind makes a new instance.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCollectionDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFloorPrice;

    @NonNull
    public final QMUIRadiusImageView ivNftSymbol;

    /**
     * ll is a child LinearLayout found by id, separate from the root that getRoot returns.
     */
    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final RecyclerView rv;

    /**
     * srl and rv are found independently. Whether rv sits inside srl is decided by the layout, not
     * by this class.
     */
    @NonNull
    public final SmartRefreshLayout srl;

    @NonNull
    public final SuperTextView stvHead;

    @NonNull
    public final TextView tvFloorPrice;

    @NonNull
    public final TextView tvItems;

    @NonNull
    public final TextView tvOwners;

    @NonNull
    public final TextView tvSymbol;

    /**
     * The constructor is private and stores the views exactly as bind found them. The argument
     * order must match bind's call, and several arguments are plain TextViews that the compiler
     * would not tell apart.
     */
    private ActivityCollectionDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivFloorPrice, @NonNull QMUIRadiusImageView ivNftSymbol,
            @NonNull LinearLayout ll, @NonNull RecyclerView rv,
            @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead,
            @NonNull TextView tvFloorPrice, @NonNull TextView tvItems, @NonNull TextView tvOwners,
            @NonNull TextView tvSymbol) {
        this.rootView = rootView;
        this.ivFloorPrice = ivFloorPrice;
        this.ivNftSymbol = ivNftSymbol;
        this.ll = ll;
        this.rv = rv;
        this.srl = srl;
        this.stvHead = stvHead;
        this.tvFloorPrice = tvFloorPrice;
        this.tvItems = tvItems;
        this.tvOwners = tvOwners;
        this.tvSymbol = tvSymbol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is built against the parent's layout params but not attached here. Attaching is
        // left to the branch below, which calls addView on parent and so needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_collection_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollectionDetailsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Ten lookups run from iv_floor_price to tv_symbol, and id is reassigned before each one.
        // If only tv_items is missing, the first seven succeed, id is R.id.tv_items at the break,
        // and the message names tv_items.
        missingId: {
            id = R.id.iv_floor_price;
            ImageView ivFloorPrice = ViewBindings.findChildViewById(rootView, id);
            if (ivFloorPrice == null) {
                break missingId;
            }

            id = R.id.iv_nft_symbol;
            QMUIRadiusImageView ivNftSymbol = ViewBindings.findChildViewById(rootView, id);
            if (ivNftSymbol == null) {
                break missingId;
            }

            // findChildViewById searches below rootView, so this R.id.ll must name a descendant
            // and cannot match the root itself.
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

            id = R.id.tv_floor_price;
            TextView tvFloorPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvFloorPrice == null) {
                break missingId;
            }

            id = R.id.tv_items;
            TextView tvItems = ViewBindings.findChildViewById(rootView, id);
            if (tvItems == null) {
                break missingId;
            }

            id = R.id.tv_owners;
            TextView tvOwners = ViewBindings.findChildViewById(rootView, id);
            if (tvOwners == null) {
                break missingId;
            }

            id = R.id.tv_symbol;
            TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvSymbol == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all ten children are found. A root
            // of any other type throws ClassCastException rather than the missing-view error.
            return new ActivityCollectionDetailsBinding((LinearLayout) rootView, ivFloorPrice,
                    ivNftSymbol, ll, rv, srl, stvHead, tvFloorPrice, tvItems, tvOwners, tvSymbol);
        }
        // Reached only through a break, so id holds the view that was not found. getResourceName
        // turns it into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
