/*
 * Reads the browser's user-agent string once, through a JSNI call to the window's navigator. From
 * it, it derives a display name, a version string and an integer main version. The checks run in
 * sequence and a later match overwrites an earlier one, so the last matching token decides the
 * name.
 */
package rs.zendenix.icmynet.view.commons.info;

public class BrowserInfo {
	
	private String name;
	private String version;
	private String userAgent;
	private boolean ie = false;
	private int mainVersion = 0;
	
	private static BrowserInfo instance = null;
	public static BrowserInfo getInstance(){
		if(instance==null){
			instance = new BrowserInfo();
		}
		return instance;
	}
	
	private BrowserInfo(){
		readDetails();
	}
	
	private void readDetails(){
		userAgent = getUserAgentNative();
		if (userAgent.contains("MSIE")) {
			name = "Internet Explorer";
			ie = true;
		    // Skips "MSIE " including its space, so "MSIE 8.0; Windows" gives version "8.0".
		    String temp = userAgent.substring(userAgent.indexOf("MSIE") + 5);
		    version = temp.substring(0, temp.indexOf(";"));
		} else if (userAgent.contains("Trident")){
			name = "Internet Explorer";
			ie = true;
		    // Strings carrying Trident without MSIE take the version after "rv:", so "rv:11.0)
		    // like Gecko" gives "11.0".
		    String temp = userAgent.substring(userAgent.indexOf("rv:") + 3);
		    version = temp.substring(0, temp.indexOf(")"));
		}
		if (userAgent.contains("Opera")) {
			name = "Opera";
		    version = userAgent.substring(userAgent.lastIndexOf("/") + 1);
		}
		if (userAgent.contains("Firefox")) {
			name = "Firefox";
		    version = userAgent.substring(userAgent.lastIndexOf("/") + 1);
		}
		// Strings with the Chrome token also hold Safari, so Safari is tested only when Chrome is
		// absent. The version is the last /-separated part before " Safari".
		if (userAgent.contains("Chrome")) {
		    name = "Chrome";
		    String temp = userAgent.substring(0, userAgent.indexOf("Safari") - 1);
		    version = temp.substring(temp.lastIndexOf("/") + 1);
		} else if (userAgent.contains("Safari")) {
			name = "Safari";
			String temp = userAgent.substring(0, userAgent.indexOf("Safari") - 1);
		    version = temp.substring(temp.lastIndexOf("/") + 1);
		}
		if (userAgent.contains("Konqueror")) {
			name = "Konqueror";
			String temp = userAgent.substring(userAgent.indexOf("Konqueror") + 10);
		    version = temp.substring(0, temp.indexOf(";"));
		}
		// "8.0" gives 8. If no token matched, version is null and the exception is caught as well,
		// leaving main version 0.
		try{
			mainVersion = new Integer(version.split("\\.")[0]);
		}catch(Exception e){
			mainVersion = 0;
		}
	}
	
	public String getName(){
		return name;
	}
	
	public String getVersion(){
		return version;
	}
	
	public String getUserAgent(){
		return userAgent;
	}
	
	public boolean isIE(){
		return ie;
	}
	
	public boolean isIE7orLess(){
		return ie && (mainVersion<8);
	}
	
	public int getMainVersionNumber(){
		return mainVersion;
	}
	
	private native String getUserAgentNative() /*-{
	    return $wnd.navigator.userAgent;
	}-*/;
}
