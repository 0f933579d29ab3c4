/*
 * Groups protected static string constants: a currency key, a preferences key and a token;
 * APP_TOKEN alone is not final, so other code can reassign it.
 */
package com.TorteZo;

public class Constants {
	protected static final String CURRENCY_KEY = "webelinx.fancydressup_fancycoins";
	protected final static String PREFS_SHOW_EARN = "prefs.show_earn";
	
	protected static String APP_TOKEN = "YOUR_GETJAR_APP_TOKEN";

}
