// Stand-in for the app's server (see Backend): the listening module (listenhome, listentopics, listentasks).
package backend;

public class ListenActions {
	static void register(Backend b) {
	}
}
