package com.example.radionew;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A DataManager osztály felelős az RadioLista elemeinek betöltéséért, szerkesztéséért.
 *
 */

public class DataManager {
	
	/** 
	 * Hivatkozás az Activity kontextusára. 
	 */
	
	private Context context;
	
	
	/** 
	 * Azon állomány neve, amelyben a felhasználói rádiólista adatai vannak tárolva. 
	 */
	
	private String fileName;
	
	
	/** 
	 * Konstruktor, beállítja a context és fileName mezőket
	 */
	
	public DataManager (Context context, String fileName)   {
        this.context  = context;
        this.fileName = fileName;
    }


	/**
	 * Ez a függvény egy új rádiót ad a rádiólistához
	 *@param radioListName, location a rádió nevet/frekvenciáját tartja, az URL a rádió streamelésének honnanról induljon
	 */
	
    public void addNewRadio(String radioListName, String location, String URL)  {
        if(loadStoredData() == null) addRadio(radioListName, location, URL, new ArrayList<String>());

        // The stored lines are read here, before addRadio reopens the file, because openFileOutput
        // in MODE_PRIVATE empties the file when it opens it.
        addRadio(radioListName, location, URL, loadStoredData());
    }
    
    
    /**
   	 * addNewRadio metóduhoz azt a függvényt, ami az új rádiót hozzáadja a szöveges állományhoz
   	 *@param radioListName, location a rádió nevet/frekvenciáját tartja, az URL a rádió streamelésének honnanról induljon, oldLines a rádió állomások listája
   	 */
  
    public boolean addRadio(String radioListName, String location, String URL, ArrayList<String> oldLines)    {
        try     {
            String oldText = "";
            // Opening the file empties it, so oldLines must already hold the earlier content. Any
            // exception from here on makes the method return false.
            FileOutputStream fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            // A stored line whose first field equals radioListName is left out, so adding an
            // existing name replaces that entry instead of adding a second one.
            for(String line : oldLines) {
                if(line.split("<separator>")[0].equals(radioListName))    {
                    System.out.println("Egyezik");
                } else {
                    oldText += line + "\n";
                }
            }

            oldText += radioListName + "<separator>" + location + "<separator>" + URL;
            fOut.write(oldText.getBytes());
            fOut.close();
            return true;
        } catch (Exception e) { e.getMessage(); }
        return false;
    }
    
    
    /**
   	 * A deleteExistingData metódus üres stringre állítja az oldText változót. Ha egy megtalált rádiót törölni szeretnénk akkor azt kihagyja, majd az így kapott értéket
   	 * a szöveges állományba menti, amely a felhasználói rádiólistát tárolja.
   	 *@param radioListName a keresett rádió név
   	 */

    public boolean deleteExistingData(String radioListName)    {
        try {
            ArrayList<String>   oldLines    = loadStoredData();
            String              oldText     = "";
            if(oldLines == null) return false;
            FileOutputStream    fOut        = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            for(int i = 0; i < oldLines.size(); i++)    {
                String[] part = oldLines.get(i).split("<separator>");

                // Every kept line except the last gets a newline after it, so a line is never
                // split and the file keeps the layout that addRadio writes.
                if((!part[0].equals(radioListName)) && (i < oldLines.size() - 1))
                    oldText += oldLines.get(i) + "\n";
                else if((!part[0].equals(radioListName)) && (i == oldLines.size() - 1))
                    oldText += oldLines.get(i);
            }

            fOut.write(oldText.getBytes());
            fOut.close();
            return true;
        } catch (Exception e) { e.getMessage(); }
        
        return false;
    }
    
    
    /**
   	 * A loadStoredData metódusa minden rádió állomást kigyűjt a tárolt szöveges állományból (rádiók listája ugye).
   	 *@return rádiós lista
   	 */

    public ArrayList<String> loadStoredData() {
        // If the file exists but is empty, an empty list is returned.
        ArrayList<String> lineList = new ArrayList<String>();

        try {
            BufferedReader  br   = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
            String          line = "";

            while((line = br.readLine()) != null)
                lineList.add(line);
            br.close();
            return lineList;
        } catch (Exception e) { e.getMessage(); }
        
        // Null is returned when the file cannot be opened or read, for example before anything has
        // been saved.
        return null;
    }

    
    /**
     * A loadStoredRadioStations metódusa beolvassa a szöveges állományból az összes rádiót.
     *@param radioList rádiók
     *@param userRadios rádió lista
     */

    public void loadStoredRadioStations(ArrayList<RadioListElement> radioList, ArrayList<String> userRadios)   {
        try {
            BufferedReader  br   = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
            String          line = "";

            // Only userRadios is cleared. New entries are appended to radioList after whatever it
            // already holds.
            userRadios.clear();

            while((line = br.readLine()) != null)    {
                // Each line must have at least three fields, empty ones included. A line with fewer
                // is skipped, and the lines after it are still read.
                String[] data = line.split("<separator>", -1);
                System.out.println(line);
                if(data.length < 3) continue;
                userRadios.add(data[0]);
                // Entries from the file use the constructor with the extra true argument, while
                // the built-in entries below use the four-argument one.
                radioList.add(new RadioListElement(context, data[0], data[1], data[2], true));
            }

            br.close();
        } catch (Exception e) { e.getMessage(); }
    }
	
    
    /**
     * A createRadioListForRadioScreen metódusa létrehozza a zenei lejátszás rádiólistáját és hozzáadja az elemeket.
     *@param UIRadioList a rádiólista táblázata, userRadios a felhasználói rádiók nevei, radioListName,  radioListLocation szöveges nézet
     *@return radioArray a betöltött rádió állomások
     */
    
    public ArrayList<RadioListElement> createRadioListForRadioScreen(TableLayout UIRadioList, ArrayList<String> userRadios, TextView radioListName, TextView radioListLocation) {
        ArrayList<RadioListElement> radioArray = new ArrayList<RadioListElement>();
        // The stored entries come first, so they appear before the built-in stations.
        MainActivity.getDataManager().loadStoredRadioStations(radioArray, userRadios);

        // Names and streams are not deduplicated, so the same name can appear more than once with
        // different frequencies.
        radioArray.add(new RadioListElement(context, "CBS Radio Buganda", "FM 89.2", "http://s01.kezik.net:8000/cbs892-sept2015"));
        radioArray.add(new RadioListElement(context, "Radio Simba", "FM 97.3", "http://www.simba.fm:8000/stream"));

        //CLASSIC FREQUENCIES
        radioArray.add(new RadioListElement(context, "Akaboozi", "FM 87.9", "http://akaboozi.serverroom.net:7562/"));
        radioArray.add(new RadioListElement(context, "Impact FM", "FM 98.4", "rtmp://183.obj.netromedia.net/impactfm/impactfm"));
        radioArray.add(new RadioListElement(context, "CBS Radio Buganda", "FM 88.8", "http://s01.kezik.net:8000/cbs888-sept2015"));
        radioArray.add(new RadioListElement(context, "Radio One", "FM 90.0", "http://38.96.175.23:5116/stream.mp3"));
        radioArray.add(new RadioListElement(context, "Radio Maria Uganda", "FM 101.8", "http://dreamsiteradiocp.com:8052/stream.mp3"));
        radioArray.add(new RadioListElement(context, "Galaxy FM", "FM 100.2", "http://192.184.9.158:8638/"));
        radioArray.add(new RadioListElement(context, "Radio Pacis", "FM 90.9", "http://nr4.newradio.it:9424/stream.mp3"));

        //WEB STREAMS
        radioArray.add(new RadioListElement(context, "Yofochm Radio",   "Web", "http://s5.radioboss.fm:8347/stream"));
        radioArray.add(new RadioListElement(context, "Connect Radio",   "Web", "http://live01.kezik.net:80/connect"));
        radioArray.add(new RadioListElement(context, "Radio Lead Africa",   "Web", "http://14123.live.streamtheworld.com/SAM04AAC177_SC"));
        
        
        radioArray.add(new RadioListElement(context, "Alpha FM", "FM 98.7", "rtmp://154.obj.netromedia.net/AlphaDigital/AlphaDigital"));
        
        radioArray.add(new RadioListElement(context, "Capital FM", "FM 91.3", "http://173.192.198.244:8316/"));

        radioArray.add(new RadioListElement(context, "SAVEK Radio", "Web", "http://streaming.radionomy.com/glazic80"));
        radioArray.add(new RadioListElement(context, "Simba FM", "Web", "http://www.simba.fm:8000/stream"));
        radioArray.add(new RadioListElement(context, "Fort Lions Radio", "Web", "http://streaming.radionomy.com/JamendoLounge"));

        radioArray.add(new RadioListElement(context, "SALT FM", "FM 107.0", "http://icy-e-01-cr.sharp-stream.com/saltfm.mp3"));
        radioArray.add(new RadioListElement(context, "Pearl FM", "FM 107.9", "http://66.55.145.43:7404/stream"));

        radioArray.add(new RadioListElement(context, "POWER FM Kampala", "FM 104.1", "http://edge.mixlr.com/channel/nunti"));
        radioArray.add(new RadioListElement(context, "Radio Sapientia", "Web", "http://live01.kezik.net:80/sapientia"));
        radioArray.add(new RadioListElement(context, "Radio Uganda Boston", "Web", "http://50.7.70.58:8651/;"));
        radioArray.add(new RadioListElement(context, "Radio City", "FM 97.0", "http://192.241.115.134:9998/;"));
        radioArray.add(new RadioListElement(context, "Ugamuziki Radio", "Web", "http://149.202.22.75:8070/"));


        // The table is emptied so that rows from an earlier call do not stay next to the new list.
        UIRadioList.removeAllViews();

        RadioList radioList = new RadioList(context, radioArray, UIRadioList);
        radioList.addRadioStations(radioListName, radioListLocation);

        return radioArray;
    }
    
    
    /**
     * A radioListSearch a keresett rádiónevek, állomások frekvenciái közül csak azokat jeleníti meg, amelyek tartalmazzák a keresett szöveget
     *@param radiosArray az összes betöltött rádió station, radioListName,  radioListLocation szöveges nézet, search a keresett rádió neve
     */
    
    
    public void radioListSearch(TableLayout UIRadioList, TextView radioListName, TextView radioListLocation, String search, ArrayList<RadioListElement> radiosArray) {
        // The filtered list is a new list, and radiosArray is left unchanged for later searches.
        ArrayList<RadioListElement> radioArray = new ArrayList<RadioListElement>();

        for(RadioListElement e : radiosArray)    {
            // Name and frequency are lowercased but search is not, so search must be lowercase to
            // match. An empty search matches every entry, and "97" matches both "FM 97.3" and "FM
            // 97.0".
            if(e.getName().toLowerCase().contains(search) || e.getFrequency().toLowerCase().contains(search))   {
                radioArray.add(e);
            }
        }

        UIRadioList.removeAllViews();
        RadioList radioList = new RadioList(context, radioArray, UIRadioList);
        radioList.addRadioStations(radioListName, radioListLocation);
    }

}
