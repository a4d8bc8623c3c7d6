package com.miterix.loyadhamsatsang;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays the tapped audio of a list handed on in the extras "urls", "title" and "position", with
 * play/pause and the previous and next audio of the list.
 */
public class Test_Play_Audio extends Activity {
	String[] urls, titles;
	int position;
	MediaPlayer player;
	TextView txt_title;
	Button btn_play, btn_previous, btn_next;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play_audio);

		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_play = (Button) findViewById(R.id.btn_play);
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_next = (Button) findViewById(R.id.btn_next);

		readAudios();
		play(position);

		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();
					btn_play.setText("Play");
				} else {
					player.start();
					btn_play.setText("Pause");
				}
			}
		});

		btn_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position > 0) {
					play(position - 1);
				}
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position < urls.length - 1) {
					play(position + 1);
				}
			}
		});
	}

	/**
	 * The list as AudioCategoryList and AudioList hand it on.
	 */
	void readAudios() {
		urls = getIntent().getStringArrayExtra("urls");
		titles = getIntent().getStringArrayExtra("title");
		position = getIntent().getIntExtra("position", 0);
	}

	/**
	 * Stops what is playing and streams the audio at index, which starts once it is prepared. A
	 * row that was not "true" in the list has no url and is not played.
	 */
	void play(int index) {
		if (urls[index] == null) {
			return;
		}
		position = index;
		txt_title.setText(titles[index]);
		btn_play.setText("Pause");
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			player.setDataSource(urls[index]);
			player.prepareAsync();
		} catch (IOException e) {
			Log.e("Test_Play_Audio", "> " + e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
