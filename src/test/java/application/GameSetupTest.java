/*
 * Exercises the Game Setup screen: the window the application opens with, how the four character
 * boxes exclude each other's picks, and how the edition resets the choices and turn counts. It
 * also checks what Create Game and the Help and File menus show.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class GameSetupTest extends AppTest {

	@Test
	void startOpensGameSetup() {
		assertTrue(app.window.isShowing());
		assertEquals("Game Setup", app.window.getTitle());
		assertSame(app.gameSetupScene, app.window.getScene());
	}

	@Test
	void setupRulesKeepRostersApartAndFollowTheEdition() {
		GameSetupController setup = app.gameSetupController;
		// A character picked in one box leaves the other boxes and comes back once that box picks
		// someone else.
		interact(() -> setup.player1Select.setValue("Mario"));
		assertFalse(setup.player2Select.getItems().contains("Mario"));
		assertFalse(setup.player4Select.getItems().contains("Mario"));
		interact(() -> setup.player1Select.setValue("Luigi"));
		assertTrue(setup.player3Select.getItems().contains("Mario"));
		assertFalse(setup.player3Select.getItems().contains("Luigi"));

		interact(() -> {
			setup.player2Select.setValue("Peach");
			setup.player3Select.setValue("Yoshi");
		});
		// Create Game stays disabled until all four boxes hold a character.
		assertTrue(setup.createButton.isDisabled());
		interact(() -> setup.player4Select.setValue("DK"));
		assertFalse(setup.createButton.isDisabled());

		// Mario Party 2 keeps these picks. Mario Party 3 clears every box, offers eight characters
		// and turn counts from 10 Turns first to 50 Turns ninth, and defaults to 15.
		clickOn("Mario Party 2");
		assertEquals("Luigi", setup.player1Select.getValue());
		assertEquals("DK", setup.player4Select.getValue());
		assertFalse(setup.createButton.isDisabled());

		clickOn("Mario Party 3");
		for (var box : List.of(setup.player1Select, setup.player2Select, setup.player3Select, setup.player4Select)) {
			assertNull(box.getValue());
			assertEquals(List.of("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario", "Waluigi", "Daisy"), box.getItems());
		}
		assertEquals("10 Turns", setup.turnSelect.getItems().get(0));
		assertEquals("50 Turns", setup.turnSelect.getItems().get(8));
		assertEquals("15 Turns", setup.turnSelect.getValue());
		assertTrue(setup.createButton.isDisabled());
	}

	@Test
	void createGameShowsTheTurnViewAndBonusStars() {
		createGame();
		assertSame(app.turnViewScene, app.window.getScene());
		assertEquals("Turn View", app.window.getTitle());
		assertEquals("Luigi", app.turnViewController.player2Label.getText());
		assertEquals("10", app.turnViewController.player4Coins.getText());
		assertEquals("Turn 01 / Turn 20", app.turnViewController.turnLabel.getText());
		assertTrue(app.turnViewController.player1ImageView.getImage().getUrl().endsWith("/assets/Mario.png"));
		// A new game also opens Bonus Stars with its toggle selected.
		assertTrue(app.bonusStage.isShowing());
		assertTrue(app.turnViewController.bonusToggleButton.isSelected());
	}

	@Test
	void aboutOpensAndCloseHidesTheWindows() {
		clickOn("Help").clickOn("About");
		assertTrue(app.helpStage.isShowing());
		interact(app.window::toFront);
		// Close hides the About window as well as the main window.
		clickOn("File").clickOn("Close");
		assertFalse(app.helpStage.isShowing());
		assertFalse(app.window.isShowing());
	}
}
