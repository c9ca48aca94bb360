/*
 * Holds one integer resource identifier; the private constructor blocks instantiation.
 */
package com.bin.david.form;

public final class R$string {
 	private R$string() {
	}

	public static final int app_name = 0x7f12001e;
}
