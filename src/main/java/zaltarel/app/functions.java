package zaltarel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Static helpers. All preferences live in the single private file "PreferenzeZaltarel".
 */
public class functions {
	
	public static void SavePreferences(Context context, String key, String value) {
		SharedPreferences sharedPreferences=context.getSharedPreferences("PreferenzeZaltarel", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}  
	
	
    public static String LoadPreferences(Context context, String mem){
         SharedPreferences sharedPreferences=context.getSharedPreferences("PreferenzeZaltarel", Context.MODE_PRIVATE);
         // A missing key returns "", which callers treat as "not set".
         String strSavedMem=sharedPreferences.getString(mem,"");
         return strSavedMem;
   }
    
    
    
	public static void SavePreferencesInteger(Context context, String key, Integer value) {
		SharedPreferences sharedPreferences=context.getSharedPreferences("PreferenzeZaltarel", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}  
	
    public static Integer LoadPreferencesInteger(Context context, String mem){
         SharedPreferences sharedPreferences=context.getSharedPreferences("PreferenzeZaltarel", Context.MODE_PRIVATE);
         // A missing key returns 0.
         Integer savedMem=sharedPreferences.getInt(mem,0);
         return savedMem;
   }	

	
	/**************************************************
	 * Will check if external storage is available 
	 * to read and write
	 *************************************************/
	
	public static boolean isExternalStoragePresent(Context context)
	{  
	    boolean mExternalStorageAvailable = false;
	    boolean mExternalStorageWriteable = false;
	       
	    String state = Environment.getExternalStorageState();
	    
	    if (Environment.MEDIA_MOUNTED.equals(state)) 
	    {     
	        // We can read and write the media         
	        mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
	    {
	        // We can only read the media         
	        mExternalStorageAvailable = true;	        
	        mExternalStorageWriteable = false;	        
	    }else 
	    {  // Something else is wrong. It may be one of many other states, but all we need
	       //  to know is we can neither read nor write     
	        mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
	    
	    // A read-only card counts as absent, and the toast appears whenever this returns false.
	    if(!mExternalStorageAvailable || !mExternalStorageWriteable)
		{
	    	 Toast.makeText(context, "SD card not present", Toast.LENGTH_LONG).show();
		}	    

	    return mExternalStorageAvailable && mExternalStorageWriteable;
		
	}
	
	
	
	/**************************************************
	 * This will check if the folder exists 
	 * on the external storage device
	 * If not, it will create it
	 *************************************************/	
	public static boolean createDirIfNotExists(Context context,String path) {

	    // The path is relative to the external storage root. An existing folder returns true, and
	    // mkdirs also creates missing parents.
	    boolean ret = true;

	    File file = new File(Environment.getExternalStorageDirectory(), path);
	    
	    if (!file.exists()) {
	        if (!file.mkdirs()) {	        	
	            Log.e("TravellerLog :: ", "Problem creating software folder on SDCard.");	             
	            ret = false;
	            Toast.makeText(context, "Problem creating software folder on SDCard. Verify SDCard presence in device or SDCard free space.", Toast.LENGTH_LONG).show();
	            
	        }
	        
	    }

	    return ret;
	}
	
	
	
	
	/**************************************************
	 * This will delete the file at the given path
	 * on the external storage device, if it exists
	 *************************************************/	
	public static boolean deleteFile(String path) {

	    // A file that does not exist counts as deleted and returns true.
	    boolean ret = true;

	    File file = new File(Environment.getExternalStorageDirectory(),path);
	    
	    if (file.exists()) {
	        if (!file.delete()) {	        	
	            Log.e("TravellerLog :: ", "Problem deleting file on SDCard.");	             
	            ret = false;
	        }
	        
	        
	    }

	    return ret;
	}

	public static String FromUrlToFileName(String url)
	{
		int slashIndex = url.lastIndexOf('/');
		int lenghtUrl = url.length() - 1;
		String filename;
		if(slashIndex == -1)
			filename = url.substring(slashIndex+1);
		else
			filename = url.substring(slashIndex + 1, slashIndex + 1 + lenghtUrl - slashIndex);
		
		return filename;
	}

	/** Will return time as 10:10 */
	public static String formatTimeHHmm(long val) {

		// "HH" is the 24-hour clock in the default time zone, e.g. 18:05.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// get the time string
		return sdf.format(val);

	}	
	
	public static boolean VerificaPresenzaFileCartellaCromoterapia()
	{
		File extStore = Environment.getExternalStorageDirectory();
		File mfile=new File(extStore.getAbsolutePath() +  variables.pathSDCard);

		File[] list=mfile.listFiles();
				
		// True unless the folder holds exactly one entry. An empty folder also gives true; a
		// missing or unreadable one, which lists as null, gives false.
		return 	list != null && mfile.listFiles().length != 1;	
		
	}
	
	
	/** Verify WAN or WiFi connection from Android */
	public static boolean isNetworkAvailable(Activity activity)
    {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) 
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) 
            {
                for (int i = 0; i < info.length; i++) 
                {
                    // Any network in the CONNECTED state is enough, whatever its type.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) 
                    {
                    	return true;
                    }   
                }
            }

        }      
        return false;

    }	
	
	public static void CopyStream(InputStream is, OutputStream os)
    {
        // Copies 1024-byte chunks until read returns -1. Neither stream is closed here. A read or
        // write error reaches the caller.
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            throw sneakyThrow(ex);
        }
    }	

	
	/** 
	 * @param path path relative to the external storage directory
	 */
	public static boolean IfFileExists(Context context,String path)
	{
		File file = new File(Environment.getExternalStorageDirectory(), path);
 
		return file.exists();
	}
	
	//determina la dimensione in Mb di un file
	public static String dimensionFile(String urlPath) {
 
		File file = new File(urlPath);
 
		double megabytes = 0;
		if (file.exists()) {
                        double bytes = file.length();
			double kilobytes = (bytes / 1024);
			// For example, 1572864 bytes make 1536 KB and then 1.5 MB, shown as "1.50 MB". A
			// missing file gives "0.00 MB".
			megabytes = (kilobytes / 1024);
		}
 		
		DecimalFormat dec = new DecimalFormat("0.00");
 
		return dec.format(megabytes) + " MB";
	}	
	
	
	public static CharSequence getDuringFileMp3(String urlPath) {
 
		try {
			MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
			metaRetriever.setDataSource(urlPath);
			String duration =
			        metaRetriever
			                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
 
			// The duration is in milliseconds. For example, 185000 gives minutes 3 and seconds 5,
			// shown as "03:05".
			long dur = Long.parseLong(duration);
 			String seconds = String.valueOf(
 				(dur % 60000 / 1000));
			String minutes = String.valueOf(dur / 60000);
                        
                        //min:sec
                        if (minutes.length() == 1)
                        	minutes = "0" +minutes;
                        if (seconds.length() == 1)
                        	seconds = "0" +seconds;
                         
                        
                        String out = minutes + ":" + seconds;
                        
                        
			metaRetriever.release();
			return out;
 
		} catch (Throwable t) {
			// sneakyThrow never returns. The throw exists only so the method has no path without a
			// return.
			throw sneakyThrow(t);
		}
	}	
	
	
	public static String padding_str(int x) {
		String result;
		// For example, 7 gives "07". Values of 10 and up are unchanged.
		if (x >= 10) 
			result = String.valueOf(x);
		else 
			result = "0" + String.valueOf(x);
		
		return result;
	}	
	
	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public static String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
 
		// Convert total duration into time
		   int hours = (int)( milliseconds / (1000*60*60));
		   // For example, 3725000 ms gives 1 h, 2 min and 5 s, shown as "1:2:05". Minutes are not
		   // padded, and hours are omitted when zero.
		   int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		   int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}
 
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){ 
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
 
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
 
		// return timer string
		return finalTimerString;
	}
	
	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
	public static int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = 0.0;
 
		// Both values are truncated to whole seconds first, e.g. 30500 of 120000 gives 30/120,
		// which is 25. A total under 1000 ms makes totalSeconds 0: the result is then 0 for a zero
		// current time and Integer.MAX_VALUE otherwise.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
 
		// return percentage
		return percentage.intValue();
	}	
	
	/**
	 * Function to change progress to timer
	 * @param progress -
	 * @param totalDuration
	 * returns current duration in milliseconds
	 * */
	public static int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		// Progress is a percentage. For example, 25 of 200000 ms gives 200 s, then 50 s, returned
		// as 50000. The result is always whole seconds.
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
 
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
	
	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable propagates unchanged and
		// unwrapped.
		throw (T) thrown;
	}
	
}
