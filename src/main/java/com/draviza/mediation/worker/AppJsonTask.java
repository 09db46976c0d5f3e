/*
 * Background Callable that parses the app's mediation JSON with Gson. When the parsed message
 * contains "completed", it passes the result to MediationManager.populate and then sends the raw
 * JSON back to DraviZa. It then posts a message with what = 2 to the UI-thread publisher, whether
 * or not parsing succeeded. Only an empty input or an interrupt before the work starts ends the
 * task without posting that message.
 */
package com.draviza.mediation.worker;

import android.os.Message;
import android.text.TextUtils;

import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.api.MediationManager;
import com.draviza.mediation.helper.DeviceUtils;
import com.draviza.mediation.helper.Stopwatch;
import com.draviza.mediation.models.AppMediationDetail;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class AppJsonTask implements Callable {

    private String appJson ="";
    /**
     * Held weakly so the task does not keep the publisher alive; if it has been collected, the
     * message is dropped.
     */
    private WeakReference<UiThreadPublisher> publisher;

    public AppJsonTask(String argAppJson) {
        this.appJson = argAppJson;
    }

    public void setPublisher(UiThreadPublisher publisher) {
        this.publisher = new WeakReference<UiThreadPublisher>(publisher);
    }

    @Override
    public Object call() {
        try {
            // Checked once, before any work starts. Thread.interrupted also clears the thread's
            // interrupt flag.
            if (Thread.interrupted())
                throw new InterruptedException();
            // A null or empty string returns here without posting any message to the UI thread.
            if (TextUtils.isEmpty(this.appJson)) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), DeviceUtils.getMethodName(), "json processed for show ads is not valid :  ", this.appJson);
                return null;
            } else
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), DeviceUtils.getMethodName(), "using appjson to show ads is:  ", this.appJson.trim());

            try {
                Stopwatch stopwatch = new Stopwatch();
                stopwatch.start();
                Gson gson = new Gson();
                AppMediationDetail appMediationDetail = gson.fromJson(this.appJson, AppMediationDetail.class);
                stopwatch.stop();
                CALogManager.printWarningMessage("Gson in time : " + stopwatch.getElapsedTime());
                stopwatch.reset();

                // Case-insensitive substring test. For example, a message of "Sync Completed"
                // passes, while a null detail or null message skips populate and the report but
                // still posts the message.
                if (appMediationDetail != null && appMediationDetail.message != null && appMediationDetail.message.toLowerCase().contains("completed")) {
                    stopwatch.start();
                    MediationManager.Instance().populate(appMediationDetail, DraviZa.Instance());
                    stopwatch.stop();
                    CALogManager.printWarningMessage("Populate in time : " + stopwatch.getElapsedTime());
                    reportToPlatform(appJson);
                }
            } catch (Exception e) {
                // Parse and populate errors are logged and swallowed, so the message below is
                // still posted.
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), DeviceUtils.getMethodName(), "error in parrsing ", e.getMessage());
            }

            // The message carries no payload; receivers rely only on what = 2.
            Message msg = new Message();
            msg.what = 2;
            publishMessage(msg);
        } catch (InterruptedException ie) {
            // An interrupt skips both the work and the UI message.
            ie.printStackTrace();
        }

        return null;
    }

    private void publishMessage(Message message) {
        if (publisher != null && publisher.get() != null)
            publisher.get().publishToUiThread(message);
    }

    private void reportToPlatform(final String response) {
        try {
            // Failures here are logged and kept inside this method, so they do not turn into a
            // parse error in call().
            DraviZa.Instance().successfulSyncUserResponseToPlatform(response);
        } catch (Exception e) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, AppJsonTask.class.getSimpleName(), DeviceUtils.getMethodName(), "Failed to sending data to platform :  "  , "");
        }
    }
}
