/*
 * Wraps a MediaPlayer that each constructor creates, points at its source and prepares
 * synchronously, so construction blocks until the track is ready. play, pause and isPlaying
 * forward to the player; dispose ends it.
 */
package zaltarel.app;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * One track's player. The constructors open the descriptor and prepare it, so play can start at
 * once; a descriptor that cannot be opened throws IOException to the caller.
 */
public class music {

	public MediaPlayer mediaPlayer;

	public music(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		// Offset and length pick this asset's bytes out of a descriptor that can cover a larger
		// shared file.
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
				assetDescriptor.getStartOffset(), assetDescriptor.getLength());
		mediaPlayer.prepare();
	}

	public music(FileDescriptor fileDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fileDescriptor);
		mediaPlayer.prepare();
	}

	public void play() {
		mediaPlayer.start();
	}

	// Pausing is only valid while the track plays.
	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	// Stops and releases the player. The object cannot be used after this.
	public void dispose() {
		mediaPlayer.stop();
		mediaPlayer.release();
	}
}
