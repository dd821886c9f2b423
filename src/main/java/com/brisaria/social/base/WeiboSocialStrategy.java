/*
 * Empty public class with no fields or methods, so it holds no state.
 */
package com.brisaria.social.base;

public class WeiboSocialStrategy {
}
