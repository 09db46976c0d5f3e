/*
 * Tests AdvertisingIdClientInfo.getAdvertisingIdInfo against a binder registered with Robolectric
 * for the Play services identifier START action. Each read runs on a separate thread while the
 * test thread idles the main looper, because the service connection is delivered there and the
 * read cannot finish until it is. A successful read returns the id and the limit-tracking flag and
 * then unbinds the service. A service that cannot be bound makes the read throw an IOException.
 */
package elvito.com.elvito;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientInfoTest {

    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private final Application application = RuntimeEnvironment.getApplication();

    private AdvertisingIdClientInfo.AdInfo readOffTheMainThread() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The future's get rethrows any exception from the read wrapped in an ExecutionException,
        // which the failure test unwraps.
        Future<AdvertisingIdClientInfo.AdInfo> future = executor.submit(new Callable<AdvertisingIdClientInfo.AdInfo>() {
            @Override
            public AdvertisingIdClientInfo.AdInfo call() throws Exception {
                return AdvertisingIdClientInfo.getAdvertisingIdInfo(application);
            }
        });
        executor.shutdown();
        // Idling drives the bind callbacks on the main looper until the worker's read completes.
        while (!future.isDone())
            shadowOf(getMainLooper()).idle();
        return future.get();
    }

    @Test
    public void readsTheIdAndFlagTheServiceAnswers() throws Exception {
        // Binds the START intent, addressed to the com.google.android.gms package, to a binder
        // that answers with a fixed id and a limit-tracking flag of false.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdBinder("id-1234", false));

        AdvertisingIdClientInfo.AdInfo adInfo = readOffTheMainThread();

        assertEquals("id-1234", adInfo.getId());
        assertFalse(adInfo.isLimitAdTrackingEnabled());
        // Exactly one connection is unbound, which shows the client releases the service after
        // reading.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
    }

    @Test
    public void anUnbindableServiceThrowsIOException() throws Exception {
        // Binding for this action now fails, so the read has to report the failure as an
        // IOException.
        shadowOf(application).declareActionUnbindable(ACTION);
        try {
            readOffTheMainThread();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
            assertEquals("Google Play connection failed", e.getCause().getMessage());
        }
    }
}
