// at.elvalix.argon2.exception.Argon2InvalidParameterException, as Validation throws it.
package at.elvalix.argon2.exception;

/**
 * It is unchecked, so callers of Argon2.hash need not declare it.
 */
public class Argon2InvalidParameterException extends RuntimeException {
    public Argon2InvalidParameterException(String message) {
        super(message);
    }
}
