/*
 * Reads the advertising ID through AdvertisingIdClientInfo on a worker thread while the test
 * thread keeps idling the main looper. The first read runs with Robolectric binding the service
 * intent to an AdvertisingIdBinder. The second runs with that action declared unbindable. The
 * worker blocks on the read, and service connections are delivered on the main looper, so the read
 * finishes only because read keeps idling it.
 */
package elvito.com.elvito;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's part: reads the advertising ID off the main thread, once from the device's service
 * (the stand-in Binder) and once with the service unbindable.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdExample {

    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric matches bind intents by equality, so this action and package must be the
        // ones the read binds with, or no Binder is handed back.
        Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdBinder("38400000-8cf0-11bd-b23e-10b96e40000d", true));
        // get() does not wait here, because read returns only once the future is done.
        AdvertisingIdClientInfo.AdInfo adInfo = read(application).get();
        print("id " + adInfo.getId() + ", limit ad tracking " + adInfo.isLimitAdTrackingEnabled());

        // From here on, binding this action fails. The second read is expected to throw, and get()
        // wraps that exception in an ExecutionException whose cause is printed.
        shadowOf(application).declareActionUnbindable(ACTION);
        try {
            read(application).get();
        } catch (Exception e) {
            print("unbindable: " + e.getCause());
        }
    }

    private Future<AdvertisingIdClientInfo.AdInfo> read(final Application application) {
        // A fresh single-thread executor for each read. Calling shutdown right after submit lets
        // the thread end once its one task finishes, without cancelling the task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<AdvertisingIdClientInfo.AdInfo> future = executor.submit(new Callable<AdvertisingIdClientInfo.AdInfo>() {
            @Override
            public AdvertisingIdClientInfo.AdInfo call() throws Exception {
                return AdvertisingIdClientInfo.getAdvertisingIdInfo(application);
            }
        });
        executor.shutdown();
        // Idles until the task completes. The loop has no timeout, so a read that never completes
        // keeps it spinning.
        while (!future.isDone())
            shadowOf(getMainLooper()).idle();
        return future;
    }

    private void print(String line) {
        System.out.println("AdvertisingIdExample: " + line);
    }
}
