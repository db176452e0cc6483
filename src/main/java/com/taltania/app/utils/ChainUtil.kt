/*
 * Maps a chain type string to that chain's icons, colors, shadow and background drawables, display
 * and request names, default token symbol and BIP44 derivation path. Every method is a stateless
 * lookup on the companion object, using a `when` over the same five keys: "Mainnet", "Huygens",
 * "Ascraeus", "BSC" and "MCP". Keys must match exactly, including case. No state is shared, so
 * call order never matters. Each method chooses its own fallback for unknown keys: some use
 * Huygens resources, some use Dome-A or theme resources, and several return an empty string.
 * Adding a chain therefore means editing every method.
 */
package com.taltania.app.utils

import com.taltania.app.R

class ChainUtil {
    companion object {

        /**
         * Returns the selected icon when isSelect is true (the default) and the "_un" variant
         * otherwise, so ("BSC", false) gives icon_chain_list_bsc_un. Any other key, including
         * different casing such as "bsc", lands in the else branch and gets the icon_chain_list_id
         * pair.
         */
        fun getIcon(chainType: String, isSelect: Boolean = true): Int {
            return when (chainType) {
                "Mainnet" -> {
                    if (isSelect) {
                        R.mipmap.icon_chain_list_olympus
                    } else {
                        R.mipmap.icon_chain_list_olympus_un
                    }
                }
                "Huygens" -> {
                    if (isSelect) {
                        R.mipmap.icon_chain_list_huygens
                    } else {
                        R.mipmap.icon_chain_list_huygens_un
                    }
                }
                "Ascraeus" -> {
                    if (isSelect) {
                        R.mipmap.icon_chain_list_ascraeus
                    } else {
                        R.mipmap.icon_chain_list_ascraeus_un
                    }
                }
                "BSC" -> {
                    if (isSelect) {
                        R.mipmap.icon_chain_list_bsc
                    } else {
                        R.mipmap.icon_chain_list_bsc_un
                    }
                }
                "MCP" -> {
                    // MCP uses the demoa icon pair, which lines up with the "Dome-A" name from
                    // getChainFullName.
                    if (isSelect) {
                        R.mipmap.icon_chain_list_demoa
                    } else {
                        R.mipmap.icon_chain_list_demoa_un
                    }
                }
                else -> {
                    if (isSelect) {
                        R.mipmap.icon_chain_list_id
                    } else {
                        R.mipmap.icon_chain_list_id_un
                    }
                }
            }
        }

        /**
         * Unlike getIcon, there is no selected state here. Mainnet, Ascraeus and BSC reuse their
         * chain-list icons, Huygens and MCP have wallet icons of their own, and unknown keys share
         * the Huygens wallet icon.
         */
        fun getWalletIcon(chainType: String): Int {
            return when (chainType) {
                "Mainnet" -> {
                    R.mipmap.icon_chain_list_olympus
                }
                "Huygens" -> {
                    R.mipmap.icon_wallet_huygens
                }
                "Ascraeus" -> {
                    R.mipmap.icon_chain_list_ascraeus
                }
                "BSC" -> {
                    R.mipmap.icon_chain_list_bsc
                }
                "MCP" -> {
                    R.mipmap.icon_wallet_dome_a
                }
                else -> {
                    R.mipmap.icon_wallet_huygens
                }
            }
        }

        /**
         * BSC shows as "BNB Chain" and MCP as "Dome-A", while the other three echo their key; an
         * unknown key shows as "Huygens" rather than empty.
         */
        fun getChainFullName(chainType: String): String {
            return when (chainType) {
                "Mainnet" -> {
                    "Mainnet"
                }
                "Huygens" -> {
                    "Huygens"
                }
                "Ascraeus" -> {
                    "Ascraeus"
                }
                "BSC" -> {
                    "BNB Chain"
                }
                "MCP" -> {
                    "Dome-A"
                }
                else -> {
                    "Huygens"
                }
            }
        }

        /**
         * Gives the same mapping as getChainFullName, including the Huygens fallback, but a change
         * to one is not picked up by the other.
         */
        fun getAssetChainFullName(chainType: String): String {
            return when (chainType) {
                "Mainnet" -> {
                    "Mainnet"
                }
                "Huygens" -> {
                    "Huygens"
                }
                "Ascraeus" -> {
                    "Ascraeus"
                }
                "BSC" -> {
                    "BNB Chain"
                }
                "MCP" -> {
                    "Dome-A"
                }
                else -> {
                    "Huygens"
                }
            }
        }

        /**
         * Returns a color resource id, not a resolved color value. Ascraeus uses oort_bg, and
         * unknown keys get app_theme.
         */
        fun getColor(chainType: String): Int {
            return when (chainType) {
                "Mainnet" -> {
                    R.color.olympus_bg
                }
                "Huygens" -> {
                    R.color.huygens_bg
                }
                "Ascraeus" -> {
                    R.color.oort_bg
                }
                "BSC" -> {
                    R.color.bsc_bg
                }
                "MCP" -> {
                    R.color.demo_a_bg
                }
                else -> {
                    R.color.app_theme
                }
            }
        }

        /**
         * Unknown keys fall back to the Huygens shadow, the same fallback chain as getWalletIcon.
         */
        fun getShadowImage(chainType: String): Int {
            return when (chainType) {
                "Mainnet" -> {
                    R.mipmap.icon_wallet_list_shadow_olympus
                }
                "Huygens" -> {
                    R.mipmap.icon_wallet_list_shadow_huygens
                }
                "Ascraeus" -> {
                    R.mipmap.icon_wallet_list_shadow_ascraeus
                }
                "BSC" -> {
                    R.mipmap.icon_wallet_list_shadow_bsc
                }
                "MCP" -> {
                    R.mipmap.icon_wallet_list_shadow_demoa
                }
                else -> {
                    R.mipmap.icon_wallet_list_shadow_huygens
                }
            }
        }

        /**
         * Unknown keys get the Dome-A shape that MCP also uses, unlike getColor, which falls back
         * to app_theme.
         */
        fun getColorDrawable(chainType: String): Int {
            return when (chainType) {
                "Mainnet" -> {
                    R.drawable.shape_olympus_bg
                }
                "Huygens" -> {
                    R.drawable.shape_huygens_bg
                }
                "Ascraeus" -> {
                    R.drawable.shape_oort_bg
                }
                "BSC" -> {
                    R.drawable.shape_bsc_bg
                }
                "MCP" -> {
                    R.drawable.shape_demo_a_bg
                }
                else -> {
                    R.drawable.shape_demo_a_bg
                }
            }
        }

        /**
         * Works like getColorDrawable but with the share_assets drawables, and again falls back to
         * the Dome-A one.
         */
        fun getColorDrawableForAssets(chainType: String): Int {
            return when (chainType) {
                "Mainnet" -> {
                    R.drawable.share_assets_olympus_bg
                }
                "Huygens" -> {
                    R.drawable.share_assets_huygens_bg
                }
                "Ascraeus" -> {
                    R.drawable.share_assets_oort_bg
                }
                "BSC" -> {
                    R.drawable.share_assets_bsc_bg
                }
                "MCP" -> {
                    R.drawable.share_assets_demo_a_bg
                }
                else -> {
                    R.drawable.share_assets_demo_a_bg
                }
            }
        }

        /**
         * These names differ from the display names: Huygens becomes "MCP-Huygens", while BSC and
         * MCP stay as their keys. An unknown key yields an empty string instead of a default
         * chain.
         */
        fun getReqChainName(chainType: String): String {
            return when (chainType) {
                "Mainnet" -> {
                    "Mainnet"
                }
                "Huygens" -> {
                    "MCP-Huygens"
                }
                "Ascraeus" -> {
                    "Ascraeus"
                }
                "BSC" -> {
                    "BSC"
                }
                "MCP" -> {
                    "MCP"
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Same names as getChainFullName for the five keys, but an unknown key returns an empty
         * string instead of "Huygens".
         */
        fun getDAppChainName(chainType: String): String {
            return when (chainType) {
                "Mainnet" -> {
                    "Mainnet"
                }
                "Huygens" -> {
                    "Huygens"
                }
                "Ascraeus" -> {
                    "Ascraeus"
                }
                "BSC" -> {
                    "BNB Chain"
                }
                "MCP" -> {
                    "Dome-A"
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Huygens and MCP both return "CCN", so the symbol alone does not identify the chain;
         * unknown keys return an empty string.
         */
        fun getDefaultTokenName(chainType: String): String {
            return when (chainType) {
                "Mainnet" -> {
                    "OORT"
                }
                "Huygens" -> {
                    "CCN"
                }
                "Ascraeus" -> {
                    "CCNA"
                }
                "BSC" -> {
                    "BNB"
                }
                "MCP" -> {
                    "CCN"
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Paths follow the BIP44 form purpose/coin type/account/change/index, with the first three
         * levels hardened. Mainnet, Huygens, Ascraeus and BSC share coin type 60, so one seed
         * derives the same key for all four. MCP uses coin type 828 and derives a different key,
         * and unknown keys return an empty string.
         */
        fun getBip44Path(chainType: String): String {
            return when (chainType) {
                "Mainnet" -> {
                    "m/44'/60'/0'/0/0"
                }
                "Huygens" -> {
                    "m/44'/60'/0'/0/0"
                }
                "Ascraeus" -> {
                    "m/44'/60'/0'/0/0"
                }
                "BSC" -> {
                    "m/44'/60'/0'/0/0"
                }
                "MCP" -> {
                    "m/44'/828'/0'/0/0"
                }
                else -> {
                    ""
                }
            }
        }
    }
}
