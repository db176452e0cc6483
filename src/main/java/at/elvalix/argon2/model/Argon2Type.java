// at.elvalix.argon2.model.Argon2Type.
package at.elvalix.argon2.model;

/**
 * hash maps each constant to BouncyCastle's matching Argon2 type.
 */
public enum Argon2Type {
    Argon2d, Argon2i, Argon2id
}
