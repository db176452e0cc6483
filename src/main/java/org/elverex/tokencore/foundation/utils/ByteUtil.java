// org.elverex.tokencore ByteUtil, as MCPCrypto and MCPAddressCreator call it.
package org.elverex.tokencore.foundation.utils;

public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] toBytes(String hex) {
        return NumericUtil.hexToBytes(hex);
    }

    public static String bytesToHexFun(byte[] bytes) {
        return NumericUtil.bytesToHex(bytes);
    }
}
