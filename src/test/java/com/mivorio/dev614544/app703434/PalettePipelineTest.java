/*
 * Tests the palette path built on Glide and the viewer title colour it drives. One decoder takes
 * either image bytes or a cached palette, an encoder writes that cached form, and a target checks
 * its size. setUp builds a fresh decoder before each test. photo() turns colours into PNG bytes of
 * side-by-side bands, and decode() passes bytes through the decoder and unwraps the Palette.
 * Native graphics mode gives real pixels and real PNG compression, which Palette generation needs.
 */
package com.mivorio.dev614544.app703434;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.TextView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PalettePipelineTest {
    /**
     * Rebuilt in setUp before every test, so no test sees another's decoder.
     */
    private PaletteBitmapDecoder decoder;

    @Before
    public void setUp() {
        decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));
    }

    private static byte[] photo(int... colors) {
        // Each colour gets a 20-pixel-wide band. For example, three colours give a 60x20 bitmap in
        // which x 20 to 39 takes colors[1]; with no colours the width would be 0 and createBitmap
        // would throw.
        Bitmap bitmap = Bitmap.createBitmap(20 * colors.length, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, colors[x / 20]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the decoded pixels match the
        // bands exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(byte[] data) throws IOException {
        // The decoder is asked for 100x100 and returns a Resource, whose get() yields the Palette.
        return ((Resource<Palette>) decoder.decode(new ByteArrayInputStream(data), 100, 100)).get();
    }

    @Test
    public void eachPageTitleTakesItsPhotosPaletteColour() throws Exception {
        boolean registered = false;
        for (GlideModule module : new ManifestParser(RuntimeEnvironment.getApplication()).parse()) {
            // The |= lets any one of the parsed manifest modules count, so the order in which they
            // are listed does not matter.
            registered |= module instanceof GlideConfiguration;
        }
        assertTrue(registered);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery113753_Content.class)
                .putExtra("index_position", 2);
        Gallery113753_Content activity = Robolectric.buildActivity(Gallery113753_Content.class, intent).setup().get();
        TextView title = activity.pagerAdapter.fragmentRefs.get(2).get().getView().findViewById(R.id.title);
        // The wait ends once the title is no longer white, which the test takes to mean the
        // palette colour has reached the view.
        Settle.until(() -> title.getCurrentTextColor() != Color.WHITE);

        byte[] asset = Settle.asset(activity, 2);
        // clearTargets drops Palette's default targets, so only the eight app targets below are
        // scored, in this order.
        Palette.Builder builder = new Palette.Builder(BitmapFactory.decodeByteArray(asset, 0, asset.length)).clearTargets();
        Target[] targets = {PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
                PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH};
        for (Target target : targets) {
            builder.addTarget(target);
        }
        Palette expected = builder.generate();
        // The expected colour is the swatch of the first target in this order that has one, and
        // the title must carry exactly that colour.
        for (Target target : targets) {
            if (expected.getSwatchForTarget(target) != null) {
                assertEquals(expected.getSwatchForTarget(target).getRgb(), title.getCurrentTextColor());
                return;
            }
        }
        // Reached only when none of the eight targets matched any swatch.
        fail("no target matches the photo");
    }

    @Test
    public void imageDataAndTheCachedFormSwitchOnTheFirstByteAndKeepTheSwatches() throws Exception {
        // Three distinct bands give Palette enough colour to find swatches from the image path.
        Palette fromImage = decode(photo(Color.rgb(230, 120, 40), Color.rgb(40, 90, 200), Color.rgb(250, 220, 120)));
        assertFalse(fromImage.getSwatches().isEmpty());

        ByteArrayOutputStream cached = new ByteArrayOutputStream();
        assertTrue(new PaletteStreamEncoder(new SerializedPaletteEncoder())
                .encode(new SimpleResource<Palette>(fromImage), cached));
        // PNG data starts with a nonzero signature byte, so a leading 0 marks the cached form that
        // the decoder switches on.
        assertEquals(0, cached.toByteArray()[0]);

        Palette fromCache = decode(cached.toByteArray());
        // The cached form must give back the same targets and the same swatches, compared one by
        // one in order.
        assertEquals(fromImage.getTargets(), fromCache.getTargets());
        List<Palette.Swatch> swatches = fromCache.getSwatches();
        assertEquals(fromImage.getSwatches().size(), swatches.size());
        for (int i = 0; i < swatches.size(); i++) {
            assertEquals(fromImage.getSwatches().get(i), swatches.get(i));
        }
    }

    @Test
    public void aPhotoWithNoColourGetsASecondPassWithoutFilters() throws Exception {
        byte[] black = photo(Color.BLACK);
        // A default Builder filters out near-black colours, so an all-black photo yields no
        // swatches on a first pass.
        assertTrue(new Palette.Builder(BitmapFactory.decodeByteArray(black, 0, black.length)).generate()
                .getSwatches().isEmpty());
        // The decoder must still return black as a swatch, which only a pass without filters can
        // produce.
        assertEquals(Color.BLACK, decode(black).getSwatches().get(0).getRgb());
    }

    @Test
    public void paletteTargetRefusesAnInvalidSize() throws Exception {
        // Holds the last width and height handed to the callback.
        final int[] told = new int[2];
        SizeReadyCallback callback = (width, height) -> {
            told[0] = width;
            told[1] = height;
        };
        new PaletteTarget(null).getSize(callback);
        // Integer.MIN_VALUE is Glide's marker for the original size, reported here for both sides.
        assertArrayEquals(new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE}, told);

        // This constructor is not public, so reflection opens it.
        Constructor<PaletteTarget> sized = PaletteTarget.class.getDeclaredConstructor(PaletteCallback.class, int.class, int.class);
        sized.setAccessible(true);
        try {
            // Constructor.newInstance wraps exceptions from a constructor in
            // InvocationTargetException. An IllegalArgumentException caught here is therefore
            // raised when getSize refuses the zero width.
            sized.newInstance(null, 0, 10).getSize(callback);
            fail("a zero width was accepted");
        } catch (IllegalArgumentException expected) {
            // told[0] still holds the value from the first call, so the callback got no new size.
            assertEquals(Integer.MIN_VALUE, told[0]);
        }
    }

    @Test(expected = IOException.class)
    public void aCachedStreamOfAnotherTypeFails() throws Exception {
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        // The leading 0 makes the stream take the cached-form branch, and the String that follows
        // must then fail as an IOException.
        other.write(0);
        ObjectOutputStream objects = new ObjectOutputStream(other);
        objects.writeObject("not a palette");
        objects.flush();
        decode(other.toByteArray());
    }
}
