/*
 * Three health levels, declared in the order GREEN, YELLOW, RED.
 */
package com.landelix.internal.api;

public enum TestHealth {
	GREEN, YELLOW, RED
}
