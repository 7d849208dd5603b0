package ael.security;

import ael.security.datasource.CommonValues;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the program keeps in its local tables and cache files.
 *
 * Keys: CommonValues.key is the cipher algorithm (for example a block cipher name, or a full
 * "name/mode/padding" transformation), CommonValues.value the secret key and CommonValues.bKey the
 * IV. MainView.setOtherData fills them before the first use.
 *
 * The output is deterministic (same input, same text), because encrypted values are compared in
 * SQL WHERE clauses. It is Base64 text: it may contain "/", "+" and "=", never "'".
 * decrypt returns its input unchanged when it is not something encrypt produced (plain values
 * such as LOGIN_CHECK, empty strings). While the keys are not set both methods return the input
 * unchanged.
 */
public class EncryptDecryptD {

	private EncryptDecryptD() {
	}

	public static String encrypt(String plain) {
		if (plain == null) {
			return "";
		}
		if (!keysSet()) {
			return plain;
		}
		try {
			Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
			byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			e.printStackTrace();
			return plain;
		}
	}

	public static String decrypt(String encrypted) {
		if (encrypted == null) {
			return "";
		}
		if (!keysSet() || encrypted.length() == 0) {
			return encrypted;
		}
		try {
			byte[] in = Base64.getDecoder().decode(encrypted.trim());
			if (in.length == 0) {
				return encrypted;
			}
			Cipher cipher = cipher(Cipher.DECRYPT_MODE);
			byte[] out = cipher.doFinal(in);
			// Wrong padding is usually caught by the cipher; invalid UTF-8 catches the rest.
			return StandardCharsets.UTF_8.newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(out)).toString();
		} catch (IllegalArgumentException | CharacterCodingException e) {
			// Not Base64 or not text: a plain value.
			return encrypted;
		} catch (Exception e) {
			// Not encrypted with these keys (bad padding, wrong block size ...).
			return encrypted;
		}
	}

	private static boolean keysSet() {
		return CommonValues.key != null && CommonValues.key.length() > 0
				&& CommonValues.value != null && CommonValues.value.length() > 0;
	}

	/**
	 * Builds the cipher from the CommonValues keys. A bare algorithm name is used in CBC mode
	 * with PKCS5 padding and the bKey IV; a full transformation is used as given.
	 */
	private static Cipher cipher(int mode) throws Exception {
		String transformation = CommonValues.key.trim();
		String algorithm = transformation;
		if (transformation.indexOf('/') > 0) {
			algorithm = transformation.substring(0, transformation.indexOf('/'));
		} else {
			transformation = algorithm + "/CBC/PKCS5Padding";
		}
		Cipher cipher = Cipher.getInstance(transformation);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes(), algorithm);
		int block = cipher.getBlockSize();
		boolean needsIv = block > 0 && !transformation.toUpperCase().contains("/ECB/");
		if (needsIv) {
			cipher.init(mode, keySpec, new IvParameterSpec(ivBytes(block)));
		} else {
			cipher.init(mode, keySpec);
		}
		return cipher;
	}

	/** The key bytes; a key not 16, 24 or 32 bytes long is turned into a 16-byte one. */
	private static byte[] keyBytes() throws Exception {
		byte[] k = CommonValues.value.getBytes(StandardCharsets.UTF_8);
		if (k.length == 16 || k.length == 24 || k.length == 32) {
			return k;
		}
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(k), 16);
	}

	/** The IV bytes from bKey, cut or filled up to the cipher's block size. */
	private static byte[] ivBytes(int block) throws Exception {
		byte[] iv = CommonValues.bKey == null ? new byte[0] : CommonValues.bKey.getBytes(StandardCharsets.UTF_8);
		if (iv.length == block) {
			return iv;
		}
		if (iv.length == 0) {
			return new byte[block];
		}
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(iv), block);
	}
}
