package uk.co.ixtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5-8: play by keys and touch in each control layout, pickups, level objects, enemies. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest extends PlayDriver {
	@Test
	public void playSpawnMoveJumpClimbCollideByKeysAndTouch() {
		enter("wvga", 0);
		float floor = Level.spawnY;
		assertEquals(Level.spawnX, (int) x());
		assertEquals(floor, y(), 1);
		Animation a = PlayerController.currentAnimation; // a cell's image id, as packed in the cell
		assertEquals(a.getValue(0, (byte) 0), a.getImageId(0));
		hold("DPAD_RIGHT", 10);
		assertTrue(x() > col(6) + t);
		assertEquals(x(), Level.cameraX, t);
		float open = jump();
		assertTrue(open + " " + floor, open < floor - t * 2);
		assertEquals(floor, y(), 1);
		walkTo(col(17), 300); // under the platform of row 11: the head meets its tiles
		float under = jump();
		assertTrue(under + " " + open, under > open + t / 2);
		assertEquals(floor, y(), 1);
		walkTo(col(13), 300); // the ladder
		boolean climbing = false;
		for (int i = 0; i < 30; i++) {
			hold("DPAD_UP", 4);
			climbing |= PlayerController.mode == 4;
		}
		assertTrue(climbing);
		assertEquals(10 * t, y(), 4);
		s.game.getInput().getTouchEvents(); // a second finger down is no new touch of this handler
		s.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, "10", "10");
		assertTrue(s.game.getInput().getTouchEvents().isEmpty());
		PolygonButton b = new PolygonButton(); // a region rebuilt as a diamond has its four corners only
		b.shape = 0;
		b.right = b.bottom = 40;
		b.buildPolygon();
		b.right = b.bottom = 100;
		b.buildDiamond();
		assertTrue(b.containsPoint(25, 50));
		// each control layout, set in the pause menu; the right arrow region moves the player
		for (int mode = 0; mode < 4; mode++) {
			assertEquals(mode, GameSettings.controls);
			float before = x();
			touch(6, 20);
			assertTrue("layout " + mode + " " + before + " " + x(), x() > before + t / 2);
			s.step("key BACK");
			menuIdle();
			for (int i = 0; i < 3; i++)
				s.step("key DPAD_LEFT");
			s.step("key DPAD_CENTER");
			s.step("key BACK");
			untilPlay();
		}
		assertEquals(0, GameSettings.controls);
	}

	@Test
	public void pickupsScoreLifeEnergyTorchAndKey() {
		enter("wvga", 0);
		walkTo(col(11), 300);
		assertEquals(50 + 75 + 150, PlayerController.score);
		walkTo(col(13), 300);
		for (int i = 0; i < 30 && PlayerController.mode != 4; i++)
			hold("DPAD_UP", 4);
		for (int i = 0; i < 30 && y() > 10 * t + 2; i++)
			hold("DPAD_UP", 4);
		walkTo(col(18), 200); // off the ladder top onto the platform
		assertEquals(275 + 300 + 2500 + 5000, PlayerController.score);
		walkTo(col(21), 200);
		assertEquals(4, PlayerController.lives);
		walkTo(col(23), 200);
		assertEquals(col(23), Level.spawnX);
		for (int i = 0; i < 900 && Level.energy > Level.maxEnergy - 20; i++)
			play(1); // the energy bar runs down (4 a second) in a level with an energy pickup
		int energy = Level.energy;
		walkTo(col(25), 200);
		assertEquals(energy + 15, Level.energy, 3);
		// over the block, the muncher kills the unarmed player, who comes back at the torch
		s.key(0, "DPAD_RIGHT");
		jump();
		for (int i = 0; i < 300 && PlayerController.deathTimer == 0; i++)
			hold("DPAD_RIGHT", 2);
		afterDeath();
		assertEquals(3, PlayerController.lives);
		assertEquals(col(23), x(), 1);
		walkTo(col(3), 400);
		assertTrue(PlayerController.hasKey);
	}

	@Test
	public void levelObjectsLeverDoorsSpringPlatformsCatapultTubeFire() throws Exception {
		enter("wvga", 1);
		walkTo(col(8), 200); // the lever opens the gate (entity 5)
		s.step("key C");
		play(40);
		assertTrue(e(5).value2 != 0);
		walkTo(col(10), 200); // a teleport door sends the player to its partner
		s.step("key C");
		for (int i = 0; i < 100 && Math.abs(x() - col(13)) > 4; i++)
			play(1);
		assertEquals(col(13), x(), 4);
		walkTo(col(16), 200); // through the open gate
		assertEquals(col(16), x(), 4);
		float open = jump();
		walkTo(col(17), 200); // the springboard throws higher than a jump
		float bounce = Math.min(lowest(60), jump());
		bounce = Math.min(bounce, lowest(60));
		assertTrue(bounce + " " + open, bounce < open - 8);
		walkTo(col(20), 300); // the falling platform
		if (!PlayerController.onFallingPlatform)
			jump();
		assertTrue(PlayerController.onFallingPlatform);
		float fallY = e(7).moveY;
		play(30);
		assertTrue(e(7).moveY > fallY + 8);
		walkTo(col(24), 300); // a moving platform carries the player
		for (int i = 0; i < 300 && Math.abs(e(8).moveX - x()) > 6; i++)
			play(1);
		jump();
		assertTrue(PlayerController.onMovingPlatform);
		Entity ride = e(PlayerController.targetIndex);
		assertTrue(ride.type >= 20 && ride.type <= 22);
		float rideX = x(), rideY = y(), platX = ride.moveX, platY = ride.moveY, vy = e(9).moveY, dx = e(10).moveX;
		boolean othersMove = false; // the other two platforms move too
		for (int i = 0; i < 240 && !(othersMove && Math.abs(x() - rideX) + Math.abs(y() - rideY) > t); i++) {
			play(1);
			othersMove |= e(9).moveY != vy && e(10).moveX != dx;
		}
		assertTrue(othersMove);
		assertTrue(Math.abs(x() - rideX) + Math.abs(y() - rideY) > t);
		assertEquals(ride.moveX - platX, x() - rideX, 6);
		assertEquals(ride.moveY - platY, y() - rideY, 6);
		walkTo(col(28), 300); // off the platform
		walkTo(col(35), 400); // the tube on the block takes the player down to its exit
		boolean tube = false;
		s.key(0, "DPAD_RIGHT");
		for (int i = 0; i < 300 && !(tube && PlayerController.mode == 0); i++) {
			if (i % 4 == 0 && i < 40)
				s.key(0, "SPACE");
			play(1);
			tube |= PlayerController.mode == 7;
		}
		s.key(1, "SPACE");
		s.key(1, "DPAD_RIGHT");
		assertTrue(tube);
		assertEquals(col(40), x(), t);
		walkTo(col(42), 400); // the catapult: action to mount and charge, up to aim, action to fire
		s.step("key C");
		assertEquals(2, PlayerController.mode);
		for (int k = 0; k < 3; k++)
			s.step("key C");
		s.step("key DPAD_UP");
		float top = y();
		for (int k = 0; k < 10 && PlayerController.mode == 2; k++) {
			play(15);
			s.step("key C");
		}
		for (int i = 0; i < 120; i++) {
			play(1);
			top = Math.min(top, y());
		}
		assertTrue(top < 10 * t);
		walkTo(col(45), 200); // landing in the fire trap while it burns kills
		for (int i = 0; i < 8 && PlayerController.deathTimer == 0; i++)
			jump();
		assertTrue(PlayerController.deathTimer > 0);
		assertEquals(col(45), x(), t);

		s.launch("qvga"); // at half scale a diagonal platform starting above its end moves at half speed both ways
		s.framesUntil("MainMenuScreen", 900);
		Entity d = new Entity();
		d.load(0, ScreenSetup.entities.PLATFORM_DIAGONAL, (short) 100, (short) 100, new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 50, 0, (byte) 150 })), null);
		assertEquals(-d.velocityX, d.velocityY, 0);
	}

	@Test
	public void enemiesMoveKillTheUnarmedAndDieToTheArmed() throws Exception {
		enter("wvga", 2);
		for (int k = 0; k < 5; k++) {
			x0[k] = Level.spawners[k].x;
			y0[k] = Level.spawners[k].y;
		}
		moved = new boolean[5];
		walkTo(col(8), 100);
		hop("DPAD_RIGHT"); // unarmed, the bear kills the player
		for (int i = 0; i < 300 && PlayerController.deathTimer == 0; i++)
			hold(Level.spawners[0].x > x() ? "DPAD_RIGHT" : "DPAD_LEFT", 2);
		assertTrue(PlayerController.deathTimer > 0);
		afterDeath();
		assertEquals(2, PlayerController.lives);
		walkTo(col(4), 200); // the bomb: the bear dies
		assertTrue(PlayerController.hasBomb);
		walkTo(col(8), 200);
		hop("DPAD_RIGHT");
		assertEquals(300, kill(0));
		assertTrue(!PlayerController.hasBomb);
		walkTo(col(10), 200);
		hop("DPAD_LEFT");
		walkTo(col(3), 300); // the pickaxe: the others die
		assertTrue(PlayerController.swingTimer > 0);
		walkTo(col(8), 200);
		hop("DPAD_RIGHT");
		walkTo(col(12), 200);
		hop("DPAD_RIGHT");
		assertEquals(50, kill(1));
		assertEquals(450, kill(2));
		assertEquals(150, kill(3));
		assertEquals(750, kill(4));
		for (int k = 0; k < 5; k++) // each kind moved while it lived
			assertTrue("enemy " + k, moved[k]);

		// a frame wider than high: the bear and the dino meet a player beside them by its width
		Field frames = Animation.class.getDeclaredField("frames");
		frames.setAccessible(true);
		PlayerController.swingTimer = 0;
		for (int k : new int[] { 0, 2 }) {
			GameObject o = Level.spawners[k];
			((Frame[][]) frames.get(null))[o.image.animIndex][o.image.frameIndex].width = (short) (4 * o.image.getCurrentFrameHeight());
			o.state = 0;
			PlayerController.positionX = o.x + (o.image.getCurrentFrameHeight() >> 1) + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1) + 2;
			PlayerController.positionY = o.y;
			PlayerController.deathTimer = PlayerController.respawnTimer = PlayerController.mode = 0;
			PlayerController.onGround = true;
			if (k == 0)
				((Player) o).checkTrigger();
			else
				((PatrolEnemy) o).detectPlayer();
			assertTrue("enemy " + k, PlayerController.deathTimer > 0);
		}
	}
}
