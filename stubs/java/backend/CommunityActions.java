// Stand-in for the app's server (see Backend): community content (broadcastv2, lastshares, goodcomments, lectures, discusshome, addtopic, ...).
package backend;

public class CommunityActions {
	static void register(Backend b) {
	}
}
