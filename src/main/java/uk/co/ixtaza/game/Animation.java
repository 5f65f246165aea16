/*
 * Plays sprite animations whose frames live in static tables shared by every instance, so load
 * must fill them before any instance method runs. Each instance keeps only an animation index, a
 * current frame, a tick counter and state bits in flags: 0x02 plays backward, 0x04 pauses, and
 * 0x08 is set when the playhead wraps. update advances one tick per call. The draw methods unpack
 * each frame's 64-bit cells into an image id and offsets and pass them to SpriteBank. They can
 * also draw two attached animations at the frame's anchor points.
 */
package uk.co.ixtaza.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Graphics;

public class Animation {

	/**
	 * Indexed [animation][frame] and replaced as a whole by load; every instance reads the same
	 * table.
	 */
	private static Frame[][] frames;
	/**
	 * Two shorts per animation, read by load and returned by getParamA and getParamB.
	 */
	private static short[][] frameInfo;

	public short frameIndex, frameTime;
	/**
	 * Starts with only bit 0x01 set; reset, unpause and update change bits 0x04 and 0x08, and 0x02
	 * is only read.
	 */
	public short flags = 0x01;
	public short animIndex;

	public Animation(int animIndex) {
		this.animIndex = (short)animIndex;
	}

	public final void reset() {
		flags &= ~0x0c; // Reset the stopped, paused flags
		// Backward playback starts on the last frame because update counts down toward 0.
		if ((flags & 0x02) == 0) { // LOOP_BACKWARD is not set
			frameIndex = 0;
		} else {
			frameIndex = (short)(frames[animIndex].length - 1);
		}

		frameTime = 0;
	}

	/**
	 * Puts the playhead at the end opposite to reset, and leaves frameTime and the pause and wrap
	 * bits unchanged.
	 */
	public final void resetReversed() {
		if ((flags & 0x02) == 0) { // LOOP_BACKWARD is not set
			frameIndex = (short)(frames[animIndex].length - 1);
		} else {
			frameIndex = 0;
		}
	}

	public final void setFrame(int frame) {
		if (frame < frames[animIndex].length) {
			// In backward mode the index is mirrored: with 5 frames, setFrame(1) gives frameIndex
			// 3.
			frameIndex = (short)((flags & 0x02) != 0 ? frames[animIndex].length - 1 - frame : frame);
		}
	}

	public final void unpause() {
		flags &= ~0x04;
	}

	public final void update() {

		if ((flags & 0x04) == 0) { // PAUSED is not set

			// A frame with duration d stays for d calls; a duration of 0 or less advances on every
			// call.
			frameTime++;
			if ((flags & 0x02) == 0) { // LOOP_BACKWARD is not set

				if (frameTime >= frames[animIndex][frameIndex].duration) {
					frameTime = 0;
					if (++frameIndex >= frames[animIndex].length) {
						frameIndex = 0;
						// Playback keeps looping; 0x08 only records that this step wrapped, and
						// the next normal step clears it.
						flags |= 0x08; // Set stopped flag
					} else {
						flags &= ~0x08;
					}
				}
			} else {
				if(frameTime >= frames[animIndex][frameIndex].duration) {
					frameTime = 0;
					if (--frameIndex < 0) {
						frameIndex = (short)(frames[animIndex].length - 1);
						flags |= 0x08; // Set stopped flag
					} else {
						flags &= ~0x08;
					}
				}
			}
		}
	}

	public short getValueAt(int frame, int cell, byte value) {

		if(frame < 0 || frame >= frames[animIndex].length
		|| cell < 0 || cell >= frames[animIndex][frame].cells.length) {
			return 0;
		}

		// value picks a 16-bit lane from the top: 0 image id, 1 x, 2 y, 3 the low word that draw
		// needs to be non-zero. The shift is (3 - value) * 16, so value 1 shifts by 32, and the
		// short cast keeps the sign.
		return (short)((frames[animIndex][frame].cells[cell] >> ((3 - value) << 4)) & 0xffffL);
	}

	public short getValue(int cell, byte value) {
		return getValueAt(frameIndex, cell, value);
	}

	public void setValue(int frame, int cell, byte value, int newValue) {

		// frame must be a valid index; only cell is range-checked.
		if(cell < 0 || cell >= frames[animIndex][frame].cells.length) return;

		long[] values = {
			(frames[animIndex][frame].cells[cell] >> 48) & 0xffffL,
			(frames[animIndex][frame].cells[cell] >> 32) & 0xffffL,
			(frames[animIndex][frame].cells[cell] >> 16) & 0xffffL,
			(frames[animIndex][frame].cells[cell]     ) & 0xffffL
		};

		// Same lane order as getValueAt; only the low 16 bits of newValue survive the masks below.
		// The write goes into the shared table, so every instance with this animIndex sees it, and
		// setting lane 3 to 0 makes draw skip the cell.
		values[value] = newValue;

		frames[animIndex][frame].cells[cell] =
				(values[0] << 48) & 0xffff000000000000L |
				(values[1] << 32) & 0x0000ffff00000000L |
				(values[2] << 16) & 0x00000000ffff0000L |
				(values[3]      ) & 0x000000000000ffffL;
	}

	public int frameCount() {
		return frames[animIndex].length;
	}

	public int getX(int cell) {
		if(cell < 0 || cell >= frames[animIndex][frameIndex].cells.length) {
			return -1;
		}

		Frame frame = frames[animIndex][frameIndex];
		long block = frame.cells[cell];
		// Frame offset plus the signed x lane: offsetX -8 and a stored 0xFFFC (-4) give -12.
		return frame.offsetX + (short)((block >> 32) & 0xffffL);
	}

	public int getY(int cell) {
		if(cell < 0 || cell >= frames[animIndex][frameIndex].cells.length) {
			return -1;
		}

		Frame frame = frames[animIndex][frameIndex];
		long block = frame.cells[cell];
		return frame.offsetY + (short)((block >> 16) & 0xffffL);
	}

	public int getImageId(int cell) {
		if(cell < 0 || cell >= frames[animIndex][frameIndex].cells.length) {
			return -1;
		}

		return (short)((frames[animIndex][frameIndex].cells[cell] >> 48) & 0xffffL);
	}
	
	public int getAttachX(int anchor) {
		
		if(anchor < 0 && anchor > 1) return -1;
		
		Frame frame = frames[animIndex][frameIndex];
		// Any anchor other than 0 selects the second anchor point; anchors absent from the stream
		// stay 0.
		return ((anchor == 0) ? (frame.offsetX + frame.anchor0X)
				              : (frame.offsetX + frame.anchor1X));
	}

	public int getAttachY(int anchor) {
		
		if(anchor < 0 && anchor > 1) return -1;
		
		Frame frame = frames[animIndex][frameIndex];
		return ((anchor == 0) ? (frame.offsetY + frame.anchor0Y)
				              : (frame.offsetY + frame.anchor1Y));
	}
	
	public int getParamA() {
		return frameInfo[animIndex][0];
	}

	public int getParamB() {
		return frameInfo[animIndex][1];
	}
	
	public int getFrameWidth(int frame) {
		return frames[animIndex][frame].width;
	}
	public int getCurrentFrameWidth() { return getFrameWidth(frameIndex); }
	
	public int getFrameHeight(int frame) {
		return frames[animIndex][frame].height;
	}
	public int getCurrentFrameHeight() { return getFrameHeight(frameIndex); }
	
	public void draw(Graphics g, int x, int y) {

		Frame frame = Animation.frames[animIndex][this.frameIndex];
		final int numCells = frame.cells.length;

		for (int i=0; i<numCells; i++) {

			final long block = Animation.frames[animIndex][this.frameIndex].cells[i];

			// load sets the low word to 1, and a 0 here means the cell is skipped.
			final short spriteID =(short)(block        & 0xffffL);
			final short imageID  =(short)((block >> 48) & 0xffffL);
			final short posX     =(short)((block >> 32) & 0xffffL);
			final short posY     =(short)((block >> 16) & 0xffffL);

			if(spriteID == 0) continue;

			// Screen position is caller origin + frame offset + cell offset: x 100, offsetX -8 and
			// posX 4 draw at 96.
			SpriteBank.drawSprite(g, frame.offsetX + x + posX, frame.offsetY + y + posY, imageID, 0);
		}
	}
	
	/**
	 * Draws this frame's cells first and then the attachments, so the attachments end up on top.
	 */
	public void drawFront(Graphics g, int x, int y, Animation front, Animation behind) {
		Frame frame = Animation.frames[animIndex][this.frameIndex];
		final int numCells = frame.cells.length;
		
		// Attachments are placed from the frame origin plus the matching anchor, and each uses its
		// own current frame.
		final int attachX = x + frame.offsetX;
		final int attachY = y + frame.offsetY;

		for (int i=0; i<numCells; i++) {

			final long block = Animation.frames[animIndex][this.frameIndex].cells[i];

			final short spriteID =(short)(block        & 0xffffL);
			final short imageID  =(short)((block >> 48) & 0xffffL);
			final short posX     =(short)((block >> 32) & 0xffffL);
			final short posY     =(short)((block >> 16) & 0xffffL);

			if(spriteID == 0) continue;

			SpriteBank.drawSprite(g, frame.offsetX + x + posX, frame.offsetY + y + posY, imageID, 0);
		}
		
		if ((frame.flags & 0x01) != 0 && front != null) { // Attach to parent front
			front.draw(g, attachX + frame.anchor0X, attachY + frame.anchor0Y);
		}
		if ((frame.flags & 0x02) != 0 && behind != null) { // Attach to parent behind
			behind.draw(g, attachX + frame.anchor1X, attachY + frame.anchor1Y);
		}
	}

	/**
	 * Like drawFront, but the attachments are drawn first, so this frame's cells cover them.
	 */
	public void drawBehind(Graphics g, int x, int y, Animation front, Animation behind) {
		Frame frame = Animation.frames[animIndex][this.frameIndex];
		final int numCells = frame.cells.length;

		final int attachX = x + frame.offsetX;
		final int attachY = y + frame.offsetY;

		if ((frame.flags & 0x01) != 0 && front != null) { // Attach to parent front
			front.draw(g, attachX + frame.anchor0X, attachY + frame.anchor0Y);
		}
		if ((frame.flags & 0x02) != 0 && behind != null) { // Attach to parent behind
			behind.draw(g, attachX + frame.anchor1X, attachY + frame.anchor1Y);
		}

		for (int i=0; i<numCells; i++) {

			final long block = Animation.frames[animIndex][this.frameIndex].cells[i];

			final short spriteID =(short)(block        & 0xffffL);
			final short imageID  =(short)((block >> 48) & 0xffffL);
			final short posX     =(short)((block >> 32) & 0xffffL);
			final short posY     =(short)((block >> 16) & 0xffffL);

			if(spriteID == 0) continue;

			SpriteBank.drawSprite(g, frame.offsetX + x + posX, frame.offsetY + y + posY, imageID, 0);
		}
	}
	
	
	/**
	 * Replaces the shared tables for every instance. Stream order: int animation count, then per
	 * animation a short frame count, 4 reserved bytes and two params. Each frame has 4 reserved
	 * bytes, width, height, a byte cell count, a byte duration, offsets, a flags byte, optional
	 * anchors, and cells of three shorts. Errors are printed and leave the tables partly filled.
	 */
	public static void load(Game game, String file) {
		DataInputStream gInput = null;

		try {

			gInput = new DataInputStream(game.getFileIO().readAsset(file));
			if(gInput == null) return;

			short gFrameCount = 0;
			int gAnimCount = gInput.readInt();

			frames = new Frame[gAnimCount][];
			// A gAnimCount by 2 table of shorts for the two per-animation params.
			frameInfo = (short[][])Array.newInstance(short.class, new int[] { gAnimCount, 2 });

			// Parse animations
			
			for(int a=0; a<gAnimCount; a++) {
				
				gFrameCount = gInput.readShort();

				// Skip reserved bytes
				gInput.skipBytes(4);

				frameInfo[a][0] = gInput.readShort();
				frameInfo[a][1] = gInput.readShort();
				
				// With no frames, frames[a] stays null, so animation index a must not be used by
				// any instance.
				if(gFrameCount <= 0) continue;

				frames[a] = new Frame[gFrameCount];

				for(int f=0; f<gFrameCount; f++) {

					frames[a][f] = new Frame();
					Frame frame = frames[a][f];
					
					// Skip reserved bytes
					gInput.skipBytes(4);
					
					frame.width = gInput.readShort();
					frame.height = gInput.readShort();
	
					// A signed byte, so at most 127 cells per frame can be read.
					byte gCellCount = gInput.readByte();
					frame.cells = new long[gCellCount];

					// The stream duration is scaled by 2.4 and rounded: 5 gives 12.5, which
					// truncates to 12 ticks.
					frame.duration = (int)(gInput.readByte() * 2.4f + 0.5f);
					
					frame.offsetX = gInput.readShort();
					frame.offsetY = gInput.readShort();
					
					frame.flags = gInput.readByte();
					// Anchor bytes appear only when the matching flag bit is set, so the read
					// order depends on flags.
					if ((frame.flags & 0x01) != 0) {
						frame.anchor0X = gInput.readByte();
						frame.anchor0Y = gInput.readByte();
					}
					if ((frame.flags & 0x02) != 0) {
						frame.anchor1X = gInput.readByte();
						frame.anchor1Y = gInput.readByte();
					}

					for(int c=0; c<gCellCount; c++) {

						final short imageID  = gInput.readShort();
						final short posX     = gInput.readShort();
						final short posY     = gInput.readShort();

						// Packs imageID, posX and posY from the top down and sets the low word to
						// 1 so draw shows the cell. The masks stop the sign extension of negative
						// shorts from spilling into the other lanes.
						frame.cells[c] = (
							((long)posX << 32)  & 0x0000ffff00000000L |
							((long)imageID << 48) & 0xffff000000000000L |
							((long)posY << 16)  & 0x00000000ffff0000L |
						    0x00000000000000001L
						);
					}
				}
			}

			gInput.close();

		} catch (Exception ex) {
			System.out.println(ex.toString());
			return;
		} finally {
			if (gInput != null) try { gInput.close(); } catch (IOException iox) { }
			System.gc();
		}
	}
}
