package uk.co.ixtaza.game;

import uk.co.ixtaza.mtmtwb.settings.CountTable;
import uk.co.ixtaza.mtmtwb.settings.FloatSettings;
import uk.co.ixtaza.mtmtwb.settings.IndexTable;
import uk.co.ixtaza.mtmtwb.settings.IntTableA;
import uk.co.ixtaza.mtmtwb.settings.LayoutSettings;
import uk.co.ixtaza.mtmtwb.settings.ScreenSettings;
import uk.co.ixtaza.mtmtwb.settings.impl.SlotTableLarge;
import uk.co.ixtaza.mtmtwb.settings.impl.SlotTableMedium;
import uk.co.ixtaza.mtmtwb.settings.impl.SlotTableSmall;
import uk.co.ixtaza.mtmtwb.settings.small.CountTableImpl;
import uk.co.ixtaza.mtmtwb.settings.small.IndexTableImpl;
import uk.co.ixtaza.mtmtwb.settings.small.ValueTableImpl;
import uk.co.ixtaza.mtmtwb.settings.small.SpriteSettingsImpl;
import uk.co.ixtaza.mtmtwb.config.DifficultyConfig;
import uk.co.ixtaza.mtmtwb.config.LayoutTable;
import uk.co.ixtaza.mtmtwb.config.SettingsTableA;
import uk.co.ixtaza.mtmtwb.config.SettingsTableB;
import uk.co.ixtaza.mtmtwb.settings.medium.MediumLargeIndexTable;
import uk.co.ixtaza.mtmtwb.settings.medium.MediumCountTable;
import uk.co.ixtaza.mtmtwb.settings.medium.MediumIndexTable;
import uk.co.ixtaza.mtmtwb.settings.medium.MediumSizeConfig;

/**
 * Picks per-resolution tables and copies their values into static fields of many game classes.
 * configureForScreen must run before those fields, or SpriteBank.getIconId (which reads layout),
 * are used.
 */
public class ScreenSetup {
	
	public static SpriteIdTable graphics = null;
	public static ScreenConfig screen = null;
	public static InputConfig input = null;
	public static LayoutConfig layout = null;
	public static SettingsConfig settings = null;
	public static FloatSettings game = null;
	// Other names callers use for the same objects, set with them in configureForScreen.
	public static LayoutConfig Dimensions = null;
	public static SpriteIdTable Animations = null;
	public static InputConfig Entities = null;
	public static ScreenConfig variants = null;
	public static FloatSettings Physics = null;
	
	/**
	 * Matching ignores case. A null or unrecognised name falls through to the WVGA tables.
	 */
	public static void configureForScreen(String screenSize) {
		IndexTable tableD = null;
		IntTableA tableA = null;
		CountTable tableB = null;
		ScreenSettings tableC = null;
		LayoutSettings tableE = null;

		if ("qvga".equalsIgnoreCase(screenSize)) {
			tableA = new ValueTableImpl();
			tableB = new CountTableImpl();
			tableC = new uk.co.ixtaza.mtmtwb.settings.qvga.QvgaScreenSettings();
			tableD = new IndexTableImpl();
			tableE = new uk.co.ixtaza.mtmtwb.settings.qvga.QvgaLayoutSettings();
			game = new SpriteSettingsImpl();
		} else if ("hvga".equalsIgnoreCase(screenSize)) {
			tableA = new SlotTableLarge();
			tableB = new SlotTableMedium();
			tableC = new uk.co.ixtaza.mtmtwb.settings.hvga.HvgaScreenSettings();
			tableD = new SlotTableSmall();
			tableE = new uk.co.ixtaza.mtmtwb.settings.hvga.HvgaLayoutSettings();
			game = new uk.co.ixtaza.mtmtwb.settings.impl.ScreenConfig();
		} else if ("wvga".equalsIgnoreCase(screenSize)) {
			tableA = new SettingsTableA();
			tableB = new SettingsTableB();
			tableC = new uk.co.ixtaza.mtmtwb.settings.wvga.WvgaScreenSettings();
			tableD = new LayoutTable();
			tableE = new uk.co.ixtaza.mtmtwb.settings.wvga.WvgaLayoutSettings();
			game = new DifficultyConfig();
		}  else if ("wxga".equalsIgnoreCase(screenSize)) {
			tableA = new MediumLargeIndexTable();
			tableB = new MediumCountTable();
			tableC = new uk.co.ixtaza.mtmtwb.settings.wxga.WxgaScreenSettings();
			tableD = new MediumIndexTable();
			tableE = new uk.co.ixtaza.mtmtwb.settings.wxga.WxgaLayoutSettings();
			game = new MediumSizeConfig();
		} else { //Default to the WVGA layout
			tableA = new SettingsTableA();
			tableB = new SettingsTableB();
			tableC = new uk.co.ixtaza.mtmtwb.settings.wvga.WvgaScreenSettings();
			tableD = new LayoutTable();
			tableE = new uk.co.ixtaza.mtmtwb.settings.wvga.WvgaLayoutSettings();
			game = new DifficultyConfig();
		}
		
		// The wrappers are matched to tables by type, not by name. The ScreenSettings table builds
		// layout, the LayoutSettings table builds settings, the CountTable builds screen and the
		// IndexTable builds input.
		graphics = new SpriteIdTable(tableA);
		screen = new ScreenConfig(tableB);
		input =  new InputConfig(tableD);
		layout = new LayoutConfig(tableC);
		settings = new SettingsConfig(tableE);
		Dimensions = layout;
		Animations = graphics;
		Entities = input;
		variants = screen;
		Physics = game;
		
		// Must follow all five assignments and game, because bindResources reads layout, graphics
		// and game.
		bindResources();
	}
	
	/**
	 * The AnimationIds arrays need at least 4 icon slots and 6 slots each for bonus, dust and
	 * block IDs.
	 */
	private static void bindResources() {
		//bind icon ids
		AnimationIds.iconIds[0] = ScreenSetup.layout.firstIconId;
		AnimationIds.iconIds[1] = ScreenSetup.layout.secondIconId;
		AnimationIds.iconIds[2] = ScreenSetup.layout.thirdIconId;
		AnimationIds.iconIds[3] = ScreenSetup.layout.fourthIconId;
		
		//bind bonus ids		
		AnimationIds.bonusIds[0] = ScreenSetup.graphics.firstBonusId;
		AnimationIds.bonusIds[1] = ScreenSetup.graphics.secondBonusId;
		AnimationIds.bonusIds[2] = ScreenSetup.graphics.thirdBonusId;
		AnimationIds.bonusIds[3] = ScreenSetup.graphics.fourthBonusId;
		// Bonus slot 4, dust slot 4 and block slot 5 all take the same sharedId.
		AnimationIds.bonusIds[4] = ScreenSetup.graphics.sharedId;
		AnimationIds.bonusIds[5] = ScreenSetup.graphics.sixthBonusId;
		
		//bind dust ids
		AnimationIds.dustIds[0] = ScreenSetup.graphics.firstDustId;
		AnimationIds.dustIds[1] = ScreenSetup.graphics.secondDustId;
		AnimationIds.dustIds[2] = ScreenSetup.graphics.thirdDustId;
		AnimationIds.dustIds[3] = ScreenSetup.graphics.fourthDustId;
		AnimationIds.dustIds[4] = ScreenSetup.graphics.sharedId;
		AnimationIds.dustIds[5] = ScreenSetup.graphics.sixthDustId;
		
		//bind block ids
		AnimationIds.blockIds[0] = ScreenSetup.graphics.firstBlockId;
		AnimationIds.blockIds[1] = ScreenSetup.graphics.secondBlockId;
		AnimationIds.blockIds[2] = ScreenSetup.graphics.thirdBlockId;
		AnimationIds.blockIds[3] = ScreenSetup.graphics.fourthBlockId;
		AnimationIds.blockIds[4] = ScreenSetup.graphics.fifthBlockId;
		AnimationIds.blockIds[5] = ScreenSetup.graphics.sharedId;

		//Config MainMenuScreen
		MainMenuScreen.buttonGap = ScreenSetup.game.getMenuButtonGap();
		MainMenuScreen.menuOffset = ScreenSetup.game.getMenuOffset();
		
		//Config the Level class
		Level.shakeScale = ScreenSetup.game.getLevelShakeScale();

		//Config the PlayerController class
		PlayerController.jumpSpeed = ScreenSetup.game.getJumpSpeed();
		PlayerController.highJumpSpeed = ScreenSetup.game.getHighJumpSpeed();
		PlayerController.accelerationStep = ScreenSetup.game.getAccelerationStep();
		PlayerController.knockbackSpeed = ScreenSetup.game.getKnockbackSpeed();
		PlayerController.maxWalkDistance = ScreenSetup.game.getMaxWalkDistance();
		PlayerController.maxSwingDistance = ScreenSetup.game.getMaxSwingDistance();
		PlayerController.baseMaxDistance = ScreenSetup.game.getBaseMaxDistance();
		PlayerController.maxDistanceBoosted = ScreenSetup.game.getMaxDistanceBoosted();
		
		//Config the GameScreen3 class
		GameScreen3.screenType = ScreenSetup.game.getScreenType();
		GameScreen3.screenVariant = ScreenSetup.game.getScreenVariant();
		GameScreen3.timeLimit = ScreenSetup.game.getGameSpacing();
		
		//Config the Player class
		Player.unit = ScreenSetup.game.getPlayerUnit();
		Player.nearReach = ScreenSetup.game.getPlayerNearReach();
		Player.farReach = ScreenSetup.game.getPlayerFarReach();
		Player.moveStep = ScreenSetup.game.getPlayerMoveStep();
		
		//Config the Enemy class
		Enemy.walkSpeed = ScreenSetup.game.getEnemyWalkSpeed();
		Enemy.runSpeed = ScreenSetup.game.getEnemyRunSpeed();
		Enemy.margin = ScreenSetup.game.getEnemyMargin();
		Enemy.scanRange = ScreenSetup.game.getEnemyScanRange();
		Enemy.sightRange = ScreenSetup.game.getEnemySightRange();
		Enemy.closeRange = ScreenSetup.game.getEnemyCloseRange();
		
		//Config the Walker class
		Walker.walkSpeed = ScreenSetup.game.getWalkerWalkSpeed();
		Walker.jumpSpeed = ScreenSetup.game.getWalkerJumpSpeed();
		Walker.detectRange = ScreenSetup.game.getWalkerDetectRange();
		
	}
}
