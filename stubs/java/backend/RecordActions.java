// Stand-in for the app's server (see Backend): answer records and comments (listenrecord, recordinfo, addrecordcomment, likethis, ...).
package backend;

public class RecordActions {
	static void register(Backend b) {
	}
}
