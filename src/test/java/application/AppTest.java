package application;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import org.testfx.framework.junit5.ApplicationTest;

/**
 * Starts the real MainApplication on TestFX's stage; the tests drive it from there.
 */
abstract class AppTest extends ApplicationTest {
	MainApplication app;

	@Override
	public void start(Stage stage) {
		app = new MainApplication();
		app.start(stage);
	}

	/** Picks the edition and four characters in Game Setup, then presses Create Game. */
	void createGame(String edition, String turns, String... names) {
		clickOn(edition);
		interact(() -> {
			GameSetupController setup = app.gameSetupController;
			setup.player1Select.setValue(names[0]);
			setup.player2Select.setValue(names[1]);
			setup.player3Select.setValue(names[2]);
			setup.player4Select.setValue(names[3]);
			setup.turnSelect.setValue(turns);
		});
		clickOn(app.gameSetupController.createButton);
		// The Bonus Stars window opens over the middle of the main window.
		interact(app.window::toFront);
	}

	void createGame() {
		createGame("Mario Party 1", "20 Turns", "Mario", "Luigi", "Peach", "Yoshi");
	}

	/** Picks an item of the main window's menu bar; the main window is raised first so no other window covers it. */
	void menu(String menu, String item) {
		interact(app.window::toFront);
		clickOn(menu).clickOn(item);
	}

	/** Types text over a field's value, then presses Enter when asked to. */
	void type(TextField field, String text, boolean enter) {
		doubleClickOn(field).write(text);
		if (enter)
			type(KeyCode.ENTER);
	}

	/** The current game's player i (0..3). */
	Player player(int i) {
		return app.currentGame.currentTurnData.players[i];
	}
}
