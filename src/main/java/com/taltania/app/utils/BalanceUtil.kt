/*
 * Converts between integer base-unit amount strings and decimal display strings for a given number
 * of decimals. The getNum and getAllNum methods split the digit string decimals places from the
 * right, left-pad a short fraction with zeros, strip trailing zeros and drop the point when no
 * fraction is left. The keep variants then cut the fraction to keep digits by truncation, never
 * rounding, and getAllNum also returns "0" early when every significant digit lies beyond keep.
 * getBigInteger works the other way, scaling decimal text up by decimals and parsing it with
 * BigInteger, which throws NumberFormatException on non-numeric text.
 */
package com.taltania.app.utils

import android.text.TextUtils
import java.math.BigInteger

class BalanceUtil {
    companion object {

        /**
         * 轉成可顯示餘額
         * @param balance 需要處理的餘額
         * @param decimals 精度
         */

        fun getNum(balance: String?, decimals: Int): String {
            if (balance.isNullOrEmpty()) return ""
            // With no decimals or a literal "0" there is nothing to split, so the input is
            // returned as-is.
            if (decimals == 0 || balance == "0") return balance
            val decimalsBuffer = StringBuffer()
            val numBuffer = StringBuffer()

            // Integer part is everything left of the last decimals digits: "1234500" with decimals
            // 4 gives "123" and fraction "4500", which later becomes "123.45".
            if (balance.length > decimals) {
                val num = balance.substring(0, balance.length - decimals)
                numBuffer.append(num)
                decimalsBuffer.append(
                    balance.substring(
                        balance.length - decimals,
                        balance.length
                    )
                )
            } else {
                // Balance fits inside the fraction, so the integer part is "0" and the fraction is
                // left-padded to decimals digits: "5" with decimals 3 becomes "005", giving
                // "0.005".
                numBuffer.append("0")
                decimalsBuffer.append(balance)
                val leftcount = decimals - balance.length
                if (leftcount > 0) {
                    var xx = ""
                    for (i in 0 until leftcount) {
                        xx += "0"
                    }
                    decimalsBuffer.insert(0, xx)
                }
            }
            // Counts trailing '0' characters from the end, stopping at the first other digit; an
            // all-zero fraction gives a count equal to its length and ends up empty.
            var i = decimalsBuffer.length
            var zeroCount = 0
            while (i > 0) {
                if (TextUtils.equals(
                        decimalsBuffer.substring(
                            i - 1,
                            i
                        ), "0"
                    )
                ) {
                    zeroCount++
                    i--
                } else {
                    break
                }
            }
            if (zeroCount != 0) {
                val lastD = decimalsBuffer.substring(0, decimalsBuffer.length - zeroCount)
                decimalsBuffer.setLength(0)
                decimalsBuffer.append(lastD)
            }
            // An empty fraction means a whole amount, so the point is left out: "1000" with
            // decimals 3 gives "1".
            return if (decimalsBuffer.isEmpty()) {
                numBuffer.toString()
            } else {
                numBuffer.toString() + "." + decimalsBuffer.toString()
            }
        }

        /**
         * 轉成可顯示餘額，小數部分最多保留keep位
         */
        fun getNum(balance: String?, keep: Int, decimals: Int): String {
            if (balance.isNullOrEmpty()) return ""
            if (decimals == 0 || balance == "0") return balance
            // keep is capped at decimals before the fraction is cut below.
            var keep = keep
            if (keep > decimals) {
                keep = decimals
            }
            val decimalsBuffer = StringBuffer()
            val numBuffer = StringBuffer()

            if (balance.length > decimals) {
                val num = balance.substring(0, balance.length - decimals)
                numBuffer.append(num)
                decimalsBuffer.append(
                    balance.substring(
                        balance.length - decimals,
                        balance.length
                    )
                )
            } else {
                numBuffer.append("0")
                decimalsBuffer.append(balance)
                val leftcount = decimals - balance.length
                if (leftcount > 0) {
                    var xx = ""
                    for (i in 0 until leftcount) {
                        xx += "0"
                    }
                    decimalsBuffer.insert(0, xx)
                }
            }
            var i = decimalsBuffer.length
            var zeroCount = 0
            while (i > 0) {
                if (TextUtils.equals(
                        decimalsBuffer.substring(
                            i - 1,
                            i
                        ), "0"
                    )
                ) {
                    zeroCount++
                    i--
                } else {
                    break
                }
            }
            if (zeroCount != 0) {
                val lastD = decimalsBuffer.substring(0, decimalsBuffer.length - zeroCount)
                decimalsBuffer.setLength(0)
                decimalsBuffer.append(lastD)
            }
            return if (decimalsBuffer.isEmpty()) {
                numBuffer.toString()
            } else {
                // Truncates rather than rounds: "1239" with decimals 3 and keep 2 yields fraction
                // "239" and returns "1.23".
                if (decimalsBuffer.length > keep) {
                    val newD = decimalsBuffer.substring(0, keep)
                    numBuffer.toString() + "." + newD
                } else {
                    numBuffer.toString() + "." + decimalsBuffer.toString()
                }

            }
        }


        /**
         * Reverses getNum: appends the fraction digits to the integer digits and pads with zeros
         * so the result is scaled by ten to the power decimals.
         */
        fun getBigInteger(data: String, decimals: Int): BigInteger {
            val valueBuffer = StringBuffer()
            val zeroBuffer = StringBuffer()

            val index = data.indexOf(".")
            if (index != -1) {
                val s1 = data.substring(0, index)
                // Fraction digits past decimals are dropped, so "1.2345" with decimals 2 keeps
                // "23"; with decimals 0 the fraction is empty and only the integer part remains.
                val s2 = data.substring(index + 1, data.length).take(decimals)
                if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                    // "1.5" with decimals 3 gives "1" plus "5" plus two zeros, so the value is
                    // 1500.
                    for (i in s2.length until decimals) {
                        zeroBuffer.append("0")
                    }

                    valueBuffer.append(s1)
                    valueBuffer.append(s2)
                    valueBuffer.append(zeroBuffer)
                } else if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    for (i in 0 until decimals) {
                        zeroBuffer.append("0")
                    }
                    valueBuffer.append(s1)
                    valueBuffer.append(zeroBuffer)
                } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                    for (i in s2.length until decimals) {
                        zeroBuffer.append("0")
                    }
                    valueBuffer.append(s2)
                    valueBuffer.append(zeroBuffer)
                } else {
                    // Both sides empty, as for ".", yields zero.
                    valueBuffer.append("0")
                }
            } else {
                // No point means a whole amount: "2" with decimals 2 becomes "200".
                valueBuffer.append(data)
                for (i in 0 until decimals) {
                    zeroBuffer.append("0")
                }
                valueBuffer.append(zeroBuffer)
            }
            return BigInteger(valueBuffer.toString())
        }

        /**
         * Same formatting as the three-argument getNum, except amounts too small to show within
         * keep digits come back as plain "0".
         */
        fun getAllNum(balance: String?, keep: Int, decimals: Int): String {
            if (balance.isNullOrEmpty()) return ""
            if (decimals == 0 || balance == "0") return balance
            var keep = keep
            if (keep > decimals) {
                keep = decimals
            }
            val decimalsBuffer = StringBuffer()
            val numBuffer = StringBuffer()

            if (balance.length > decimals) {
                val num = balance.substring(0, balance.length - decimals)
                numBuffer.append(num)
                decimalsBuffer.append(
                    balance.substring(
                        balance.length - decimals,
                        balance.length
                    )
                )
            } else {
                // Every significant digit sits beyond keep: "5" with decimals 4 and keep 2 returns
                // "0" here, where getNum would give "0.00".
                if (balance.length <= decimals - keep) return "0"
                numBuffer.append("0")
                decimalsBuffer.append(balance)
                val leftcount = decimals - balance.length
                if (leftcount > 0) {
                    var xx = ""
                    for (i in 0 until leftcount) {
                        xx += "0"
                    }
                    decimalsBuffer.insert(0, xx)
                }
            }
            var i = decimalsBuffer.length
            var zeroCount = 0
            while (i > 0) {
                if (TextUtils.equals(
                        decimalsBuffer.substring(
                            i - 1,
                            i
                        ), "0"
                    )
                ) {
                    zeroCount++
                    i--
                } else {
                    break
                }
            }
            if (zeroCount != 0) {
                val lastD = decimalsBuffer.substring(0, decimalsBuffer.length - zeroCount)
                decimalsBuffer.setLength(0)
                decimalsBuffer.append(lastD)
            }
            return if (decimalsBuffer.isEmpty()) {
                numBuffer.toString()
            } else {
                // Same truncation to keep digits as getNum, without rounding.
                if (decimalsBuffer.length > keep) {
                    val newD = decimalsBuffer.substring(0, keep)
                    numBuffer.toString() + "." + newD
                } else {
                    numBuffer.toString() + "." + decimalsBuffer.toString()
                }

            }
        }
    }
}
