// Stand-in for a library's unit of work.
package work;

public interface Task {
    void run();
}
