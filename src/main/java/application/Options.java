/*
 * Holds the display settings that the layout options window writes and the views read: per-player
 * flags for using bundled profile images, bundled and custom profile image paths, and a setting
 * plus paths for each of the turn-view and bonus-view backgrounds. The constructor fills the
 * default values for eight names, and changeOptions looks entries up by Player.getName() when it
 * reloads images.
 */
package application;

import java.util.Hashtable;

public class Options {
	// profile options
	public Hashtable<String, Boolean> defaultProfiles = new Hashtable<String, Boolean>();
	public Hashtable<String, String> customProfilePaths;
	public Hashtable<String, String> defaultProfilePaths = new Hashtable<String, String>();
	
	// background options
	public String turnViewBackgroundSetting;
	public String bonusViewBackgroundSetting;
	public String customTurnViewBackgroundPath;
	public String defaultTurnViewBackgroundPath;
	public String customBonusViewBackgroundPath;
	public String defaultBonusViewBackgroundPath;
	
	public Options() {
		// set up default profiles hashtable
		this.defaultProfiles.put("Mario", true);
		this.defaultProfiles.put("Luigi", true);
		this.defaultProfiles.put("Peach", true);
		this.defaultProfiles.put("Yoshi", true);
		this.defaultProfiles.put("DK", true);
		this.defaultProfiles.put("Wario", true);
		this.defaultProfiles.put("Waluigi", true);
		this.defaultProfiles.put("Daisy", true);
		
		// set up default profile path hashtable
		this.defaultProfilePaths.put("Mario", "/assets/Mario.png");
		this.defaultProfilePaths.put("Luigi", "/assets/Luigi.png");
		this.defaultProfilePaths.put("Peach", "/assets/Peach.png");
		this.defaultProfilePaths.put("Yoshi", "/assets/Yoshi.png");
		this.defaultProfilePaths.put("DK", "/assets/DK.png");
		this.defaultProfilePaths.put("Wario", "/assets/Wario.png");
		this.defaultProfilePaths.put("Waluigi", "/assets/Waluigi.png");
		this.defaultProfilePaths.put("Daisy", "/assets/Daisy.png");
		
		this.defaultBonusViewBackgroundPath = "/assets/bonusViewBackground.jpg";
		this.defaultTurnViewBackgroundPath = "/assets/turnViewBackground.jpg";
		
		// Only the value "Custom" makes changeOptions store a custom background path.
		this.turnViewBackgroundSetting = "Use Default";
		this.bonusViewBackgroundSetting = "Use Defualt";
		
		// Built last, from the already filled default table, so each name starts with its bundled
		// path as its custom path.
		this.customProfilePaths = new Hashtable<String, String>(this.defaultProfilePaths);
	}
}
