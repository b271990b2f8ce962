package application;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Public fields are injected by the FXML loader through matching fx:id values, so renaming one
 * needs the same change in the markup.
 */
public class LayoutOptionsController {
	// stage to be used to select paths
	private Stage fileChooserStage = new Stage();
	
	// the main application window
	private MainApplication myApp;
	
	// the browse buttons for profile images
	public Button marioBrowse;
	public Button luigiBrowse;
	public Button peachBrowse;
	public Button yoshiBrowse;
	public Button dkBrowse;
	public Button warioBrowse;
	public Button waluigiBrowse;
	public Button daisyBrowse;
	
	// the browse buttons for background images
	public Button turnViewBackgroundBrowse;
	public Button bonusViewBackgroundBrowse;
	
	// default checkboxes
	public CheckBox marioDefault;
	public CheckBox luigiDefault;
	public CheckBox peachDefault;
	public CheckBox yoshiDefault;
	public CheckBox dkDefault;
	public CheckBox warioDefault;
	public CheckBox waluigiDefault;
	public CheckBox daisyDefault;
	
	// text fields for custom profile images
	public TextField marioBackgroundValue;
	public TextField luigiBackgroundValue;
	public TextField peachBackgroundValue;
	public TextField yoshiBackgroundValue;
	public TextField dkBackgroundValue;
	public TextField warioBackgroundValue;
	public TextField waluigiBackgroundValue;
	public TextField daisyBackgroundValue;
	
	// text fields for background images
	public TextField turnViewBackgroundValue;
	public TextField bonusViewBackgroundValue;

	// radio buttons for background images
	public ToggleGroup turnViewBackgroundToggle;
	public ToggleGroup bonusViewBackgroundToggle;
	
	// arrays of profile picture objects
	private Button[] playerBrowse;
	private TextField[] playerBackgroundValue;
	private CheckBox[] playerDefaultBoxes;
	
	/**
	 * Runs after injection, so every injected control is set when the arrays below are built.
	 */
	@FXML
	public void initialize() {
		// put each object into an array usable in lambda expressions
		Button[] playerBrowse = {marioBrowse, luigiBrowse, peachBrowse, yoshiBrowse, dkBrowse, 
				warioBrowse, waluigiBrowse, daisyBrowse};
		TextField[] playerBackgroundValue = {marioBackgroundValue, luigiBackgroundValue, peachBackgroundValue, 
				yoshiBackgroundValue, dkBackgroundValue, warioBackgroundValue, waluigiBackgroundValue, daisyBackgroundValue};
		CheckBox[] playerDefaultBoxes = {marioDefault, luigiDefault, peachDefault, 
				yoshiDefault, dkDefault, warioDefault, waluigiDefault, daisyDefault};
		
		// set up arrays of individual fields to be usable when setting up options objects
		this.playerBrowse = new Button[8];
		this.playerBackgroundValue = new TextField[8];
		this.playerDefaultBoxes = new CheckBox[8];
		for (int i = 0; i < playerBrowse.length; i++) {
			this.playerBrowse[i] = playerBrowse[i];
			this.playerBackgroundValue[i] = playerBackgroundValue[i];
			this.playerDefaultBoxes[i] = playerDefaultBoxes[i];
		}
		
		// action event for each browse button
		for (int i = 0; i < this.playerBrowse.length; i++) {
			// One handler per button finds its own row by comparing the event source with each
			// button.
			this.playerBrowse[i].setOnAction((ActionEvent e)->{
				// object to find and choose file
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Open Resource File"); 
				// The dialog returns null when the user cancels, which leaves the text field
				// unchanged.
				File file = fileChooser.showOpenDialog(fileChooserStage);
				
				// set text field value if we actually select a file
				if (file != null) {
					String path = file.getAbsolutePath();
					// fit with URI format
					path = "file:" + changeBackslash(path);
					Button source = (Button)e.getSource();
					for (int index = 0; index < playerBrowse.length; index++) {
						if (source == playerBrowse[index]) {
							playerBackgroundValue[index].setText(path);
						}
					}
				}
			});
			
			// check box listener
			// if it is selected, disable the other objects so default images are used
			this.playerDefaultBoxes[i].setOnAction((ActionEvent e)->{
				// A selected checkbox disables the browse button and text field of the same index,
				// so the default image is used for that character.
				CheckBox source = (CheckBox) e.getSource();
				boolean value = source.isSelected();
				// disable or enable directory browsing fields and buttons
				for (int index = 0; index < playerDefaultBoxes.length; index++) {
					if (source == playerDefaultBoxes[index]) {
						if (value) {
							this.playerBrowse[index].setDisable(true);
							this.playerBackgroundValue[index].setDisable(true);
						}
						else {
							this.playerBrowse[index].setDisable(false);
							this.playerBackgroundValue[index].setDisable(false);
						}
					}
				}
			});
			
			// change selectablity of background custom directory based on the default/custom toggle
			this.turnViewBackgroundToggle.selectedToggleProperty().addListener((observable, oldValue, newValue)->{
					// The toggles are expected to be RadioButtons; only the one labelled "Custom"
					// enables the path controls.
					RadioButton chk = (RadioButton)newValue;
					String value = chk.getText();
					if (value.equals("Custom")) {
						turnViewBackgroundBrowse.setDisable(false);
						turnViewBackgroundValue.setDisable(false);
					}
					else {
						turnViewBackgroundBrowse.setDisable(true);
						turnViewBackgroundValue.setDisable(true);
					}
			});
			
			// change selectablity of background custom directory based on the default/custom toggle
			this.bonusViewBackgroundToggle.selectedToggleProperty().addListener((observable, oldValue, newValue)->{
				RadioButton chk = (RadioButton)newValue;
				String value = chk.getText();
				if (value.equals("Custom")) {
					bonusViewBackgroundBrowse.setDisable(false);
					bonusViewBackgroundValue.setDisable(false);
				}
				else {
					bonusViewBackgroundBrowse.setDisable(true);
					bonusViewBackgroundValue.setDisable(true);
				}
			});
			
			// The chosen file is stored as a "file:" path with forward slashes, like the profile
			// paths.
			this.bonusViewBackgroundBrowse.setOnAction((event) -> {
				// object to find and choose file
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Open Resource File"); 
				File file = fileChooser.showOpenDialog(fileChooserStage);
				
				// set text field value if we actually select a file
				if (file != null) {
					String path = "file:" + file.getAbsolutePath();
					path = changeBackslash(path);
					
					this.bonusViewBackgroundValue.setText(path);
				}
			});
			
			this.turnViewBackgroundBrowse.setOnAction((event) -> {
				// object to find and choose file
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Open Resource File"); 
				File file = fileChooser.showOpenDialog(fileChooserStage);
				
				// set text field value if we actually select a file
				if (file != null) {
					String path = "file:" + file.getAbsolutePath();
					path = changeBackslash(path);
					
					this.turnViewBackgroundValue.setText(path);
				}
			});
		}
	}

	// change backslash directory separators to forward slashes
	public String changeBackslash(String original) {
		return original.replace('\\', '/');
	}
	
	// change options and hide layout option
	public void comfirmOptions() {
		changeOptions();
	    myApp.optionsStage.hide();
	}
	  
	// hide layout settings window
	public void cancel() {
		myApp.optionsStage.hide();
	}
	
	// change options in the myApp Object
	public void changeOptions() {
		// get default values and custom paths
		for (int i = 0; i < this.playerDefaultBoxes.length; i++) {
			boolean value = this.playerDefaultBoxes[i].isSelected();
			// Profile entries are keyed by the text field's id, not by the player name.
			myApp.myOptions.defaultProfiles.put(this.playerBackgroundValue[i].getId(), value);
			// A custom path is stored only when the default box is unchecked; otherwise the
			// earlier custom path is kept.
			if (!value) {
				myApp.myOptions.customProfilePaths.put(this.playerBackgroundValue[i].getId(), this.playerBackgroundValue[i].getText());
			}
		}

		// radio buttons
		RadioButton chk = (RadioButton)this.bonusViewBackgroundToggle.getSelectedToggle();
		myApp.myOptions.bonusViewBackgroundSetting = chk.getText();
		chk = (RadioButton)this.turnViewBackgroundToggle.getSelectedToggle();
		myApp.myOptions.turnViewBackgroundSetting = chk.getText();
		
		// A background path is copied only when "Custom" is selected, so the previous path stays
		// otherwise.
		if (myApp.myOptions.bonusViewBackgroundSetting.equals("Custom")) {
			myApp.myOptions.customBonusViewBackgroundPath = this.bonusViewBackgroundValue.getText();
		}
		if (myApp.myOptions.turnViewBackgroundSetting.equals("Custom")) {
			myApp.myOptions.customTurnViewBackgroundPath = this.turnViewBackgroundValue.getText();
		}
		
		// if current game is active, reload player objects
		if (myApp.currentGame != null) {
			// set profile images
			for (int i = 0; i < 4; i++) {
				Player myPlayer = myApp.currentGame.currentTurnData.players[i];
				String playerName = myPlayer.getName();
				
				// Lookup order is custom path, then default path; if both fail, the player keeps
				// the current picture.
				if (myApp.myOptions.defaultProfiles.get(playerName)) {
					try {
						String path = myApp.myOptions.defaultProfilePaths.get(playerName);
						myPlayer.setProfileImage(new Image(path));
					}
					catch (IllegalArgumentException e) {
						// setProfileImage ignores null, so the existing picture remains.
						myPlayer.setProfileImage(null);
					}
				}
				else {
					try {
						String path = myApp.myOptions.customProfilePaths.get(playerName);
						myPlayer.setProfileImage(new Image(path));
					}
					catch (IllegalArgumentException e) {
						try {
							String path = myApp.myOptions.defaultProfilePaths.get(playerName);
							myPlayer.setProfileImage(new Image(path));
						}
						catch (IllegalArgumentException e2) {						
							myPlayer.setProfileImage(null);
						}
					}
				}
			}
		}
		
		// set background images
		this.myApp.bonusController.setBackground();
		this.myApp.turnViewController.setBackground();
		
		// update profile images; only the view on show is refreshed, since each fill also sets
		// the turn label, and the other view is filled when it is shown
		if (myApp.currentGame != null) {
			if (this.myApp.turnViewController.minigameDisplay.isVisible())
				this.myApp.turnViewController.fillMGFields();
			else
				this.myApp.turnViewController.fillFields();
			this.myApp.bonusController.fillFields();			
		}
		
		System.out.println("options updated");
	}

	// set main application Object
	public void setMyApp(MainApplication myApp) {
		this.myApp = myApp;
	}
}
