/*
 * Holds a one-constant enum, Paused, inside a final class.
 */
package com.mivorio.dev614544.app703434;

final class PlaybackUtils {
    enum PlaybackState {
        Paused
    }
}
