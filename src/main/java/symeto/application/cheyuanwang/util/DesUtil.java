/*
 * A single static call that builds a new cipher each time, so no state is kept between calls.
 */
package symeto.application.cheyuanwang.util;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密（令牌用）：DES/CBC/PKCS5Padding，密钥和向量均取 key 的前8个 UTF-8 字节，结果为不换行的 Base64。
 * 服务端按同样方式解密。
 */
public class DesUtil {

	/**
	 * 加密 plain；plain 为 null 时加密文本 "null"
	 */
	public static String encryptDES(String plain, String key) {
		try {
			// Keeps exactly 8 bytes: a shorter key is padded with zero bytes, and a longer one is
			// cut off after the eighth.
			byte[] k = Arrays.copyOf(key.getBytes("UTF-8"), 8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
					new IvParameterSpec(k));
			// The basic java.util.Base64 encoder writes no line breaks.
			return Base64.getEncoder().encodeToString(
					cipher.doFinal(String.valueOf(plain).getBytes("UTF-8")));
		} catch (Exception e) {
			// Every checked failure, encoding included, is rethrown unchecked, so callers get
			// either a result or an exception.
			throw new RuntimeException(e);
		}
	}
}
