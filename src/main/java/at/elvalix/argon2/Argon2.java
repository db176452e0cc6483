// The rest of at.elvalix.argon2: the members Validation and MCPCrypto call.
// The hashing itself is handed on to BouncyCastle's Argon2BytesGenerator.
package at.elvalix.argon2;

import at.elvalix.argon2.model.Argon2Type;

import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.params.Argon2Parameters;

/**
 * Setters store values and return this so calls can chain. hash(...) records the input lengths,
 * has Validation check the object, then hands the same values to BouncyCastle's
 * Argon2BytesGenerator. No secret or additional data is passed to the generator, which matches the
 * zero lengths the two getters report.
 */
public class Argon2 {
    /**
     * The output length is fixed, so hash always returns 64 hex characters.
     */
    private static final int OUTPUT_LENGTH = 32;

    private Argon2Type type = Argon2Type.Argon2id;
    private int iterations = 3;
    // setMemory takes a power of two; memory is kept in KiB (setMemory(14) gives 16384 KiB).
    private int memory = 1 << 12;
    private int lanes = 1;
    /**
     * Passed unchanged to withVersion in hash.
     */
    private int version = 0x13;
    /**
     * Set only by hash, so this and saltLength read 0 until the first call and then hold the
     * latest call's lengths.
     */
    private int passwordLength;
    private int saltLength;

    /**
     * The constructor is package-private, so code outside the package gets instances from
     * Argon2Factory.create.
     */
    Argon2() {
    }

    public Argon2 setType(Argon2Type type) {
        this.type = type;
        return this;
    }

    public Argon2 setIterations(int iterations) {
        this.iterations = iterations;
        return this;
    }

    public Argon2 setMemory(int memoryLog2) {
        this.memory = 1 << memoryLog2;
        return this;
    }

    public Argon2 setParallelism(int parallelism) {
        this.lanes = parallelism;
        return this;
    }

    public Argon2 setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getLanes() {
        return lanes;
    }

    public int getMemory() {
        return memory;
    }

    public int getIterations() {
        return iterations;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public int getSaltLength() {
        return saltLength;
    }

    public int getSecretLength() {
        return 0;
    }

    public int getAdditionalLength() {
        return 0;
    }

    /** Returns the 32-byte hash of password and salt as lower-case hex. */
    public String hash(byte[] password, byte[] salt) {
        // The lengths are stored before validation so that Validation sees the current input. A
        // null password or salt throws here.
        passwordLength = password.length;
        saltLength = salt.length;
        Validation.validateInput(this);
        // Any type other than Argon2d or Argon2i, including null, falls through to ARGON2_id.
        int bcType = type == Argon2Type.Argon2d ? Argon2Parameters.ARGON2_d
                : type == Argon2Type.Argon2i ? Argon2Parameters.ARGON2_i : Argon2Parameters.ARGON2_id;
        // A new generator is made on every call, so no generator state carries over between
        // hashes.
        Argon2BytesGenerator generator = new Argon2BytesGenerator();
        generator.init(new Argon2Parameters.Builder(bcType)
                .withVersion(version)
                .withIterations(iterations)
                .withMemoryAsKB(memory)
                .withParallelism(lanes)
                .withSalt(salt)
                .build());
        byte[] out = new byte[OUTPUT_LENGTH];
        generator.generateBytes(password, out);
        return Util.bytesToHexString(out);
    }
}
