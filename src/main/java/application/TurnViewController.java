/*
 * A JavaFX controller for a four-player turn tracker with two views: a turn view (coins, stars,
 * happenings and max coins per player) and a minigame view (starting coins, winnings and the
 * resulting total). Changes come from up/down buttons, typed fields clamped to a range, and click
 * shortcuts driven by an armed helper (blue, red, +10, -10). Each change writes to
 * myApp.currentGame.currentTurnData.players[index] and then redraws with fillFields or
 * fillMGFields. initialize fills per-player arrays indexed 0 to 3, and the handlers rely on them.
 * setMyApp must run before any data handler fires; next, back and toggleMGView move between the
 * views and the turns.
 */
package application;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

public class TurnViewController {
	/**
	 * The FXML loader injects these public fields before initialize runs, and initialize gathers
	 * them into the per-player arrays below.
	 */
	@FXML
	public TextField player1Coins, player1Stars, player1Happening, player1MaxCoins, player1MGCoins;
	@FXML
	public Label player1Label, player1MGLabel, player1MGWinnings, player1MGStartingCoins;
	@FXML
	public ImageView player1ImageView, player1MGImageView;

	@FXML
	public TextField player2Coins, player2Stars, player2Happening, player2MaxCoins, player2MGCoins;
	@FXML
	public Label player2Label, player2MGLabel, player2MGWinnings, player2MGStartingCoins;
	@FXML
	public ImageView player2ImageView, player2MGImageView;

	@FXML
	public TextField player3Coins, player3Stars, player3Happening, player3MaxCoins, player3MGCoins;
	@FXML
	public Label player3Label, player3MGLabel, player3MGWinnings, player3MGStartingCoins;
	@FXML
	public ImageView player3ImageView, player3MGImageView;

	@FXML
	public TextField player4Coins, player4Stars, player4Happening, player4MaxCoins, player4MGCoins;
	@FXML
	public Label player4Label, player4MGLabel, player4MGWinnings, player4MGStartingCoins;
	@FXML
	public ImageView player4ImageView, player4MGImageView;

	// List references for the fields
	private TextField[] playerCoins = new TextField[4];
	private TextField[] playerStars = new TextField[4];
	private TextField[] playerHappenings = new TextField[4];
	private TextField[] playerMaxCoins = new TextField[4];
	private TextField[] playerMGCoins = new TextField[4];
	private Label[] playerLabels = new Label[4];
	private Label[] playerMGLabels = new Label[4];
	private Label[] playerMGWinnings = new Label[4];
	private Label[] playerMGStartingCoins = new Label[4];
	/**
	 * Turn-view and minigame-view portraits are kept in separate arrays so each view's click
	 * handler can find its player by comparing the event source against its own array only.
	 */
	private ImageView[] playerImageViews = new ImageView[4];
	private ImageView[] playerMGImageViews = new ImageView[4];

	@FXML
	public Button player1CoinsUp, player1CoinsDown, player1StarsUp, player1StarsDown, player1MGCoinsUp,
			player1MGCoinsDown, player1MaxCoinsUp, player1MaxCoinsDown, player1HappeningsUp, player1HappeningsDown;

	@FXML
	public Button player2CoinsUp, player2CoinsDown, player2StarsUp, player2StarsDown, player2MGCoinsUp,
			player2MGCoinsDown, player2MaxCoinsUp, player2MaxCoinsDown, player2HappeningsUp, player2HappeningsDown;

	@FXML
	public Button player3CoinsUp, player3CoinsDown, player3StarsUp, player3StarsDown, player3MGCoinsUp,
			player3MGCoinsDown, player3MaxCoinsUp, player3MaxCoinsDown, player3HappeningsUp, player3HappeningsDown;

	@FXML
	public Button player4CoinsUp, player4CoinsDown, player4StarsUp, player4StarsDown, player4MGCoinsUp,
			player4MGCoinsDown, player4MaxCoinsUp, player4MaxCoinsDown, player4HappeningsUp, player4HappeningsDown;

	// List references for buttons
	private Button[][] playerCoinsManip = new Button[2][4];
	/**
	 * Row 0 holds the up buttons and row 1 the down buttons, and the column is the player index.
	 * The handlers recover that index by comparing button identity against each row.
	 */
	private Button[][] playerStarsManip = new Button[2][4];
	private Button[][] playerMGCoinsManip = new Button[2][4];
	private Button[][] playerMaxCoinsManip = new Button[2][4];
	private Button[][] playerHappeningsManip = new Button[2][4];

	@FXML
	public CheckMenuItem bonusToggleButton;
	@FXML
	public Button prevButton, nextButton;

	@FXML
	public Label turnLabel;

	@FXML
	public GridPane turnDisplay, minigameDisplay;

	@FXML
	public ImageView gameImage, gameImageMG;

	@FXML
	public ImageView blueSpace, redSpace, wackyWatch;
	@FXML
	public Label plus10, minus10;
	
	/**
	 * Flipped by clicking the watch image. When it is true, next() from the minigame view advances
	 * with incrementTurn(true) and then clears the flag and the red tint.
	 */
	public boolean wackyWatchSelected;
	
	public Label wackyWatchLabel;

	/**
	 * The armed click shortcut. Blue and red give a space in the turn view and ±3 minigame coins
	 * in the minigame view; plus10 and minus10 change coins by 10; none makes shortcut clicks only
	 * redraw.
	 */
	public enum mouseState {blue, red, plus10, minus10, none}; 
	public mouseState myMouseState;
	
	
	// Keep a reference to our main application object for callback
	private MainApplication myApp;

	// Keep track of the current mode for transition and button purposes
	private boolean minigame = false;

	/**
	 * The FXML loader calls this after injection. The arrays must be filled before
	 * initializeButtonEvents, because that method registers handlers by iterating over them, and a
	 * null slot would throw.
	 */
	@FXML
	public void initialize() {
		// Build the field lists
		TextField[] playerCoins = { player1Coins, player2Coins, player3Coins, player4Coins };
		TextField[] playerStars = { player1Stars, player2Stars, player3Stars, player4Stars };
		TextField[] playerHappenings = { player1Happening, player2Happening, player3Happening, player4Happening };
		TextField[] playerMaxCoins = { player1MaxCoins, player2MaxCoins, player3MaxCoins, player4MaxCoins };
		TextField[] playerMGCoins = { player1MGCoins, player2MGCoins, player3MGCoins, player4MGCoins };
		Label[] playerLabels = { player1Label, player2Label, player3Label, player4Label };
		Label[] playerMGLabels = { player1MGLabel, player2MGLabel, player3MGLabel, player4MGLabel };
		Label[] playerMGWinnings = { player1MGWinnings, player2MGWinnings, player3MGWinnings, player4MGWinnings };
		Label[] playerMGStartingCoins = { player1MGStartingCoins, player2MGStartingCoins, player3MGStartingCoins,
				player4MGStartingCoins };
		ImageView[] playerImageViews = { player1ImageView, player2ImageView, player3ImageView, player4ImageView };
		ImageView[] playerMGImageViews = { player1MGImageView, player2MGImageView, player3MGImageView,
				player4MGImageView };
		
		//Initialize wacky watch selection
		this.wackyWatchSelected = false;

		// Store reference to the field lists
		for (int i = 0; i < 4; i++) {
			// The locals above shadow the fields of the same name, so the explicit this. is what
			// stores into the fields the handlers read later.
			this.playerCoins[i] = playerCoins[i];
			this.playerStars[i] = playerStars[i];
			this.playerHappenings[i] = playerHappenings[i];
			this.playerMaxCoins[i] = playerMaxCoins[i];
			this.playerMGCoins[i] = playerMGCoins[i];
			this.playerLabels[i] = playerLabels[i];
			this.playerMGLabels[i] = playerMGLabels[i];
			this.playerMGWinnings[i] = playerMGWinnings[i];
			this.playerMGStartingCoins[i] = playerMGStartingCoins[i];
			this.playerImageViews[i] = playerImageViews[i];
			this.playerMGImageViews[i] = playerMGImageViews[i];
		}

		// Build the button lists
		Button[][] playerCoinsManip = { { player1CoinsUp, player2CoinsUp, player3CoinsUp, player4CoinsUp },
				{ player1CoinsDown, player2CoinsDown, player3CoinsDown, player4CoinsDown } };
		Button[][] playerStarsManip = { { player1StarsUp, player2StarsUp, player3StarsUp, player4StarsUp },
				{ player1StarsDown, player2StarsDown, player3StarsDown, player4StarsDown } };
		Button[][] playerMGCoinsManip = { { player1MGCoinsUp, player2MGCoinsUp, player3MGCoinsUp, player4MGCoinsUp },
				{ player1MGCoinsDown, player2MGCoinsDown, player3MGCoinsDown, player4MGCoinsDown } };
		Button[][] playerMaxCoinsManip = { { player1MaxCoinsUp, player2MaxCoinsUp, player3MaxCoinsUp, player4MaxCoinsUp },
				{ player1MaxCoinsDown, player2MaxCoinsDown, player3MaxCoinsDown, player4MaxCoinsDown } };
		Button[][] playerHappeningsManip = { { player1HappeningsUp, player2HappeningsUp, player3HappeningsUp, player4HappeningsUp },
				{ player1HappeningsDown, player2HappeningsDown, player3HappeningsDown, player4HappeningsDown } };

		// Store reference to the button lists
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 4; j++) {
				// The same copy for the 2x4 button grids: i selects up (0) or down (1), and j
				// selects the player.
				this.playerCoinsManip[i][j] = playerCoinsManip[i][j];
				this.playerStarsManip[i][j] = playerStarsManip[i][j];
				this.playerMGCoinsManip[i][j] = playerMGCoinsManip[i][j];
				this.playerMaxCoinsManip[i][j] = playerMaxCoinsManip[i][j];
				this.playerHappeningsManip[i][j] = playerHappeningsManip[i][j];
			}
		}
		
		//Setup helpers
		initializeHelperTools();

		// Initialize each events
		initializeButtonEvents();
	}

	/**
	 * Loads the helper images, starts with no helper armed, and wires the clicks. The four
	 * colour/amount helpers go through toggleHelper, so only one of them is armed at a time, while
	 * the watch keeps its own independent flag and tint.
	 */
	private void initializeHelperTools() {
		// A failed image load is ignored, so the other images still load and the helpers still
		// get their click handlers below.
		try {
			blueSpace.setImage(new Image("/assets/SpaceBlue.png"));
		} catch (Exception ex) {
		}
		try {
			redSpace.setImage(new Image("/assets/SpaceRed.png"));
		} catch (Exception ex) {
		}
		try {
			wackyWatch.setImage(new Image("/assets/WackyWatch.png"));
		} catch (Exception ex) {
			
		}

		// This must be set before any arrow or click handler runs, since a switch on a null enum
		// throws NullPointerException.
		myMouseState = mouseState.none;

		blueSpace.setOnMouseClicked(e -> {
			toggleHelper(mouseState.blue);
		});
		
		redSpace.setOnMouseClicked(e -> {
			toggleHelper(mouseState.red);
		});
		
		plus10.setOnMouseClicked(e -> {
			toggleHelper(mouseState.plus10);
		});
		
		minus10.setOnMouseClicked(e -> {
			toggleHelper(mouseState.minus10);
		});
		
		wackyWatch.setOnMouseClicked(e -> {
			// The watch toggles without touching myMouseState, so it can stay selected alongside
			// any armed helper.
			wackyWatchSelected = !wackyWatchSelected;
			if(wackyWatchSelected) 
				wackyWatch.getParent().setStyle("-fx-background-color:red;-fx-background-radius:10");
			else wackyWatch.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
		});
	}

	/**
	 * Cycles backwards through the order blue, red, plus10, minus10. For example, with red armed
	 * it arms blue, and with nothing armed it starts at minus10, the end of the cycle.
	 */
	public void helperLeftArrow() {
		switch(myMouseState) {
		case blue:
			toggleHelper(mouseState.minus10); 
			break;
		case red:
			toggleHelper(mouseState.blue); 
			break;
		case plus10:
			toggleHelper(mouseState.red); 
			break;
		case minus10:
			toggleHelper(mouseState.plus10); 
			break;
		case none:
			toggleHelper(mouseState.minus10);
			break; 
		}
	}
	
	/**
	 * Cycles forward through blue, red, plus10, minus10, wrapping from minus10 to blue. With
	 * nothing armed it starts at blue.
	 */
	public void helperRightArrow() {
		switch(myMouseState) {
		case blue:
			toggleHelper(mouseState.red); 
			break;
		case red:
			toggleHelper(mouseState.plus10); 
			break;
		case plus10:
			toggleHelper(mouseState.minus10); 
			break;
		case minus10:
			toggleHelper(mouseState.blue); 
			break;
		case none:
			toggleHelper(mouseState.blue); 
			break; 
		}
	}

	/**
	 * Clears every highlight first, then arms the target, or disarms it if it was already armed.
	 * For example, clicking blue twice goes blue, then none with a white background. Passing none
	 * only clears the highlights and leaves myMouseState unchanged.
	 */
	public void toggleHelper(mouseState target) {
		unHighlightAll();

		switch(target) {
		case blue:
			if(myMouseState != mouseState.blue) {
				myMouseState = mouseState.blue; 
				// Blue and red tint the image's parent container, while plus10 and minus10 restyle
				// their labels directly. unHighlightAll resets both kinds.
				blueSpace.getParent().setStyle("-fx-background-color:blue;-fx-background-radius:10");
			} else {
				myMouseState = mouseState.none;
				blueSpace.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
			}
			break;
		case red:
			if(myMouseState != mouseState.red) {
				myMouseState = mouseState.red; 
				redSpace.getParent().setStyle("-fx-background-color:red;-fx-background-radius:10");
			} else {
				myMouseState = mouseState.none;
				redSpace.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
			}
			break;
		case plus10:
			if(myMouseState != mouseState.plus10) {
				myMouseState = mouseState.plus10; 
				plus10.setStyle("-fx-background-color:#71ff70;-fx-background-radius:10");

			} else {
				myMouseState = mouseState.none;
				plus10.setStyle("-fx-background-color:#dddddd;-fx-background-radius:10");
			}
			break;
		case minus10:
			if(myMouseState != mouseState.minus10) {
				myMouseState = mouseState.minus10; 
				minus10.setStyle("-fx-background-color:#fb6d6d;-fx-background-radius:10");

			} else {
				myMouseState = mouseState.none;
				minus10.setStyle("-fx-background-color:#dddddd;-fx-background-radius:10");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Restores the idle style of all four helpers: white for the space images' parents and grey
	 * for the ±10 labels.
	 */
	private void unHighlightAll() {
		blueSpace.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
		redSpace.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
		plus10.setStyle("-fx-background-color:#dddddd;-fx-background-radius:10");
		minus10.setStyle("-fx-background-color:#dddddd;-fx-background-radius:10");

	}

	/**
	 * Disarms the helper and its highlight together. back() and endGame() use it so a stale
	 * shortcut can't fire on the next screen.
	 */
	private void deselectAll() {
		myMouseState = mouseState.none;
		unHighlightAll();
	}

	/**
	 * Each of the eight buttons of a kind gets the same handler. The handler scans the up row and
	 * then the down row for the clicked button and applies +1 or -1 to that player. Coin, star,
	 * happening and max-coin buttons redraw the turn view, and minigame-coin buttons redraw the
	 * minigame view.
	 */
	private void initializeButtonEvents() {
		// Setup up the button manipulators
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 4; j++) {
				// Only one of the eight comparisons can match, so one click changes exactly one
				// player by one step.
				playerCoinsManip[i][j].setOnAction(e -> {
					Button myButton = (Button) e.getSource();
					for (int index = 0; index < 4; index++) {
						if (myButton == playerCoinsManip[0][index])
							myApp.currentGame.currentTurnData.players[index].coinDelta(1);
					}
					for (int index = 0; index < 4; index++) {
						if (myButton == playerCoinsManip[1][index])
							myApp.currentGame.currentTurnData.players[index].coinDelta(-1);
					}
					fillFields();
				});

				playerStarsManip[i][j].setOnAction(e -> {
					Button myButton = (Button) e.getSource();
					for (int index = 0; index < 4; index++) {
						if (myButton == playerStarsManip[0][index])
							myApp.currentGame.currentTurnData.players[index].starDelta(1);
					}
					for (int index = 0; index < 4; index++) {
						if (myButton == playerStarsManip[1][index])
							myApp.currentGame.currentTurnData.players[index].starDelta(-1);
					}
					fillFields();
				});

				playerHappeningsManip[i][j].setOnAction(e -> {
					Button myButton = (Button) e.getSource();
					for (int index = 0; index < 4; index++) {
						if (myButton == playerHappeningsManip[0][index]) 
							myApp.currentGame.currentTurnData.players[index].addHappening();
					}
					for (int index = 0; index < 4; index++) {
						if (myButton == playerHappeningsManip[1][index])
							myApp.currentGame.currentTurnData.players[index].subtractHappening();
					}
					fillFields();
				});
				
				playerMaxCoinsManip[i][j].setOnAction(e -> {
					Button myButton = (Button) e.getSource();
					for (int index = 0; index < 4; index++) {
						if (myButton == playerMaxCoinsManip[0][index])
							myApp.currentGame.currentTurnData.players[index].maxCoinsDelta(1);
					}
					for (int index = 0; index < 4; index++) {
						if (myButton == playerMaxCoinsManip[1][index])
							myApp.currentGame.currentTurnData.players[index].maxCoinsDelta(-1);
					}
					fillFields();
				});
				
				playerMGCoinsManip[i][j].setOnAction(e -> {
					Button myButton = (Button) e.getSource();
					for (int index = 0; index < 4; index++) {
						if (myButton == playerMGCoinsManip[0][index])
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(1);
					}
					for (int index = 0; index < 4; index++) {
						// A decrement happens only while coins plus minigame coins is above zero,
						// so the total shown in the minigame view cannot be pushed below zero with
						// this button. For example, with 3 coins and -3 minigame coins the total
						// is 0, and the press does nothing.
						if (myButton == playerMGCoinsManip[1][index] && myApp.currentGame.currentTurnData.players[index].getCoinCount() + myApp.currentGame.currentTurnData.players[index].getMGCoins() > 0)
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-1);
					}
					fillMGFields();
				});
			}
		}

		// Setup the click shortcuts
		initShortcuts();

		// For each player, wires Enter handlers that parse, clamp and commit typed values. Focus
		// listeners commit typed but unsubmitted text when the field loses focus.
		for (int i = 0; i < 4; i++) {
			// Manual edit for coins
			final EventHandler<ActionEvent> coinsHandler = new EventHandler<ActionEvent>() {
				// Parses the text, clamps it to 0..999 and sets the player's coin count. For
				// example, "1200" becomes 999 and "-5" becomes 0. Text that is not an integer
				// throws, the error is swallowed, and the model is left as it was, so fillFields
				// puts the old value back in the field.
				@Override
				public void handle(ActionEvent e) {
					TextField myField = (TextField) e.getSource();
					String input = myField.getText();
					try {
						int value = Integer.parseInt(input);
						if (value > 999)
							value = 999;
						if (value < 0)
							value = 0;

						for (int index = 0; index < 4; index++) {
							if (myField == playerCoins[index]) {
								myApp.currentGame.currentTurnData.players[index].setCoinCount(value);
							}
						}
					} catch (Exception ex) {
					}

					fillFields();
				}
			};

			playerCoins[i].setOnAction(coinsHandler);
			
			// On focus loss (true to false) it snapshots all four fields and redraws from the
			// model, which overwrites typed text. It then restores and fires an ActionEvent for
			// each field whose text differs from the model, so the Enter handler commits it. For
			// example, typing "50" over 42 and tabbing away gives a snapshot of "50", a redraw to
			// "42", a mismatch, and then 50 is committed.
			playerCoins[i].focusedProperty().addListener(new ChangeListener<Boolean>() {
			    @Override
			    public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldValue, Boolean newValue) {
			        if (oldValue && !newValue) {
			        	String[] newValues = new String[4];
			        	for(int i = 0; i < 4; i++) {
			        		newValues[i] = playerCoins[i].getText();
			        	}
						fillFields();
			        	for(int i = 0; i < 4; i++) {
			        		if(!newValues[i].equals(playerCoins[i].getText())) {
			        			playerCoins[i].setText(newValues[i]);
			        			playerCoins[i].fireEvent(new ActionEvent());
			        		}
			        	}
			            return; //Event will handle the next action
			        }
			    }
			});

			// Clamps to 0..999 and then raises the value to at least the player's current coin
			// count, so max coins never falls below the coins held. For example, with 80 coins a
			// typed 50 is stored as 80.
			playerMaxCoins[i].setOnAction(e -> {
				TextField myField = (TextField) e.getSource();
				String input = myField.getText();
				try {
					int value = Integer.parseInt(input);
					if (value > 999)
						value = 999;
					if (value < 0)
						value = 0;
					for (int index = 0; index < 4; index++) {
						if (myField == playerMaxCoins[index]) {
							int coins = myApp.currentGame.currentTurnData.players[index]
									.getCoinCount();
							if (value < coins)
								value = coins;

							myApp.currentGame.currentTurnData.players[index].setMaxCoins(value);
						}
					}
				} catch (Exception ex) {
				}

				fillFields();
			});
			// The same commit-on-blur pattern as the coin field, applied to the max-coin fields.
			playerMaxCoins[i].focusedProperty().addListener(new ChangeListener<Boolean>() {
			    @Override
			    public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldValue, Boolean newValue) {
			        if (oldValue && !newValue) {
			        	String[] newValues = new String[4];
			        	for(int i = 0; i < 4; i++) {
			        		newValues[i] = playerMaxCoins[i].getText();
			        	}
						fillFields();
			        	for(int i = 0; i < 4; i++) {
			        		if(!newValues[i].equals(playerMaxCoins[i].getText())) {
			        			playerMaxCoins[i].setText(newValues[i]);
			        			playerMaxCoins[i].fireEvent(new ActionEvent());
			        		}
			        	}
			        }
			    }
			});

			// Stars are clamped to 0..99. Input that is not an integer leaves the stars unchanged,
			// and the redraw restores the field.
			playerStars[i].setOnAction(e -> {
				TextField myField = (TextField) e.getSource();
				String input = myField.getText();
				try {
					int value = Integer.parseInt(input);
					if (value > 99)
						value = 99;
					if (value < 0)
						value = 0;

					for (int index = 0; index < 4; index++) {
						if (myField == playerStars[index])
							myApp.currentGame.currentTurnData.players[index].setStars(value);
					}
				} catch (Exception ex) {
				}

				fillFields();
			});
			
			// The same commit-on-blur pattern, applied to the star fields.
			playerStars[i].focusedProperty().addListener(new ChangeListener<Boolean>() {
			    @Override
			    public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldValue, Boolean newValue) {
			        if (oldValue && !newValue) {
			        	String[] newValues = new String[4];
			        	for(int i = 0; i < 4; i++) {
			        		newValues[i] = playerStars[i].getText();
			        	}
						fillFields();
			        	for(int i = 0; i < 4; i++) {
			        		if(!newValues[i].equals(playerStars[i].getText())) {
			        			playerStars[i].setText(newValues[i]);
			        			playerStars[i].fireEvent(new ActionEvent());
			        		}
			        	}
			        }
			    }
			});

			// Happenings are clamped to 0..99, in the same way as stars.
			playerHappenings[i].setOnAction(e -> {
				TextField myField = (TextField) e.getSource();
				String input = myField.getText();
				try {
					int value = Integer.parseInt(input);
					if (value > 99)
						value = 99;
					if (value < 0)
						value = 0;

					for (int index = 0; index < 4; index++) {
						if (myField == playerHappenings[index])
							myApp.currentGame.currentTurnData.players[index].setHappeningCount(value);
					}
				} catch (Exception ex) {
				}
				fillFields();
			});
			
			// The same commit-on-blur pattern, applied to the happening fields.
			playerHappenings[i].focusedProperty().addListener(new ChangeListener<Boolean>() {
			    @Override
			    public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldValue, Boolean newValue) {
			        if (oldValue && !newValue) {
			        	String[] newValues = new String[4];
			        	for(int i = 0; i < 4; i++) {
			        		newValues[i] = playerHappenings[i].getText();
			        	}
						fillFields();
			        	for(int i = 0; i < 4; i++) {
			        		if(!newValues[i].equals(playerHappenings[i].getText())) {
			        			playerHappenings[i].setText(newValues[i]);
			        			playerHappenings[i].fireEvent(new ActionEvent());
			        		}
			        	}
			        }
			    }
			});

			// This field shows the total after the minigame (coins plus minigame coins). The typed
			// total is clamped to 0..999 and turned into a change by subtracting the current
			// coins. For example, with 20 coins, typing 35 stores 15 and typing 5 stores -15.
			playerMGCoins[i].setOnAction(e -> {
				TextField myField = (TextField) e.getSource();
				String input = myField.getText();
				try {
					int value = Integer.parseInt(input);
					if (value > 999)
						value = 999;
					if (value < 0)
						value = 0;
					for (int index = 0; index < 4; index++) {
						if (myField == playerMGCoins[index]) {
							value -= myApp.currentGame.currentTurnData.players[index]
									.getCoinCount();
							myApp.currentGame.currentTurnData.players[index].setMGCoins(value);
						}
					}
				} catch (Exception ex) {
				}
				fillMGFields();
			});
			
			// The same commit-on-blur pattern, but it redraws with fillMGFields, because these
			// fields belong to the minigame view.
			playerMGCoins[i].focusedProperty().addListener(new ChangeListener<Boolean>() {
			    @Override
			    public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldValue, Boolean newValue) {
			        if (oldValue && !newValue) {
			        	String[] newValues = new String[4];
			        	for(int i = 0; i < 4; i++) {
			        		newValues[i] = playerMGCoins[i].getText();
			        	}
						fillMGFields();
			        	for(int i = 0; i < 4; i++) {
			        		if(!newValues[i].equals(playerMGCoins[i].getText())) {
			        			playerMGCoins[i].setText(newValues[i]);
			        			playerMGCoins[i].fireEvent(new ActionEvent());
			        		}
			        	}
			        }
			    }
			});
		}
	}

	/**
	 * A click on any player's area applies the armed helper to that player. In the turn view this
	 * covers the name, coins, stars, happenings and max-coin containers and the portrait. blue or
	 * red calls giveSpace(true/false, index), and ±10 calls coinDelta. In the minigame view, blue
	 * or red is ±3 minigame coins and ±10 is ±10 minigame coins. With nothing armed, a click only
	 * redraws.
	 */
	private void initShortcuts() {
		for(int i = 0; i < 4; i++) {
			
			playerLabels[i].getParent().setOnMouseClicked(e -> {
				// The handler is registered on the field's parent, so the source is that parent.
				// The cast assumes it is an AnchorPane, and the player is found by comparing
				// against each player's parent.
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerLabels[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.giveSpace(true, index);
							break;
						case red:
							myApp.currentGame.giveSpace(false, index);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(-10);
							break;
						default:
							break;
						}
						
						fillFields();
					}
				}
			});
			
			playerCoins[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerCoins[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.giveSpace(true, index);
							break;
						case red:
							myApp.currentGame.giveSpace(false, index);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(-10);
							break;
						default:
							break;
						}
						
						fillFields();
					}
				}		
			});
			
			playerStars[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerStars[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.giveSpace(true, index);
							break;
						case red:
							myApp.currentGame.giveSpace(false, index);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(-10);
							break;
						default:
							break;
						}
						
						fillFields();
					}
				}		
			});
			
			playerHappenings[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerHappenings[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.giveSpace(true, index);
							break;
						case red:
							myApp.currentGame.giveSpace(false, index);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(-10);
							break;
						default:
							break;
						}
						
						fillFields();
					}
				}		
			});
			
			playerMaxCoins[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerMaxCoins[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.giveSpace(true, index);
							break;
						case red:
							myApp.currentGame.giveSpace(false, index);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(-10);
							break;
						default:
							break;
						}
						
						fillFields();
					}
				}		
			});
			
			// Portraits are matched directly by ImageView identity rather than through a parent
			// container.
			playerImageViews[i].setOnMouseClicked(e -> {
				ImageView myImage = (ImageView) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myImage == playerImageViews[index]) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.giveSpace(true, index);
							break;
						case red:
							myApp.currentGame.giveSpace(false, index);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].coinDelta(-10);
							break;
						default:
							break;
						}
						
						fillFields();
					}
				}		
			});
			
			//------------------Minigame shortcuts------------------
			
			playerMGCoins[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerMGCoins[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(3);
							break;
						case red:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-3);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-10);
							break;
						default:
							break;
						}
						
						fillMGFields();
					}
				}		
			});
			
			playerMGImageViews[i].setOnMouseClicked(e -> {
				ImageView myImage = (ImageView) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myImage == playerMGImageViews[index]) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(3);
							break;
						case red:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-3);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-10);
							break;
						default:
							break;
						}
						
						fillMGFields();
					}
				}		
			});
			
			playerMGLabels[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerMGLabels[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(3);
							break;
						case red:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-3);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-10);
							break;
						default:
							break;
						}
						
						fillMGFields();
					}
				}		
			});
			
			playerMGWinnings[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerMGWinnings[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(3);
							break;
						case red:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-3);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-10);
							break;
						default:
							break;
						}
						
						fillMGFields();
					}
				}		
			});
			
			playerMGStartingCoins[i].getParent().setOnMouseClicked(e -> {
				AnchorPane myPane = (AnchorPane) e.getSource();
				for(int index = 0; index < 4; index++) {
					if(myPane == playerMGStartingCoins[index].getParent()) {

						switch(myMouseState) {
						case blue:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(3);
							break;
						case red:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-3);
							break;
						case plus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(10);
							break;
						case minus10:
							myApp.currentGame.currentTurnData.players[index].MGCoinsDelta(-10);
							break;
						default:
							break;
						}
						
						fillMGFields();
					}
				}		
			});
		}
	}

	// Show or hide the bonus stage according to the toggle
	public void toggleBonusStage() {
		// The check menu item's current state decides whether the bonus stage is shown or hidden,
		// so repeated calls stay in step with the check mark.
		if (bonusToggleButton.selectedProperty().get())
			myApp.bonusStage.show();
		else
			myApp.bonusStage.hide();
	}

	// Undo the current turn
	public void resetTurn() {
		// After undoing, if the minigame view is open, back() returns to the turn view and disarms
		// the helper. The turn view is then redrawn from the restored data.
		myApp.currentGame.undoTurn();
		if (minigame) {
			back();
		}
		fillFields();
	}

	// Fill the fields from the current TurnData
	public void fillFields() {
		// Skips drawing once turnNumber exceeds the turn count. next() relies on this after the
		// final turn: it sets turnNumber to turnCount + 1 so the "Final Results" screen is not
		// overwritten by later redraws.
		if (myApp.currentGame.currentTurnData.turnNumber > myApp.currentGame.getTurnCount())
			return;
		
		for (int i = 0; i < 4; i++) {
			playerCoins[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getCoinCount()));
			playerStars[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getStars()));
			playerHappenings[i]
					.setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getHappeningCount()));
			playerMaxCoins[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getMaxCoins()));
			playerLabels[i].setText(myApp.currentGame.currentTurnData.players[i].getName());

			// A null profile picture leaves the previously shown image in place rather than
			// clearing it.
			if (myApp.currentGame.currentTurnData.players[i].profilePicture != null)
				playerImageViews[i].setImage(myApp.currentGame.currentTurnData.players[i].profilePicture);
		}

		String turnCount = "" + myApp.currentGame.getTurnCount();
		// Turns below 10 are zero-padded, but the total is not. For example, turn 7 of 20 shows
		// "Turn 07 / Turn 20".
		String curTurn = "" + ((myApp.currentGame.getTurn() < 10) ? "0" + myApp.currentGame.getTurn()
				: myApp.currentGame.getTurn());

		turnLabel.setText("Turn " + curTurn + " / Turn " + turnCount);

		// The bonus window is redrawn on every turn-view refresh, so it always matches
		// currentTurnData.
		myApp.bonusController.fillFields();

		// The game image path comes from gameName. If the resource cannot be loaded, the Image
		// constructor throws, the error is swallowed, and the old image remains.
		try {
			String path = "/assets/" + myApp.currentGame.gameName + ".png";
			gameImage.setImage(new Image(path));
		} catch (Exception e) {
		}
	}

	// Fill the Minigame
	public void fillMGFields() {
		// Redraws the minigame view from currentTurnData. Starting coins are the player's coins,
		// and the total is coins plus minigame coins. For example, 12 coins with -5 winnings shows
		// "-5" in red and a total of 7, while 0 winnings shows "+0" in blue.
		for (int i = 0; i < 4; i++) {
			playerMGLabels[i].setText(myApp.currentGame.currentTurnData.players[i].getName());
			playerMGStartingCoins[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getCoinCount()));
			
			int winnings = myApp.currentGame.currentTurnData.players[i].getMGCoins();
			if(winnings >= 0) {
				playerMGWinnings[i].setText("+" + winnings);
				playerMGWinnings[i].setTextFill(Color.web("#0046ff"));
				
			} else {
				playerMGWinnings[i].setText(winnings + "");
				playerMGWinnings[i].setTextFill(Color.web("#ff0000"));
			}
				
			playerMGCoins[i].setText(Integer.toString(
					myApp.currentGame.currentTurnData.players[i].getCoinCount()
							+ myApp.currentGame.currentTurnData.players[i].getMGCoins()));
			if (myApp.currentGame.currentTurnData.players[i].profilePicture != null)
				playerMGImageViews[i].setImage(myApp.currentGame.currentTurnData.players[i].profilePicture);
		}

		String curTurn = "" + ((myApp.currentGame.getTurn() < 10) ? "0" + myApp.currentGame.getTurn()
				: myApp.currentGame.getTurn());
		// Padding works as in fillFields, so turn 3 shows "Turn 03 Minigame".
		turnLabel.setText("Turn " + curTurn + " Minigame");

		myApp.bonusController.fillFields();

		try {
			String path = "/assets/" + myApp.currentGame.gameName + ".png";
			gameImageMG.setImage(new Image(path));
		} catch (Exception e) {
		}
	}

	/**
	 * Decides the button text and visibility from the old value of minigame and only then flips
	 * it. Entering the minigame view fills it first. Leaving does not redraw the turn view, so
	 * callers follow this with fillFields where needed.
	 */
	public void toggleMGView() {
		if (!minigame) {
			fillMGFields();
			prevButton.setText("Back");
			nextButton.setText("Next Turn");
		} else {
			prevButton.setText("Prev Turn");
			nextButton.setText("Minigame");
		}

		turnDisplay.setVisible(minigame);
		minigameDisplay.setVisible(!minigame);
		minigame = !minigame;
	}

	/**
	 * From the minigame view, it returns to the same turn's view and redraws. From the turn view
	 * after turn 1, it steps back one turn and opens that turn's minigame view, which toggleMGView
	 * fills. On turn 1 in the turn view, it only disarms the helper.
	 */
	public void back() {
		int curTurn = myApp.currentGame.getTurn();
		deselectAll();
		
		if (minigame) {
			toggleMGView();
			fillFields();
		} else if (curTurn > 1) {
			myApp.currentGame.decrementTurn();
			toggleMGView();
		}
	}

	/**
	 * Hides the bonus and help stages along with the main window, so none is left open on its own.
	 */
	public void close() {
		myApp.bonusStage.hide();
		myApp.helpStage.hide();
		myApp.window.hide();
	}

	public void endGame() {
		myApp.bonusStage.hide();
		// Returns to the game setup scene and its title. The bonus-window toggle is carried over
		// to setup's showBonus, and the minigame view, the watch, the helper selection and the
		// "End Game" label are reset.
		myApp.gameSetupController.showBonus.setSelected(bonusToggleButton.selectedProperty().get());
		myApp.window.setMinWidth(10);
		myApp.window.setScene(myApp.gameSetupScene);
		myApp.window.setTitle("Game Setup");
		// Leaving the minigame view here means the next game starts in the turn view with matching
		// button labels.
		if (minigame)
			toggleMGView();
		wackyWatch.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
		wackyWatchSelected = false;
		// This undoes the "End Game" label that next() sets on the final turn.
		nextButton.setText("Minigame");
		deselectAll();
	}
	
	public void showHelp() {
		myApp.helpStage.show();
	}

	/**
	 * The branches are checked in order. Past the last turn, the game ends. In the minigame view
	 * with the watch selected, the turn advances through incrementTurn(true). In the minigame view
	 * on the last turn, the final results are shown. In any other minigame view, the turn advances
	 * normally. In the turn view, the minigame opens. curTurn is read before any increment.
	 */
	public void next() {
		int curTurn = myApp.currentGame.getTurn();
		
		if (myApp.currentGame.getTurn() >= myApp.currentGame.getTurnCount() + 1) {
			endGame();
			
		} else if (minigame && wackyWatchSelected) {
			
			toggleMGView();
			// The watch is checked before the last-turn case, so a selected watch takes the
			// incrementTurn(true) path even on the final turn.
			myApp.currentGame.incrementTurn(true);
			fillFields();
			wackyWatch.getParent().setStyle("-fx-background-color:#ffffff;-fx-background-radius:10");
			wackyWatchSelected = false;
			
		} else if (minigame && curTurn == myApp.currentGame.getTurnCount()) {
			
			toggleMGView();
			myApp.currentGame.incrementTurn(false);
			// turnNumber is set to the turn count so the guard in fillFields lets this last draw
			// through. It is then set one past the count, so later fillFields calls return early
			// and keep the final screen.
			myApp.currentGame.currentTurnData.turnNumber = myApp.currentGame.getTurnCount();
			fillFields();
			myApp.currentGame.currentTurnData.turnNumber = myApp.currentGame.getTurnCount() + 1;
			nextButton.setText("End Game");
			turnLabel.setText("Final Results");
			
		} else if (minigame) {
			
			toggleMGView();
			myApp.currentGame.incrementTurn(false);
			fillFields();
			
		} else {
			
			toggleMGView();
		}
	}

	/**
	 * Must be called before any data handler or fill method runs, since all of them read through
	 * myApp.
	 */
	public void setMyApp(MainApplication myApp) {
		this.myApp = myApp;
	}

	/**
	 * "None" clears both views' inline styles, "Custom" uses the custom image path, and any other
	 * setting uses the default path. setStyle replaces the whole inline style, and both views
	 * always get the same background.
	 */
	public void setBackground() {
		if (myApp.myOptions.turnViewBackgroundSetting.equals("None")) {
			turnDisplay.setStyle("");
			minigameDisplay.setStyle("");
		} else if (myApp.myOptions.turnViewBackgroundSetting.equals("Custom")) {
			String customPath = "-fx-background-image: url('" + myApp.myOptions.customTurnViewBackgroundPath + "')";
			turnDisplay.setStyle(customPath);
			minigameDisplay.setStyle(customPath);
		} else {
			turnDisplay.setStyle("-fx-background-image: url('" + myApp.myOptions.defaultTurnViewBackgroundPath + "')");
			minigameDisplay.setStyle("-fx-background-image: url('" + myApp.myOptions.defaultTurnViewBackgroundPath + "')");
		}
	}

	/**
	 * Only shows the options stage. Any change is applied elsewhere, for example through
	 * setBackground.
	 */
	public void layoutOptions() {
		myApp.optionsStage.show();
	}
}
