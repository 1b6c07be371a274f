/*
 * Drives MainActivity under Robolectric against the real private station file, checking row order,
 * playback on tap, search, and adding, replacing and deleting stations. A test that needs stored
 * stations writes the file with store before launch, because onCreate reads it while building the
 * list. Rows are read back as "name / frequency" strings. Launching again within a test creates a
 * new activity over the same file, which is how persistence is checked.
 */
package com.example.radionew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import renrodor.radiouganda.dhk.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Separates the fields within one stored line; lines are joined with a newline.
     */
    private static final String SEP = "<separator>";

    private static void store(String text) throws Exception {
        // MODE_PRIVATE replaces any earlier content, so the file holds exactly the given text.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(MainActivity.RADIO_FILE, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    private static String stored() throws Exception {
        return new String(RuntimeEnvironment.getApplication().openFileInput(MainActivity.RADIO_FILE).readAllBytes());
    }

    private static Activity launch() {
        // setup drives the activity through create, start and resume, so the table is already
        // filled when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> rows(Activity activity) {
        TableLayout table = activity.findViewById(R.id.radioList);
        List<String> rows = new ArrayList<String>();
        for(int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Assumes every table child is a TableRow whose first two children are the name and
            // frequency TextViews, as RadioList builds them.
            rows.add(((TextView) row.getChildAt(0)).getText() + " / " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void addStation(Activity activity, String name, String location, String url) {
        type(activity, R.id.newName, name);
        type(activity, R.id.newLocation, location);
        type(activity, R.id.newUrl, url);
        // performClick runs the add listener synchronously, so the rebuilt table can be read right
        // after.
        activity.findViewById(R.id.add).performClick();
    }

    @Test
    public void listsStoredStationsFirstThenBuiltIn() throws Exception {
        store("Mine" + SEP + "FM 1" + SEP + "http://127.0.0.1/mine");
        List<String> rows = rows(launch());

        // One stored station plus 24 built-in ones gives 25 rows: the stored one at index 0 and
        // the last built-in one at index 24.
        assertEquals(25, rows.size());
        assertEquals(Arrays.asList("Mine / FM 1", "CBS Radio Buganda / FM 89.2", "Radio Simba / FM 97.3"), rows.subList(0, 3));
        assertEquals("Ugamuziki Radio / Web", rows.get(24));
    }

    @Test
    public void tappingRowShowsStationAndPlaysOnlyItsStream() throws Exception {
        String first = "http://127.0.0.1:8000/first", second = "http://localhost/second";
        // Registering media info lets the shadow player accept this source and prepare it; 3600000
        // is the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        store("First" + SEP + "Web" + SEP + first + "\nSecond" + SEP + "FM 2" + SEP + second);
        Activity activity = launch();
        TableLayout table = activity.findViewById(R.id.radioList);

        table.getChildAt(0).performClick();
        // Runs the queued prepared callback, so the player reaches STARTED.
        ShadowLooper.idleMainLooper();
        MediaPlayer firstPlayer = RadioList.player;
        assertEquals("First", text(activity, R.id.radioListName));
        assertEquals("Web", text(activity, R.id.radioListLocation));
        assertEquals(DataSource.toDataSource(first), shadowOf(firstPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(firstPlayer).getState());

        table.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The first player object is kept so its state can still be checked after the second tap
        // released it, which puts it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertEquals(DataSource.toDataSource(second), shadowOf(RadioList.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(RadioList.player).getState());
    }

    @Test
    public void searchShowsStationsWhoseNameOrFrequencyHoldsTheText() {
        Activity activity = launch();

        // Mixed case still matches because the activity lowercases the search text; both Simba
        // stations match by name.
        type(activity, R.id.search, "SiMba");
        assertEquals(Arrays.asList("Radio Simba / FM 97.3", "Simba FM / Web"), rows(activity));
        type(activity, R.id.search, "97");
        // "97" matches only through the frequency column: FM 97.3 and FM 97.0.
        assertEquals(Arrays.asList("Radio Simba / FM 97.3", "Radio City / FM 97.0"), rows(activity));
        type(activity, R.id.search, "nothing like it");
        assertEquals(0, rows(activity).size());
        type(activity, R.id.search, "");
        // Empty text matches every station, and with no stored file that is the 24 built-in ones.
        assertEquals(24, rows(activity).size());
    }

    @Test
    public void addedStationsStayFirstAndSameNameReplaces() {
        Activity activity = launch();
        addStation(activity, "A", "FM 1", "http://127.0.0.1/a");
        addStation(activity, "B", "Web", "http://localhost/b");
        List<String> added = Arrays.asList("A / FM 1", "B / Web", "CBS Radio Buganda / FM 89.2");
        assertEquals(added, rows(activity).subList(0, 3));

        activity = launch();
        assertEquals(added, rows(activity).subList(0, 3));
        // Adding an existing name removes the old entry and appends the new one, so A moves behind
        // B with its new frequency. The total stays at 26 rows, 2 stored plus 24 built-in, not 27.
        addStation(activity, "A", "FM 3", "http://127.0.0.1/a");
        assertEquals(Arrays.asList("B / Web", "A / FM 3", "CBS Radio Buganda / FM 89.2"), rows(activity).subList(0, 3));
        assertEquals(26, rows(activity).size());
    }

    @Test
    public void storedFileHoldsOneLinePerStationAndShortLineIsSkipped() throws Exception {
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication(), MainActivity.RADIO_FILE);
        dataManager.addNewRadio("A", "FM 1", "a");
        dataManager.addNewRadio("B", "Web", "b");
        // Two adds produce two lines joined by a single newline, with no trailing newline.
        assertEquals("A" + SEP + "FM 1" + SEP + "a\nB" + SEP + "Web" + SEP + "b", stored());

        // The middle line has only two fields, so it is skipped while the lines around it still
        // load.
        store("A" + SEP + "FM 1" + SEP + "u\nbroken" + SEP + "FM 2\nC" + SEP + "FM 3" + SEP + "u");
        assertEquals(Arrays.asList("A / FM 1", "C / FM 3", "CBS Radio Buganda / FM 89.2"), rows(launch()).subList(0, 3));
    }

    @Test
    public void deleteRemovesStoredStationsOnly() throws Exception {
        store("A" + SEP + "FM 1" + SEP + "u\nB" + SEP + "FM 2" + SEP + "u\nC" + SEP + "FM 3" + SEP + "u");
        Activity activity = launch();

        type(activity, R.id.newName, "B");
        activity.findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("A / FM 1", "C / FM 3", "CBS Radio Buganda / FM 89.2"), rows(activity).subList(0, 3));
        type(activity, R.id.newName, "C");
        activity.findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("A / FM 1", "CBS Radio Buganda / FM 89.2"), rows(activity).subList(0, 2));

        activity = launch();
        List<String> rows = rows(activity);
        assertEquals(Arrays.asList("A / FM 1", "CBS Radio Buganda / FM 89.2"), rows.subList(0, 2));
        // Deleting a built-in name changes nothing, because only stored stations can be removed.
        type(activity, R.id.newName, "Radio Simba");
        activity.findViewById(R.id.delete).performClick();
        assertEquals(rows, rows(activity));
    }
}
