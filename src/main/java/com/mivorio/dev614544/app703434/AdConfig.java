package com.mivorio.dev614544.app703434;

/**
 * Stand-in for the ad network's configuration: only the placements that screens name.
 */
final class AdConfig {
    enum AdPlacement {
        CONTENT
    }
}
