// org.elverex.tokencore IMTKeystore: a keystore with its wallet metadata.
package org.elverex.tokencore.wallet.keystore;

import org.elverex.tokencore.wallet.model.Metadata;

public abstract class IMTKeystore extends Keystore {
    protected Metadata metadata;

    public Metadata getMetadata() { return metadata; }
}
