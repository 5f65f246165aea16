package uk.co.ixtaza.framework.graphics;

/**
 * A rectangle of an Image, in pixels. width/height are its size; angle (0 or 90) turns it when
 * drawn, and boundsWidth/boundsHeight are the size it then covers on screen (swapped at 90).
 */
public class ImageRegion {
	public final float u1, v1;
	public final float u2, v2;
	public Image texture;
	public float width, height;
	public float angle;
	public float boundsWidth, boundsHeight;

	public ImageRegion(Image texture, float x, float y, float width, float height) {
		this(texture, x, y, width, height, 0);
	}

	public ImageRegion(Image texture, float x, float y, float width, float height, float angle) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.angle = angle;
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = this.u1 + width / texture.width;
		this.v2 = this.v1 + height / texture.height;
		if(angle == 90 || angle == 270) {
			this.boundsWidth = height;
			this.boundsHeight = width;
		} else {
			this.boundsWidth = width;
			this.boundsHeight = height;
		}
	}
}
