/*
 * Starts the JavaFX program by loading five FXML views into scenes. It keeps their controllers,
 * and the stages that show them, as public fields that other code can reach through this object.
 * start builds every scene first, then hands this object to the controllers and shows the setup
 * scene on the primary stage. It then creates the help, bonus and options stages. Window close
 * requests go through custom handlers instead of the default close, and arrow keys on the gameplay
 * scene are passed to its controller.
 */
package application;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 *
 * This is the entry point to the application.
 *
 * It contains references to the main controllers and views.
 *
 *
 */
public class MainApplication extends Application {

	/**
	 * The main gameplay view.
	 */
	public Scene turnViewScene; 

	/**
	 * The game setup view.
	 */
	public Scene gameSetupScene; 

	/**
	 * The child windows for various other things.
	 */
	public Scene bonusScene, optionsScene, helpScene;

	/**
	 * Reference for the main game instance.
	 */
	public Game currentGame; 

	/**
	 * Controllers for different views.
	 */
	public GameSetupController gameSetupController;
	public TurnViewController turnViewController;
	public BonusController bonusController;
	public LayoutOptionsController optionsController;
	
	public Stage bonusStage, optionsStage, helpStage;
	
	public Options myOptions;

	public Stage window;

	/**
	 * An exception at any step is caught and printed, so stages and handlers that would have been
	 * set up after the failing step stay null or unset.
	 */
	public void start(Stage primaryStage) {
		
		myOptions = new Options();
		window = primaryStage;

		try {
			FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("TurnView.fxml"));
			/**
			 * The instance of the gameplay view.
			 */
			Parent turnView = fxmlLoader.load();
			this.turnViewScene = new Scene(turnView);
			turnViewController= fxmlLoader.getController();

			FXMLLoader fxmlLoader2 = new FXMLLoader(getClass().getResource("GameSetup.fxml"));
			Parent gameSetup = fxmlLoader2.load();
			this.gameSetupScene = new Scene(gameSetup);
			gameSetupController = fxmlLoader2.getController();

			FXMLLoader fxmlLoader3 = new FXMLLoader(getClass().getResource("BonusDisplay.fxml"));
			Parent bonusDisplay = fxmlLoader3.load();
			this.bonusScene = new Scene(bonusDisplay);
			bonusController= fxmlLoader3.getController();
			
			FXMLLoader fxmlLoader4 = new FXMLLoader(getClass().getResource("LayoutOptions.fxml"));
			Parent layoutOptions = fxmlLoader4.load();
			this.optionsScene = new Scene(layoutOptions);
			optionsController = fxmlLoader4.getController();
			
			FXMLLoader fxmlLoader5 = new FXMLLoader(getClass().getResource("HelpDisplay.fxml"));
			Parent helpDisplay = fxmlLoader5.load();
			this.helpScene = new Scene(helpDisplay);

			// setMyApp is only reached once every FXML load has succeeded, so each controller
			// receives this object with all scenes already built.
			turnViewController.setMyApp(this);
			gameSetupController.setMyApp(this);
			optionsController.setMyApp(this);

			primaryStage.setTitle("Game Setup");
			primaryStage.setScene(gameSetupScene);
			primaryStage.show();
			
			helpStage = new Stage();
			helpStage.setTitle("About");
			helpStage.setScene(helpScene);

			bonusStage = new Stage();
			bonusStage.setTitle("Bonus Stars");
			bonusStage.setScene(bonusScene);
			bonusController.setMyApp(this);

			// Consuming the event stops the default close. With a gameplay controller present,
			// unselecting its bonus toggle before calling toggleBonusStage keeps the button in
			// step with the window; otherwise the stage is simply hidden.
			bonusStage.setOnCloseRequest((WindowEvent event) -> {
				event.consume();
				if (turnViewController != null) {
					turnViewController.bonusToggleButton.setSelected(false);
					turnViewController.toggleBonusStage();
				} else {
					bonusStage.hide();
				}
			});
			
			// Closing the main window hides every child stage too, so none stays open on its own.
			primaryStage.setOnCloseRequest((WindowEvent event) -> {
				event.consume();
				
				bonusStage.hide();
				optionsStage.hide();
				helpStage.hide();
				
				window.hide();
			});

			primaryStage.setMaxWidth(600.0);

			optionsStage = new Stage();
			optionsStage.setTitle("Layout Options");
			optionsStage.setScene(optionsScene);
			// Application-modal, so while the options window is open it blocks input to the
			// application's other windows.
			optionsStage.initModality(Modality.APPLICATION_MODAL);

			turnViewScene.setOnKeyReleased(new EventHandler<KeyEvent>()
			{
				@Override
				public void handle(KeyEvent t)
				{
					if(turnViewController == null)
					{
						return;
					}

					// Only LEFT and RIGHT releases are forwarded; every other key is ignored.
					switch (t.getCode()) {
					case LEFT:
						turnViewController.helperLeftArrow();
						break;
					case RIGHT:
						turnViewController.helperRightArrow();
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}
	
	/**
	 * launch creates the application instance and calls start on the JavaFX application thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}
}
