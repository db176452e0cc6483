/*
 * Checks the rules of NFT transfer using NftJobsTest's companion helpers. One test sends through
 * both paths: ERC1155 on the EVM chain and ERC721 through the backend. The other two check what is
 * refused before anything is signed: an amount above the held balance, a malformed address, a
 * wrong password and an empty fee balance. Each refusal is seen as a toast, as an unset
 * generateHash, or as an unchanged balance for bob.
 */
package com.taltania.app.nft

import android.widget.EditText
import com.taltania.app.TestEnv
import com.taltania.app.home.HomeKit
import com.taltania.app.nft.NftJobsTest.Companion.HPK
import com.taltania.app.nft.NftJobsTest.Companion.HTIX
import com.taltania.app.nft.NftJobsTest.Companion.OBDG
import com.taltania.app.nft.NftJobsTest.Companion.held
import com.taltania.app.nft.NftJobsTest.Companion.openTransfer
import com.taltania.app.nft.NftJobsTest.Companion.record
import com.taltania.app.nft.NftJobsTest.Companion.send
import com.taltania.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules the NFT transfer rests on: endpoint and call data by token standard, and what is refused before anything is signed. */
@RunWith(RobolectricTestRunner::class)
class NftRulesTest {
    private val carol = "0x2c52130a69b3254240c961f6acfb09713f4f9cc14aa498cbf844b94a27da64ff"

    @Test
    fun erc1155OnTheChainAndErc721OnTheBackendBothMove() {
        // EVM: safeTransferFrom(from,to,id,amount,bytes) for ERC1155.
        val asc = HomeKit.importWallet("Ascraeus")
        // Balances for id 7 are read before the send, and two units move, so each side changes by
        // exactly 2.
        val mine = held("Ascraeus", OBDG, "7", asc.address, "ERC1155")
        val bob = held("Ascraeus", OBDG, "7", HomeKit.BOB, "ERC1155")
        val (a, _) = openTransfer(asc, record(OBDG, "7", "ERC1155", mine.toString()))
        send(a, HomeKit.BOB, "2")
        HomeKit.enterPassword(a.supportFragmentManager)
        HomeKit.await { a.isFinishing }
        assertEquals(bob + 2, held("Ascraeus", OBDG, "7", HomeKit.BOB, "ERC1155"))
        assertEquals(mine - 2, held("Ascraeus", OBDG, "7", asc.address, "ERC1155"))
        // Backend: transfer_generate_721 / transfer_721, amount 1.
        val huy = HomeKit.importWallet("Huygens")
        // No amount is passed for ERC721; one token moves and bob must then hold it.
        val (b, _) = openTransfer(huy, record(HPK, "11", "ERC721", "1"))
        send(b, HomeKit.BOB)
        HomeKit.enterPassword(b.supportFragmentManager)
        HomeKit.await { b.isFinishing }
        assertEquals(1L, held("MCP-Huygens", HPK, "11", HomeKit.BOB, "ERC721"))
    }

    @Test
    fun amountIsCappedAtTheHeldBalanceAndBadAddressOrPasswordIsRefused() {
        val huy = HomeKit.importWallet("Huygens")
        val mine = held("MCP-Huygens", HTIX, "1", huy.address, "ERC1155")
        val (a, vm) = openTransfer(huy, record(HTIX, "1", "ERC1155", mine.toString()))
        TestEnv.waitUntil { vm.nftBalance.value == mine.toString() }
        // Typing more than is held is cut back to the held balance; with 5 held, the field reads
        // 5.
        a.findViewById<EditText>(R.id.et_amount).setText("999")
        assertEquals(mine.toString(), a.findViewById<EditText>(R.id.et_amount).text.toString())
        // A short address is refused by toast, and no hash is asked of the backend.
        send(a, "0x1234", "1")
        assertEquals("Invalid Huygens address", ShadowToast.getTextOfLatestToast())
        assertNull(vm.generateHash.value)
        // Bob's balance is read before the wrong-password try, so the check below proves nothing
        // moved.
        val bob = held("MCP-Huygens", HTIX, "1", HomeKit.BOB, "ERC1155")
        send(a, HomeKit.BOB, "1")
        HomeKit.enterPassword(a.supportFragmentManager, "wrong-password")
        TestEnv.waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong wallet password" }
        assertEquals(bob, held("MCP-Huygens", HTIX, "1", HomeKit.BOB, "ERC1155"))
    }

    @Test
    fun anEmptyFeeBalanceIsRefusedBeforeAnyHashIsAsked() {
        val wb = HomeKit.importWallet("Huygens", carol, "carolHuygens") // carol holds no CCN on Huygens
        val (a, vm) = openTransfer(wb, record(HPK, "11", "ERC721", "1"))
        // The fee balance loads as "0" for this wallet, so the send is refused with a toast and
        // generateHash stays null.
        assertEquals("0", vm.balance.value)
        send(a, HomeKit.BOB)
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast())
        assertNull(vm.generateHash.value)
    }
}
