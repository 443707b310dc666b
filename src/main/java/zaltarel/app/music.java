package zaltarel.app;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileDescriptor;

// SKELETON: to be written by its issue.
public class music {
	public MediaPlayer mediaPlayer;
	public music(AssetFileDescriptor descriptor) { }
	public music(FileDescriptor descriptor) { }
	public void play() { }
	public void pause() { }
	public boolean isPlaying() { return false; }
	public void dispose() { }
}
