// org.elverex.tokencore ExportableKeystore: marks keystores whose key may be exported.
package org.elverex.tokencore.wallet.keystore;

public interface ExportableKeystore {
}
