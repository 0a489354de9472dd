package com.mivorio.dev614544.app703434;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public void a(GlideBuilder builder) {
        // Prefers full 32-bit ARGB_8888 decoding for every image Glide loads.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }

}
