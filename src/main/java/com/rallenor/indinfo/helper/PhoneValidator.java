/*
 * Checks phone strings. After trimming and removing spaces, it rejects empty input, brackets and
 * hyphens, strips a leading 86 or +86, and then requires 11 characters starting with 1. For
 * example, "+86 138 0000 0000" becomes "13800000000" and passes.
 */
package com.rallenor.indinfo.helper;

public class PhoneValidator {
	public static boolean isValidPhone(String phone) {
		if(phone == null)
			return false;
		phone = phone.trim();
		phone = phone.replace(" ", "");
		if(phone.length() == 0)
			return false;
		// reject numbers written with brackets
		if(phone.contains("(") || phone.contains("（"))
			return false;
		if(phone.contains("-"))
			return false;
		if (phone.startsWith("86")) {
			phone = phone.substring(2);
		}
		if (phone.startsWith("+86")) {
			phone = phone.substring(3);
		}
		if(!phone.startsWith("1"))
			return false;
		return phone.length() == 11;
	}
}
