/*
 * Creates and checks SHA1WithRSA signatures over the UTF-8 bytes of a string, with keys and
 * signatures passed as Base64 text through the package's Base64 helper. sign takes a
 * PKCS#8-encoded private key and returns the Base64 signature. verify takes an X.509-encoded
 * public key and the Base64 signature. Both methods catch any Exception, print its stack trace,
 * and return null or false, so a malformed key looks the same to the caller as a failed signature.
 */
package com.zenlenor.tools;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSignUtil {

	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static boolean verify(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(publicKey);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);
			// Charset names are case-insensitive, so this hashes the same bytes that sign hashed
			// for the same content.
			signature.update(content.getBytes("utf-8"));
			
			Log.i("Result", "content :   "+content);
			Log.i("Result", "sign:   "+sign);

			// The signature string is Base64-decoded before checking. A decode or key error ends
			// in the catch block and returns false.
			boolean bverify = signature.verify(Base64.decode(sign));
			Log.i("Result", "bverify = "+bverify );
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}


}
