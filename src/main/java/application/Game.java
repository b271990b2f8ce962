/*
 * Tracks one four-player game turn by turn. currentTurnData holds the live state, and Turns holds
 * a snapshot taken at the start of each turn, which decrementTurn and undoTurn restore from.
 * Advancing a turn folds each player's pending minigame coins into their coins and minigame total.
 * The three star methods return one flag per player for the leaders of each category.
 */
package application;

import java.util.Vector;

import javafx.scene.image.Image;

public class Game {

	public TurnData currentTurnData;
	private int turnCount;
	
	public Vector<TurnData> Turns;
	
	public String gameName;
	
	public Game(String[] playerNames, Image[] profilePictures, int turnCount, String gameName){
		
		Player[] players = new Player[4];
		
		for (int i = 0; i < 4; i++){
			players[i] = new Player(playerNames[i], profilePictures[i]);
		}
		
		Turns = new Vector<TurnData>();
		// The game starts at turn 0; incrementTurn stores that state as the first snapshot and
		// moves to turn 1. turnCount is still 0 during that call, but only the wacky watch path
		// reads it.
		currentTurnData = new TurnData(players, 0);
		incrementTurn(false);
		this.turnCount = turnCount;
		this.gameName = gameName;
	}
	
	public void incrementTurn(boolean wackyWatch){
		TurnData lastTurn = new TurnData(currentTurnData);
		Turns.add(lastTurn);
		for(int i = 0; i < 4; i++){
			currentTurnData.players[i].coinDelta(currentTurnData.players[i].getMGCoins());
			currentTurnData.players[i].MGTotalCoinCountDelta(currentTurnData.players[i].getMGCoins());
			currentTurnData.players[i].setMGCoins(0);
		}
		// Without the wacky watch the turn advances by one. With it the game jumps to turnCount -
		// 4, for example turn 16 of 20, where the doubled-space rule in giveSpace already applies.
		if(wackyWatch == false)
			currentTurnData.turnNumber++;
		else
			currentTurnData.turnNumber = turnCount-4;
	}
	
	public void decrementTurn(){
		// At turn 1 nothing is restored, so the turn-0 snapshot stays in Turns.
		if(currentTurnData.turnNumber > 1){
			currentTurnData.copy(Turns.get(Turns.size()-1));
			Turns.remove(Turns.size()-1);
		}
	}
	
	public void undoTurn(){
		int currentTurn = currentTurnData.turnNumber;
		currentTurnData.copy(Turns.lastElement());
		// Folding the snapshot's pending minigame coins again rebuilds the state as it stood just
		// after the current turn began; the turn number itself is kept.
		for(int i = 0; i < 4; i++){
			currentTurnData.players[i].MGTotalCoinCountDelta(currentTurnData.players[i].getMGCoins());
			currentTurnData.players[i].coinDelta(currentTurnData.players[i].getMGCoins());
			currentTurnData.players[i].setMGCoins(0);
		}
		currentTurnData.turnNumber = currentTurn;
	}
	
	public int getTurn(){
		return currentTurnData.turnNumber;
	}
	
	public int getTurnCount(){
		return turnCount;
	}
	
	public void giveSpace(boolean blue, int playerIndex){
		int coins = 3;
		// A space is worth 3 coins, or 6 in the last five turns except in Mario Party 4. For
		// example, on turn 17 of 20, 20 - 17 = 3 <= 4, so a red space costs 6.
		boolean redBlueDouble = (!gameName.equals("Mario Party 4") && turnCount - currentTurnData.turnNumber <= 4);
		if(redBlueDouble)
			coins = 6;
		if(blue == false)
			coins *= -1;
		
		currentTurnData.players[playerIndex].coinDelta(coins);
	}
	
	public void changeCoinTotals(int[] newAmmounts){
		for (int i = 0; i < 4; i++){
			currentTurnData.players[i].setCoinCount(newAmmounts[i]);
		}
	}
	
	public boolean[] getCoinStars() {
		int max = 0;
		for (int i = 0; i < 4; i++) {
			if(currentTurnData.players[i].getMaxCoins() > max)
				max = currentTurnData.players[i].getMaxCoins();
		}
		
		// Unlike the other two star methods this has no zero check, so if every highest coin count
		// is 0, all four players are flagged.
		boolean[] results = new boolean[4];
		for (int i = 0; i < 4; i++) {
			if(currentTurnData.players[i].getMaxCoins() == max)
				results[i] = true;
		}
		
		return results;
	}
	
	public boolean[] getHappeningStars() {
		int max = 0;
		for (int i = 0; i < 4; i++) {
			if(currentTurnData.players[i].getHappeningCount() > max)
				max = currentTurnData.players[i].getHappeningCount();
		}
		
		boolean[] results = new boolean[4];
		if(max != 0) {
			for (int i = 0; i < 4; i++) {
				if(currentTurnData.players[i].getHappeningCount() == max)
					results[i] = true;
			}
			return results;
		}
		else
			return results;
	}
	
	public boolean[] getMinigameStars() {
		int max = 0;
		for (int i = 0; i < 4; i++) {
			if(currentTurnData.players[i].getMGTotalCoinCount() > max)
				max = currentTurnData.players[i].getMGTotalCoinCount();
		}
		
		boolean[] results = new boolean[4];
		if (max != 0) {
			for (int i = 0; i < 4; i++) {
				if(currentTurnData.players[i].getMGTotalCoinCount() == max)
					results[i] = true;
			}
			return results;
		}
		
		else
			return results;
	}
}
