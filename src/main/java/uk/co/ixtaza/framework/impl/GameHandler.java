package uk.co.ixtaza.framework.impl;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import uk.co.ixtaza.ads.AdunionIns;
import uk.co.ixtaza.ads.JoyBannerAdPosition;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * Runs on the main looper what screens ask for from the GL thread, by msg.arg1: 1 the quit
 * confirmation dialog (obj is its OnClickListener), 2 the "leaderboard unavailable" message
 * (text 41), 11 and 13 show the banner (menus, in game), 14 hides it.
 */
public class GameHandler extends Handler {
	final GLGame game;

	public GameHandler(GLGame game, Looper looper) {
		super(looper);
		this.game = game;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.arg1) {
		case 1:
			game.showConfirmDialog((DialogInterface.OnClickListener) msg.obj);
			break;
		case 2:
			game.showMessageDialog(TextRenderer.getText(41), null);
			break;
		case 11:
		case 13:
			AdunionIns.GetInstance(game).ShowBannerAd(JoyBannerAdPosition.POS_LEFT_TOP);
			break;
		case 14:
			AdunionIns.GetInstance(game).CloseBannerAd();
			break;
		}
	}
}
