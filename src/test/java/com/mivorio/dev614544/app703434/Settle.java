/*
 * Polls for work that other threads finish on Robolectric's main looper, and reads photo assets
 * whole into bytes.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: waits for work of other threads that ends on the main looper, reads streams. */
final class Settle {
    static void until(Callable<Boolean> done) throws Exception {
        // The loop runs at most 1000 rounds of 10 ms plus a main-looper drain, about ten seconds.
        // On timeout it returns without error, so callers must assert the condition themselves.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The input is closed after a full read, but not when read throws.
        input.close();
        return out.toByteArray();
    }

    static byte[] asset(Context context, int position) throws IOException {
        // position indexes the photo file array, so an out-of-range value throws before any asset
        // is opened.
        String name = context.getResources().getStringArray(R.array.Gallery113753_photo_files)[position];
        return read(context.getAssets().open("Gallery113753/gallery_703434_614544_113753/" + name));
    }
}
