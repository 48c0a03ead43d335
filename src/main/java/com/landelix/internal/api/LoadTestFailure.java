/*
 * Serializable type that declares no state or behaviour of its own.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class LoadTestFailure implements Serializable {
}
