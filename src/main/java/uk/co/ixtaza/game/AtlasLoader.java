/*
 * Loads sprite atlases that are described by XML assets in the "common" folder of the mapped
 * screen type. loadAtlases reads an index document of texturePackerFile entries, sizes
 * Assets.spriteTextures to match and calls loadAtlas for each entry, using its position as the
 * slot. loadAtlas loads that atlas's image into the slot and registers each sprite element as an
 * ImageRegion in Assets.regionsByName, keyed by its n attribute. Errors are logged and then
 * dropped, so a failed load keeps whatever regions were added before it.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Image;
import uk.co.ixtaza.framework.graphics.ImageRegion;
import uk.co.ixtaza.framework.impl.GLGame;

public class AtlasLoader {
	static Hashtable<String, Integer>resolutionScales;
	static ArrayList<String> packFiles;

	static {
		resolutionScales = new Hashtable<String, Integer>();
		resolutionScales.put("qvga", new Integer(2));
		resolutionScales.put("hvga", new Integer(2));
		resolutionScales.put("wvga", new Integer(2));
		resolutionScales.put("qhd", new Integer(2));
		resolutionScales.put("xga", new Integer(1));
		resolutionScales.put("wxga", new Integer(1));
		packFiles = new ArrayList<String>();
	}

	/**
	 * Rebuilds the whole sprite table. The name map is emptied or created first, and then each
	 * listed atlas is loaded into the slot that matches its index position.
	 */
	public static void loadAtlases(Game game) {
		String resolutionDir = game.getMappedScreenType();
		packFiles.clear();
		if (Assets.regionsByName != null) {
			Assets.regionsByName.clear();
		}
		else {
			Assets.regionsByName = new Hashtable<String, ImageRegion>();
		}
		// Pick the texture packer file.
		String packerFile = resolutionDir + File.separatorChar + "common" + File.separatorChar + "tp.xml";
		// The alternative pack file is picked when game.isR800Device() is true.
		if (game.isR800Device()) {
			packerFile = resolutionDir + File.separatorChar + "common" + File.separatorChar + "tp_xp.xml";
		}

		InputStream file = null;
		try {
			file = game.getFileIO().readAsset(packerFile);
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			document.getDocumentElement().normalize();
			Node rootNode = document.getDocumentElement();
			rootNode.getNodeName();
			Element rootElement = (Element) rootNode;
			//
			// Get a list of the image packs.
			NodeList nodeList = document.getElementsByTagName("texturePackerFile");
			// The array is sized by the count of texturePackerFile elements, so loop index i is a
			// valid slot for loadAtlas. A slot stays null if its atlas fails before the Image is
			// built.
			Assets.spriteTextures = new Image[nodeList.getLength()];
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				String name = node.getNodeName();
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) node;
					String fileName = element.getAttribute("configFile");
					// Config paths are relative to the same common folder as the index. An error
					// inside one atlas is logged by loadAtlas itself, so this loop carries on with
					// the next one.
					loadAtlas(game, resolutionDir + File.separatorChar + "common" + File.separatorChar + fileName, i);
				}
			}
		} catch (Exception e)  {
			// This is reached for errors in the index itself, such as a missing asset or bad XML.
			// Atlases loaded before the error keep their regions.
			Log.e(Assets.title, "OOOPS!!! SOMETING WENT WRONG!", e);
		} finally {
			if (file != null)  try { file.close(); } catch (IOException iox) { }
		}
	}

	/**
	 * Needs Assets.spriteTextures and Assets.regionsByName to exist and atlasID to be inside the
	 * array, which loadAtlases arranges. The image path comes from the root element's imagePath
	 * attribute.
	 */
	public static void loadAtlas(Game game, String atlas, int atlasID) {
		String resolutionDir = game.getMappedScreenType();
		InputStream file = null;
		try {
			file = game.getFileIO().readAsset(atlas);
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			document.getDocumentElement().normalize();
			Node rootNode = document.getDocumentElement();
			rootNode.getNodeName();
			Element rootElement = (Element) rootNode;
			String imagePath = rootElement.getAttribute("imagePath");
			String imageWidth = rootElement.getAttribute("width");
			String imageHeight = rootElement.getAttribute("height");
			// Now load our image.
			Assets.spriteTextures[atlasID] = new Image((GLGame) game, resolutionDir + File.separatorChar + "common" + File.separatorChar + imagePath);
			Assets.spriteTextures[atlasID].setFilters(GLES11.GL_LINEAR, GLES11.GL_LINEAR);
			//
			// Get a list of the images.
			NodeList nodeList = document.getElementsByTagName("sprite");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				String name = node.getNodeName();
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) node;
					String spriteName = element.getAttribute("n");
					String spriteX = element.getAttribute("x");
					String spriteY = element.getAttribute("y");
					String spriteW = element.getAttribute("w");
					String spriteH = element.getAttribute("h");
					String spriteR = element.getAttribute("r");
					float rotation = 0f;
					// Only an r attribute equal to y, ignoring case, rotates the sprite by 90
					// degrees. Any other value leaves the rotation at 0.
					if (spriteR != null) {
						if (spriteR.equalsIgnoreCase("y")) {
							rotation = 90f;
						}
					}
					ImageRegion spriteRegion;
					// The coordinates are parsed as decimal ints. A missing or non-numeric value
					// throws, and the catch below then skips this sprite and every later sprite in
					// the atlas.
					spriteRegion = new ImageRegion(Assets.spriteTextures[atlasID], Integer.parseInt(spriteX), Integer.parseInt(spriteY),
					  Integer.parseInt(spriteW), Integer.parseInt(spriteH), rotation);
					// A later sprite with the same name replaces an earlier one, even across
					// atlases, so the atlas that comes last in index order wins.
					Assets.regionsByName.put(spriteName, spriteRegion);
				}
			}
		} catch (Exception e) {
			Log.e(Assets.title, "OOOPS!!! SOMETING WENT WRONG!", e);
		} finally {
			if (file != null)  try { file.close(); } catch (IOException iox) { }
		}
	}
}
