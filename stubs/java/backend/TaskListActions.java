// Stand-in for the app's server (see Backend): question lists (tasks, taskswrite, searchtask, hardtasks, pointtasks, yeeaoo*).
package backend;

public class TaskListActions {
	static void register(Backend b) {
	}
}
