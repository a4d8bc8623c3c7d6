package com.miterix.loyadhamsatsang;

/**
 * Shows the home page of the site in MorningKatha's full-screen WebView.
 */
public class VisitOurSite extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org";
	}
}
