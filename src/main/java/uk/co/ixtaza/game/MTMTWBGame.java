/*
 * Game activity that reads the level count from an asset when created and opens with
 * LoadingScreen.
 */
package uk.co.ixtaza.game;

import android.os.Bundle;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.impl.GLGame;

public class MTMTWBGame extends GLGame {
    Screen screen = null;
    boolean ready = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            loadConfig();
    }

    @Override
    public void onResume() {
            super.onResume();
    }

    @Override
    public void onPause() {
            super.onPause();
    }

    @Override
    public Screen getStartScreen() {
            return new LoadingScreen(this);
    }
    
    public void loadConfig(){
    	DataInputStream input = null;
        // If the asset is missing or too short, the exception is swallowed and levelCount keeps
        // its previous value; the finally block still closes the stream.
        try {
                // The path begins with the mapped screen type folder, and the first four bytes are
                // read as a big-endian int.
                input = new DataInputStream(getFileIO().readAsset(getMappedScreenType() + "/common/levels.m2l"));
                if(input != null){
                        GameScreen3.levelCount = input.readInt();
                }
        } catch(Exception e) {
        	//Default configuration file couldnt be loaded
        } finally {
                if(input != null)
                        try {
                                input.close();
                        } catch(Exception e2) {
                        	System.gc();
                        } 
        }
    }

    @Override
    public boolean isReady() {
            return ready;
    }

}
