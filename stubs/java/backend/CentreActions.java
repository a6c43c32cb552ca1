// Stand-in for the app's server (see Backend): my centre, rewards, tutoring (mytests, mycomments, myfavors, usermedals, userassignments, tutor*, ...).
package backend;

public class CentreActions {
	static void register(Backend b) {
	}
}
