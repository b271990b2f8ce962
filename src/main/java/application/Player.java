/*
 * Tracks one player's counts (coins, highest coins held, minigame coins, a running minigame total,
 * stars and happenings) together with a profile image. Counts change through set or delta methods,
 * and several deltas clamp at zero or reject a result below zero. Coin changes keep maxCoinCount
 * at or above the highest coinCount reached. The copy constructor lets TurnData keep an
 * independent set of counts per snapshot.
 */
package application;

import javafx.scene.image.Image;

public class Player {
	private String name;
	private int happeningCount;
	private int coinCount;
	private int MGCoinCount;
	private int maxCoinCount;
	private int MGTotalCoinCount;
	private int starCount;
	
	public Image profilePicture;
	
	/**
	 * Coins start at 10 through setCoinCount, so maxCoinCount becomes 10 as well.
	 */
	public Player(String name, Image profilePic) {
		this.name = name;
		this.MGCoinCount = 0;
		this.MGTotalCoinCount = 0;
		this.happeningCount = 0;
		this.maxCoinCount = 0;
		this.setCoinCount(10);
		this.starCount = 0;
		
		this.profilePicture = profilePic;
	}
	
	/**
	 * Copies every count, but both players share the same Image object.
	 */
	public Player(Player original) {
		this.name = original.name;
		this.happeningCount = original.happeningCount;
		this.coinCount = original.coinCount;
		this.maxCoinCount = original.maxCoinCount;
		this.MGTotalCoinCount = original.MGTotalCoinCount;
		this.MGCoinCount = original.MGCoinCount;
		this.starCount = original.starCount;
		
		this.profilePicture = original.profilePicture;
	}
	
	public void setProfilePicture(Image profilePic) {
		this.profilePicture = profilePic;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * A change that would go below zero is dropped, not clamped: 1 star with -2 stays at 1.
	 */
	public void starDelta(int amount) {
		if (this.starCount + amount >= 0) {
			this.starCount += amount;
		}
	}
	public void setStars(int amount) {
		this.starCount = amount;
	}
	public int getStars() {
		return this.starCount;
	}
	
	public void coinDelta(int amount) {
		setCoinCount(this.coinCount + amount);
	}
	/**
	 * Negative results become 0 (3 coins with coinDelta(-5) gives 0), and a new high raises the
	 * maximum (12 coins after a max of 10 makes it 12).
	 */
	public void setCoinCount(int newCount) {
		if (newCount < 0) {
			newCount = 0;
		}
		this.coinCount = newCount;
		if (this.coinCount > this.maxCoinCount) {
			this.maxCoinCount = this.coinCount;
		}
	}
	public int getCoinCount() {
		return this.coinCount;
	}
	
	public int getMaxCoins() {
		return this.maxCoinCount;
	}
	public void setMaxCoins(int amount) {
		this.maxCoinCount = amount;
	}
	/**
	 * Rejects a change that would drop the maximum below zero or below the current coins: with 8
	 * coins and a max of 10, a delta of -3 is ignored.
	 */
	public void maxCoinsDelta(int amount) {
		if (this.maxCoinCount + amount >= 0 && this.maxCoinCount + amount >= this.coinCount) {
			this.maxCoinCount += amount;
		}
	}
	
	public void setMGCoins(int amount) {
		this.MGCoinCount = amount;
	}
	public void MGCoinsDelta(int amount) {
		this.MGCoinCount += amount;
	}
	public int getMGCoins() {
		return this.MGCoinCount;
	}
	
	public void MGTotalCoinCountDelta(int amount) {
		this.MGTotalCoinCount += amount;
		if (this.MGTotalCoinCount < 0) {
			this.MGTotalCoinCount = 0;
		}
	}
	public int getMGTotalCoinCount() {
		return this.MGTotalCoinCount;
	}
	
	/**
	 * Ignores null, so when changeOptions passes null after both image loads fail, the player
	 * keeps the previous picture.
	 */
	public void setProfileImage(Image newImage) {
		if (newImage != null) {
			this.profilePicture = newImage;
		}
	}
	
	public void addHappening() {
		this.happeningCount++;
	}
	public void subtractHappening() {
		this.happeningCount--;
		if (this.happeningCount < 0) {
			this.happeningCount = 0;
		}
	}
	public int getHappeningCount() {
		return this.happeningCount;
	}
	public void setHappeningCount(int amount) {
		this.happeningCount = amount;
	}
	
	@Override
	public String toString() {
		String string = this.name + ":" + "\n Max coins held: " + this.maxCoinCount;
		string += "\n Minigame coins won: " + this.MGCoinCount;
		string += "\n Happening spaces: " + this.happeningCount;
		string += "\n";
		return string;
	}
}
