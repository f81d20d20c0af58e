// Stand-in for the library's principal type that AccessPolicy checks (renamed); none of its members are used here.
package auth;

public interface Principal {
}
