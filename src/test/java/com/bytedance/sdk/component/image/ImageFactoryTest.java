/*
 * Robolectric tests of ImageFactory and ImageLogger. They check that parts set in ImageConfig come
 * back as given, that missing parts are built once and reused, and that a configured displayer is
 * wrapped but still called. They also check that getInstance fails before init and that log calls
 * are dropped until a config with a logger is installed. The @After step clears the static
 * instance and logger so that one test's init does not leak into the next.
 */
package com.bytedance.sdk.component.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageFactoryTest {
    /**
     * Robolectric's application supplies a Context without a device.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects the calls made by the test displayer and logger, so their order and text can be
     * compared as one string.
     */
    private final List<String> log = new ArrayList<>();

    @After
    public void reset() {
        // Resetting the static instance lets getInstanceBeforeInitThrows see an uninitialised
        // factory whatever test ran before it.
        ImageFactory.instance = null;
        ImageLogger.setLogger(null);
    }

    @Test
    public void configuredPartsWin() {
        ImageConfig config = new ImageConfig();
        config.memoryCache = new MemoryCache() {
            public Bitmap get(String key) { return null; }
            public void put(String key, Bitmap bitmap) { }
        };
        // Lambdas that return null are enough here, because the test checks identity, not
        // behaviour.
        config.decoder = (data, options) -> null;
        config.downloader = url -> null;
        config.executor = Executors.newSingleThreadExecutor();
        config.executorFactory = () -> null;
        ImageFactory factory = new ImageFactory(context, config);

        assertSame(config.memoryCache, factory.getMemoryCache());
        assertSame(config.decoder, factory.getDecoder());
        assertSame(config.downloader, factory.getDownloader());
        assertSame(config.executor, factory.getExecutor());
        assertSame(config.executorFactory, factory.getExecutorFactory());
        // Shuts down the single-thread executor created above so its thread does not outlive the
        // test.
        config.executor.shutdown();
    }

    @Test
    public void defaultsAreBuiltOnce() {
        // An empty ImageConfig leaves every part unset, so each getter has to build a default.
        ImageFactory factory = new ImageFactory(context, new ImageConfig());

        assertNotNull(factory.getMemoryCache());
        // assertSame on two calls shows that each default is kept after the first build rather
        // than rebuilt.
        assertSame(factory.getMemoryCache(), factory.getMemoryCache());
        assertSame(factory.getDecoder(), factory.getDecoder());
        assertSame(factory.getDisplayer(), factory.getDisplayer());
        assertSame(factory.getExecutorFactory(), factory.getExecutorFactory());
        assertSame(factory.getDownloader(), factory.getDownloader());
        // The default downloader built the shared executor, which later calls reuse.
        assertNotNull(factory.executor);
        assertSame(factory.executor, factory.getExecutor());
        factory.executor.shutdown();
    }

    @Test
    public void configuredDisplayerIsWrapped() {
        ImageConfig config = new ImageConfig();
        config.displayer = (view, key, bitmap) -> log.add("shown " + key);
        ImageFactory factory = new ImageFactory(context, config);

        Displayer displayer = factory.getDisplayer();
        // The factory hands back a different Displayer object, yet calling it reaches the
        // configured lambda, as the log assertion shows.
        assertNotSame(config.displayer, displayer);
        // A 1x1 ARGB_8888 bitmap is the smallest real bitmap that can be passed to display.
        displayer.display(new ImageView(context), "k", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertEquals("[shown k]", log.toString());
    }

    @Test
    public void getInstanceBeforeInitThrows() {
        // getInstance before init must throw NullPointerException with this exact message, and
        // fail() catches the case where it returns instead.
        try {
            ImageFactory.getInstance();
            fail();
        } catch (NullPointerException expected) {
            assertEquals("ImageFactory was not initialized!", expected.getMessage());
        }
        ImageConfig config = new ImageConfig();
        // After init, getInstance returns a factory that holds the very same config object.
        ImageFactory.init(context, config);
        assertSame(config, ImageFactory.getInstance().config);
    }

    @Test
    public void loggerDropsCallsUntilSet() {
        // With no logger set, these calls must neither throw nor reach log, and the final
        // assertion shows they added nothing.
        ImageLogger.debug("dropped");
        ImageLogger.error("dropped", "too");
        ImageConfig config = new ImageConfig();
        config.logger = new Logger() {
            public void debug(String msg) { log.add("d " + msg); }
            public void info(String msg) { log.add("i " + msg); }
            public void error(String msg, String msg2) { log.add("e " + msg + " " + msg2); }
            public void warn(String msg, String msg2) { log.add("w " + msg + " " + msg2); }
        };
        // init installs config.logger into ImageLogger, and from then on each level reaches it.
        ImageFactory.init(context, config);

        ImageLogger.debug("a");
        ImageLogger.info("b");
        ImageLogger.error("c", "1");
        ImageLogger.warn("d", "2");
        // Each level reaches the matching Logger method in call order, and error and warn pass
        // both of their arguments.
        assertEquals("[d a, i b, e c 1, w d 2]", log.toString());
    }
}
