/*
 * Tests the wallet core directly through WalletManager and the wallet, mnemonic and signing
 * classes, with no screens. setUp points WalletManager.storage at a new temporary folder for each
 * test, so keystores one test writes are not seen by the next, and scanWallets reads back only
 * what that test wrote. Refusals are checked through assertRefused by the message of the
 * TokenException thrown. The cases cover phrase and key imports, reload from disk with password
 * checks, signing with chain id 56, and MCP keys signed and verified as ed25519.
 */
package org.elverex.tokencore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.elverex.tokencore.foundation.utils.MnemonicUtil;
import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.Wallet;
import org.elverex.tokencore.wallet.WalletManager;
import org.elverex.tokencore.wallet.address.MCPAddressCreator;
import org.elverex.tokencore.wallet.model.Metadata;
import org.elverex.tokencore.wallet.model.TokenException;
import org.elverex.tokencore.wallet.transaction.EthereumTransaction;
import org.elverex.tokencore.wallet.transaction.TxSignResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;

/** The wallet core: BIP39/BIP44, keystores on disk, EIP-155 signing, MCP (Argon2 + ed25519). */
public class WalletCoreTest {
    /**
     * Twelve words, eleven abandon then about; at path m/44'/60'/0'/0/0 the tests expect the
     * checksum address asserted below.
     */
    private static final String MNEMONIC = String.join(" ", Collections.nCopies(11, "abandon")) + " about";
    private static final String PRV = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
    private static final String PWD = "password123";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The method reference hands WalletManager this test's temporary root each time storage is
        // asked for it.
        WalletManager.storage = folder::getRoot;
    }

    private static Metadata metadata(String chainType) {
        Metadata metadata = new Metadata();
        metadata.setName("token");
        metadata.setChainType(chainType);
        metadata.setSource("MNEMONIC");
        return metadata;
    }

    /**
     * fail throws an AssertionError, which the catch does not take, so an action that succeeds
     * still fails the test; exception types other than TokenException pass straight through.
     */
    private static void assertRefused(String message, Runnable action) {
        try {
            action.run();
            fail("expected " + message);
        } catch (TokenException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void bip44VectorGivesKnownAddressAndRefusesDuplicate() {
        Wallet wallet = WalletManager.importWalletFromMnemonic(metadata("BSC"), MNEMONIC, "m/44'/60'/0'/0/0", PWD, false);
        // getAddress has no 0x prefix, as the sub-wallet check below shows; toChecksumAddress adds
        // the prefix along with the mixed case.
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", Keys.toChecksumAddress(wallet.getAddress()));
        assertEquals(MNEMONIC, wallet.exportMnemonic(PWD).getMnemonic());
        // Sub-wallet index 0 is the wallet's own address, returned with 0x added.
        assertEquals("0x" + wallet.getAddress(), wallet.getSubWalletAddress(PWD, 0));
        // A second import of the same phrase, path and chain is refused because the address is
        // already stored.
        assertRefused("address_already_exist",
                () -> WalletManager.importWalletFromMnemonic(metadata("BSC"), MNEMONIC, "m/44'/60'/0'/0/0", PWD, false));
    }

    @Test
    public void keystoreReadBackFromDiskNeedsTheRightPassword() {
        String id = WalletManager.importWalletFromPrivateKey(metadata("Mainnet"), PRV, PWD, false).getId();
        // scanWallets reads the keystores back from the temporary folder, so the lookup and export
        // below run on the reloaded wallet.
        WalletManager.scanWallets();
        Wallet reloaded = WalletManager.mustFindWalletById(id);
        assertEquals(PRV, reloaded.exportPrivateKey(PWD));
        assertRefused("password_incorrect", () -> reloaded.exportPrivateKey("wrong-password"));
    }

    @Test
    public void signedTransactionDecodesToSenderAndChainId() throws Exception {
        Wallet wallet = WalletManager.importWalletFromPrivateKey(metadata("BSC"), PRV, PWD, false);
        // The chain id is passed as the text 56 and must come back as the number 56 from the
        // decoded transaction.
        TxSignResult result = new EthereumTransaction(BigInteger.valueOf(7), BigInteger.valueOf(5_000_000_000L),
                BigInteger.valueOf(21_000), "0x3535353535353535353535353535353535353535", BigInteger.TEN, "")
                .signTransaction("56", PWD, wallet);
        // Decoding a signed transaction yields a SignedRawTransaction, whose getFrom recovers the
        // sender from the signature, so a match shows the wallet's key did the signing.
        SignedRawTransaction tx = (SignedRawTransaction) TransactionDecoder.decode(result.getSignedTx());
        assertEquals("0x" + wallet.getAddress(), tx.getFrom());
        assertEquals(Long.valueOf(56), tx.getChainId());
        // The reported hash must equal the Keccak-256 of the raw signed bytes, with 0x prepended.
        assertEquals(NumericUtil.prependHexPrefix(NumericUtil.bytesToHex(Hash.sha3(NumericUtil.hexToBytes(result.getSignedTx())))),
                result.getTxHash());
    }

    @Test
    public void badMnemonicsAreRefused() {
        // A random phrase has twelve words and passes validation without throwing.
        assertEquals(12, MnemonicUtil.randomMnemonicCodes().size());
        MnemonicUtil.validateMnemonics(MnemonicUtil.randomMnemonicCodes());
        // Three refusals: a word not in the list, twelve listed words whose checksum fails, and a
        // phrase of only eleven words.
        assertRefused("mnemonic_word_invalid",
                () -> MnemonicUtil.validateMnemonics(Arrays.asList(MNEMONIC.replace("about", "aboutx").split(" "))));
        assertRefused("mnemonic_checksum_invalid",
                () -> MnemonicUtil.validateMnemonics(Collections.nCopies(12, "abandon")));
        assertRefused("mnemonic_length_invalid",
                () -> MnemonicUtil.validateMnemonics(Collections.nCopies(11, "abandon")));
    }

    @Test
    public void mcpKeystoreRoundTripsThroughArgon2AndSignsEd25519() {
        // Coin type 828 in the path selects MCP; after scanWallets the reloaded keystore names
        // mcpcrypto as its KDF.
        String id = WalletManager.importWalletFromMnemonic(metadata("MCP"), MNEMONIC, "m/44'/828'/0'/0/0", PWD, false).getId();
        WalletManager.scanWallets();
        Wallet wallet = WalletManager.mustFindWalletById(id);
        assertEquals("mcpcrypto", wallet.getKeystore().getCrypto().getKdf());
        // Unlike the BSC wallet, the MCP sub-wallet address at index 0 equals getAddress exactly,
        // with no 0x added.
        assertEquals(wallet.getAddress(), wallet.getSubWalletAddress(PWD, 0));
        assertRefused("password_incorrect", () -> wallet.exportPrivateKey("wrong-password"));

        MCPAddressCreator creator = new MCPAddressCreator();
        String prv = wallet.exportPrivateKey(PWD);
        // The exported key, turned back into bytes, gives the same address through
        // MCPAddressCreator, so export and derivation agree.
        assertEquals(wallet.getAddress(), creator.fromPrivateKey(NumericUtil.hexToBytes(prv)));
        byte[] hash = Hash.sha3("transfer".getBytes());
        byte[] signature = NumericUtil.hexToBytes(creator.sign(prv, NumericUtil.bytesToHex(hash)));
        Ed25519Signer verifier = new Ed25519Signer();
        // The public key comes from the address itself, read from offset 0, and false puts the
        // signer in verify mode.
        verifier.init(false, new Ed25519PublicKeyParameters(creator.getPublicKey(wallet.getAddress()), 0));
        verifier.update(hash, 0, hash.length);
        assertTrue(verifier.verifySignature(signature));
        // Flipping the lowest bit of the first signature byte must make verification fail; the
        // hash is fed again because verifySignature resets the signer's buffered message.
        signature[0] ^= 1;
        verifier.update(hash, 0, hash.length);
        assertFalse(verifier.verifySignature(signature));
    }
}
