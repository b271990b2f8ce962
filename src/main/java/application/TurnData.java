/*
 * Snapshot of four players and a turn number; both constructors and copy build new Player copies,
 * so changing one snapshot leaves its source unchanged, and each source needs at least four
 * players.
 */
package application;

public class TurnData {
	// object to represent 1 situation a game can be in
	public Player[] players = new Player[4];
	
	int turnNumber;
	
	public TurnData(Player[] players, int bank) {
		for (int i = 0; i < 4; i++) {
			this.players[i] = new Player(players[i]);
		}
		this.turnNumber = 0;
	}
	
	public TurnData(TurnData original) {
		for (int i = 0; i < 4; i++) {
			this.players[i] = new Player(original.players[i]);
		}
		this.turnNumber = original.turnNumber;
	}
	
	public void copy(TurnData original) {
		for (int i = 0; i < 4; i++) {
			this.players[i] = new Player(original.players[i]);
		}
		this.turnNumber = original.turnNumber;
	}
}
