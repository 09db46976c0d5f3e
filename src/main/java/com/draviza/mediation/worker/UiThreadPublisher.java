/*
 * Lets a background task hand a Message to the UI thread without holding a Handler itself.
 */
package com.draviza.mediation.worker;

import android.os.Message;

public interface UiThreadPublisher {

    void publishToUiThread(Message message);
}
