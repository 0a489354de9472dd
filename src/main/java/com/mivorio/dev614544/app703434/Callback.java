/*
 * Declares an empty public interface with no members.
 */
package com.mivorio.dev614544.app703434;

public interface Callback {
}
