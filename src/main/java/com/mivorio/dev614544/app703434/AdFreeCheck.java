package com.mivorio.dev614544.app703434;

/**
 * Stand-in for the app store's ad-free purchase check: billing is not rebuilt here, so it answers
 * unpaid. Only a test's own call to setActive changes that.
 */
final class AdFreeCheck {
    private static boolean active = false;

    static boolean isActive() {
        return active;
    }

    static void setActive(boolean paid) {
        active = paid;
    }
}
