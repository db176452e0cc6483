/*
 * Binds the activity_collection_item layout: a root LinearLayout and twelve child views, among
 * them two QMUIRoundButtons, a FrameLayout, four ImageViews, a RecyclerView, a SuperTextView, two
 * TextViews and the app's ShowAllTextView. inflate creates the tree from the layout and optionally
 * adds it to a parent, then hands it to bind, which can also be used on a tree inflated elsewhere.
 * bind looks up all twelve ids one after another and builds the binding only when each is present.
 * Otherwise it throws a NullPointerException naming the first absent view, so callers can rely on
 * every public field being non-null.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.taltania.app.view.textview.ShowAllTextView;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Instances are immutable holders; all view state lives in the tree under rootView.
 */
public final class ActivityCollectionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnSell;

    @NonNull
    public final QMUIRoundButton btnSend;

    @NonNull
    public final FrameLayout flIcon;

    @NonNull
    public final ImageView ivIcon;

    /**
     * ivIcon1, ivIcon2 and ivIcon3 map to the ids iv_icon_1, iv_icon_2 and iv_icon_3, with the
     * underscore before the digit dropped in the field name. ivIcon maps to iv_icon.
     */
    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SuperTextView stvHead;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNoProperties;

    /**
     * Typed as the app's ShowAllTextView, so the view at tv_token_id must be that class, or a
     * subclass of it, for the binding to be usable.
     */
    @NonNull
    public final ShowAllTextView tvTokenId;

    /**
     * The constructor is private and reached only from bind. Its twelve parameters follow the
     * order of the lookups, and several share a type, so swapping two would still compile.
     */
    private ActivityCollectionItemBinding(@NonNull LinearLayout rootView,
            @NonNull QMUIRoundButton btnSell, @NonNull QMUIRoundButton btnSend,
            @NonNull FrameLayout flIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivIcon1,
            @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull RecyclerView rv,
            @NonNull SuperTextView stvHead, @NonNull TextView tvName,
            @NonNull TextView tvNoProperties, @NonNull ShowAllTextView tvTokenId) {
        this.rootView = rootView;
        this.btnSell = btnSell;
        this.btnSend = btnSend;
        this.flIcon = flIcon;
        this.ivIcon = ivIcon;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.rv = rv;
        this.stvHead = stvHead;
        this.tvName = tvName;
        this.tvNoProperties = tvNoProperties;
        this.tvTokenId = tvTokenId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout params to the new root while attach stays false. If
        // attachToParent is true, the parent must be non-null, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.activity_collection_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollectionItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Lookups run in the order btn_sell, btn_send, fl_icon, iv_icon, iv_icon_1 to iv_icon_3,
        // rv, stv_head, tv_name, tv_no_properties, tv_token_id. The first absent id ends the
        // block, and later ones are never checked.
        missingId: {
            id = R.id.btn_sell;
            QMUIRoundButton btnSell = ViewBindings.findChildViewById(rootView, id);
            if (btnSell == null) {
                break missingId;
            }

            id = R.id.btn_send;
            QMUIRoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.fl_icon;
            FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
            if (flIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // Example: if iv_icon_1 and iv_icon_3 are both missing, the block breaks here with id
            // set to R.id.iv_icon_1, so only iv_icon_1 appears in the error.
            id = R.id.iv_icon_1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_icon_2;
            ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_icon_3;
            ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon3 == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.stv_head;
            SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
            if (stvHead == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_no_properties;
            TextView tvNoProperties = ViewBindings.findChildViewById(rootView, id);
            if (tvNoProperties == null) {
                break missingId;
            }

            // findChildViewById returns the found view cast to the declared type. A view with this
            // id that is not a ShowAllTextView would fail with a ClassCastException instead of the
            // missing-view error.
            id = R.id.tv_token_id;
            ShowAllTextView tvTokenId = ViewBindings.findChildViewById(rootView, id);
            if (tvTokenId == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only once all twelve children are
            // found, so a root of the wrong type is reported after the children have been checked.
            return new ActivityCollectionItemBinding((LinearLayout) rootView, btnSell, btnSend,
                    flIcon, ivIcon, ivIcon1, ivIcon2, ivIcon3, rv, stvHead, tvName, tvNoProperties,
                    tvTokenId);
        }
        // id still holds the lookup that broke out, and getResourceName gives its full
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
