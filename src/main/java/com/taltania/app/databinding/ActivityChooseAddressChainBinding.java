/*
 * Holds the activity_choose_address_chain layout's root LinearLayout, four QMUIRoundLinearLayout
 * children and a SuperTextView, each as a final field. Both inflate overloads lead into bind,
 * which finds the five children by id in a fixed order and only then calls the private
 * constructor. A child missing from the tree stops bind with a NullPointerException naming that
 * child's resource, so no partly bound instance ever exists.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ActivityChooseAddressChainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * llAscraeus, llBsc, llHuygens and llOlympus share one type, so the compiler cannot tell them
     * apart. bind fills each field from its own id, and a swapped id in bind would go unnoticed.
     */
    @NonNull
    public final QMUIRoundLinearLayout llAscraeus;

    @NonNull
    public final QMUIRoundLinearLayout llBsc;

    @NonNull
    public final QMUIRoundLinearLayout llHuygens;

    @NonNull
    public final QMUIRoundLinearLayout llOlympus;

    @NonNull
    public final SuperTextView stvHead;

    private ActivityChooseAddressChainBinding(@NonNull LinearLayout rootView,
            @NonNull QMUIRoundLinearLayout llAscraeus, @NonNull QMUIRoundLinearLayout llBsc,
            @NonNull QMUIRoundLinearLayout llHuygens, @NonNull QMUIRoundLinearLayout llOlympus,
            @NonNull SuperTextView stvHead) {
        this.rootView = rootView;
        this.llAscraeus = llAscraeus;
        this.llBsc = llBsc;
        this.llHuygens = llHuygens;
        this.llOlympus = llOlympus;
        this.stvHead = stvHead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseAddressChainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseAddressChainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false gives the root layout params that fit that
        // parent without adding it. The explicit addView below does the attaching when it is asked
        // for.
        View root = inflater.inflate(R.layout.activity_choose_address_chain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseAddressChainBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The order is ll_ascraeus, ll_bsc, ll_huygens, ll_olympus, then stv_head. If both ll_bsc
        // and stv_head are absent, the block breaks at ll_bsc and only that one is reported.
        missingId: {
            id = R.id.ll_ascraeus;
            QMUIRoundLinearLayout llAscraeus = ViewBindings.findChildViewById(rootView, id);
            if (llAscraeus == null) {
                break missingId;
            }

            id = R.id.ll_bsc;
            QMUIRoundLinearLayout llBsc = ViewBindings.findChildViewById(rootView, id);
            if (llBsc == null) {
                break missingId;
            }

            id = R.id.ll_huygens;
            QMUIRoundLinearLayout llHuygens = ViewBindings.findChildViewById(rootView, id);
            if (llHuygens == null) {
                break missingId;
            }

            id = R.id.ll_olympus;
            QMUIRoundLinearLayout llOlympus = ViewBindings.findChildViewById(rootView, id);
            if (llOlympus == null) {
                break missingId;
            }

            id = R.id.stv_head;
            SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
            if (stvHead == null) {
                break missingId;
            }

            return new ActivityChooseAddressChainBinding((LinearLayout) rootView, llAscraeus, llBsc,
                    llHuygens, llOlympus, stvHead);
        }
        // getResourceName turns the int id into the full package:type/entry resource name for the
        // message. It throws Resources.NotFoundException instead if these resources do not know
        // the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
