/*
 * A hit-test outline for a touch button, built from a bounding box. The box is either a diamond or
 * one of eight five-sided shapes chosen by shape. containsPoint tests a point against whichever
 * vertex arrays were built last, and it returns false until a build method has set shapeReady.
 * reset clears shape, shapeReady, pressed, active and pointerId, but it keeps the box and the
 * vertices.
 */
package uk.co.ixtaza.game;

/**
 * Starts as a four-vertex diamond. buildPolygon replaces both arrays with five-vertex ones, and
 * buildDiamond with four-vertex ones again.
 */
public class PolygonButton {
	public int[] polyX = {
	  0, 0, 0, 0
	};
	public int[] polyY = {
	  0, 0, 0, 0
	};
	public boolean active = false;
	/**
	 * -1 means no shape. hasValidShape accepts 0 through 7, and buildPolygon chooses the outline
	 * from this value.
	 */
	public byte shape = -1;
	public boolean pressed = false;
	public int pointerId = -1;
	/**
	 * containsPoint returns false until buildDiamond or buildPolygon sets this, and reset clears
	 * it again.
	 */
	public boolean shapeReady = false;
	/**
	 * The bounding box that the shapes are built from. It must be set before buildDiamond or
	 * buildPolygon is called.
	 */
	public short left;
	public short top;

	public short right;
	public short bottom;

	public void reset(){
		active = false;
		shape = -1;
		pressed = false;
		pointerId = -1;
		shapeReady = false;
	}

	public Animation image;
	public void setImage(Animation btnImage) {
		image = btnImage;
	}
	
	public boolean hasValidShape() {
		return ((shape == 5) || (shape == 6) ||
		  (shape == 3) || (shape == 4) ||
		  (shape == 0) || (shape == 1) || (shape == 2) ||
		  (shape == 7));
	}

	/**
	 * The vertices sit on the midpoints of the left, top, right and bottom edges. A box of
	 * 0,0,100,60 gives (0,30), (50,0), (100,30) and (50,60).
	 */
	public void buildDiamond() {
		shapeReady = true;
		polyX = new int[4];
		polyY = new int[4];
		int rw = (right - left);
		int rh = (bottom - top);
		// Integer halves round down, so an odd size puts the middle vertex half a pixel before the
		// true centre.
		int midX = (rw / 2);
		int midY = (rh / 2);
		polyX[0] = left;
		polyY[0] = top + midY;
		polyX[1] = left + midX;
		polyY[1] = top;
		polyX[2] = right;
		polyY[2] = top + midY;
		polyX[3] = left + midX;
		polyY[3] = bottom;
	}

	/**
	 * Each outline is half the diamond on one side, joined to a rectangle that reaches rw or rh
	 * beyond the box on the other side, or half that far for shapes 5, 6, 3 and 4. For example,
	 * shape 5 with box 0,0,100,60 gives (100,30), (50,60), (-50,60), (-50,0) and (50,0).
	 */
	public void buildPolygon() {
		shapeReady = true;
		int rw = (right - left);
		int rh = (bottom - top);
		int midX = (rw / 2);
		int midY = (rh / 2);
		// Shapes 5, 6, 3 and 4 extend only half as far as their full counterparts.
		float cut = 1f;
		polyX = new int[5];
		polyY = new int[5];
		// A shape outside 0..7 leaves five vertices at 0,0. shapeReady is still set, but
		// containsPoint finds no crossing and returns false.
		switch (shape) {
			case 0:
			case 5:
				if (shape == 5) {
					cut = 0.5f;
				}
				polyX[0] = right;
				polyY[0] = top + midY;
				polyX[1] = left + midX;
				polyY[1] = bottom;
				polyX[2] = (int) (left - rw * cut);
				polyY[2] = bottom;
				polyX[3] = (int) (left - cut * rw);
				polyY[3] = top;
				polyX[4] = left + midX;
				polyY[4] = top;
				break;
			case 1:
			case 6:
				if (shape == 6) {
					cut = 0.5f;
				}
				polyX[0] = left;
				polyY[0] = top + midY;
				polyX[1] = left + midX;
				polyY[1] = top;
				polyX[2] = (int) (right + rw * cut);
				polyY[2] = top;
				polyX[3] = (int) (cut * rw + right);
				polyY[3] = bottom;
				polyX[4] = left + midX;
				polyY[4] = bottom;
				break;
			case 2:
			case 3:
				if (shape == 3) {
					cut = 0.5f;
				}
				polyX[0] = left + midX;
				polyY[0] = bottom;
				polyX[1] = left;
				polyY[1] = top + midY;
				polyX[2] = left;
				polyY[2] = (int) (top - rh * cut);
				polyX[3] = right;
				polyY[3] = (int) (top - cut * rh);
				polyX[4] = right;
				polyY[4] = top + midY;
				break;
			case 4:
			case 7:
				if (shape == 4) {
					cut = 0.5f;
				}
				polyX[0] = left + midX;
				polyY[0] = top;
				polyX[1] = right;
				polyY[1] = top + midY;
				polyX[2] = right;
				polyY[2] = (int) (bottom + rh * cut);
				polyX[3] = left;
				polyY[3] = (int) (cut * rh + bottom);
				polyX[4] = left;
				polyY[4] = top + midY;
				break;
			default:
				break;
		}
	}
	
	// Even-odd ray casting test against the polygon.
	public boolean containsPoint(int x, int y) {
		boolean result = false;
		if (shapeReady) {
			for (int i = 0, j = polyY.length - 1; i < polyX.length; j = i++) {
				// The crossing x uses integer arithmetic. The division runs only after the edge
				// straddles y, so its two y values differ and the divisor is never 0. Each
				// crossing flips result.
				if ((polyY[i] > y) != (polyY[j] > y) && (x < (polyX[j] - polyX[i]) * (y - polyY[i]) / (polyY[j] - polyY[i]) + polyX[i])
				  && (!result)) {
				  	result = true;
				}
				else if ((polyY[i] > y) != (polyY[j] > y) && (x < (polyX[j] - polyX[i]) * (y - polyY[i]) / (polyY[j] - polyY[i]) + polyX[i])
				  && (result)) {
				  	result = false;
				}
			}
		}
		return result;
	}
}
