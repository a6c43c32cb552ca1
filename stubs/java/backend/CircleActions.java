// Stand-in for the app's server (see Backend): study circles (groupinfo, groupdynamic, groupusers, grouptojoin, ...).
package backend;

public class CircleActions {
	static void register(Backend b) {
	}
}
