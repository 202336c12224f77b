/*
 * Checks that calling startLoop again on a PeriodicThread whose loop was stopped and whose thread
 * has ended does not throw.
 */
package com.dranorex.control;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodicThreadTest {

	@Test
	public void startLoopAfterTheLoopHasEndedDoesNotThrow() throws InterruptedException {
		PeriodicThread loop = new PeriodicThread() {
			@Override
			public void doWork() {
			}
		};
		loop.startLoop();
		loop.stopLoop();
		// Waits up to five seconds for the thread to finish, so the restart below happens on an
		// ended loop.
		loop.join(5000);
		assertFalse(loop.isAlive());

		// No assertion follows, so the test fails only if this second start throws.
		loop.startLoop();
	}
}
