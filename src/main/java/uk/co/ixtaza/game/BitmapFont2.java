/*
 * Loads a BitmapFont by name from the font folder, pairing name.fnt with its name_0.png page;
 * getTexture only passes on to the parent.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Image;

public class BitmapFont2 extends BitmapFont {

	public BitmapFont2(Game game, String name) throws Exception {
		super(game, "font/" + name + ".fnt", "font/" + name + "_0.png");
	}
	
	@Override
	public Image getTexture() { return super.getTexture(); }
}
