// org.elverex.tokencore Crypto: the "crypto" part of a V3-style keystore.
// The key from the kdf (Argon2 for MCPCrypto, scrypt/pbkdf2 for V3Crypto) encrypts with
// AES-128-CTR (first 16 bytes) and authenticates with mac = keccak256(key[16..32] || ciphertext).
package org.elverex.tokencore.foundation.crypto;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.model.TokenException;
import org.web3j.crypto.Hash;

/**
 * Subclasses turn their kdfparams of type T into a key through generateDerivedKey; this class
 * handles encryption, the MAC check and key caching. Gson fills the protected fields by name, so
 * their names must match the keystore JSON keys.
 */
public abstract class Crypto<T> {
    /**
     * fromJson accepts no other cipher name.
     */
    static final String CTR = "aes-128-ctr";

    protected String cipher = CTR;
    protected CipherParams cipherparams;
    protected String ciphertext;
    protected String kdf;
    protected T kdfparams;
    protected String mac;

    // Key derived while the keystore is being created, so encrypting the mnemonic does not run the
    // kdf again; only reused for the same password.
    private transient byte[] cachedDerivedKey;
    /**
     * Both cache fields are transient, so Gson neither writes nor reads them.
     */
    private transient String cachedPassword;

    public static class CipherParams {
        String iv;
    }

    protected Crypto() {
    }

    /**
     * The result must be at least 32 bytes: derive rejects shorter keys, and bytes 16 to 32 are
     * the MAC key.
     */
    public abstract byte[] generateDerivedKey(byte[] password);

    /**
     * After this, the key stays cached for this password until clearCachedDerivedKey is called.
     */
    public static MCPCrypto createMCPCrypto(String password, byte[] origin) {
        MCPCrypto crypto = MCPCrypto.createMCPCrypto();
        crypto.encrypt(password, origin);
        return crypto;
    }

    public static V3Crypto createV3Crypto(String password, byte[] origin) {
        V3Crypto crypto = V3Crypto.createScrypt();
        crypto.encrypt(password, origin);
        return crypto;
    }

    /** Reads the "crypto" object of a keystore JSON; the kdf picks the class. */
    public static Crypto<?> fromJson(JsonElement json) {
        Crypto<?> crypto;
        try {
            // getAsJsonObject, getAsString and Gson parse failures all throw RuntimeExceptions,
            // which become keystore_invalid. A missing or other kdf parses as V3Crypto.
            JsonObject obj = json.getAsJsonObject();
            JsonElement kdf = obj.get("kdf");
            if (kdf != null && MCPCrypto.MCPCRYPTO.equals(kdf.getAsString())) {
                crypto = new Gson().fromJson(obj, MCPCrypto.class);
            } else {
                crypto = new Gson().fromJson(obj, V3Crypto.class);
            }
        } catch (RuntimeException e) {
            throw new TokenException("keystore_invalid");
        }
        // Required parts are checked after parsing, since Gson leaves absent fields at their
        // constructed values. An unknown kdf passes here and is rejected later by
        // V3Crypto.generateDerivedKey.
        if (!CTR.equals(crypto.cipher) || crypto.cipherparams == null || crypto.cipherparams.iv == null
                || crypto.ciphertext == null || crypto.mac == null || crypto.kdfparams == null) {
            throw new TokenException("keystore_invalid");
        }
        return crypto;
    }

    public String getKdf() {
        return kdf;
    }

    /**
     * In CTR mode decryption is the same keystream operation as encryption, so aes() serves both.
     */
    public byte[] decryptMCP(String password) {
        return aes(validDerivedKey(password), NumericUtil.hexToBytes(cipherparams.iv), NumericUtil.hexToBytes(ciphertext));
    }

    public EncPair deriveMCPEncPair(String password, byte[] origin) {
        // Each call draws a fresh 16-byte IV, which the returned pair carries as its nonce.
        byte[] iv = NumericUtil.generateRandomBytes(16);
        // The keystore MAC is checked first, so a wrong password throws password_incorrect instead
        // of encrypting under the wrong key.
        byte[] enc = aes(validDerivedKey(password), iv, origin);
        return new EncPair(NumericUtil.bytesToHex(enc), NumericUtil.bytesToHex(iv));
    }

    public byte[] decryptMCPEncPair(String password, EncPair encPair) {
        // The password is checked against the keystore's own MAC; the pair carries no MAC of its
        // own.
        return aes(validDerivedKey(password), NumericUtil.hexToBytes(encPair.getNonce()), NumericUtil.hexToBytes(encPair.getEncStr()));
    }

    public void clearCachedDerivedKey() {
        if (cachedDerivedKey != null) {
            // Zeroes the array in place, so a caller still holding the array returned by derive
            // sees zeros afterwards.
            Arrays.fill(cachedDerivedKey, (byte) 0);
        }
        cachedDerivedKey = null;
        cachedPassword = null;
    }

    void encrypt(String password, byte[] origin) {
        // Reuses a key cached by an earlier encrypt under the same password, without running the
        // kdf again.
        byte[] key = derive(password);
        cachedDerivedKey = key;
        cachedPassword = password;
        byte[] iv = NumericUtil.generateRandomBytes(16);
        byte[] enc = aes(key, iv, origin);
        cipherparams = new CipherParams();
        cipherparams.iv = NumericUtil.bytesToHex(iv);
        ciphertext = NumericUtil.bytesToHex(enc);
        // The MAC covers the ciphertext, not the plaintext, so validDerivedKey can check a
        // password without decrypting.
        mac = NumericUtil.bytesToHex(mac(key, enc));
    }

    private byte[] derive(String password) {
        // A different password bypasses the cache but does not replace it; only encrypt writes the
        // cache.
        if (cachedDerivedKey != null && password.equals(cachedPassword)) {
            return cachedDerivedKey;
        }
        byte[] key = generateDerivedKey(password.getBytes(StandardCharsets.UTF_8));
        // Shorter keys could not supply both the 16-byte AES key and the 16 MAC bytes; dklen 16,
        // for example, ends here.
        if (key.length < 32) {
            throw new TokenException("keystore_invalid");
        }
        return key;
    }

    /** The derived key, after the MAC has proved the password right. */
    private byte[] validDerivedKey(String password) {
        byte[] key = derive(password);
        // A mismatch means a wrong password or an altered ciphertext or mac, and both are reported
        // as password_incorrect.
        if (!MessageDigest.isEqual(mac(key, NumericUtil.hexToBytes(ciphertext)), NumericUtil.hexToBytes(mac))) {
            throw new TokenException("password_incorrect");
        }
        return key;
    }

    private static byte[] mac(byte[] derivedKey, byte[] cipherText) {
        // Holds 16 key bytes plus the ciphertext, so a 64-byte ciphertext gives 80 bytes to hash.
        byte[] data = new byte[16 + cipherText.length];
        System.arraycopy(derivedKey, 16, data, 0, 16);
        System.arraycopy(cipherText, 0, data, 16, cipherText.length);
        return Hash.sha3(data);
    }

    private static byte[] aes(byte[] derivedKey, byte[] iv, byte[] input) {
        try {
            Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
            // ENCRYPT_MODE serves both directions because CTR only XORs a keystream; with no
            // padding, the output has the same length as the input.
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derivedKey, 0, 16, "AES"), new IvParameterSpec(iv));
            return aes.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new TokenException("keystore_invalid");
        }
    }
}
