/*
 * Shows a full-screen menu of extra actions: rate the app through a Play store link, open the
 * in-app site, feedback and contact screens, or share the launcher icon through the system
 * chooser. Each button gets its own click listener in onCreate and does its work only when tapped.
 */
package com.miterix.loyadhamsatsang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class MoreOptions extends Activity{
    Context context;
    Button btn_visit_site, btn_rate, btn_share_fb, btn_feedback, btn_contact_us, btn_about_us;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.more_options);

        btn_share_fb = (Button)findViewById(R.id.btn_share_fb);
        btn_rate = (Button)findViewById(R.id.btn_rate_app);
        btn_visit_site = (Button)findViewById(R.id.btn_visit_site);
        btn_contact_us = (Button)findViewById(R.id.btn_contact_us);
        btn_feedback = (Button)findViewById(R.id.btn_feedback);

        btn_rate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW on an https store link lets the system pick the store app or a
                // browser to open it.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.miterix.loyadhamsatsang&hl=en")));
            }
        });

        btn_visit_site.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The site, feedback and contact buttons use explicit intents to activities of
                // this app.
                startActivity(new Intent(
                    getApplicationContext(), VisitOurSite.class));
            }
        });

        btn_feedback.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(
                        getApplicationContext(), Feedback.class));
            }
        });

        btn_contact_us.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(
                        getApplicationContext(), ContactUs.class));
            }
        });

        btn_share_fb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The shared stream is an android.resource URI built from the package name and the
                // launcher drawable's numeric id, so receivers read the icon straight from the
                // app's resources; "Share" goes along as the text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                final String uri = "android.resource://"
                        + "com.miterix.loyadhamsatsang" + "/" + R.drawable.ic_launcher;
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                share.putExtra(Intent.EXTRA_TEXT, "Share");

                // Wrapping the intent in a chooser shows the app picker on every tap instead of
                // using a remembered default.
                startActivity(Intent.createChooser(share, "Send your image"));
            }
        });
    }
}
