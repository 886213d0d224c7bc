/*
 * Mutable holder for two ints, first and second, both starting at 0.
 */
package com.melsalia.jpmj;

final class IntPair {
	int first;
	int second;
}
