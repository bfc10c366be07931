/*
 * Offers static string encryption and decryption with a Base64 text form, plus a SHA-256 hex
 * digest. Each encrypt or decrypt call builds a fresh instance, and the key's bytes serve as both
 * the secret key and the IV. The key's length must therefore suit both the algorithm from Xyz and
 * the cipher's IV size, or init fails and the error surfaces as a prefixed Exception. Null or
 * empty input is rejected with "Empty string".
 */
package com.lorrovia.sdk.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class CryptoHelper
{
	private SecretKeySpec keyspec;
	private IvParameterSpec ivspec;
	private Cipher cipher;

	private CryptoHelper(String key)
	{
		this.ivspec = new IvParameterSpec(key.getBytes());
		this.keyspec = new SecretKeySpec(key.getBytes(), Xyz.getAlgo());
		try
		{
			this.cipher = Cipher.getInstance(Xyz.getPadding());
		} catch(NoSuchAlgorithmException | NoSuchPaddingException e)
		{
		}
	}

	public static String decrypt(String input, String key) throws Exception
	{
		CryptoHelper cryptoHelper = new CryptoHelper(key);
		return new String(
				cryptoHelper.decryptInternal(input));
	}

	private byte[] decryptInternal(String input) throws Exception
	{
		if(input == null || input.length() == 0)
		{
			throw new Exception("Empty string");
		}

		byte[] decrypted = null;

		try
		{
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			// Decodes with Base64 flags 0, which also accepts line-wrapped input, not only the
			// NO_WRAP form that encrypt produces.
			decrypted = cipher.doFinal(Base64.decode(input, 0));
		} catch(Exception e)
		{
			// Callers see only a plain Exception whose message starts with [decrypt].
			throw new Exception("[decrypt] " + e.getMessage());
		}

		return decrypted;
	}

	public static String encrypt(String text, String key) throws Exception{
		CryptoHelper cryptoHelper = new CryptoHelper(key);
		return Base64.encodeToString(
				cryptoHelper.encryptInternal(text),
				Base64.NO_WRAP);
	}

	private byte[] encryptInternal(String text) throws Exception
	{
		if(text == null || text.length() == 0)
		{
			throw new Exception("Empty string");
		}

		byte[] encrypted = null;

		try {
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

			encrypted = cipher.doFinal(text.getBytes());
		}catch(Exception e)
		{
			throw new Exception("[encrypt] " + e.getMessage());
		}

		return encrypted;
	}

	public static String encryptToSHA256(String password) throws Exception {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");

			byte[] passBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));

			StringBuilder stringBuilder = new StringBuilder();

			for (byte passByte : passBytes) {
				// Masking with 0xff turns a signed byte such as -1 into 255, which gives "ff". A
				// value below 16, like 10, gives "a" and is padded to "0a", so the result is
				// always 64 lowercase hex characters.
				String hex = Integer.toHexString(0xff & passByte);
				if (hex.length() == 1) {
					stringBuilder.append('0');
				}
				stringBuilder.append(hex);
			}

			return stringBuilder.toString();
	}
}
