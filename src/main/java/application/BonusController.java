/*
 * Shows the bonus tally for four players: each row holds a player's highest coin count, happening
 * count and minigame coin total, plus their profile picture. After FXML injection, initialize
 * gathers the per-player controls into index-aligned arrays and captures two text colors. setMyApp
 * must be called before fillFields or setBackground, since both read the game and options through
 * the stored application. fillFields gives a figure one color when Game flags that player as a
 * leader in that category, and the other color otherwise.
 */
package application;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Paint;

public class BonusController {

	public Label player1Happening;
	public Label player1Coins;
	public Label player1MG;
	public ImageView player1Profile;
    
	public Label player2Happening;
	public Label player2Coins;
	public Label player2MG;
	public ImageView player2Profile;
	
	public Label player3Happening;
	public Label player3Coins;
	public Label player3MG;
	public ImageView player3Profile;
    
	public Label player4Happening;
	public Label player4Coins;
	public Label player4MG;
	public ImageView player4Profile;
	
	public GridPane bonusView;
	
	public ImageView MGImage;
	public ImageView CoinsImage;
	public ImageView HappeningImage;
	
	/**
	 * Slot i in each of these arrays belongs to player i+1, matching the player order in the
	 * current turn data.
	 */
	private Label[] playerHappenings = new Label[4];
	private Label[] playerCoins = new Label[4];
	private Label[] playerMGs = new Label[4];
	private ImageView[] playerProfiles = new ImageView[4];
    
	private MainApplication myApp;

	private Paint redFill;
	private Paint blueFill;
	
	@FXML
	public void initialize() {
		// These locals shadow the fields of the same names, so the loop below must copy them
		// across; fillFields reads the fields.
		Label[] playerHappenings = {player1Happening, player2Happening, player3Happening, player4Happening};
		Label[] playerCoins = {player1Coins, player2Coins, player3Coins, player4Coins};
		Label[] playerMGs = {player1MG, player2MG, player3MG, player4MG};
		ImageView[] playerProfiles = {player1Profile, player2Profile, player3Profile, player4Profile};
		for(int i = 0; i < 4; i++) {
			this.playerHappenings[i] = playerHappenings[i];
			this.playerCoins[i] = playerCoins[i];
			this.playerMGs[i] = playerMGs[i];
			this.playerProfiles[i] = playerProfiles[i];
		}
		
		// Both fills come from the starting text colors of the first and second players' minigame
		// labels, so the two colors are set by the FXML layout.
		blueFill = playerMGs[0].getTextFill();
		redFill = playerMGs[1].getTextFill();
		// Each icon loads in its own try, so a missing asset only leaves that view empty and the
		// other icons still load.
		try {
			MGImage.setImage(new Image("/assets/BonusMG.png"));
		} catch (Exception e) {}
		try {
			CoinsImage.setImage(new Image("/assets/BonusCoin.png"));
		} catch (Exception e) {}
		try {
			HappeningImage.setImage(new Image("/assets/SpaceHappening.png"));
		} catch (Exception e) {}
	}
	
	public void fillFields() {
		for(int i = 0; i < 4; i++) {
			playerCoins[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getMaxCoins()));
			playerHappenings[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getHappeningCount()));
			playerMGs[i].setText(Integer.toString(myApp.currentGame.currentTurnData.players[i].getMGTotalCoinCount()));
			// A player without a picture keeps whatever image the view already shows.
			if(myApp.currentGame.currentTurnData.players[i].profilePicture != null)
				playerProfiles[i].setImage(myApp.currentGame.currentTurnData.players[i].profilePicture);
			
		}
		boolean[] MGCoinResults = myApp.currentGame.getMinigameStars();
		boolean[] CoinResults = myApp.currentGame.getCoinStars();
		boolean[] happeningResults = myApp.currentGame.getHappeningStars();
		
		// Ties flag every tied player.
		for (int i = 0; i < 4; i++) {
			if(MGCoinResults[i])
				playerMGs[i].setTextFill(redFill);
			else
				playerMGs[i].setTextFill(blueFill);
			
			if(CoinResults[i])
				playerCoins[i].setTextFill(redFill);
			else
				playerCoins[i].setTextFill(blueFill);
			
			
			if(happeningResults[i])
				playerHappenings[i].setTextFill(redFill);
			else
				playerHappenings[i].setTextFill(blueFill);
			

		}
	}

	public void setMyApp(MainApplication myApp) {
		this.myApp = myApp;
	}

	/**
	 * Any setting other than None or Custom uses the default path, and each branch replaces the
	 * grid's whole inline style.
	 */
	public void setBackground() {
		if(myApp.myOptions.bonusViewBackgroundSetting.equals("None")) {
			bonusView.setStyle("");
		}
		else if(myApp.myOptions.bonusViewBackgroundSetting.equals("Custom")) {
				String customPath = "-fx-background-image: url('" + myApp.myOptions.customBonusViewBackgroundPath + "')";
				bonusView.setStyle(customPath);
		}
		else {
			bonusView.setStyle("-fx-background-image: url('" + myApp.myOptions.defaultBonusViewBackgroundPath + "')");
		}
	}
}
