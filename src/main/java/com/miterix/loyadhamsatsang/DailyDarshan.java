package com.miterix.loyadhamsatsang;

/**
 * Shows the daily darshan page of the site in MorningKatha's full-screen WebView.
 */
public class DailyDarshan extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org/daily-darshan";
	}
}
