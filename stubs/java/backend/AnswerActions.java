// Stand-in for the app's server (see Backend): one task (taskinfo, gettasklistenmp3, saverec, saverecwrite, publicrecord, addfavor, ...).
package backend;

public class AnswerActions {
	static void register(Backend b) {
	}
}
