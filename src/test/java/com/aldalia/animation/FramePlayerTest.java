/*
 * Checks FramePlayer, which turns elapsed time in fixed slots of STEP seconds into 1-based frame
 * numbers, where each frame count gives how many slots the frame lasts. The mode byte picks the
 * order, as these assertions show: 0 plays once, 1 plays once in reverse, 2 loops, 3 loops in
 * reverse and 4 ping-pongs. The tests drive advance() and compare what it returns, then probe
 * isLastFrame(), hasChanged(), nextIndex() and the static indexToFrame().
 */
package com.aldalia.animation;

import static org.junit.Assert.*;

import org.junit.Test;

/** FramePlayer: frame slots from the frame counts and the six play modes. */
public class FramePlayerTest {
	private static final float STEP = 0.25f;

	private static AnimationManager.FrameData[] frames(int... counts) {
		AnimationManager.FrameData[] f = new AnimationManager.FrameData[counts.length];
		for (int i = 0; i < counts.length; i++)
			f[i] = new AnimationManager.FrameData(counts[i], null);
		return f;
	}

	/** Frame numbers (1-based, negative = hidden) returned by n steps of one slot each. */
	private static int[] play(FramePlayer p, int n) {
		int[] out = new int[n];
		// advance(0) gives the starting frame, and the first STEP after it still shows slot 0. The
		// expected arrays therefore repeat their first value: frames(2, 1) looping gives 1, 1, 1,
		// 2, 1, 1, 2.
		out[0] = p.advance(0);
		for (int i = 1; i < n; i++)
			out[i] = p.advance(STEP);
		return out;
	}

	@Test
	public void loopRepeatsFramesByTheirCounts() {
		FramePlayer p = new FramePlayer(STEP, frames(2, 1), (byte) 2);
		assertArrayEquals(new int[] {1, 1, 1, 2, 1, 1, 2}, play(p, 7));
	}

	@Test
	public void onceStopsOnTheLastFrame() {
		FramePlayer p = new FramePlayer(STEP, frames(1, 1, 1), (byte) 0);
		assertArrayEquals(new int[] {1, 1, 2, 3, 3, 3}, play(p, 6));
		assertTrue(p.isLastFrame());
	}

	@Test
	public void reverseOnceEndsOnTheFirstFrame() {
		FramePlayer p = new FramePlayer(STEP, frames(1, 1, 1), (byte) 1);
		assertArrayEquals(new int[] {3, 3, 2, 1, 1}, play(p, 5));
		assertTrue(p.isLastFrame());
	}

	@Test
	public void reverseLoopAndPingPong() {
		assertArrayEquals(new int[] {3, 3, 2, 1, 3, 2}, play(new FramePlayer(STEP, frames(1, 1, 1), (byte) 3), 6));
		// Ping-pong turns on the end frames without showing them twice: 1, 2, 3, 4, 3, 2, 1, 2.
		assertArrayEquals(new int[] {1, 1, 2, 3, 4, 3, 2, 1, 2}, play(new FramePlayer(STEP, frames(1, 1, 1, 1), (byte) 4), 9));
	}

	@Test
	public void negativeOrZeroCountIsAHiddenFrame() {
		// A count of -2 shows frame 2 hidden, as -2, for two slots. A count of 0 still takes one
		// slot, shown as -3.
		assertArrayEquals(new int[] {1, 1, -2, -2, -3, 1}, play(new FramePlayer(STEP, frames(1, -2, 0), (byte) 2), 6));
	}

	@Test
	public void lastFrameIsReportedOnTheLastSlot() {
		FramePlayer p = new FramePlayer(STEP, frames(1, 2), (byte) 2);
		p.advance(0);
		assertFalse(p.isLastFrame());
		p.advance(STEP);
		p.advance(STEP);
		assertFalse(p.isLastFrame());
		p.advance(STEP);
		// Last means the last slot, not just the last frame: frame 2 of frames(1, 2) is not last
		// on its first slot, only on its second.
		assertTrue(p.isLastFrame());
	}

	@Test
	public void nextIndexStepsOnlyAfterTheLastFrameWasReported() {
		FramePlayer p = new FramePlayer(STEP, frames(1, 1), (byte) 2);
		play(p, 3);
		assertTrue(p.isLastFrame());
		// After 1, 1, 2 the loop sits on its last slot, and both calls give 1.
		assertEquals("past the end the loop starts over", 1, p.nextIndex(2));
		assertEquals(1, p.nextIndex(1));
	}

	@Test
	public void loopKeepsTurningAfterThirtyTwoThousandSlots() {
		FramePlayer p = new FramePlayer(STEP, frames(1, 1), (byte) 2);
		// 32769 slots passes 32767, the largest short, and 32769 mod 2 = 1 leaves the two-frame
		// loop on its second frame.
		p.advance(32769 * STEP);
		assertEquals(2, p.advance(0));
	}

	@Test
	public void singleSlotStaysOnItsOnlyFrame() {
		FramePlayer p = new FramePlayer(STEP, frames(1), (byte) 2);
		assertArrayEquals(new int[] {1, 1, 1}, play(p, 3));
		assertTrue("the only slot is the last one", p.isLastFrame());
		// This call reads and clears the change flag left by the earlier advances.
		p.hasChanged();
		p.advance(STEP);
		assertFalse("the slot never changes", p.hasChanged());
	}

	@Test
	public void hasChangedReportsEachChangeOnce() {
		FramePlayer p = new FramePlayer(STEP, frames(1, 1), (byte) 2);
		p.advance(0);
		assertTrue(p.hasChanged());
		assertFalse(p.hasChanged());
		p.advance(STEP);
		p.advance(STEP);
		assertTrue(p.hasChanged());
	}

	@Test
	public void indexToFrameMapsSlotsToFrames() {
		AnimationManager.FrameData[] f = frames(2, 1, -1);
		assertEquals(0, FramePlayer.indexToFrame(f, 0));
		assertEquals(0, FramePlayer.indexToFrame(f, 1));
		assertEquals(1, FramePlayer.indexToFrame(f, 2));
		assertEquals(2, FramePlayer.indexToFrame(f, 3));
		// Frame counts 2, 1 and -1 fill slots 0 to 3, so slot 4 is past the end and gives -1.
		assertEquals(-1, FramePlayer.indexToFrame(f, 4));
	}
}
