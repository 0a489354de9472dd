package com.mivorio.dev614544.app703434;

/**
 * The largest bitmap the screen's canvas can draw, written by MaxTextureSizeView and
 * MaxTextureSizeLinearLayout on their first draw; 0 while unknown.
 */
final class TextureLimits {
    static int maxWidth;
    static int maxHeight;
}
