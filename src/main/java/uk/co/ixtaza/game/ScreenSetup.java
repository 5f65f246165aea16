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
	
	public static SpriteIdTable animations = null;
	public static ScreenConfig screen = null;
	public static InputConfig entities = null;
	public static LayoutConfig layout = null;
	public static SettingsConfig settings = null;
	public static FloatSettings game = null;
	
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
		// IndexTable builds entities.
		animations = new SpriteIdTable(tableA);
		screen = new ScreenConfig(tableB);
		entities =  new InputConfig(tableD);
		layout = new LayoutConfig(tableC);
		settings = new SettingsConfig(tableE);
		
		// Must follow all five assignments and game, because bindResources reads layout, animations
		// and game.
		bindResources();
	}
	
	/**
	 * The AnimationIds arrays need at least 4 icon slots and 6 slots each for fly, bear and
	 * slime IDs.
	 */
	private static void bindResources() {
		//bind icon ids
		AnimationIds.iconIds[0] = ScreenSetup.layout.firstIconId;
		AnimationIds.iconIds[1] = ScreenSetup.layout.secondIconId;
		AnimationIds.iconIds[2] = ScreenSetup.layout.thirdIconId;
		AnimationIds.iconIds[3] = ScreenSetup.layout.fourthIconId;
		
		//bind fly ids		
		AnimationIds.flyIds[0] = ScreenSetup.animations.firstFlyId;
		AnimationIds.flyIds[1] = ScreenSetup.animations.secondFlyId;
		AnimationIds.flyIds[2] = ScreenSetup.animations.thirdFlyId;
		AnimationIds.flyIds[3] = ScreenSetup.animations.fourthFlyId;
		// Fly slot 4, bear slot 4 and slime slot 5 all take the same sharedId.
		AnimationIds.flyIds[4] = ScreenSetup.animations.sharedId;
		AnimationIds.flyIds[5] = ScreenSetup.animations.sixthFlyId;
		
		//bind bear ids
		AnimationIds.bearIds[0] = ScreenSetup.animations.firstBearId;
		AnimationIds.bearIds[1] = ScreenSetup.animations.secondBearId;
		AnimationIds.bearIds[2] = ScreenSetup.animations.thirdBearId;
		AnimationIds.bearIds[3] = ScreenSetup.animations.fourthBearId;
		AnimationIds.bearIds[4] = ScreenSetup.animations.sharedId;
		AnimationIds.bearIds[5] = ScreenSetup.animations.sixthBearId;
		
		//bind slime ids
		AnimationIds.slimeIds[0] = ScreenSetup.animations.firstSlimeId;
		AnimationIds.slimeIds[1] = ScreenSetup.animations.secondSlimeId;
		AnimationIds.slimeIds[2] = ScreenSetup.animations.thirdSlimeId;
		AnimationIds.slimeIds[3] = ScreenSetup.animations.fourthSlimeId;
		AnimationIds.slimeIds[4] = ScreenSetup.animations.fifthSlimeId;
		AnimationIds.slimeIds[5] = ScreenSetup.animations.sharedId;

		//Config MainMenuScreen
		MainMenuScreen.buttonGap = ScreenSetup.game.getMenuButtonGap();
		MainMenuScreen.menuOffset = ScreenSetup.game.getMenuOffset();
		
		//Config the Level class
		Level.gravity = ScreenSetup.game.getGravity();

		//Config the PlayerController class
		PlayerController.runSpeed = ScreenSetup.game.getRunSpeed();
		PlayerController.sideJumpSpeed = ScreenSetup.game.getSideJumpSpeed();
		PlayerController.climbSpeed = ScreenSetup.game.getClimbSpeed();
		PlayerController.jumpVelocity = ScreenSetup.game.getJumpVelocity();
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
