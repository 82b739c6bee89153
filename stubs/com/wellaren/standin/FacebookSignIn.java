// Stand-in for the Facebook login SDK, no real auth: the signed-in account, null (cancelled) unless
// a test sets it.
package com.wellaren.standin;

public final class FacebookSignIn {
	public static String account;
}
