/*
 * Drives the running application through TestFX to check that the Bonus Stars window tracks the
 * turn view's counts and colours, and that Layout Options changes pictures and backgrounds. Each
 * test creates a default game and then reads controller fields to compare text, colours, image
 * URLs and styles.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.stage.WindowEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BonusLayoutTest extends AppTest {

	@Test
	void bonusStarsFollowTheGameAndItsMenuItem() {
		createGame();
		TurnViewController t = app.turnViewController;
		BonusController b = app.bonusController;
		// With all four players tied on 10 coins, player 4's coins show red, while the zero
		// happening and minigame counts show blue.
		assertEquals("10", b.player4Coins.getText());
		assertEquals(Color.RED, b.player4Coins.getTextFill());
		assertEquals(Color.BLUE, b.player1Happening.getTextFill());
		assertEquals(Color.BLUE, b.player2MG.getTextFill());

		// At 11 coins player 3 becomes the sole leader, so red moves to that label and player 1
		// turns blue.
		clickOn(t.player3CoinsUp).clickOn(t.player2HappeningsUp);
		assertEquals("11", b.player3Coins.getText());
		assertEquals(Color.RED, b.player3Coins.getTextFill());
		assertEquals(Color.BLUE, b.player1Coins.getTextFill());
		assertEquals("1", b.player2Happening.getText());
		assertEquals(Color.RED, b.player2Happening.getTextFill());
		// The minigame coin is banked only by the second Next press, which moves to the next turn.
		clickOn(t.nextButton).clickOn(t.player4MGCoinsUp).clickOn(t.nextButton);
		assertEquals("1", b.player4MG.getText());
		assertEquals(Color.RED, b.player4MG.getTextFill());
		assertEquals(Color.BLUE, b.player1MG.getTextFill());

		// The game opens with Bonus Stars showing, so the first pick hides the window and the
		// second pick shows it again.
		menu("Game", "Show Bonus Stars");
		assertFalse(app.bonusStage.isShowing());
		menu("Game", "Show Bonus Stars");
		assertTrue(app.bonusStage.isShowing());
		// A close request sent to the window must hide it and also clear the turn view's toggle.
		interact(() -> app.bonusStage.fireEvent(new WindowEvent(app.bonusStage, WindowEvent.WINDOW_CLOSE_REQUEST)));
		assertFalse(app.bonusStage.isShowing());
		assertFalse(t.bonusToggleButton.isSelected());
	}

	@Test
	void layoutOptionsChangePicturesAndBackgrounds(@TempDir Path dir) throws Exception {
		// The picture is copied to a temporary file so that a real file: URL can be typed into the
		// fields.
		Path picture = dir.resolve("custom.png");
		try (InputStream in = getClass().getResourceAsStream("/assets/Yoshi.png")) {
			Files.copy(in, picture);
		}
		String url = "file:" + picture;
		createGame();
		LayoutOptionsController o = app.optionsController;
		menu("Game", "Layout Options");
		assertTrue(o.marioBackgroundValue.isDisabled());
		clickOn(o.marioDefault);
		assertFalse(o.marioBrowse.isDisabled());
		clickOn(o.marioBackgroundValue).write(url);
		// Toggle 1 takes a typed path; toggle 2 of the bonus group is expected to leave the bonus
		// view's style empty.
		clickOn((Node) o.turnViewBackgroundToggle.getToggles().get(1));
		clickOn(o.turnViewBackgroundValue).write(url);
		clickOn((Node) o.bonusViewBackgroundToggle.getToggles().get(2));
		clickOn("OK");
		assertFalse(app.optionsStage.isShowing());
		assertEquals("Turn 01 / Turn 20", app.turnViewController.turnLabel.getText());
		assertEquals(url, app.turnViewController.player1ImageView.getImage().getUrl());
		assertEquals(url, app.bonusController.player1Profile.getImage().getUrl());
		assertTrue(app.turnViewController.turnDisplay.getStyle().contains(url));
		assertEquals("", app.bonusController.bonusView.getStyle());

		// The custom picture must survive ending the game and creating a new one.
		menu("Game", "End Game");
		createGame();
		assertEquals(url, app.turnViewController.player1ImageView.getImage().getUrl());
	}

	@Test
	void emptyPathFallsBackAndCancelChangesNothing() {
		createGame();
		LayoutOptionsController o = app.optionsController;
		menu("Game", "Layout Options");
		// Turning off Peach's default without a path records the choice but falls back to the
		// bundled picture.
		clickOn(o.peachDefault);
		clickOn("OK");
		assertFalse(app.myOptions.defaultProfiles.get("Peach"));
		assertTrue(app.turnViewController.player3ImageView.getImage().getUrl().endsWith("/assets/Peach.png"));

		menu("Game", "Layout Options");
		clickOn(o.luigiDefault);
		clickOn("Cancel");
		assertFalse(app.optionsStage.isShowing());
		assertTrue(app.myOptions.defaultProfiles.get("Luigi"));
	}
}
