package uk.co.ixtaza.game;

import uk.co.ixtaza.mtmtwb.settings.IndexTable;

/**
 * Object kinds copied from an IndexTable. entityTypeBase reads getCount (34, the number of object
 * kinds) and is the base of the entity-layer kinds (entityTypeBase + screen.BACK_DECORATION_* or DECORATION_*), so those
 * never meet an object kind. The letter after KIND_ gives the table position: KIND_b would read
 * getIndex0 and each later letter the next entry, up to KIND_I (getIndex33); a named kind reads the
 * entry of the letter it stands for. All stay below 127, the fireball kind. Entity.load turns the
 * kinds i, j, l-q and H into pickup; the five AI spawner types sit on entries no letter uses
 * (d, r, s, t, u).
 */
public class InputConfig {

	public final int KIND_i;
	public final int KIND_j;
	public final int KIND_l;
	public final int KIND_m;
	public final int KIND_n;
	public final int KIND_o;
	public final int KIND_p;
	public final int KIND_q;
	public final int KIND_H;

	public final int PLATFORM_HORIZONTAL;
	public final int PLATFORM_VERTICAL;
	public final int PLATFORM_DIAGONAL;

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
	public final int exitDoor;
	public final int tube;
	public final int gate;

	public final int entityTypeBase;
	public final int pathEnemyType;
	public final int playerType;
	public final int patrolEnemyType;
	public final int wanderEnemyType;
	public final int walkerType;

	public InputConfig(IndexTable table) {
		KIND_i = table.getIndex7();
		KIND_j = table.getIndex8();
		KIND_l = table.getIndex10();
		KIND_m = table.getIndex11();
		KIND_n = table.getIndex12();
		KIND_o = table.getIndex13();
		KIND_p = table.getIndex14();
		KIND_q = table.getIndex15();
		KIND_H = table.getIndex32();
		PLATFORM_HORIZONTAL = table.getIndex20();
		PLATFORM_VERTICAL = table.getIndex21();
		PLATFORM_DIAGONAL = table.getIndex22();
		teleporter = table.getIndex3();
		catapult = table.getIndex5();
		lever = table.getIndex25();
		ladder = table.getIndex0();
		fireTrap = table.getIndex6();
		swingStone = table.getIndex28();
		key = table.getIndex29();
		pickup = table.getIndex9();
		energyPickup = table.getIndex30();
		checkpointTorch = table.getIndex33();
		springboard = table.getIndex4();
		fallingPlatform = table.getIndex1();
		exitDoor = table.getIndex24();
		tube = table.getIndex23();
		gate = table.getIndex26();
		entityTypeBase = table.getCount();
		pathEnemyType = table.getIndex2();
		playerType = table.getIndex16();
		patrolEnemyType = table.getIndex17();
		wanderEnemyType = table.getIndex18();
		walkerType = table.getIndex19();
	}
}
