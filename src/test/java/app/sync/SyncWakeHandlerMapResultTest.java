/*
 * Checks SyncWakeHandler.mapResult in a Robolectric application: a completed task with any result
 * other than 402 comes back as the same object and starts no service, while result 402 yields a
 * task whose result is 403 and starts a service for the messaging-event intent given to the
 * handler.
 */
package app.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class SyncWakeHandlerMapResultTest {
    @Test
    public void result402IsForwardedToTheServiceOthersPassThrough() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        SyncWakeHandler handler = new SyncWakeHandler(app, intent, true);
        PendingTask other = PendingTask.completed(500);
        assertSame(other, handler.mapResult(other));
        // Checked before the 402 case, so a service started later can only come from that call.
        assertNull(shadowOf(app).getNextStartedService());
        PendingTask forwarded = (PendingTask) handler.mapResult(PendingTask.completed(402));
        assertEquals(403, forwarded.result());
        assertEquals("com.google.firebase.MESSAGING_EVENT", shadowOf(app).getNextStartedService().getAction());
    }
}
