/*
 * Feeds an ExpandableListView with wallets as groups and each wallet's tokens as children, both
 * taken from the list given to the constructor. Group rows show the wallet name, an identity tag,
 * and a chain name coloured by chain type. Child rows show the token symbol, logo and balance,
 * plus a dollar value for BSC and Mainnet wallets computed as balance times price. Both row kinds
 * reuse inflated views through holders kept in the view tag, and bound fields are reset on each
 * call because a recycled row keeps whatever the previous item set.
 */
package com.taltania.app.ui.asset;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltania.app.App;
import com.taltania.app.R;
import com.taltania.app.bean.token.TokenBean;
import com.taltania.app.bean.token.WalletBean;
import com.taltania.app.utils.BalanceUtil;
import com.taltania.app.utils.ChainUtil;
import com.taltania.app.utils.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TokenAssetJAdapter extends BaseExpandableListAdapter {

    /**
     * Stored by reference; positions passed to the getters index directly into this list and into
     * each wallet's token list.
     */
    private ArrayList<WalletBean> datas;

    /**
     * Used only for icon loading through ImageLoader in getChildView; row inflation uses the
     * parent's context instead.
     */
    private Context context;

    public TokenAssetJAdapter (Context context, ArrayList<WalletBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).getTokenBeans().size();
    }

    @Override
    public WalletBean getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public TokenBean getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getTokenBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return datas.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getTokenBeans().get(childPosition).getId();
    }

    /**
     * Returning true tells the list that the ids from getGroupId and getChildId, read from the
     * beans' getId, keep identifying the same wallet or token when the data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A fresh row looks up its views once and stores the holder in its tag; a recycled row
        // gets that holder back from the tag.
        if (convertView == null) {
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_asset_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvWalletName = convertView.findViewById(R.id.tv_wallet_name);
            groupViewHolder.tvChainType = convertView.findViewById(R.id.tv_chain_type);
            groupViewHolder.ll = convertView.findViewById(R.id.ll);
            groupViewHolder.tvTag = convertView.findViewById(R.id.tv_tag);
            groupViewHolder.llTag = convertView.findViewById(R.id.ll_tag);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        WalletBean walletBean = getGroup(groupPosition);
        groupViewHolder.tvWalletName.setText(walletBean.walletName);
        // Visibility is set in both branches because a recycled row could still show the tag of an
        // identity wallet bound earlier.
        if (walletBean.isIdentity) {
            groupViewHolder.llTag.setVisibility(View.VISIBLE);
            groupViewHolder.llTag.setBackgroundResource(ChainUtil.Companion.getColor(walletBean.chainType));
        } else {
            groupViewHolder.llTag.setVisibility(View.GONE);
        }
        groupViewHolder.tvChainType.setText(ChainUtil.Companion.getAssetChainFullName(walletBean.chainType));
        groupViewHolder.tvChainType.setTextColor(App.Companion.getInstance().getColor(ChainUtil.Companion.getColor(walletBean.chainType)));
        groupViewHolder.ll.setBackgroundResource(ChainUtil.Companion.getColorDrawableForAssets(walletBean.chainType));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_asset_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvBalance = convertView.findViewById(R.id.tv_balance);
            childViewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
            childViewHolder.tvTokenName = convertView.findViewById(R.id.tv_token_name);
            childViewHolder.ivTokenLogo = convertView.findViewById(R.id.iv_token_logo);
            childViewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        TokenBean tokenBean = getChild(groupPosition, childPosition);
        WalletBean walletBean = getGroup(groupPosition);

        // When set, amounts are masked
        boolean eye = App.Companion.getPrefs().pull("TOTAL_ASSET_EYE", false);
        // The price row is shown only for chain types exactly equal to BSC or Mainnet; the masking
        // and price text below are still set when it is hidden.
        if (walletBean.chainType.equals("BSC") || walletBean.chainType.equals("Mainnet")) {
            childViewHolder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.tvPrice.setVisibility(View.GONE);
        }

        // The preference is read on every child bind, so a toggle shows up once rows are rebound;
        // masked rows hide both the balance and the price.
        if (eye) {
            childViewHolder.tvBalance.setText("****");
            childViewHolder.tvPrice.setText("****");
        } else {
            childViewHolder.tvBalance.setText(BalanceUtil.Companion.getNum(tokenBean.balance, tokenBean.displayDecimals, tokenBean.decimals));
            // A price that is empty or parses to zero shows a placeholder instead of a value.
            if (TextUtils.isEmpty(tokenBean.price) || Double.parseDouble(tokenBean.price) == 0) {
                childViewHolder.tvPrice.setText("≈ $-");
            } else {
                // The value is the two-argument balance string, parsed by BigDecimal, multiplied
                // by the price and cut to two decimals with FLOOR. Example: a balance of 1.5 and a
                // price of 2.019 give 3.0285, shown as ≈ $3.02.
                String balance = BalanceUtil.Companion.getNum(tokenBean.balance, tokenBean.decimals);
                BigDecimal price = new BigDecimal(balance).multiply(new BigDecimal(tokenBean.price));
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.FLOOR);
                // Separators come from the app instance's symbols, so the text follows that
                // setting rather than the formatter's default locale.
                df.setDecimalFormatSymbols(App.Companion.getInstance().getDfs());
                childViewHolder.tvPrice.setText("≈ $" + df.format(price));
            }
        }

        // The logo URL is used only for tokens that have one and whose contractAddress is not
        // main; all other tokens are loaded by chain type and contract address.
        if (!TextUtils.isEmpty(tokenBean.logo) && !"main".equals(tokenBean.contractAddress)) {
            ImageLoader.Companion.loadIcon(context, tokenBean.logo, childViewHolder.ivTokenLogo);
        } else {
            ImageLoader.Companion.loadIcon(context, walletBean.chainType, tokenBean.contractAddress, childViewHolder.ivTokenLogo);
        }
        childViewHolder.tvTokenName.setText(tokenBean.tokenSymbol);
        // The divider view appears only under the last child of a group and is hidden on all
        // others, including recycled rows.
        if (isLastChild) {
            childViewHolder.view.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.view.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView tvWalletName;
        TextView tvTag;
        TextView tvChainType;
        LinearLayout ll;
        LinearLayout llTag;
    }

    static class ChildViewHolder {
        TextView tvTokenName;
        TextView tvPrice;
        TextView tvBalance;
        ImageView ivTokenLogo;
        View view;
    }
}
