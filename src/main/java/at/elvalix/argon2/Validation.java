/*
 * Checks an Argon2 object's parameters before use and throws Argon2InvalidParameterException with
 * a message for the first rule broken; it returns normally when every check passes.
 */
package at.elvalix.argon2;

import at.elvalix.argon2.exception.Argon2InvalidParameterException;

class Validation {

    static void validateInput(Argon2 argon2) {

        String errorMessage = null;

        // The else-if chain stops at the first failing check, so only one message is reported even
        // when several parameters are invalid, and the order of the checks decides which one.
        if (argon2.getLanes() < 1) {
            errorMessage = "degree of parallelism cannot be smaller than one";
        } else if (argon2.getLanes() > 16777216) {
            errorMessage = "parallelism cannot be greater than 16777216";
        } else if (argon2.getMemory() < argon2.getLanes() * 8) {
            errorMessage = "memory too small";
        } else if (argon2.getIterations() < 1) {
            errorMessage = "number of iterations cannot be less than one";
        } else if (argon2.getIterations() > Integer.MAX_VALUE) {
            errorMessage = "number of iterations too high";
        } else if (argon2.getPasswordLength() < 0) {
            errorMessage = "password too short";
        } else if (argon2.getPasswordLength() > Integer.MAX_VALUE) {
            errorMessage = "password too long";
        } else if (argon2.getSaltLength() < 0) {
            errorMessage = "salt too short";
        } else if (argon2.getSaltLength() > Integer.MAX_VALUE) {
            errorMessage = "salt too long";
        } else if (argon2.getSecretLength() > Integer.MAX_VALUE) {
            errorMessage = "secret too long";
        } else if (argon2.getAdditionalLength() > Integer.MAX_VALUE) {
            errorMessage = "additional data too long";
        }

        // A null message means no check failed.
        if (errorMessage != null) {
            throw new Argon2InvalidParameterException(errorMessage);
        }
    }
}
