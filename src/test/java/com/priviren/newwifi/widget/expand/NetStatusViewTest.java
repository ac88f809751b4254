/*
 * Checks that stopping a NetStatusView and at once starting it again lets the first refresh thread
 * end, rather than leaving it running beside the new one.
 */
package com.priviren.newwifi.widget.expand;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetStatusViewTest {

	@Test
	public void aStopFollowedAtOnceByAStartLeavesOneRefreshThread() throws Exception {
		NetStatusView graph = new NetStatusView(RuntimeEnvironment.getApplication());
		graph.start();
		Thread first = graph.refreshThread;
		graph.stop();
		graph.start();
		// join waits at most five seconds, so a thread that never quits fails the isAlive check
		// instead of hanging the test.
		first.join(5000);
		graph.stop();
		assertFalse(first.isAlive());
	}
}
