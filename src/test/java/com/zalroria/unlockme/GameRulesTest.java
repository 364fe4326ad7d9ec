/*
 * Checks UnlockMeGame's bookkeeping on a game built with no handler and never created.
 */
package com.zalroria.unlockme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on: the coin transfers, the gift waits and the hero unlocks. */
public class GameRulesTest {

	private final UnlockMeGame game = new UnlockMeGame(null);

	@Test
	public void aCoinTransferMovesExactlyItsAmountOneCoinAFrame() {
		game.coins = 500;
		game.increaseCoins(40);
		for (int frame = 0; frame < 100; frame++) {
			// A transfer of 40 is paid over later frames; 100 frames end at exactly 540.
			game.increaseCoins();
		}
		assertEquals(540, game.coins);
		game.decreaseCoins(100);
		// decreaseCoins(100) and one frame take 540 down to 538; 200 more frames stop at 440.
		game.decreaseCoins();
		assertEquals(538, game.coins);
		for (int frame = 0; frame < 200; frame++) {
			game.decreaseCoins();
		}
		assertEquals(440, game.coins);
	}

	@Test
	public void eachGiftWaitsThreeMinutesLongerUpToFifteen() {
		// Each wait is 180 seconds times the gifts received, capped at 900: the fifth gift reaches
		// 900 and later gifts stay there.
		float[] waits = {180, 360, 540, 720, 900, 900, 900};
		for (int received = 1; received <= waits.length; received++) {
			game.GiftsReceived = received;
			game.setNextGiftTime();
			assertEquals(waits[received - 1], game.GiftTimer, 0);
		}
	}

	@Test
	public void onlyHeroesTwoToNineCanBeUnlocked() {
		// Heroes 0, 1 and 10 unlock nothing; 9 unlocks only itself.
		game.UnlockCharacter(1);
		game.UnlockCharacter(10);
		game.UnlockCharacter(0);
		assertFalse(game.CharacterUnlocked_1 || game.CharacterUnlocked_2 || game.CharacterUnlocked_9);
		game.UnlockCharacter(9);
		assertTrue(game.CharacterUnlocked_9);
		assertFalse(game.CharacterUnlocked_8);
	}
}
