// org.elverex.tokencore WalletManager: keystores are JSON files in
// storage.getKeystoreDir()/wallets/<id>.json, loaded into memory on first use or scanWallets().
package org.elverex.tokencore.wallet;

import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elverex.tokencore.foundation.crypto.Crypto;
import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.address.AddressCreatorManager;
import org.elverex.tokencore.wallet.keystore.IMTKeystore;
import org.elverex.tokencore.wallet.keystore.MCPKeystore;
import org.elverex.tokencore.wallet.keystore.MCPMnemonicKeystore;
import org.elverex.tokencore.wallet.keystore.V3Keystore;
import org.elverex.tokencore.wallet.keystore.V3MnemonicKeystore;
import org.elverex.tokencore.wallet.model.ChainType;
import org.elverex.tokencore.wallet.model.Metadata;
import org.elverex.tokencore.wallet.model.TokenException;

/**
 * Static registry: a LinkedHashMap cache mirrors the JSON files in storage's wallets folder, and
 * each mutating call changes the file and the map together while holding the class lock.
 */
public class WalletManager {
    /**
     * This must be set before any other call; walletDir throws IllegalStateException while it, or
     * its directory, is null.
     */
    public static KeystoreStorage storage;

    /**
     * Plain Gson is used for writing keystores and export JSON; reading needs READER, because
     * Crypto has to be built from JSON through Crypto.fromJson.
     */
    static final Gson GSON = new Gson();
    private static final Gson READER = new GsonBuilder()
            .registerTypeAdapter(Crypto.class, (JsonDeserializer<Crypto<?>>) (json, type, context) -> Crypto.fromJson(json))
            .create();
    /**
     * Keyed by keystore id in scan or insertion order, so findWalletByAddress returns the first
     * match in that order.
     */
    private static final Map<String, IMTKeystore> KEYSTORES = new LinkedHashMap<>();
    /**
     * Holds the directory the cache was loaded from; if storage later points elsewhere,
     * ensureScanned reloads the cache.
     */
    private static File scannedDir;

    private WalletManager() {
    }

    /** Reloads every keystore file found in the storage directory. */
    public static synchronized void scanWallets() {
        // The cache is cleared before reading, so files deleted outside this class drop out, and a
        // missing directory leaves the cache empty.
        KEYSTORES.clear();
        File dir = walletDir();
        scannedDir = dir;
        // listFiles returns null when the directory does not exist yet, for example before the
        // first write.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".json")) {
                continue;
            }
            try {
                // read picks the class from each file's JSON; a broken file is skipped below, so
                // one bad file does not hide the others.
                IMTKeystore keystore = read(JsonParser.parseString(Files.asCharSource(file, StandardCharsets.UTF_8).read()).getAsJsonObject());
                // If two files carry the same id, the one listed last wins.
                KEYSTORES.put(keystore.getId(), keystore);
            } catch (IOException | RuntimeException ignored) {
                // not a keystore of ours
            }
        }
    }

    public static synchronized Wallet mustFindWalletById(String id) {
        ensureScanned();
        IMTKeystore keystore = KEYSTORES.get(id);
        if (keystore == null) {
            throw new TokenException("wallet_not_found");
        }
        // Each call returns a new Wallet wrapper over the same cached keystore object.
        return new Wallet(keystore);
    }

    /** Address with or without 0x, any case. */
    public static synchronized Wallet findWalletByAddress(String chainType, String address) {
        ensureScanned();
        for (IMTKeystore keystore : KEYSTORES.values()) {
            // Chain types must match exactly; addresses go through sameAddress, so "0xABC..."
            // finds a stored "abc...".
            if (keystore.getMetadata().getChainType().equals(chainType) && sameAddress(keystore.getAddress(), address)) {
                return new Wallet(keystore);
            }
        }
        return null;
    }

    /** EVM chains use the path as given (e.g. m/44'/60'/0'/0/0); MCP adds /0/0 to it (MCPMnemonicKeystore). */
    public static Wallet importWalletFromMnemonic(Metadata metadata, String mnemonic, String path, String password, boolean overwrite) {
        // The phrase is trimmed and then split on any run of whitespace, so extra spaces or
        // newlines between words do no harm.
        List<String> mnemonicCodes = Arrays.asList(mnemonic.trim().split("\\s+"));
        IMTKeystore keystore = ChainType.MCP.equals(metadata.getChainType())
                ? MCPMnemonicKeystore.create(metadata, password, mnemonicCodes, path)
                : new V3MnemonicKeystore(metadata, password, mnemonicCodes, path, "");
        return flush(keystore, overwrite);
    }

    public static Wallet importWalletFromPrivateKey(Metadata metadata, String prvKeyHex, String password, boolean overwrite) {
        // The prefix is stripped before either keystore type sees the key.
        String hex = NumericUtil.cleanHexPrefix(prvKeyHex.trim());
        IMTKeystore keystore = ChainType.MCP.equals(metadata.getChainType())
                ? MCPKeystore.create(metadata, password, hex, "")
                : new V3Keystore(metadata, password, hex, "");
        return flush(keystore, overwrite);
    }

    /** A V3 keystore (scrypt or pbkdf2) or an MCP one; the key is stored again under this app's kdf. */
    public static Wallet importWalletFromKeystore(Metadata metadata, String keystoreContent, String password, boolean overwrite) {
        JsonObject json;
        JsonElement cryptoJson;
        try {
            json = JsonParser.parseString(keystoreContent).getAsJsonObject();
            // Both spellings of the crypto key are accepted; "crypto" wins when both exist.
            cryptoJson = json.has("crypto") ? json.get("crypto") : json.get("Crypto");
        } catch (RuntimeException e) {
            throw new TokenException("keystore_invalid");
        }
        if (cryptoJson == null) {
            throw new TokenException("keystore_invalid");
        }
        // A wrong password throws here, before anything is imported or written.
        byte[] prvKeyBytes = Crypto.fromJson(cryptoJson).decryptMCP(password);
        JsonElement address = json.get("address");
        // When the file names an address, it must equal the address derived from the decrypted key
        // for this metadata's chain; a missing or JSON-null address skips the check.
        if (address != null && !address.isJsonNull() && !sameAddress(address.getAsString(),
                AddressCreatorManager.getInstance(metadata.getChainType(), metadata.isMainNet(), metadata.getSegWit()).fromPrivateKey(prvKeyBytes))) {
            throw new TokenException("private_key_address_not_match");
        }
        // The key is re-encrypted through the private-key path, so the stored file uses this app's
        // kdf rather than the imported one, and flush's duplicate check applies.
        return importWalletFromPrivateKey(metadata, NumericUtil.bytesToHex(prvKeyBytes), password, overwrite);
    }

    public static synchronized void changePassword(String id, String password, String newPassword) {
        // The keystore's changePassword keeps the same id, so write replaces the old file by name
        // and put replaces the cache entry.
        IMTKeystore keystore = (IMTKeystore) mustFindWalletById(id).getKeystore().changePassword(password, newPassword);
        keystore.getCrypto().clearCachedDerivedKey();
        write(keystore);
        KEYSTORES.put(keystore.getId(), keystore);
    }

    /** Deletes the keystore file; a non-null password must be right. */
    public static synchronized void removeWallet(String id, String password) {
        IMTKeystore keystore = mustFindWalletById(id).getKeystore();
        if (password != null) {
            // Only the exception matters here: a wrong password throws before the map or the file
            // is touched, and a null password skips the check, which Identity's rollback relies
            // on.
            keystore.getCrypto().decryptMCP(password);
        }
        KEYSTORES.remove(id);
        // The result of delete is ignored, so a file that is already gone is not an error.
        new File(walletDir(), id + ".json").delete();
    }

    private static synchronized Wallet flush(IMTKeystore keystore, boolean overwrite) {
        // Scanning first lets the duplicate check see the files already on disk.
        ensureScanned();
        keystore.getCrypto().clearCachedDerivedKey();
        // An explicit iterator is needed so entries can be removed while looping over the map
        // values.
        for (Iterator<IMTKeystore> it = KEYSTORES.values().iterator(); it.hasNext(); ) {
            IMTKeystore old = it.next();
            if (old.getMetadata().getChainType().equals(keystore.getMetadata().getChainType())
                    && sameAddress(old.getAddress(), keystore.getAddress())) {
                // Without overwrite, a second keystore for the same address on the same chain is
                // refused before anything is written; with overwrite, the old entry and its file
                // are removed even when its id differs.
                if (!overwrite) {
                    throw new TokenException("address_already_exist");
                }
                it.remove();
                new File(walletDir(), old.getId() + ".json").delete();
            }
        }
        // The old duplicate is already removed at this point; the file is written before the map
        // entry is added.
        write(keystore);
        KEYSTORES.put(keystore.getId(), keystore);
        return new Wallet(keystore);
    }

    private static IMTKeystore read(JsonObject json) {
        // A file without a "crypto" object throws here, and scanWallets catches the exception and
        // skips that file.
        JsonElement kdf = json.getAsJsonObject("crypto").get("kdf");
        // A kdf of "mcpcrypto" selects the MCP classes and an "encMnemonic" field selects the
        // mnemonic variants; for example, kdf "scrypt" together with encMnemonic gives
        // V3MnemonicKeystore.
        boolean mcp = kdf != null && "mcpcrypto".equals(kdf.getAsString());
        boolean mnemonic = json.has("encMnemonic");
        Class<? extends IMTKeystore> type = mcp ? (mnemonic ? MCPMnemonicKeystore.class : MCPKeystore.class)
                : (mnemonic ? V3MnemonicKeystore.class : V3Keystore.class);
        return READER.fromJson(json, type);
    }

    private static void write(IMTKeystore keystore) {
        try {
            File dir = walletDir();
            // mkdirs creates the wallets folder, and any missing parents, on the first write.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The file name is the id, so writing an id that already exists replaces that file.
            Files.asCharSink(new File(dir, keystore.getId() + ".json"), StandardCharsets.UTF_8).write(GSON.toJson(keystore));
        } catch (IOException e) {
            // An I/O failure reaches the caller as the app-facing key keystore_write_failed.
            throw new TokenException("keystore_write_failed");
        }
    }

    private static void ensureScanned() {
        // Directories are compared with File.equals, that is by path, so a changed storage
        // directory triggers a rescan.
        if (scannedDir == null || !scannedDir.equals(walletDir())) {
            scanWallets();
        }
    }

    private static File walletDir() {
        if (storage == null || storage.getKeystoreDir() == null) {
            throw new IllegalStateException("WalletManager.storage is not set");
        }
        // For example, a keystore dir of /data/files gives /data/files/wallets.
        return new File(storage.getKeystoreDir(), "wallets");
    }

    private static boolean sameAddress(String a, String b) {
        // A null on either side never matches, so a keystore without an address is never reported
        // as a duplicate.
        if (a == null || b == null) {
            return false;
        }
        String x = NumericUtil.cleanHexPrefix(a);
        String y = NumericUtil.cleanHexPrefix(b);
        // hex addresses in any case; MCP (Base58) addresses exactly
        return NumericUtil.isValidHex(x) ? x.equalsIgnoreCase(y) : x.equals(y);
    }
}
