// Stand-in for a camera library's frame handed to a consumer; nothing in it is read here.
package core;

public final class Frame {
}
