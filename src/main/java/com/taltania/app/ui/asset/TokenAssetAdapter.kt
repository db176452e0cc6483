/*
 * Shows wallets as an expandable list, one group row per WalletBean and one child row per
 * TokenBean in that wallet's tokenBeans. The count, item and id methods all index straight into
 * the constructor list, so a group position and child position pair picks the same token
 * everywhere. Each row caches its TextViews in a holder stored as the view's tag, so recycled rows
 * skip the lookups. Group rows show the wallet name, and child rows show the token name and a
 * formatted balance.
 */
package com.taltania.app.ui.asset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.taltania.app.R
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.utils.BalanceUtil

/**
 * The list is held by reference and read on every call, so changes to it appear only after the
 * list view is told to refresh.
 */
class TokenAssetAdapter(private val datas: ArrayList<WalletBean>) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int {
        return datas.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return datas[groupPosition].tokenBeans.size
    }

    override fun getGroup(groupPosition: Int): WalletBean {
        return datas[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): TokenBean {
        return datas[groupPosition].tokenBeans[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return datas[groupPosition].id
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return datas[groupPosition].tokenBeans[childPosition].id
    }

    /**
     * Returning true tells the list view that ids from getGroupId and getChildId follow the same
     * item across data changes, so wallet ids and token ids should each be unique at their level.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var groupViewHolder: TokenAssetAdapter.GroupViewHolder
        var convertView = convertView
        val walletBean: WalletBean
        // A new row is inflated and its holder cached in the tag, while a recycled row reuses the
        // holder already there.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_token_asset_group, parent, false)
            groupViewHolder = TokenAssetAdapter.GroupViewHolder()
            groupViewHolder.tvWalletName = convertView?.findViewById(R.id.tv_wallet_name)
            convertView?.tag = groupViewHolder
        } else {
            groupViewHolder = convertView.tag as TokenAssetAdapter.GroupViewHolder
        }
        walletBean = getGroup(groupPosition)
        groupViewHolder.tvWalletName?.setText(walletBean.walletName)
        return convertView!!
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var childViewHolder: TokenAssetAdapter.ChildViewHolder
        var convertView = convertView
        val tokenBean: TokenBean
        if (convertView == null) {
            convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_token_asset_child, parent, false)
            childViewHolder = TokenAssetAdapter.ChildViewHolder()
            childViewHolder.tvTokenName = convertView?.findViewById(R.id.tv_token_name)
            childViewHolder.tvBalance = convertView?.findViewById(R.id.tv_balance)
            convertView?.tag = childViewHolder
        } else {
            childViewHolder = convertView?.tag as TokenAssetAdapter.ChildViewHolder
        }
        tokenBean = getChild(groupPosition, childPosition)
        childViewHolder.tvTokenName?.setText(tokenBean.tokenName)
        // The text shown is whatever BalanceUtil.getNum returns for the raw balance,
        // displayDecimals and decimals.
        childViewHolder.tvBalance?.setText(
            BalanceUtil.getNum(
                tokenBean.balance,
                tokenBean.displayDecimals,
                tokenBean.decimals
            )
        )
        return convertView!!
    }

    /**
     * Child click listeners on an ExpandableListView only fire for children reported as
     * selectable.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    class GroupViewHolder {
        var tvWalletName: TextView? = null
    }

    class ChildViewHolder {
        var tvTokenName: TextView? = null
        var tvBalance: TextView? = null
    }
}
