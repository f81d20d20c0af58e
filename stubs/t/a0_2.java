// Stand-in for the camera component: b() hands out its use-case camera session.
package t;

public final class a0_2 {
    public final y.b_2 session;

    public a0_2(y.b_2 session) {
        this.session = session;
    }

    public y.b_2 b() {
        return session;
    }
}
