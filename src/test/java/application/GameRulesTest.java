/*
 * Checks Game's rules without the user interface: coin spaces, banking at turn end, and stepping
 * or resetting turns. Each game has 20 turns, four fixed characters and null pictures.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.image.Image;
import org.junit.jupiter.api.Test;

class GameRulesTest {

	Game game(String edition) {
		return new Game(new String[] { "Mario", "Luigi", "Peach", "Yoshi" }, new Image[4], 20, edition);
	}

	@Test
	void spacesPayDoubleInTheLastFourTurnsExceptInEditionFour() {
		Game game = game("Mario Party 1");
		game.currentTurnData.turnNumber = 15;
		// From 10 coins, a blue space pays 3 on turn 15 (13) and 6 on turn 16 (19); a red space on
		// turn 16 takes 6, leaving 4.
		game.giveSpace(true, 0);
		assertEquals(13, game.currentTurnData.players[0].getCoinCount());
		game.currentTurnData.turnNumber = 16;
		game.giveSpace(true, 0);
		assertEquals(19, game.currentTurnData.players[0].getCoinCount());
		game.giveSpace(false, 1);
		assertEquals(4, game.currentTurnData.players[1].getCoinCount());

		Game four = game("Mario Party 4");
		four.currentTurnData.turnNumber = 16;
		four.giveSpace(true, 0);
		assertEquals(13, four.currentTurnData.players[0].getCoinCount());
	}

	@Test
	void bankedLossesStopCoinsAndMinigameTotalAtZero() {
		Game game = game("Mario Party 2");
		Player mario = game.currentTurnData.players[0];
		// Losing 15 from 10 coins stops coins and the minigame total at 0, clears the pending
		// coins and keeps the max at 10.
		mario.setMGCoins(-15);
		game.incrementTurn(false);
		mario = game.currentTurnData.players[0];
		assertEquals(0, mario.getCoinCount());
		assertEquals(0, mario.getMGTotalCoinCount());
		assertEquals(0, mario.getMGCoins());
		assertEquals(10, mario.getMaxCoins());
		assertEquals(2, game.getTurn());
	}

	@Test
	void theFirstTurnCannotBeSteppedBackButCanBeReset() {
		Game game = game("Mario Party 3");
		game.currentTurnData.players[0].coinDelta(5);
		// Stepping back on turn 1 keeps the 15 coins, but undoTurn restores the 10 the turn began
		// with.
		game.decrementTurn();
		assertEquals(1, game.getTurn());
		assertEquals(15, game.currentTurnData.players[0].getCoinCount());
		game.undoTurn();
		assertEquals(1, game.getTurn());
		assertEquals(10, game.currentTurnData.players[0].getCoinCount());
		assertEquals(1, game.Turns.size());
	}
}
