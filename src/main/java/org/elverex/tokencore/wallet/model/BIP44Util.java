// org.elverex.tokencore BIP44Util: parses "m/44'/60'/0'/0/0" into bitcoinj child numbers.
package org.elverex.tokencore.wallet.model;

import com.google.common.collect.ImmutableList;

import org.bitcoinj.crypto.ChildNumber;

/**
 * Parses a derivation path: whitespace around each segment is trimmed, and the leading "m" and any
 * empty segments are skipped.
 */
public class BIP44Util {
    public static ImmutableList<ChildNumber> generatePath(String path) {
        ImmutableList.Builder<ChildNumber> list = ImmutableList.builder();
        for (String part : path.split("/")) {
            part = part.trim();
            if (part.isEmpty() || part.equalsIgnoreCase("m")) {
                continue;
            }
            // A trailing ', H or h marks a hardened index, so "44'" gives ChildNumber(44, true).
            boolean hardened = part.endsWith("'") || part.endsWith("H") || part.endsWith("h");
            try {
                // NumberFormatException is an IllegalArgumentException, so a segment such as "x"
                // becomes path_invalid, as does a number bitcoinj's ChildNumber rejects because
                // the hardened bit is set, for example "-1".
                list.add(new ChildNumber(Integer.parseInt(hardened ? part.substring(0, part.length() - 1) : part), hardened));
            } catch (IllegalArgumentException e) {
                throw new TokenException("path_invalid");
            }
        }
        return list.build();
    }
}
