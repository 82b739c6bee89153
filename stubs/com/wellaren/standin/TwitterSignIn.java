// Stand-in for the Twitter login SDK, no real auth: the signed-in account, null (cancelled) unless
// a test sets it.
package com.wellaren.standin;

public final class TwitterSignIn {
	public static String account;
}
