package com.dornezo.kkk.filter;

/**
 * {@link String} {@link Filter}
 */
public interface StringFilter extends Filter<String> {

}
