/*
 * Drives the new-game form: four character pickers, a turn-length picker and a group of
 * game-version radio buttons. Listeners keep the pickers exclusive by removing a chosen character
 * from the other three lists and handing back the previous choice. They enable the create button
 * once all four pickers have a value. createGame then builds the Game from the form, loads each
 * player's picture, prepares the turn and bonus views, and swaps the window to the turn view
 * scene. setMyApp must be called before createGame or the menu actions run, since they reach the
 * stages and options through it.
 */
package application;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.stage.Stage;

public class GameSetupController {

    public Button createButton;

    public ChoiceBox<String> player1Select;
    public ChoiceBox<String> player2Select;
    public ChoiceBox<String> player3Select;
    public ChoiceBox<String> player4Select;
    public ChoiceBox<String> turnSelect;

    public ToggleGroup GameSelect;
    private MainApplication myApp;
    
    /**
     * Starts as Mario Party 1 to match the six-character lists and turn choices set in initialize.
     * The radio listener compares against it to decide whether to rebuild the lists, and
     * createGame passes it to Game.
     */
    private String GameName = "Mario Party 1";

    public CheckMenuItem showBonus;
    
    @FXML
    public void initialize(){
      player1Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
      player2Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
      player3Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
      player4Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
      
      turnSelect.getItems().addAll("20 Turns", "35 Turns", "50 Turns");
      turnSelect.setValue("20 Turns");
      
      // Stays disabled until all four pickers have a value; the listeners only ever enable it, and
      // switching game groups disables it again.
      createButton.setDisable(true);
      

      showBonus.setSelected(true);

      //Hook up listeners to choice boxes to manage available character options
      player1Select.getSelectionModel().selectedItemProperty().addListener((v, oldValue, newValue) ->
      {
        // For example, if Mario was picked here and Luigi is now chosen, Luigi leaves the other
        // three lists and Mario is added back to each.
        player2Select.getItems().remove(newValue);
        player3Select.getItems().remove(newValue);
        player4Select.getItems().remove(newValue);

        // oldValue is null on a picker's first choice, so there is nothing to give back.
        if (oldValue != null){
          player2Select.getItems().add(oldValue);
          player3Select.getItems().add(oldValue);
          player4Select.getItems().add(oldValue);
        }

        // Each listener repeats this check because any picker can be the last one filled.
        if((player1Select.getValue() != null) && (player2Select.getValue() != null) && (player3Select.getValue() != null) && (player4Select.getValue() != null))
          createButton.setDisable(false);
      });
      // The other three listeners mirror the first, each leaving its own list untouched.
      player2Select.getSelectionModel().selectedItemProperty().addListener((v, oldValue, newValue) ->
      {
        player1Select.getItems().remove(newValue);
        player3Select.getItems().remove(newValue);
        player4Select.getItems().remove(newValue);

        if (oldValue != null){
          player1Select.getItems().add(oldValue);
          player3Select.getItems().add(oldValue);
          player4Select.getItems().add(oldValue);
        }
        if((player1Select.getValue() != null) && (player2Select.getValue() != null) && (player3Select.getValue() != null) && (player4Select.getValue() != null))
          createButton.setDisable(false);
      });
      player3Select.getSelectionModel().selectedItemProperty().addListener((v, oldValue, newValue) ->
      {
        player1Select.getItems().remove(newValue);
        player2Select.getItems().remove(newValue);
        player4Select.getItems().remove(newValue);

        if (oldValue != null){
          player1Select.getItems().add(oldValue);
          player2Select.getItems().add(oldValue);
          player4Select.getItems().add(oldValue);
        }

        if((player1Select.getValue() != null) && (player2Select.getValue() != null) && (player3Select.getValue() != null) && (player4Select.getValue() != null))
          createButton.setDisable(false);
      });
      player4Select.getSelectionModel().selectedItemProperty().addListener((v, oldValue, newValue) ->
      {
        player1Select.getItems().remove(newValue);
        player2Select.getItems().remove(newValue);
        player3Select.getItems().remove(newValue);

        if (oldValue != null){
          player1Select.getItems().add(oldValue);
          player2Select.getItems().add(oldValue);
          player3Select.getItems().add(oldValue);
        }
        if((player1Select.getValue() != null) && (player2Select.getValue() != null) && (player3Select.getValue() != null) && (player4Select.getValue() != null))
          createButton.setDisable(false);
      });
      
      GameSelect.selectedToggleProperty().addListener((v, oldValue, newValue) ->
      {
    	  // The group's toggles are RadioButtons whose text is the version name stored in
    	  // GameName.
    	  RadioButton  chk = (RadioButton)newValue;
    	  String oldGameName = GameName;
    	  GameName = chk.getText();
    	  // Versions 1 and 2 share one character and turn set, and 3 and 4 share another. A switch
    	  // within a group keeps the current picks, and only a switch across groups rebuilds the
    	  // lists.
    	  if(GameName.equals("Mario Party 1") || GameName.equals("Mario Party 2")) {
    		  if((oldGameName.equals("Mario Party 1") || oldGameName.equals("Mario Party 2")))
    			  return;
    		  // Values are cleared before the items, so the picks the listeners hand back to the
    		  // other lists are cleared with them, and all four characters must be picked again
    		  // before the button is enabled.
    	      player1Select.setValue(null);
    	      player2Select.setValue(null);
    	      player3Select.setValue(null);
    	      player4Select.setValue(null);
    		  player1Select.getItems().clear();
    	      player2Select.getItems().clear();
    	      player3Select.getItems().clear();
    	      player4Select.getItems().clear();
    	      turnSelect.getItems().clear();
    	      
    	      player1Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
    	      player2Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
    	      player3Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
    	      player4Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario");
    	      
    	      // Restores the same turn choices and default that initialize sets.
    	      turnSelect.getItems().addAll("20 Turns", "35 Turns", "50 Turns");
    	      turnSelect.setValue("20 Turns");
    	      
    	      createButton.setDisable(true);
    		  
          }
       	  if(GameName.equals("Mario Party 3") || GameName.equals("Mario Party 4")) {
       		 if((oldGameName.equals("Mario Party 3") || oldGameName.equals("Mario Party 4")))
       			 return;
       	      player1Select.setValue(null);
       	      player2Select.setValue(null);
       	      player3Select.setValue(null);
       	      player4Select.setValue(null);
    		  player1Select.getItems().clear();
       	      player2Select.getItems().clear();
       	      player3Select.getItems().clear();
       	      player4Select.getItems().clear();
       	      turnSelect.getItems().clear();
    		  
       	      player1Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario", "Waluigi", "Daisy");
      	      player2Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario", "Waluigi", "Daisy");
      	      player3Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario", "Waluigi", "Daisy");
      	      player4Select.getItems().addAll("Mario", "Luigi", "Peach", "Yoshi", "DK", "Wario", "Waluigi", "Daisy");
      	      
      	      // Versions 3 and 4 add two characters and offer 10 to 50 turns in steps of 5,
      	      // defaulting to 15.
      	      turnSelect.getItems().addAll("10 Turns", "15 Turns", "20 Turns", "25 Turns", "30 Turns", "35 Turns", "40 Turns", "45 Turns", "50 Turns");
      	      turnSelect.setValue("15 Turns");
      	      createButton.setDisable(true);
      	      return;
          }
      });
    }

    public void createGame(){
        System.out.println("Creating a game");
        String[] playerNames = new String[4];
        Image[] profilePictures = new Image[4];

        playerNames[0] = player1Select.getValue();
        playerNames[1] = player2Select.getValue();
        playerNames[2] = player3Select.getValue();
        playerNames[3] = player4Select.getValue();

        
        
        for(int i = 0; i < 4; i++) {
			// A character marked as default in the options loads from its default path. Otherwise
			// the custom path is tried first, with the default path as the fallback. A picture
			// that neither path can load leaves a null entry, which the bonus view skips.
			if(myApp.myOptions.defaultProfiles.get(playerNames[i])) {
				try {
					String path = myApp.myOptions.defaultProfilePaths.get(playerNames[i]);
					profilePictures[i] = new Image(path);
				}catch (IllegalArgumentException e) {
					profilePictures[i] = null;
				}	
			}
			else {
				try {
					String path = myApp.myOptions.customProfilePaths.get(playerNames[i]);
					profilePictures[i] = new Image(path);
				}catch (IllegalArgumentException e) {
					try {
						String path = myApp.myOptions.defaultProfilePaths.get(playerNames[i]);
						profilePictures[i] = new Image(path);
					}catch (IllegalArgumentException e2) {
						profilePictures[i] = null;					
					}	
				}
			}
		}

        // Every turn option starts with two digits, so the first two characters give the count:
        // "15 Turns" gives 15.
        int turnCount = Integer.parseInt(turnSelect.getValue().substring(0, 2));
        // GameName becomes Game.gameName, which giveSpace checks to turn off doubled space coins
        // for Mario Party 4.
        myApp.currentGame = new Game(playerNames, profilePictures, turnCount, GameName);

        myApp.turnViewController.fillFields();
        myApp.turnViewController.setBackground();
        myApp.bonusController.setBackground();
        
        Stage window = (Stage) createButton.getScene().getWindow();
        window.setTitle("Turn View");
        // The wacky watch button and its label are shown only for Mario Party 3. Setting
        // visibility both ways keeps a previous game's choice from carrying over.
        if(!GameName.equals("Mario Party 3")) {
    		  myApp.turnViewController.wackyWatch.setVisible(false);
    		  myApp.turnViewController.wackyWatchLabel.setVisible(false);
    	  }else {
    		  myApp.turnViewController.wackyWatch.setVisible(true);
    		  myApp.turnViewController.wackyWatchLabel.setVisible(true);           
    	  }
        window.setScene(myApp.turnViewScene);
        window.setMinWidth(600);

        // With the bonus option checked, the turn view's toggle is set to selected before the
        // bonus window is shown and toggleBonusStage runs.
        if (showBonus.isSelected()) {
            myApp.turnViewController.bonusToggleButton.setSelected(true);
            myApp.bonusStage.show();
            myApp.turnViewController.toggleBonusStage();
        }
    }
    
    /**
     * Hides the help window along with the main window.
     */
    public void close(){
        myApp.helpStage.hide();
    	myApp.window.hide();
    }

    public void showHelp(){
        myApp.helpStage.show();
    }

    public void setMyApp(MainApplication myApp) {
        this.myApp = myApp;
    }

    public void layoutOptions() {
        myApp.optionsStage.show();
    }
}
