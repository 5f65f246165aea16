package uk.co.ixtaza.framework.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.FileIO;
import uk.co.ixtaza.framework.impl.GLGame;

/**
 * A GL texture made from a PNG asset. The GL object is lost with the context, so reload() makes
 * it again from the same file; the filters set last are applied again too.
 */
public class Image {
	FileIO fileIO;
	String fileName;
	int textureId;
	int minFilter = GL10.GL_NEAREST;
	int magFilter = GL10.GL_NEAREST;
	public int width;
	public int height;

	public Image(GLGame game, String fileName) {
		this.fileIO = game.getFileIO();
		this.fileName = fileName;
		load();
	}

	private void load() {
		int[] textureIds = new int[1];
		GLES10.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = fileIO.readAsset(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			setFilters(minFilter, magFilter);
			GLES10.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			bitmap.recycle();
		} catch(IOException e) {
			throw new RuntimeException("Couldn't load image '" + fileName + "'", e);
		} finally {
			if(in != null)
				try {
					in.close();
				} catch(IOException e) {
				}
		}
	}

	public void reload() {
		load();
	}

	/** Sets the filters on this texture; it stays bound. */
	public void setFilters(int minFilter, int magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
	}

	public void bind() {
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		int[] textureIds = { textureId };
		GLES10.glDeleteTextures(1, textureIds, 0);
	}
}
