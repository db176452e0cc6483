/*
 * Checks how BalanceUtil converts between raw integer balances, scaled by a token's decimals, and
 * decimal text. It also checks the mixed-case checksum form that AddressCheckSumUtil gives a
 * lower-case address.
 */
package com.taltania.app.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger

/** Amount conversion between raw integer balances and what the screens show, and address checksums. */
class AmountRulesTest {
    @Test
    fun rawBalanceIsShownWithItsDecimals() {
        // 1500000000000000000 divided by 10^18 is 1.5, and trailing zeros of the quotient are not
        // shown; the 12 case with 6 decimals checks the same.
        assertEquals("1.5", BalanceUtil.getNum("1500000000000000000", 18))
        assertEquals("0.000001", BalanceUtil.getNum("1000000000000", 18))
        assertEquals("12", BalanceUtil.getNum("12000000", 6))
        assertEquals("0", BalanceUtil.getNum("0", 18))
    }

    @Test
    fun displayKeepsAtMostTheGivenDigits() {
        // 1.23456789 kept to four fraction digits gives 1.2345, not 1.2346, so extra digits are
        // cut rather than rounded; the next line shows that trailing zeros are dropped.
        assertEquals("1.2345", BalanceUtil.getNum("1234567890000000000", 4, 18))
        assertEquals("1.23", BalanceUtil.getNum("1230000000000000000", 4, 18))
        // getAllNum shows "0" once nothing is left within the kept digits
        assertEquals("0", BalanceUtil.getAllNum("10000", 4, 18))
        // 10^14 divided by 10^18 is 0.0001, exactly the smallest value four digits can show.
        assertEquals("0.0001", BalanceUtil.getAllNum("100000000000000", 4, 18))
    }

    @Test
    fun typedAmountBecomesRawInteger() {
        assertEquals(BigInteger("1500000000000000000"), BalanceUtil.getBigInteger("1.5", 18))
        assertEquals(BigInteger("2000000"), BalanceUtil.getBigInteger("2", 6))
        assertEquals(BigInteger("2000000"), BalanceUtil.getBigInteger("2.", 6))
        assertEquals(BigInteger("500000"), BalanceUtil.getBigInteger(".5", 6))
        // digits past the token's decimals are dropped
        assertEquals(BigInteger("1234567"), BalanceUtil.getBigInteger("1.2345678", 6))
    }

    @Test
    fun addressGetsItsChecksumCase() {
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94",
            AddressCheckSumUtil.toAddress("0x9858effd232b4033e47d90003d41ec34ecaeda94"))
    }
}
