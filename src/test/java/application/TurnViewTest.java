/*
 * Drives the turn view of a running game: count buttons and typed values, helper tools, the
 * minigame view, moving through turns, resetting, the Wacky Watch and the menu's end and close.
 * Values are read from controller fields and from the current turn's players.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.input.KeyCode;
import javafx.scene.paint.Color;
import org.junit.jupiter.api.Test;

class TurnViewTest extends AppTest {

	TurnViewController view() {
		return app.turnViewController;
	}

	@Test
	void countsFollowButtonsAndTypedValues() {
		createGame();
		TurnViewController t = view();
		// One coin up also lifts max coins to 11. Stars cannot go below 0, and max coins cannot
		// drop below the current 10 coins.
		clickOn(t.player1CoinsUp);
		assertEquals("11", t.player1Coins.getText());
		assertEquals("11", t.player1MaxCoins.getText());
		clickOn(t.player1StarsDown);
		assertEquals("0", t.player1Stars.getText());
		clickOn(t.player2HappeningsUp);
		assertEquals("1", t.player2Happening.getText());
		clickOn(t.player2MaxCoinsDown);
		assertEquals("10", t.player2MaxCoins.getText());

		// Typed values are clamped: coins to 999, which also sets max coins, stars to 99, and max
		// coins to no less than the player's 10 coins.
		type(t.player3Coins, "1500", true);
		assertEquals("999", t.player3Coins.getText());
		assertEquals("999", t.player3MaxCoins.getText());
		type(t.player3Stars, "120", true);
		assertEquals("99", t.player3Stars.getText());
		type(t.player4MaxCoins, "5", true);
		assertEquals("10", t.player4MaxCoins.getText());
		// Without Enter, the value is still taken when focus moves away; text that is not a number
		// reverts to 10.
		type(t.player4Happening, "7", false);
		clickOn(t.player1Coins);
		assertEquals(7, player(3).getHappeningCount());
		type(t.player4Coins, "x", true);
		assertEquals("10", t.player4Coins.getText());
	}

	@Test
	void helpersApplyToTheClickedPlayer() {
		createGame();
		TurnViewController t = view();
		// A picked helper stays active across clicks on a label or picture: blue adds 3, red takes
		// 3, and plus10 adds 10. Player 3 is hit twice and stops at 0; picking minus10 again turns
		// it off, so player 4 keeps 10.
		clickOn(t.blueSpace).clickOn(t.player1Label);
		assertEquals("13", t.player1Coins.getText());
		clickOn(t.redSpace).clickOn(t.player1ImageView);
		assertEquals("10", t.player1Coins.getText());
		clickOn(t.plus10).clickOn(t.player2Label);
		assertEquals("20", t.player2Coins.getText());
		clickOn(t.minus10).clickOn(t.player3Label).clickOn(t.player3Label);
		assertEquals("0", t.player3Coins.getText());
		clickOn(t.minus10).clickOn(t.player4Label);
		assertEquals("10", t.player4Coins.getText());
		assertEquals(TurnViewController.mouseState.none, t.myMouseState);

		// The arrow keys step through the helpers: right from none picks blue, and two lefts from
		// there reach plus10.
		type(KeyCode.RIGHT);
		assertEquals(TurnViewController.mouseState.blue, t.myMouseState);
		type(KeyCode.LEFT, KeyCode.LEFT);
		assertEquals(TurnViewController.mouseState.plus10, t.myMouseState);
	}

	@Test
	void minigameViewShowsWinningsAndTotals() {
		createGame();
		TurnViewController t = view();
		clickOn(t.nextButton);
		assertTrue(t.minigameDisplay.isVisible());
		assertFalse(t.turnDisplay.isVisible());
		assertEquals("Turn 01 Minigame", t.turnLabel.getText());
		assertEquals("Next Turn", t.nextButton.getText());

		// Winnings are the minigame coins minus the starting 10, signed, blue when positive and
		// red when negative. 12 gives +2, 4 gives -6, and 1 lowered twice stops at 0, giving -10.
		clickOn(t.player1MGCoinsUp).clickOn(t.player1MGCoinsUp);
		assertEquals("10", t.player1MGStartingCoins.getText());
		assertEquals("+2", t.player1MGWinnings.getText());
		assertEquals(Color.web("#0046ff"), t.player1MGWinnings.getTextFill());
		assertEquals("12", t.player1MGCoins.getText());

		type(t.player2MGCoins, "4", true);
		assertEquals("-6", t.player2MGWinnings.getText());
		assertEquals(Color.web("#ff0000"), t.player2MGWinnings.getTextFill());

		type(t.player3MGCoins, "1", true);
		clickOn(t.player3MGCoinsDown).clickOn(t.player3MGCoinsDown);
		assertEquals("0", t.player3MGCoins.getText());
		assertEquals("-10", t.player3MGWinnings.getText());

		// Helpers act here too: blue gives 13 (+3), then minus10 leaves 3 (-7).
		clickOn(t.blueSpace).clickOn(t.player4MGLabel);
		assertEquals("+3", t.player4MGWinnings.getText());
		clickOn(t.minus10).clickOn(t.player4MGImageView);
		assertEquals("-7", t.player4MGWinnings.getText());
	}

	@Test
	void nextTurnBanksWinningsUntilTheFinalResults() {
		createGame("Mario Party 3", "10 Turns", "Waluigi", "Daisy", "DK", "Wario");
		TurnViewController t = view();
		// The second Next banks the coin: 11 coins, a minigame total of 1 and no pending coins.
		clickOn(t.nextButton).clickOn(t.player1MGCoinsUp).clickOn(t.nextButton);
		assertEquals("11", t.player1Coins.getText());
		assertEquals(1, player(0).getMGTotalCoinCount());
		assertEquals(0, player(0).getMGCoins());
		assertEquals("Turn 02 / Turn 10", t.turnLabel.getText());
		assertFalse(t.minigameDisplay.isVisible());

		// On the FX thread, two next calls per turn go from turn 2 to turn 10; two more presses
		// reach the final results.
		interact(() -> {
			for (int turn = 2; turn < 10; turn++) {
				t.next();
				t.next();
			}
		});
		assertEquals("Turn 10 / Turn 10", t.turnLabel.getText());
		clickOn(t.nextButton).clickOn(t.nextButton);
		assertEquals("Final Results", t.turnLabel.getText());
		assertEquals("End Game", t.nextButton.getText());
		clickOn(t.nextButton);
		assertSame(app.gameSetupScene, app.window.getScene());
	}

	@Test
	void backAndPrevTurnReturnToTheMinigameView() {
		createGame();
		TurnViewController t = view();
		// Going back from the minigame leaves its coin unbanked; going back from turn 2 returns to
		// turn 1's minigame with +1.
		clickOn(t.nextButton).clickOn(t.player1MGCoinsUp).clickOn(t.prevButton);
		assertTrue(t.turnDisplay.isVisible());
		assertEquals("Turn 01 / Turn 20", t.turnLabel.getText());
		assertEquals(1, player(0).getMGCoins());

		clickOn(t.nextButton).clickOn(t.nextButton).clickOn(t.player1CoinsUp);
		assertEquals("12", t.player1Coins.getText());
		clickOn(t.prevButton);
		assertTrue(t.minigameDisplay.isVisible());
		assertEquals("Turn 01 Minigame", t.turnLabel.getText());
		assertEquals("10", t.player1MGStartingCoins.getText());
		assertEquals("+1", t.player1MGWinnings.getText());
	}

	@Test
	void resetTurnRestoresTheTurnStart() {
		createGame();
		TurnViewController t = view();
		clickOn(t.nextButton).clickOn(t.player1MGCoinsUp).clickOn(t.nextButton);
		clickOn(t.player1CoinsUp).clickOn(t.player2StarsUp);
		menu("Game", "Reset Turn");
		assertEquals("11", t.player1Coins.getText());
		assertEquals("0", t.player2Stars.getText());
		assertEquals("Turn 02 / Turn 20", t.turnLabel.getText());
	}

	/**
	 * The watch is hidden in Mario Party 1 but shown in Mario Party 3; once picked, the next turn
	 * jumps to 16 and the watch is cleared.
	 */
	@Test
	void wackyWatchJumpsToFourTurnsBeforeTheEnd() {
		createGame();
		TurnViewController t = view();
		assertFalse(t.wackyWatch.isVisible());
		menu("Game", "End Game");
		createGame("Mario Party 3", "20 Turns", "Mario", "Luigi", "Waluigi", "Daisy");
		assertTrue(t.wackyWatch.isVisible());
		clickOn(t.wackyWatch).clickOn(t.nextButton).clickOn(t.nextButton);
		assertEquals("Turn 16 / Turn 20", t.turnLabel.getText());
		assertFalse(t.wackyWatchSelected);
	}

	@Test
	void endGameAndCloseFromTheMenu() {
		createGame();
		TurnViewController t = view();
		clickOn(t.nextButton);
		menu("Game", "End Game");
		assertSame(app.gameSetupScene, app.window.getScene());
		assertEquals("Game Setup", app.window.getTitle());
		assertFalse(app.bonusStage.isShowing());

		createGame("Mario Party 2", "35 Turns", "DK", "Wario", "Peach", "Yoshi");
		assertTrue(t.turnDisplay.isVisible());
		assertEquals("Minigame", t.nextButton.getText());
		assertEquals("Turn 01 / Turn 35", t.turnLabel.getText());
		menu("Game", "Close");
		assertFalse(app.window.isShowing());
		assertFalse(app.bonusStage.isShowing());
	}
}
