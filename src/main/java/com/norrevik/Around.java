package com.norrevik;

/**
 * Static ad and account settings. MainActivity passes them to StartAppSDK and the World
 * constructor, and uses Account_Name in the developer page link.
 */
public class Around {

	//Ads ids
	//	Add your Account Name here
	public static String Account_Name="Example Studio";
	// add StartApp Ads id here.
	
	public static String app="YOUR_STARTAPP_APP_ID";
	
	
	//Banner Ads Ids
	// Add your Banner 2 ids here.
	public static String oad="";
	public static String B_Ad = "YOUR_BANNER_AD_UNIT_ID";
	public static String B_Ad1 = "YOUR_BANNER_AD_UNIT_ID_1";

	//Interstitials Ads Ids
	// Add your Interstitial 2 ids here
	public static String Interstitial_Ad = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String Interstitial_Ad1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";

	
}
