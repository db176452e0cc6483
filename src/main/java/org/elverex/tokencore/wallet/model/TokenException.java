// org.elverex.tokencore TokenException: the message is the key the app maps to text
// (password_incorrect, mnemonic_word_invalid, address_already_exist, ...).
package org.elverex.tokencore.wallet.model;

public class TokenException extends RuntimeException {
    public TokenException(String message) {
        super(message);
    }
}
