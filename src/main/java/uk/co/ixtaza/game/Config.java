package uk.co.ixtaza.game;

/**
 * The game's switches. GLGame.loadConfig fills them from default.properties at start.
 */
public class Config {
	public static boolean USE_FEATURE_MORE_GAMES = false;
	public static boolean USE_FACEBOOK_LINK = false;
	public static boolean USE_DEVELOPER_LINK = false;
	public static boolean USE_GAMESERVICE = false;
	public static String GAMESERVICE_PLATFORM = "";
	public static String GAMESERVICE_LB_ID = "";
	public static String CRITTERCISM_CHANNEL_ID = "";
	public static int CRITTERCISM_CHANNEL_CUSTOM_ID = 0;
	public static boolean AD_SUPPORTED = false;
	public static boolean AD_USE_ADCOLONY = false;
	public static boolean AD_USE_INGAME_BANNER = false;
	public static boolean AD_USE_MAINMENU_BANNER = false;
	public static boolean AD_USE_PAUSEMENU_BANNER = false;

	/** The version name reported for each crittercismChannelCustomId. */
	public static final String[] CUSTOM_VERSION_NAMES = { "default" };

	/** CUSTOM_VERSION_NAMES[CRITTERCISM_CHANNEL_CUSTOM_ID], or the first name when the id is out of range. */
	public static String getCustomVersionName() {
		if(CRITTERCISM_CHANNEL_CUSTOM_ID < 0 || CRITTERCISM_CHANNEL_CUSTOM_ID >= CUSTOM_VERSION_NAMES.length)
			return CUSTOM_VERSION_NAMES[0];
		return CUSTOM_VERSION_NAMES[CRITTERCISM_CHANNEL_CUSTOM_ID];
	}
}
