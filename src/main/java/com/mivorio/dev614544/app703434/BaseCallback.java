/*
 * Marker interface extending Callback without adding any methods of its own.
 */
package com.mivorio.dev614544.app703434;

public interface BaseCallback extends Callback {
}
