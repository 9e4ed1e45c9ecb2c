package com.lorvovia.finaldestinationfree.main;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * Draws and advances drawMaze on its own thread with a frame budget of 16 ms.
 */
class GameLoopThread extends Thread
{
	final Maze gameMaze;
	private SurfaceHolder holder;
	private Maze drawMaze;
	private volatile boolean running = false;
	/**
	 * looping keeps run() going; running reports whether run() is still inside its loop. Both are
	 * volatile, as other threads set and wait on them.
	 */
	volatile boolean looping = false;
	
	protected long previousFrameTime = 0;
	protected long frameStartTime = 0;
	protected long elapsedTime = 0;
	protected long sleepTime = 0;
	protected int frameInterval = 16; // 60fps
	private Canvas canvas;
	
	public GameLoopThread( Maze gameMaze, SurfaceHolder holder, Maze drawMaze)
	{
		super();
		this.gameMaze = gameMaze;
		this.holder = holder;
		this.drawMaze = drawMaze;
		// The surface pixel format is set once, when the thread is constructed.
		this.holder.setFormat( PixelFormat.RGB_565 );
	}
	
	protected void markPreviousFrame()
	{
		previousFrameTime = frameStartTime;
	}
	
	protected void markFrameStart()
	{
		frameStartTime = SystemClock.uptimeMillis();
	}
	
	protected void throttleFrame()
	{
		elapsedTime = frameStartTime - previousFrameTime;
		// With a 16 ms budget, 10 ms of drawing sleeps 6 ms, while 40 ms leaves sleepTime at -24.
		sleepTime = frameInterval - elapsedTime;
		if( sleepTime > 0 )
			SystemClock.sleep( sleepTime );
	}
	
	public void startLoop()
	{
		// Set before the thread starts, so run() never sees it still false.
		looping = true;
		super.start();
	}
	
	public void stopLoop()
	{
		looping = false;
	}
	
	public boolean isRunning()
	{
		return running;
	}
	
	@Override
	public void run()
	{
		running = true;
		
		while( looping )
		{
			try
			{
				// Start frame timer
				markFrameStart();
				// Both marks now hold the frame start. After the second markFrameStart,
				// elapsedTime is the drawing time alone.
				markPreviousFrame();

				// Acquire canvas and do drawing here
				if( holder.getSurface().isValid() )
				{
					canvas = holder.lockCanvas();
					drawMaze.updateAndDraw( canvas );
					holder.unlockCanvasAndPost( canvas );
				}

				// Determine the actual frame time consumed
				markFrameStart();
				// A negative sleepTime adds one maze update per 16 ms overrun: -24 gives two
				// updates, going to -8 and then to 8.
				throttleFrame();

				// Catch up on skipped animation steps
				while( sleepTime < 0 )
				{
					drawMaze.updateObjects();
					sleepTime += frameInterval;
				}
			}
			catch( Exception e )
			{
				// A failed frame still waits its frame time, so the loop does not spin.
				try { Thread.sleep( frameInterval ); } catch( InterruptedException i ) { }
			}
		}
		
		// Reached only after stopLoop clears looping.
		running = false;
	}
	
	/**
	 * Overridden so the Thread.start() call also goes through startLoop and sets looping.
	 */
	@Override
	public void start()
	{
		startLoop();
	}
}
