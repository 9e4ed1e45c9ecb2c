/*
 * Click handler that writes the activity's captured bitmap to challenge.png in the external cache
 * folder and hands a file URI to the share chooser. On an I/O error the stack trace is printed and
 * no chooser opens.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares the captured game screen as a PNG image through the app chooser.
 */
class ChallengeShareClickListener implements View.OnClickListener {

	final PlayChallenge challenge;

	ChallengeShareClickListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onClick(final View v) {
		// The receiving app reads the image from a file that is rewritten on every share.
		try {
			final File image = new File(challenge.getExternalCacheDir(), "challenge.png");
			final FileOutputStream stream = new FileOutputStream(image);
			// PNG is lossless, so the quality of 100 has no effect.
			challenge.captureBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
			// The stream is closed before the intent is sent, so the file is complete when the
			// receiving app reads it.
			stream.close();
			final Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
			challenge.startActivity(Intent.createChooser(share, "Share"));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
