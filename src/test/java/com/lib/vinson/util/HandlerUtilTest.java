/*
 * Checks how HandlerUtil's singleton orders a delayed callback and a sent message. A 100 ms delay
 * is posted before any message listener exists. Then a listener is set and message 7 is sent, and
 * the main looper is run for 100 ms.
 */
package com.lib.vinson.util;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandlerUtilTest {

    @Test
    public void aDelayPostedBeforeAnyListenerRunsAndMessagesReachTheListener() {
        final List<Integer> heard = new ArrayList<>();
        HandlerUtil.getInstance().delayHandler(100, new HandlerUtil.onDelayHandlerListener() {
            @Override
            public void onDelayHandle() {
                heard.add(0);
            }
        });
        HandlerUtil.getInstance().setOnHandlerMessageListener(new HandlerUtil.onHandleMsgListener() {
            @Override
            public void onHandlerMessage(Message msg, int action) {
                heard.add(action);
            }
        });
        HandlerUtil.getInstance().sendEmptyMessage(7);
        // Advancing the looper by 100 ms runs both the message, which has no delay, and the
        // callback, which is due at 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The message comes first because it was due at once, and the delayed callback records 0
        // afterwards.
        assertEquals(Arrays.asList(7, 0), heard);
    }
}
