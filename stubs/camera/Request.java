// Stand-in for the library's request type that AccessPolicy checks (renamed); none of its members are used here.
package camera;

public interface Request {
}
