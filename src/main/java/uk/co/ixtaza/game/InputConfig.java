package uk.co.ixtaza.game;

import uk.co.ixtaza.mtmtwb.settings.IndexTable;

/**
 * Object kinds copied from an IndexTable. KIND_a reads getCount (34, the number of object kinds)
 * and is the base of the entity-layer kinds (KIND_a + screen.HOSTILE_* or PASSIVE_*), so those never meet an
 * object kind; KIND_b reads getIndex0 and each later letter the next entry, up to KIND_I
 * (getIndex33). All stay below 127, the fireball kind. Level and PlayerController name the kinds
 * left after Entity.load (it turns i, j, l-q and H into KIND_k) in their own words; the five AI
 * spawner types sit on entries no letter uses (d, r, s, t, u).
 */
public class InputConfig {

	public final int KIND_a;
	public final int KIND_b;
	public final int KIND_c;
	public final int KIND_e;
	public final int KIND_f;
	public final int KIND_g;
	public final int KIND_h;
	public final int KIND_i;
	public final int KIND_j;
	public final int KIND_k;
	public final int KIND_l;
	public final int KIND_m;
	public final int KIND_n;
	public final int KIND_o;
	public final int KIND_p;
	public final int KIND_q;
	public final int KIND_v;
	public final int KIND_w;
	public final int KIND_x;
	public final int KIND_y;
	public final int KIND_z;
	public final int KIND_A;
	public final int KIND_B;
	public final int KIND_D;
	public final int KIND_E;
	public final int KIND_F;
	public final int KIND_H;
	public final int KIND_I;

	// Level names. CRATE, SPIKES, SWITCH, TRAMPOLINE, BUTTON and PLATE share one branch of
	// Level.checkEntityHit, so which of them names which kind changes nothing there. PROJECTILE is
	// the fire trap, which Level checks only while active, as it burns only then; fireballs (127)
	// live in Level.extraEntities and are checked apart.
	public final int BASE_ID;
	public final int DOOR;
	public final int COIN;
	public final int GEM;
	public final int KEY;
	public final int PROJECTILE;
	public final int BOUNCE_PAD;
	public final int CRATE;
	public final int SPIKES;
	public final int SWITCH;
	public final int TRAMPOLINE;
	public final int BUTTON;
	public final int PLATE;
	public final int ENEMY;
	public final int SOLID_BLOCK;
	public final int ZIPLINE;
	public final int PLATFORM_HORIZONTAL;
	public final int PLATFORM_VERTICAL;
	public final int PLATFORM_CIRCULAR;

	// PlayerController names (ScreenSetup.Entities)
	public final int teleporter;
	public final int catapult;
	public final int lever;
	public final int ladder;
	public final int fireTrap;
	public final int swingStone;
	public final int key;
	public final int pickup;
	public final int energyPickup;
	public final int checkpointTorch;
	public final int springboard;
	public final int fallingPlatform;
	public final int movingPlatform;
	public final int liftPlatform;
	public final int floatingPlatform;
	public final int exitDoor;
	public final int tube;
	public final int hangingPlatform;

	// GameScreen3 names
	public final int entityTypeBase;
	public final int toggleObjectType;
	public final int animatedObjectType;
	public final int pathEnemyType;
	public final int playerType;
	public final int patrolEnemyType;
	public final int wanderEnemyType;
	public final int walkerType;

	public InputConfig(IndexTable table) {
		KIND_a = table.getCount();
		KIND_b = table.getIndex0();
		KIND_c = table.getIndex1();
		KIND_e = table.getIndex3();
		KIND_f = table.getIndex4();
		KIND_g = table.getIndex5();
		KIND_h = table.getIndex6();
		KIND_i = table.getIndex7();
		KIND_j = table.getIndex8();
		KIND_k = table.getIndex9();
		KIND_l = table.getIndex10();
		KIND_m = table.getIndex11();
		KIND_n = table.getIndex12();
		KIND_o = table.getIndex13();
		KIND_p = table.getIndex14();
		KIND_q = table.getIndex15();
		KIND_v = table.getIndex20();
		KIND_w = table.getIndex21();
		KIND_x = table.getIndex22();
		KIND_y = table.getIndex23();
		KIND_z = table.getIndex24();
		KIND_A = table.getIndex25();
		KIND_B = table.getIndex26();
		KIND_D = table.getIndex28();
		KIND_E = table.getIndex29();
		KIND_F = table.getIndex30();
		KIND_H = table.getIndex32();
		KIND_I = table.getIndex33();
		BASE_ID = KIND_a;
		DOOR = KIND_e;
		COIN = KIND_k;
		GEM = KIND_F;
		KEY = KIND_E;
		PROJECTILE = KIND_h;
		BOUNCE_PAD = KIND_f;
		CRATE = KIND_g;
		SPIKES = KIND_y;
		SWITCH = KIND_A;
		TRAMPOLINE = KIND_b;
		BUTTON = KIND_I;
		PLATE = KIND_z;
		ENEMY = KIND_D;
		SOLID_BLOCK = KIND_B;
		ZIPLINE = KIND_c;
		PLATFORM_HORIZONTAL = KIND_v;
		PLATFORM_VERTICAL = KIND_w;
		PLATFORM_CIRCULAR = KIND_x;
		teleporter = KIND_e;
		catapult = KIND_g;
		lever = KIND_A;
		ladder = KIND_b;
		fireTrap = KIND_h;
		swingStone = KIND_D;
		key = KIND_E;
		pickup = KIND_k;
		energyPickup = KIND_F;
		checkpointTorch = KIND_I;
		springboard = KIND_f;
		fallingPlatform = KIND_c;
		movingPlatform = KIND_v;
		liftPlatform = KIND_w;
		floatingPlatform = KIND_x;
		exitDoor = KIND_z;
		tube = KIND_y;
		hangingPlatform = KIND_B;
		entityTypeBase = KIND_a;
		toggleObjectType = KIND_k;
		animatedObjectType = KIND_F;
		pathEnemyType = table.getIndex2();
		playerType = table.getIndex16();
		patrolEnemyType = table.getIndex17();
		wanderEnemyType = table.getIndex18();
		walkerType = table.getIndex19();
	}
}
