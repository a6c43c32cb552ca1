// Stand-in for the app's server (see Backend): people and messages (grouphomev2, userslist, dofollow, userinfo, mymessages, viewmessage, sendmsg, ...).
package backend;

public class PeopleActions {
	static void register(Backend b) {
	}
}
