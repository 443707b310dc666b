package zaltarel.app;

/**
 * Static fields shared by every activity in the process; values set at run time are lost when the
 * process ends.
 */
public class variables {
			
		// colori
		public static String rosso = "#FF0000";
		public static String arancione = "#ff7c00";
		public static String giallo = "#ffff09";
		public static String verde = "#06ce00";
		public static String blu = "#0000d1";
		public static String indaco = "#9b69ff";
		public static String violetto = "#d2a1ff";

		public static String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";
	    /**
	     * These match the Android Settings.System brightness mode key and values: 0 manual, 1
	     * automatic.
	     */
	    public static int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
		public static int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;
		
		public static String linkurl = "";
		public static String soundsImage = "";
		// variabile per la composizione musicale dalla cartella assets
	    public static int soundsMusicFromAsset = 0;
	 	// variabile per la composizione musicale dalla SD Card
	    public static String soundsMusicFromSDCard = "";
	    // variabile per scegliere il tipo di animazione
	    public static String soundTipoAnimazione = "";
	    public static Boolean soundFromSDCard = false;
	    public static int soundTipoAnimazioneArg1 = 0;
	    public static int soundTipoAnimazioneArg2 = 0;
	    public static int soundTipoAnimazioneArg3 = 0;
	    public static int soundTipoAnimazioneArg4 = 0;
	    /**
	     * With the leading and trailing slashes, appending pathSoundSDCard gives
	     * "/zaltarel/sounds".
	     */
	    public static String pathSDCard = "/zaltarel/";
	    public static String pathSoundSDCard = "sounds";
	    
	 	// variabile per la mail di chi ha realizzato l'app
	    public static String emailDev = "contact@example.com";
	    
	    // variabile con l'url del server dei file audio
		public static String urlServerAudioPath = "http://203.0.113.10/audio";

}
