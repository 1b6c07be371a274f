/*
 * Builds the radio screen from a DataManager bound to the user's station file and keeps the list
 * behind the table in the radios field. At start, after add and after delete, createRadioList
 * rebuilds that list, so the search listener always filters the latest one. Each change to the
 * search field hands the lowercased text and that list back to DataManager, which redraws the
 * table.
 */
package com.example.radionew;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import renrodor.radiouganda.dhk.R;

/**
 * The radio screen: the station list, its search field, and the fields that add or delete a station of the user's own.
 */

public class MainActivity extends Activity {

    /**
     * The file in the app's private storage that holds the user's stations.
     */

    static final String RADIO_FILE = "radios.txt";

    /**
     * Replaced on every onCreate, so getDataManager returns the one made by the most recently
     * created activity, and null before any activity has been created.
     */
    private static DataManager dataManager;

    private TableLayout                 UIRadioList;
    private TextView                    radioListName;
    private TextView                    radioListLocation;
    private ArrayList<String>           userRadios = new ArrayList<String>();
    private ArrayList<RadioListElement> radios;

    public static DataManager getDataManager() {
        return dataManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before createRadioList, which reads through it.
        dataManager = new DataManager(this, RADIO_FILE);

        UIRadioList       = findViewById(R.id.radioList);
        radioListName     = findViewById(R.id.radioListName);
        radioListLocation = findViewById(R.id.radioListLocation);
        createRadioList();

        ((TextView) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                // DataManager lowercases names and frequencies but not the search text.
                dataManager.radioListSearch(UIRadioList, radioListName, radioListLocation, s.toString().toLowerCase(), radios);
            }
        });

        // Add and delete both read the name from newName. After either click the list is rebuilt,
        // so the rows and the search source match the file again.
        findViewById(R.id.add).setOnClickListener(v -> {
            dataManager.addNewRadio(text(R.id.newName), text(R.id.newLocation), text(R.id.newUrl));
            createRadioList();
        });
        findViewById(R.id.delete).setOnClickListener(v -> {
            dataManager.deleteExistingData(text(R.id.newName));
            createRadioList();
        });
    }

    /**
     * Reassigns radios, so a later search filters the list the table was last built from rather
     * than the one from onCreate.
     */
    private void createRadioList() {
        radios = dataManager.createRadioListForRadioScreen(UIRadioList, userRadios, radioListName, radioListLocation);
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }
}
