/*
 * Declares no members, so implementing it adds only the type itself.
 */
package com.draviria.krouter;

public interface IInjectHelper {
}
