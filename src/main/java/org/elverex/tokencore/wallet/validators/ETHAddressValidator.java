// org.elverex.tokencore ETHAddressValidator: 40 hex digits, and a mixed-case address
// must carry a correct EIP-55 checksum.
package org.elverex.tokencore.wallet.validators;

import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.model.TokenException;
import org.web3j.crypto.Keys;

public class ETHAddressValidator {
    private final String address;

    public ETHAddressValidator(String address) {
        this.address = address;
    }

    public String validate() {
        String clean = NumericUtil.cleanHexPrefix(address);
        // After any 0x prefix is removed, a null value, a length other than 40 or a non-hex
        // character all give address_invalid.
        if (clean == null || clean.length() != 40 || !NumericUtil.isValidHex(clean)) {
            throw new TokenException("address_invalid");
        }
        // An address in one case, or made only of digits, equals both its lower- and upper-case
        // forms, so it is not mixed and is accepted without a checksum test.
        boolean mixed = !clean.equals(clean.toLowerCase()) && !clean.equals(clean.toUpperCase());
        // toChecksumAddress returns the 0x-prefixed EIP-55 spelling, so the input must match it
        // letter for letter.
        if (mixed && !Keys.toChecksumAddress(clean).equals("0x" + clean)) {
            throw new TokenException("address_checksum_invalid");
        }
        // Returns the input unchanged, with any prefix it had.
        return address;
    }
}
