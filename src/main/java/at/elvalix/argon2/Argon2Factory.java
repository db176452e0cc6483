// at.elvalix.argon2.Argon2Factory, as MCPCrypto calls it.
package at.elvalix.argon2;

public final class Argon2Factory {
    private Argon2Factory() {
    }

    public static Argon2 create() {
        return new Argon2();
    }
}
