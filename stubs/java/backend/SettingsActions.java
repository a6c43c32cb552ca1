// Stand-in for the app's server (see Backend): settings and help (addsuggest, articlelist, articleinfo).
package backend;

public class SettingsActions {
	static void register(Backend b) {
	}
}
