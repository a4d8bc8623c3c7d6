package com.miterix.loyadhamsatsang;

/**
 * Shows the daily satsang page of the site in MorningKatha's full-screen WebView.
 */
public class DailySatsang extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org/daily-satsang";
	}
}
