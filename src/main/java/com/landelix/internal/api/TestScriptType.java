/*
 * Script kinds: JS_FULL and BROWSER report the type "RBU", and the other two report "VU".
 */
package com.landelix.internal.api;

public enum TestScriptType {
	BROWSER, SIMPLE, JS_FULL, JS_LITE;
	public String getType() {
		return (isRbu()) ? "RBU" : "VU";
	}
	public boolean isRbu() {
		return (this == TestScriptType.JS_FULL || this == TestScriptType.BROWSER);
	}
}
