package com.valvotro.fvzygjg128243;

/**
 * Sets the tag that i logs under.
 */
class q {

	static void b(String tag) {
		i.tag = tag;
	}
}
