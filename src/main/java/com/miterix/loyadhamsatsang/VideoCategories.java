package com.miterix.loyadhamsatsang;

/**
 * Shows the videos page of the site in MorningKatha's full-screen WebView.
 */
public class VideoCategories extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org/videos";
	}
}
