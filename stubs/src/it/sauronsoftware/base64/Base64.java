// Small replacement of the javabase64 library (it.sauronsoftware.base64), written for this project:
// hands on to java.util.Base64.
package it.sauronsoftware.base64;

public class Base64 {

	/** Base64 of the bytes, without line breaks. */
	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}
}
