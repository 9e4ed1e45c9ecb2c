package com.lorvovia.finaldestinationfree.main;

import android.graphics.Canvas;

/**
 * Drives the draw loop for renderTarget on its own thread. start() and begin() do the same thing,
 * and a Thread can be started only once.
 */
class RenderThread extends Thread {

	final MazeDebug surface;

	// Volatile, as other threads set and wait on these flags.
	private volatile boolean running = false;

	volatile boolean active = false;

	protected long startTime = 0L;

	protected long lastTime = 0L;

	protected long frameCount = 0L;

	private MazeDebug renderTarget;

	public RenderThread(final MazeDebug surface, final MazeDebug renderTarget) {
		this.surface = surface;
		this.renderTarget = renderTarget;
	}

	public void begin() {
		// Set before the thread starts, so run() never sees it still false.
		active = true;
		super.start();
	}

	public void end() {
		active = false;
	}

	/**
	 * True only while run() is inside its loop. It is not the same as active, which only asks the
	 * loop to stop.
	 */
	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		this.running = true;
		// end() clears active and the loop exits after the current frame.
		while (active) {
			try {
				final Canvas canvas = renderTarget.lockCanvas();
				renderTarget.drawFrame(canvas);
				renderTarget.unlockCanvasAndPost(canvas);
			} catch (final Exception e) {
			}
		}
		this.running = false;
	}

	@Override
	public void start() {
		begin();
	}

}
