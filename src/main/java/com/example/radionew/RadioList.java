/*
 * Turns a list of stations into table rows and plays the stream of a tapped row. Each row's click
 * listener captures its own element, so a tap shows that element's name and frequency in the two
 * given TextViews and starts its URL. All RadioList instances share one static MediaPlayer, so
 * every tap releases whatever the previous tap started.
 */
package com.example.radionew;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills the radio screen's table with one row for each station and plays the station whose row is tapped.
 */

public class RadioList {

    /**
     * The player of the chosen station; one station plays at a time, whichever list its row came from.
     */

    static MediaPlayer player;

    private Context context;
    private ArrayList<RadioListElement> radioList;
    private TableLayout UIRadioList;

    public RadioList(Context context, ArrayList<RadioListElement> radioList, TableLayout UIRadioList) {
        this.context     = context;
        this.radioList   = radioList;
        this.UIRadioList = UIRadioList;
    }

    /**
     * Adds a row showing name and frequency for each station, in list order. Tapping a row shows the
     * station in radioListName and radioListLocation and plays its stream.
     */

    public void addRadioStations(TextView radioListName, TextView radioListLocation) {
        // Rows are appended after whatever the table already holds; nothing here clears it.
        for(RadioListElement e : radioList) {
            TableRow row = new TableRow(context);
            row.addView(newText(e.getName()));
            row.addView(newText(e.getFrequency()));
            row.setOnClickListener(v -> {
                radioListName.setText(e.getName());
                radioListLocation.setText(e.getFrequency());
                play(e.getURL());
            });
            UIRadioList.addView(row);
        }
    }

    private TextView newText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // Padding is in pixels, 8 on every side.
        view.setPadding(8, 8, 8, 8);
        return view;
    }

    private static void play(String URL) {
        // Releasing first means at most one player holds a stream. The released object can no
        // longer be used, and the reassignment below drops it.
        if(player != null) player.release();

        player = new MediaPlayer();
        try {
            player.setDataSource(URL);
            // prepareAsync returns at once and start runs only from this listener once preparation
            // finishes, so the tap does not wait for the stream to connect.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) { e.getMessage(); }
    }
}
