/*
 * Turns a private key into an "mcp" address and an address back into public key bytes, and signs
 * hashes, with the key math done by a native ed25519 library. The address is "mcp" followed by the
 * Base58Check text of a "01" byte and the public key returned by getPubJNI. getPublicKey strips
 * both of these again.
 */
package org.elverex.tokencore.wallet.address;

import io.nayuki.bitcoin.crypto.Base58Check;

import org.elverex.tokencore.foundation.utils.ByteUtil;

public class MCPAddressCreator implements AddressCreator {






    static {
        // This runs once, when the class is first used, so the native methods are bound before any
        // call. A missing library fails the class load.
        System.loadLibrary("ed25519");
    }

    @Override
    public String fromPrivateKey(String prvKeyHex) {
        String pubKey =getPubJNI(ByteUtil.toBytes(prvKeyHex));
        String base58 = Base58Check.bytesToBase58(ByteUtil.toBytes("01"+pubKey));

        String address = "mcp"+base58 ;
        return address;
    }

    @Override
    public String fromPrivateKey(byte[] prvKeyBytes) {
        String pubKey =getPubJNI(prvKeyBytes);
        String base58 = Base58Check.bytesToBase58(ByteUtil.toBytes("01"+pubKey));
        String address = "mcp"+base58 ;
        return address;
    }

    public byte[] getPublicKey(String address) {
        byte[] pubKey = null;
        // An address without the "mcp" prefix at position 0 yields null rather than an exception.
        if(address.indexOf("mcp")==0){
            String base58 = address.substring(3);
            byte[] pub = Base58Check.base58ToBytes(base58);
            String pubKeyStr = ByteUtil.bytesToHexFun(pub);
            // drop the leading "01" version byte
            pubKeyStr = pubKeyStr.substring(2);

            pubKey = ByteUtil.toBytes(pubKeyStr);
        }

        return pubKey;
    }






    //sign  签名
    public String sign(String prv, String hash) {

        byte [] sk = ByteUtil.toBytes(prv);
        byte[] message =  ByteUtil.toBytes(hash);

        String sign = signJNI(sk,message,32);
        return sign;
    }




    public native String  getPubJNI(byte[] prvKeyBytes) ;

    //sign  签名
    public native String  signJNI(byte[] sk, byte[] message, int len) ;






}
