/*
 * Feeds the Test_Play_Audio player a one-item list read from "Audio_Data" instead of the intent
 * extras; onCreate plays index 0, and previous and next have nowhere to go.
 */
package com.miterix.loyadhamsatsang;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plays the one kirtan that AudioAllKirtan stored in "Audio_Data".
 */
public class Play_Audio extends Test_Play_Audio {

	@Override
	void readAudios() {
		SharedPreferences audio_detail = getSharedPreferences("Audio_Data", Context.MODE_PRIVATE);
		urls = new String[] { audio_detail.getString("Audio_Url", "") };
		titles = new String[] { audio_detail.getString("Audio_Title", "") };
		position = 0;
	}
}
