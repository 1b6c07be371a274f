/*
 * Holds one station's name, frequency and stream URL as strings set at construction; the getters
 * return them unchanged and nothing modifies them afterwards.
 */
package com.example.radionew;

import android.content.Context;

/**
 * One station of the radio list: its name, its frequency or location, and the URL its stream starts from.
 */

public class RadioListElement {

    private String name;
    private String frequency;
    private String URL;

    /**
     * The Context argument is accepted but never stored or used.
     */
    public RadioListElement(Context context, String name, String frequency, String URL) {
        this.name      = name;
        this.frequency = frequency;
        this.URL       = URL;
    }

    /**
     * Used for the stations read from the user's file; nothing reads the flag yet.
     */

    public RadioListElement(Context context, String name, String frequency, String URL, boolean userRadio) {
        this(context, name, frequency, URL);
    }

    public String getName()      { return name; }
    public String getFrequency() { return frequency; }
    public String getURL()       { return URL; }
}
